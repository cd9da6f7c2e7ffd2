/*
 * Binds one free time-slot chip showing "from~to". Placeholder entries flagged isEmpty are made
 * invisible but keep their space in the grid. Text, fill and stroke colours switch together on
 * isSelect.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter.appoint

import android.content.Context
import android.view.View
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.entity.AppointTeaFreetTime
import com.velmeren.networkshcool.baselibrary.ui.adapter.MKBaseAdapter
import net.csdn.roundview.RoundTextView
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textColor

class AppointSelectTimeAdapter(context: Context, data: MutableList<AppointTeaFreetTime>, layoutId: Int) :
    MKBaseAdapter<AppointTeaFreetTime>(context, data, layoutId) {

    override fun onBindData(holder: RecyclerViewHolder, bean: AppointTeaFreetTime, position: Int) {

        // INVISIBLE keeps the cell's size, unlike GONE, so neighbouring slots stay aligned.
        if(bean.isEmpty){
            holder.rootView.visibility = View.INVISIBLE
            return
        }
        // Needed because a holder recycled from an empty placeholder would otherwise stay
        // invisible.
        holder.rootView.visibility=View.VISIBLE
        holder.getTextView(R.id.rtvTimeSlot)
            .textColor = mContext.getColor(if (bean.isSelect) R.color.mk_color_primary else R.color.color_black_45)
        holder.getTextView(R.id.rtvTimeSlot)
            .backgroundColor = mContext.getColor(if (bean.isSelect) R.color.mk_color_primary_10 else R.color.white)
        (holder.getTextView(R.id.rtvTimeSlot) as RoundTextView).setStrokeColor(mContext.getColor(if (bean.isSelect) R.color.mk_color_primary_40 else R.color.color_668f92a1))
        // Example: from_time "09:00" and to_time "09:30" shows "09:00~09:30".
        holder.getTextView(R.id.rtvTimeSlot).text = bean.from_time+"~"+bean.to_time
    }

}
