/*
 * Binds one month of day cells, where the cell at position p is day p + 1 of bean.year and
 * bean.month, so the list must hold exactly one entry per day in order. Each cell shows its
 * weekday name, rotated from the month's starting offset, with weekends in red. Past days get grey
 * text, and otherwise the text follows selection. The background marks selection first, then
 * today.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter.appoint

import android.content.Context
import android.graphics.Color
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.entity.AppointCalendar
import com.velmeren.networkshcool.baselibrary.ui.adapter.MKBaseAdapter
import com.velmeren.networkshcool.baselibrary.utils.MKDateUtils
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textColor

class AppointCalendarAdapter(context: Context, data: MutableList<AppointCalendar>, layoutId: Int) :
    MKBaseAdapter<AppointCalendar>(context, data, layoutId) {

    /**
     * Indexed Sunday at 0 through Saturday at 6, matching the modulo-7 index used in onBindData.
     */
    private val days = arrayOf(
        R.string.sun,
        R.string.mon,
        R.string.tue,
        R.string.wed,
        R.string.thu,
        R.string.fri,
        R.string.sat
    )

    override fun onBindData(holder: RecyclerViewHolder, bean: AppointCalendar, position: Int) {
        // Used as the weekday offset of the month's first cell; the modulo below treats it as 0
        // for Sunday.
        val weekValue = MKDateUtils.getWeekValueFromMillis(bean.year, bean.month)
        //        已经过去的日期置灰显示
        if (MKDateUtils.getYear() > bean.year.toInt() || (MKDateUtils.getYear() == bean.year.toInt() && (MKDateUtils.getMonth() > bean.month.toInt() || (MKDateUtils.getMonth() == bean.month.toInt() && MKDateUtils.getToDay() > position + 1)))) {
            // A day is greyed when the bean's month is before the current month, or is the current
            // month and today is later than this cell's day. Selection colour is not applied then.
            holder.getTextView(R.id.tvDay).textColor = mContext.getColor(R.color.color_black_45)
        } else {
            // Only reached for today or later; white text relies on the primary background set
            // further down for selected cells.
            if (bean.isSelect) {
                holder.getTextView(R.id.tvDay).textColor = Color.WHITE
            } else {
                holder.getTextView(R.id.tvDay).textColor = Color.BLACK
            }
        }
        // Example: with weekValue 3, position 0 maps to days[3] (Wednesday) and position 4 maps to
        // days[0] (Sunday).
        holder.getTextView(R.id.tvWeek).text = mContext.getString(days[(weekValue + position) % 7])
        // Indexes 0 and 6 are Sunday and Saturday and get the red colour; weekdays stay grey.
        holder.getTextView(R.id.tvWeek)
            .textColor = mContext.getColor(if (((weekValue + position) % 7 == 6) || ((weekValue + position) % 7 == 0)) R.color.color_e55e67 else R.color.color_black_45)
        holder.getTextView(R.id.tvDay).text = (position + 1).toString()
        // Selection wins over today even on a greyed past day. A value of 0 is fully transparent
        // and clears the colour a recycled cell may carry.
        holder.getTextView(R.id.tvDay).backgroundColor =
            when {
                bean.isSelect -> {
                    mContext.getColor(R.color.mk_color_primary)
                }
                bean.isToday -> {
                    mContext.getColor(R.color.color_f9f9f9)
                }
                else -> {
                    0
                }
            }
    }
}
