/*
 * Binds one compact time cell whose look depends on isSelect and status. Only status 1 cells show
 * their start time, and every other status shows an empty cell.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter.appoint

import android.content.Context
import android.graphics.Color
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.entity.AppointTeaFreetTime
import com.velmeren.networkshcool.baselibrary.ui.adapter.MKBaseAdapter

class AppointSelectTimeByFloatAdapter(context: Context, data: MutableList<AppointTeaFreetTime>, layoutId: Int) :
    MKBaseAdapter<AppointTeaFreetTime>(context, data, layoutId) {

    override fun onBindData(holder: RecyclerViewHolder, bean: AppointTeaFreetTime, position: Int) {

        // Selection overrides the status colour; unselected cells are tinted by whether status is
        // 1.
        if (bean.isSelect) {
            holder.getTextView(R.id.rtv_time_slot_by_float_1).setBackgroundColor(Color.parseColor("#FADFCC"))
        } else {
            // Unlike the selected branch, these colours are passed as resource IDs.
            holder.getTextView(R.id.rtv_time_slot_by_float_1).setBackgroundResource(if (bean.status == 1) R.color.mk_color_primary_10 else R.color.color_black_4)
        }
        // The text is cleared for other statuses so a recycled cell never shows a stale time.
        holder.getTextView(R.id.rtv_time_slot_by_float_1).text = (if (bean.status == 1) bean.from_time else "")
    }
}
