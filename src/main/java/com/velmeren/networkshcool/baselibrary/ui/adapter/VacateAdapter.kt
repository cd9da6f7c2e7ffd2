/*
 * Binds leave-cancellation records to rows. It looks up three text views by id in the holder and
 * fills them with the course name, a lesson count inserted into a format string, and the
 * submission time after its label.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter

import android.content.Context

import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.entity.VacateInfoEntity

/**销假列表适配器
 */
class VacateAdapter(context: Context, data: MutableList<VacateInfoEntity>, layoutId: Int) : MKBaseAdapter<VacateInfoEntity>(context, data, layoutId) {
    override fun onBindData(holder: RecyclerViewHolder, bean: VacateInfoEntity, position: Int) {
        holder.getTextView(R.id.tv_vacate_course_name).text = bean.courseInfo.name
        // room_count fills the placeholder in the mk_vacate_lesson_d format string.
        holder.getTextView(R.id.tv_vacate_lesson).text = String.format(mContext.getString(R.string.mk_vacate_lesson_d), bean.room_count)
        holder.getTextView(R.id.tv_vacate_submit_time).text = mContext.getString(R.string.mk_commit_time) + ":  " + bean.create_time
    }

}
