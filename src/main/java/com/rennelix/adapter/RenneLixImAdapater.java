package com.rennelix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.TKLiveUISDK.R;
import com.bumptech.glide.Glide;
import com.rennelix.entity.ChatData;
import com.rennelix.utils.ImFaceUtils;
import com.zalnotra.adapter.BaseRecyclerViewAdapter;
import com.zalnotra.adapter.RecyclerViewHolder;
import com.zalnotra.entity.ChatUserBean;

import java.util.List;

/**
 * The live chat's rows: the sender (a teacher's or assistant's name marked), then the text with its
 * faces, the image ("onlyimg", tapped to open it) or the red packet ("redenvelope", its blessing,
 * tapped to open it; the mark over it shows once it was opened).
 */
public class RenneLixImAdapater extends BaseRecyclerViewAdapter<ChatData> {

    /** The rows of the portrait screen, whose names stand in the main colour. */
    private final boolean isVertical;
    private OnChatListClickListener listener;

    public interface OnChatListClickListener {
        void onChatListImageClick(String image);

        void onChatListRedPacketClick(ChatData bean, View vBg);
    }

    public RenneLixImAdapater(Context context, List<ChatData> list, int layoutId, boolean isVertical) {
        super(context, list, layoutId);
        this.isVertical = isVertical;
    }

    public void setOnChatListImageClickListener(OnChatListClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, ChatData item, int position) {
        ChatUserBean user = item.getUser();
        String name = user == null ? "" : user.getNickName();
        int role = user == null ? -1 : user.getRole();
        if (role == 0) {
            name += mContext.getString(R.string.tklive_teacher);
        } else if (role == 1) {
            name += mContext.getString(R.string.tklive_assistant);
        }
        holder.getTextView(R.id.tk_live_im_name).setText(name);
        holder.getTextView(R.id.tk_live_im_name).setTextColor(mContext.getColor(isVertical ? R.color.tklive_main_color : R.color.tklive_color_8ce7ff));
        boolean redPacket = "redenvelope".equals(item.getMsgtype());
        boolean image = !redPacket && ("onlyimg".equals(item.getMsgtype()) || !TextUtils.isEmpty(item.getImage()));
        holder.getTextView(R.id.tk_live_im_content).setVisibility(redPacket || image ? View.GONE : View.VISIBLE);
        holder.getView(R.id.tk_live_im_redpacket_layout).setVisibility(redPacket ? View.VISIBLE : View.GONE);
        ImageView iv = holder.getImageView(R.id.tk_live_im_image);
        iv.setVisibility(image ? View.VISIBLE : View.GONE);
        if (image) {
            iv.setImageBitmap(null);
            Glide.with(mContext).load(item.getImage()).into(iv);
            iv.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onChatListImageClick(item.getImage());
                }
            });
        } else if (redPacket) {
            holder.getTextView(R.id.tk_live_im_redpacket).setText(item.getRedpacket_blessing());
            View vBg = holder.getView(R.id.tk_live_im_redpacket_open);
            vBg.setVisibility(item.getRedpacketState() > 0 ? View.VISIBLE : View.GONE);
            vBg.setTag(item.getRedpacket_id());
            holder.getView(R.id.tk_live_im_redpacket_layout).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onChatListRedPacketClick(item, vBg);
                }
            });
        } else {
            holder.getTextView(R.id.tk_live_im_content).setText(ImFaceUtils.getFace(mContext,
                    item.getMessage() == null ? "" : item.getMessage(), holder.getTextView(R.id.tk_live_im_content)));
        }
    }
}
