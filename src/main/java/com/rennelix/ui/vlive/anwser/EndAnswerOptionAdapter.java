/*
 * Binds one row per option in a finished-answer summary, filling the option label and its count
 * into two localized format strings taken from the adapter's context.
 */
package com.rennelix.ui.vlive.anwser;

import android.content.Context;

import com.TKLiveUISDK.R;
import com.zalnotra.adapter.BaseRecyclerViewAdapter;
import com.zalnotra.adapter.RecyclerViewHolder;

import java.util.List;

/**
 * 直播结束后-单个答题结果
 */
public class EndAnswerOptionAdapter extends BaseRecyclerViewAdapter<OptionStatisticsBean> {

    public EndAnswerOptionAdapter(Context mContext, List<OptionStatisticsBean> dataList, int itemLayoutId) {
        super(mContext, dataList, itemLayoutId);
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, OptionStatisticsBean bean, int position) {
        holder.getTextView(R.id.tk_live_answer_option_tv).setText(mContext.getString(R.string.tk_live_answer_option_1, bean.getOption()));
        // The count goes through a format string so it appears inside the localized wording rather
        // than as a bare number.
        holder.getTextView(R.id.tk_live_answer_option_number).setText(mContext.getString(R.string.tk_live_answer_option_2, bean.getNumber()));
    }
}
