/*
 * Binds lesson rows for leave cancellation. Each row shows the original time range, and also the
 * new range when vacateMethod is 1. Every start and end value is converted to Long and formatted
 * by MKDateUtils.stampToDate, with code 1 for the start and code 10 for the end.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter

import android.content.Context
import android.view.View

import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.entity.VacateLessonInfo
import com.velmeren.networkshcool.baselibrary.utils.MKDateUtils

class VacateLessonAdapter(context: Context, data: MutableList<VacateLessonInfo>, layoutId: Int) : MKBaseAdapter<VacateLessonInfo>(context, data, layoutId) {
    /**为1时显示新的上课时间
     */
    var vacateMethod = 1

    override fun onBindData(holder: RecyclerViewHolder, bean: VacateLessonInfo, position: Int) {
        holder.getTextView(R.id.tv_vacate_lesson_name).text = bean.roomname
        holder.getTextView(R.id.tv_vacate_lesson_old_time).text = mContext.getString(R.string.mk_original_into_lesson) + ": " + MKDateUtils.stampToDate(bean.starttime.toLong(), 1) + "~" + MKDateUtils.stampToDate(bean.endtime.toLong(), 10)
        var textView = holder.getTextView(R.id.tv_vacate_lesson_new_time)
        // Both branches set visibility explicitly, so a recycled row never keeps the other mode's
        // state.
        if (vacateMethod == 1) {
            textView.visibility = View.VISIBLE
            textView.text = mContext.getString(R.string.mk_new_into_lesson) + ": " + MKDateUtils.stampToDate(bean.new_starttime.toLong(), 1) + "~" + MKDateUtils.stampToDate(bean.new_endtime.toLong(), 10)
        } else {
            textView.visibility = View.GONE
        }
    }
}
