/*
 * Fills each lesson record row with the room name, start time, booked and attended minutes,
 * lessons spent and an adjustment value. The adjustment text and its color both depend on whether
 * the adjustment field is present.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter

import android.content.Context
import androidx.core.content.ContextCompat
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.entity.MyLessonDetailItemEntity

class MyLessonDetailAdapter(context: Context, data: List<MyLessonDetailItemEntity>, layoutId: Int) :
    MKBaseAdapter<MyLessonDetailItemEntity>(context, data, layoutId) {

    override fun onBindData(holder: RecyclerViewHolder, bean: MyLessonDetailItemEntity, position: Int) {
        holder.getTextView(R.id.tv_lesson_name_value).text = bean.room_name
        holder.getTextView(R.id.tv_start_time_value).text = bean.start_lesson_time

        holder.getTextView(R.id.tv_apponit_time_value).text = mContext.getString(R.string.mk_minute_s, bean.times)
        // A null or empty actual_duration is formatted as 0 in the minutes string; otherwise the
        // string itself is passed to the format.
        holder.getTextView(R.id.tv_join_time_value).text = mContext.getString(R.string.mk_minute_s, if (bean.actual_duration.isNullOrEmpty()) 0 else bean.actual_duration)
        holder.getTextView(R.id.tv_spent_time_value).text = bean.consume_lessons
        val tvAdjustTimeValue = holder.getTextView(R.id.tv_adjust_time_value)
        // Both branches set the color, because a recycled row would otherwise keep the red or grey
        // color from its previous item.
        if (bean.change_consume_lessons.isNullOrEmpty()) {
            tvAdjustTimeValue.text = "--"
            tvAdjustTimeValue.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.color_black_45))
        } else {
            tvAdjustTimeValue.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.color_e55e67))
            tvAdjustTimeValue.text = bean.change_consume_lessons
        }
    }

}
