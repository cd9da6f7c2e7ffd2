/*
 * Binds one row per respondent in a finished-answer breakdown: the row background marks whether
 * the answer was correct, and the nickname, chosen option and answer time are shown as text.
 */
package com.rennelix.ui.vlive.anwser;

import android.content.Context;

import com.TKLiveUISDK.R;
import com.talmeno.utils.Tools;
import com.zalnotra.adapter.BaseRecyclerViewAdapter;
import com.zalnotra.adapter.RecyclerViewHolder;

import java.util.List;

/**
 * 直播结束后-单个答题详情
 */
public class EndAnswerDetailAdapter extends BaseRecyclerViewAdapter<OptionStatisticsDetailBean> {

    public EndAnswerDetailAdapter(Context mContext, List<OptionStatisticsDetailBean> dataList, int itemLayoutId) {
        super(mContext, dataList, itemLayoutId);
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, OptionStatisticsDetailBean bean, int position) {
        holder.getView(R.id.tk_live_answer_detail_item_bg).setBackgroundResource(bean.isCorrect() ? R.drawable.tklive_end_answer_item_bg_2 : R.drawable.tklive_end_answer_item_bg_1);
        holder.getTextView(R.id.tk_live_answer_detail_nick).setText(bean.getNick());
        holder.getTextView(R.id.tk_live_answer_detail_option).setText(bean.getOption());
        // The time is multiplied by 1000 before formatting, so the bean's value is treated as
        // seconds and handed over as milliseconds.
        holder.getTextView(R.id.tk_live_answer_detail_time).setText(Tools.formatTime(bean.getTime() * 1000));
    }
}
