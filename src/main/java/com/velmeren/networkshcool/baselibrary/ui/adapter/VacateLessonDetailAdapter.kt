/*
 * Binds lesson rows that show only the lesson name. Both time lines in the row are hidden on every
 * bind.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter

import android.content.Context
import android.view.View

import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.entity.VacateLessonInfo

/**申请销假中的列表适配器，只显示课节名称
 */
class VacateLessonDetailAdapter(context: Context, data: MutableList<VacateLessonInfo>, layoutId: Int) : MKBaseAdapter<VacateLessonInfo>(context, data, layoutId) {
    override fun onBindData(holder: RecyclerViewHolder, bean: VacateLessonInfo, position: Int) {
        holder.getTextView(R.id.tv_vacate_lesson_name).text = bean.roomname
        // Hidden on each bind, so the given layout may contain the time views without them ever
        // appearing.
        holder.getTextView(R.id.tv_vacate_lesson_old_time).visibility = View.GONE
        holder.getTextView(R.id.tv_vacate_lesson_new_time).visibility = View.GONE
    }


}
