/*
 * Binds one course-package row per AppointItemEntity, showing its name, a used-up percentage and a
 * "used/bought" count, and greys the row out when the item's own state is not 1. The adapter-wide
 * state field decides whether the appoint button shows on every row, while each bean's state picks
 * the colour scheme, so the two are independent. All views come from MKBaseAdapter's
 * RecyclerViewHolder and the context it holds.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter.appoint

import android.content.Context
import android.view.View
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.entity.AppointItemEntity
import com.velmeren.networkshcool.baselibrary.ui.adapter.MKBaseAdapter
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textColor

class AppointAdapter(context: Context, data: MutableList<AppointItemEntity>, layoutId: Int) :
    MKBaseAdapter<AppointItemEntity>(context, data, layoutId) {

    /**
     * state==1 课程包 可约课
     * */
    var state: Int = 1

    /**
     * Colours are set in both branches below, so a recycled holder never keeps the previous row's
     * scheme.
     */
    override fun onBindData(holder: RecyclerViewHolder, bean: AppointItemEntity, position: Int) {
        holder.getTextView(R.id.tvCourseBagName).text = bean.name
        // Consumed plus expired lessons over bought lessons, as a percentage; toInt truncates, so
        // 2 consumed, 0 expired of 3 bought gives 66.66 and shows "66%".
        val pro = (bean.consumes + bean.expires) / bean.buy_num.toFloat() * 100
        holder.getTextView(R.id.tvCourseBagPro).text = "${pro.toInt()}%"
        holder.getTextView(R.id.tvCourseBagNum).text =
            mContext.getString(R.string.appointment_pro, "${bean.consumes + bean.expires}/${bean.buy_num}")
        // Reads the adapter-level state at bind time, so a change to state only reaches rows that
        // are bound again.
        holder.getView(R.id.tvAppointBt).visibility = if (state == 1) View.VISIBLE else View.GONE
        // bean.state 1 gets dark text on white; any other value, including 0, gets the uniform
        // grey text on the light grey background.
        if (bean.state == 1) {
            holder.getTextView(R.id.tvCourseBagName).textColor = mContext.getColor(R.color.color_black_88)
            holder.getTextView(R.id.tvCourseBagNum).textColor = mContext.getColor(R.color.color_black_65)
            holder.getTextView(R.id.tvCourseBagPro).textColor = mContext.getColor(R.color.mk_color_primary)
            holder.getView(R.id.cl_content).backgroundColor = mContext.getColor(R.color.color_white)
        } else {
            holder.getTextView(R.id.tvCourseBagName).textColor = mContext.getColor(R.color.color_black_45)
            holder.getTextView(R.id.tvCourseBagNum).textColor = mContext.getColor(R.color.color_black_45)
            holder.getTextView(R.id.tvCourseBagPro).textColor = mContext.getColor(R.color.color_black_45)
            holder.getView(R.id.cl_content).backgroundColor = mContext.getColor(R.color.color_black_4)
        }

    }
}
