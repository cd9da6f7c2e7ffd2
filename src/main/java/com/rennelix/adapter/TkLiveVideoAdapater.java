/*
 * Places live video views, and a shared whiteboard view, into the cells of a video list. Each
 * VideoItemToMany carries its own view tree (parent, name text, background image). onBindData
 * detaches that view from wherever it sits, re-adds it into the bound cell, and sizes it from the
 * screen height and the ratios in TkLiveInfo. The main item's cell hosts the whiteboard set
 * through setWhiteBoardView instead, unless getRoomlayout() returns 4. In playback, each item also
 * gets a role-based background for audio mode.
 */
package com.rennelix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.TKLiveUISDK.R;
import com.rennelix.room.TkLiveInfo;
import com.rennelix.tools.ScreenScale;
import com.rennelix.tools.TkVideoViewCatchUtils;
import com.rennelix.ui.ModelManager.RenneLixModelManager;
import com.rennelix.ui.activity.RenneLixActivity;
import com.rennelix.ui.holder.VideoItemToMany;
import com.rennelix.utils.TKUserUtil;
import com.velmeren.room.TKRoomManager;
import com.zalnotra.adapter.BaseRecyclerViewAdapter;
import com.zalnotra.adapter.RecyclerViewHolder;

import java.util.List;

/**
 * 视频列表适配器
 */
public class TkLiveVideoAdapater extends BaseRecyclerViewAdapter<VideoItemToMany> {

    /**
     * One view is shared across the whole adapter; it must be set before a main item is bound,
     * since that binding dereferences it.
     */
    private RelativeLayout whiteBoardView;

    public TkLiveVideoAdapater(Context context, List<VideoItemToMany> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, final VideoItemToMany item, final int position) {
        if (!item.isLiveMain()) {
            // A view can have only one parent, so it is detached first; addView would otherwise
            // throw IllegalStateException.
            TkVideoViewCatchUtils.getmInstance().removeSelfFromParent(item.parent);
            ((RelativeLayout) holder.getView(R.id.tk_video_item)).addView(item.parent);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
            // The width is the screen height divided by 3.5, and the height follows the
            // getHid_ratio()/getWid_ratio() ratio with integer division. Example: a screen height
            // of 1050 gives width 300, and ratios 3 and 4 give height 300 * 3 / 4 = 225.
            params.width = (int) (ScreenScale.getScreenHeight() / 3.5f);
            params.height = params.width * TkLiveInfo.getInstance().getHid_ratio() / TkLiveInfo.getInstance().getWid_ratio();
            params.rightMargin = 0;
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            item.parent.setLayoutParams(params);
            holder.getView(R.id.v_temp).setVisibility(View.GONE);
        } else {
            if (TkLiveInfo.getInstance().getRoomlayout() == 4) {
                holder.getView(R.id.v_temp).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.v_temp).setVisibility(View.VISIBLE);
                // The shared whiteboard is moved into this cell the same way, by detaching it from
                // its current parent first.
                TkVideoViewCatchUtils.getmInstance().removeSelfFromParent(whiteBoardView);
                ((RelativeLayout) holder.getView(R.id.tk_video_item)).addView(whiteBoardView);
                whiteBoardView.setBackgroundResource(R.color.tklive_color_white_90);
                RelativeLayout.LayoutParams paramsTemp = (RelativeLayout.LayoutParams) holder.getView(R.id.v_temp).getLayoutParams();
                RelativeLayout.LayoutParams paramsWhite = (RelativeLayout.LayoutParams) whiteBoardView.getLayoutParams();
                RelativeLayout.LayoutParams paramsWhiteTemp = (RelativeLayout.LayoutParams) whiteBoardView.getChildAt(0).getLayoutParams();
                paramsTemp.width = paramsWhite.width = (int) (ScreenScale.getScreenHeight() / 3.5f);
                paramsTemp.height = paramsTemp.width * TkLiveInfo.getInstance().getHid_ratio() / TkLiveInfo.getInstance().getWid_ratio();
                // The whiteboard frame is 16:9 at the same width, for example 300 * 9 / 16 = 168,
                // while the v_temp placeholder uses the video ratio.
                paramsWhite.height = paramsWhite.width * 9 / 16;
                whiteBoardView.setLayoutParams(paramsWhite);
                holder.getView(R.id.v_temp).setLayoutParams(paramsTemp);
                paramsWhiteTemp.width = paramsWhite.width;
                // The first child is fitted inside the frame using getIrregular(): its width is
                // divided by that factor, and if the result is taller than the frame, the height
                // is clamped and the width recomputed. Example: width 300 and factor 1.5 give 200,
                // which is above 168, so the height becomes 168 and the width 252.
                paramsWhiteTemp.height = (int) (paramsWhite.width / RenneLixModelManager.getInstance().getIrregular());
                if (paramsWhiteTemp.height > paramsWhite.height) {
                    paramsWhiteTemp.height = paramsWhite.height;
                    paramsWhiteTemp.width = (int) (paramsWhiteTemp.height * RenneLixModelManager.getInstance().getIrregular());
                }
                whiteBoardView.getChildAt(0).setLayoutParams(paramsWhiteTemp);
                ((RelativeLayout) whiteBoardView.getChildAt(0)).getChildAt(2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whiteboard can later be moved into another cell, so the click is
                        // reported only while it still sits in this holder's cell.
                        if (whiteBoardView.getParent() == (RelativeLayout) holder.getView(R.id.tk_video_item)) {
                            mListener.onItemClick(TkLiveVideoAdapater.this, v, position);
                        }
                    }
                });
            }
        }

        // The name is updated only when the room knows the peer; otherwise the previous text
        // stays.
        if (TKRoomManager.getInstance().getUser(item.peerid) != null) {
            item.txt_name.setText(TKRoomManager.getInstance().getUser(item.peerid).getNickName());
        }
        // Only the main item's view accepts clicks.
        item.parent.setClickable(item.isLiveMain());
        //回放时显示音频模式下的老师同学背景
        if (TKUserUtil.mySelf_isPlayback()) {
            item.parent.setClickable(item.isLiveMain());
            // During playback, mContext must be a RenneLixActivity, or this cast throws.
            boolean isAudioOpen = ((RenneLixActivity) mContext).cLMainView.isAudioModeOpen;
            item.iv_group_teacher_bg.setVisibility(isAudioOpen ? View.VISIBLE : View.GONE);
            item.iv_group_teacher_bg.setBackgroundResource(isAudioOpen ?
                    R.drawable.tklive_bg_corners_playback : R.drawable.tklive_bg_corners);
            // Role 0 shows the teacher image, and any other role shows the student image.
            item.iv_group_teacher_bg.setImageResource(item.role == 0 ?
                    R.drawable.tklive_teacher : R.drawable.tklive_student);
        }
    }

    public void setWhiteBoardView(RelativeLayout whiteBoardView) {
        this.whiteBoardView = whiteBoardView;
    }

    public RelativeLayout getWhiteBoardView() {
        return whiteBoardView;
    }
}
