/*
 * Shows a list of pending tasks in a RecyclerView, one row per DealItemInfoEntity, with any entry
 * whose type is -1 drawn as a no-more-data footer instead. onBindViewHolder picks the tag text,
 * colours and button label from the entry's type, then lets its state override the button when the
 * task is done, and AppPrefsUtil.isTeacher() changes labels and targets for some types. Tapping
 * the selection area hands the entry's id to the shared CallbackListener, while tapping the row
 * body starts an activity chosen by type and role, with intent extras filled from the entry's
 * extra data.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.entity.DealItemInfoEntity;
import com.velmeren.networkshcool.baselibrary.ui.activities.HomeworkDetailActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.HomeworkPublishActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.HomeworkWriteActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.LessonDetailActivity;
import com.velmeren.networkshcool.baselibrary.ui.activities.StudentTestDetailActivity;
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil;
import com.velmeren.networkshcool.baselibrary.utils.MKDateUtils;

import java.util.List;

public class DealItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    /**
     * Read on every bind and count; code that changes this list from outside must call the
     * matching notify method so rows are redrawn.
     */
    public List<DealItemInfoEntity> mlist;

    /**
     * View type codes returned by getItemViewType; only TYPE_ITEM rows are bound, and the footer
     * stays as inflated.
     */
    private final int TYPE_ITEM = 0;
    private final int TYPE_NOMOREDATE = 1;
    /**
     * Receives the id of an entry whose selection area is tapped; the adapter itself never changes
     * an entry's status.
     */
    private DealGroupAdapter.CallbackListener listener;

    public DealItemAdapter(Context mContext, List<DealItemInfoEntity> mlist, DealGroupAdapter.CallbackListener listener) {
        this.mContext = mContext;
        this.mlist = mlist;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Both layouts go into ItemViewHolder; ids it looks up that are absent from the footer
        // layout leave null fields, which onBindViewHolder never touches because it binds only
        // TYPE_ITEM rows.
        if (viewType == TYPE_ITEM) {
            return new DealItemAdapter.ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_deal_detail, parent, false));
        } else {
            return new DealItemAdapter.ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_no_more_data, parent, false));
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only the marker type -1 maps to the footer, so any other value, including types with no
        // branch below, becomes a normal row.
        return mlist.get(position).getType() == -1 ? TYPE_NOMOREDATE : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            DealItemAdapter.ItemViewHolder itemHolder = (DealItemAdapter.ItemViewHolder) holder;
            // The divider set just below hides only at the adapter's last position: with three
            // entries it shows at positions 0 and 1 and hides at 2, and when a -1 footer ends the
            // list the footer holds that position, so every real row keeps its line.
            DealItemInfoEntity dealItemInfoEntity = mlist.get(position);
            //分割线
            itemHolder.v_deal_line.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
            // Type sets the tag's text, colour and background and a default button label: 1 and 3
            // reuse the tag string for the button, 2 depends on role and, for students, on source
            // (1 selects deal_homework, anything else vod_homework), and 4 uses source the same
            // way. A type outside 1 to 4 sets nothing, leaving whatever a recycled holder showed.
            if (dealItemInfoEntity.getType() == 1) {
                itemHolder.class_des_type.setText(mContext.getString(R.string.mk_pub_hw_tag));
                itemHolder.tv_to_deal.setText(mContext.getString(R.string.mk_pub_hw_tag));
                itemHolder.class_des_type.setTextColor(mContext.getColor(R.color.color_36be5e));
                itemHolder.class_des_type.setBackgroundResource(R.drawable.shape_green_r4);
            } else if (dealItemInfoEntity.getType() == 2) {
                if (AppPrefsUtil.isTeacher()) {
                    itemHolder.class_des_type.setText(mContext.getString(R.string.mk_hw_review_tag));
                    itemHolder.tv_to_deal.setText(mContext.getString(R.string.mk_hw_review_tag));
                } else {
                    itemHolder.class_des_type.setText(dealItemInfoEntity.getSource() == 1 ? mContext.getString(R.string.deal_homework) : mContext.getString(R.string.vod_homework));
                    itemHolder.tv_to_deal.setText(mContext.getString(R.string.deal_zzy_btn));
                }
                itemHolder.class_des_type.setTextColor(mContext.getResources().getColor(R.color.mk_color_primary));
                itemHolder.class_des_type.setBackgroundResource(R.drawable.shape_blue_r4);
            } else if (dealItemInfoEntity.getType() == 3) {
                itemHolder.class_des_type.setText(mContext.getString(R.string.mk_class_review_tag));
                itemHolder.tv_to_deal.setText(mContext.getString(R.string.mk_class_review_tag));
                itemHolder.class_des_type.setTextColor(Color.parseColor("#FC743A"));
                itemHolder.class_des_type.setBackgroundResource(R.drawable.shape_orange_r4);
            } else if (dealItemInfoEntity.getType() == 4) {
                itemHolder.class_des_type.setText(dealItemInfoEntity.getSource() == 1 ? mContext.getString(R.string.mk_post_class_quiz) : mContext.getString(R.string.mk_vod_class_quiz));
                itemHolder.tv_to_deal.setText(mContext.getString(R.string.mk_go_to_answer));
                itemHolder.class_des_type.setTextColor(Color.parseColor("#FC743A"));
                itemHolder.class_des_type.setBackgroundResource(R.drawable.shape_orange_r4);
            }

            // Runs after the type block so a completed entry (state 1) replaces the type's button
            // label; any other state keeps that label and only restyles the button.
            if (dealItemInfoEntity.getState() == 1) {//已完成状态
                itemHolder.tv_to_deal.setText(mContext.getString(R.string.mk_completed));
                itemHolder.tv_to_deal.setBackgroundResource(R.drawable.shape_bg_zzywa);
                itemHolder.tv_to_deal.setTextColor(mContext.getColor(R.color.color_black_45));
            } else {
                itemHolder.tv_to_deal.setBackgroundResource(R.drawable.shape_bg_zzy);
                itemHolder.tv_to_deal.setTextColor(mContext.getResources().getColor(R.color.mk_color_primary));
            }


            // A null title, room name or desc skips setText, so the view keeps its earlier text,
            // which on a recycled holder is the previous row's.
            if (dealItemInfoEntity.getTitle() != null) {
                itemHolder.class_name.setText(dealItemInfoEntity.getTitle());
            }
            if (dealItemInfoEntity.getExtra() != null && dealItemInfoEntity.getExtra().getRoomname() != null) {
                itemHolder.room_name.setText(dealItemInfoEntity.getExtra().getRoomname());
            }

            if (dealItemInfoEntity.getText() != null) {
                itemHolder.deal_des.setText(dealItemInfoEntity.getText());
                itemHolder.deal_des.setVisibility(View.VISIBLE);
            } else {
                itemHolder.deal_des.setVisibility(View.GONE);
            }
            // Room name is shown only for types 2 and 4, even when it was set above for other
            // types.
            itemHolder.room_name.setVisibility(dealItemInfoEntity.getType() == 2 || dealItemInfoEntity.getType() == 4 ? View.VISIBLE : View.GONE);

            // Status 1 marks the entry as selected, giving the checked icon here and a white row
            // background below; any other value gives the unchecked icon and a transparent
            // background.
            itemHolder.iv_selected.setImageResource(dealItemInfoEntity.getStatus() == 1 ? R.drawable.deal_list_selected : R.drawable.deal_list_unselected);
            if (dealItemInfoEntity.getDesc() != null) {
                itemHolder.class_des.setText(dealItemInfoEntity.getDesc());
            }
            // Only forwards the id; the icon changes once the caller updates status and the row is
            // rebound.
            itemHolder.ll_selected.setOnClickListener(v -> {
                listener.onItemDealClick(dealItemInfoEntity.getId());
            });
            itemHolder.llItemContent.setBackgroundResource(dealItemInfoEntity.getStatus() == 1 ? R.color.white : R.color.color_transparent);

            // Each type is tested separately, so at most one screen starts per tap; a type-1 tap
            // by a non-teacher and any type outside 1 to 4 do nothing.
            itemHolder.llItemContent.setOnClickListener(v -> {
                if (dealItemInfoEntity.getType() == 1 && AppPrefsUtil.isTeacher()) {//我发布的，的 老师才能看【作业详情】
                    Intent intent = new Intent(mContext, HomeworkPublishActivity.class);
                    // For homework id 57, state 0 opens the publish screen with KEY_PARAM1 "57"
                    // and any other state opens the detail screen; id 0 instead sends KEY_PARAM3,
                    // the start time formatted by stampToDate with style 2, a space, and the room
                    // name.
                    if (dealItemInfoEntity.getExtra().getHomework_id() != 0) {
                        if (dealItemInfoEntity.getState() == 0) {
                            intent.putExtra("KEY_PARAM1", "" + dealItemInfoEntity.getExtra().getHomework_id());
                        } else {
                            Intent intent1 = new Intent(mContext, HomeworkDetailActivity.class);
                            intent1.putExtra("homeworkId", "" + dealItemInfoEntity.getExtra().getHomework_id());
                            intent1.putExtra("serial", dealItemInfoEntity.getExtra().getRoom_id() + "");
                            intent1.putExtra("companyId", dealItemInfoEntity.getExtra().getCompany_id() + "");
                            mContext.startActivity(intent1);
                            // Return skips the shared extras and the second startActivity below,
                            // which would otherwise also open the publish screen.
                            return;
                        }
                    } else {//时间戳转化
                        intent.putExtra("KEY_PARAM3", MKDateUtils.INSTANCE.stampToDate(dealItemInfoEntity.getExtra().getStarttime(), 2) + " " + dealItemInfoEntity.getExtra().getRoomname());
                    }
                    intent.putExtra("KEY_PARAM2", dealItemInfoEntity.getExtra().getRoom_id() + "");
                    intent.putExtra("KEY_PARAM4", dealItemInfoEntity.getExtra().getConfig().network_disk);
                    intent.putExtra("companyId", dealItemInfoEntity.getExtra().getCompany_id() + "");
                    intent.putExtra("isFromDel", true);
                    // Cast to int, so the receiving screen has to read endtime as an int extra.
                    intent.putExtra("endtime", (int) dealItemInfoEntity.getExtra().getEndtime());
                    mContext.startActivity(intent);
                }
                if (dealItemInfoEntity.getType() == 2) {
                    // Teachers open the homework detail; others open the write screen with
                    // isFromDel set, using the same KEY_PARAM names as the publish screen.
                    if (AppPrefsUtil.isTeacher()) {
                        Intent intent = new Intent(mContext, HomeworkDetailActivity.class);
                        intent.putExtra("homeworkId", "" + dealItemInfoEntity.getExtra().getHomework_id());
                        intent.putExtra("serial", dealItemInfoEntity.getExtra().getRoom_id() + "");
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, HomeworkWriteActivity.class);
                        intent.putExtra("KEY_PARAM1", "" + dealItemInfoEntity.getExtra().getHomework_id());
                        intent.putExtra("KEY_PARAM2", dealItemInfoEntity.getExtra().getRoom_id() + "");
                        intent.putExtra("isFromDel", true);
                        mContext.startActivity(intent);
                    }
                }

                if (dealItemInfoEntity.getType() == 3) {
                    Intent intent = new Intent(mContext, LessonDetailActivity.class);
                    intent.putExtra("serial", dealItemInfoEntity.getExtra().getRoom_id() + "");
                    mContext.startActivity(intent);
                }
                if (dealItemInfoEntity.getType() == 4) {
                    Intent intent = new Intent(mContext, StudentTestDetailActivity.class);
                    // The exam id is passed as a String under the key "id".
                    intent.putExtra("id", String.valueOf(dealItemInfoEntity.getExtra().getExam().getId()));
                    mContext.startActivity(intent);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // A null list reports zero rows, so no position is ever bound.
        return mlist == null ? 0 : mlist.size();
    }


    /**
     * Holds every view a deal row binds, looked up once per inflated view so later binds avoid
     * repeated findViewById calls.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_to_deal;//去处理
        public TextView deal_des, room_name, class_des, class_des_type, class_name;

        public ImageView iv_selected;
        public LinearLayout ll_selected, llItemContent;

        public View v_deal_line;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_to_deal = itemView.findViewById(R.id.tv_to_deal);
            deal_des = itemView.findViewById(R.id.deal_des);
            room_name = itemView.findViewById(R.id.room_name);
            class_des = itemView.findViewById(R.id.class_des);
            llItemContent = itemView.findViewById(R.id.llItemContent);
            class_des_type = itemView.findViewById(R.id.class_des_type);
            class_name = itemView.findViewById(R.id.class_name);
            iv_selected = itemView.findViewById(R.id.iv_selected);
            ll_selected = itemView.findViewById(R.id.ll_selected);
            v_deal_line = itemView.findViewById(R.id.v_deal_line);
        }
    }


}
