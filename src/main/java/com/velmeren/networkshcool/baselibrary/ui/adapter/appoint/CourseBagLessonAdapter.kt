/*
 * Binds one lesson row of a course package: title, time, optional teacher, then a status label or
 * action buttons picked by bean.status. The constructor state gates the booking and cancel
 * buttons, with 1 showing them and 3 relabelling unbooked lessons. Every optional view is hidden
 * first and then shown per status, so recycled rows start from a known layout. Both button views
 * are tagged with the position and wired to the adapter's own click listener on each bind.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter.appoint

import android.content.Context
import android.view.View
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.entity.CourseBagLessonEntity
import com.velmeren.networkshcool.baselibrary.ui.adapter.MKBaseAdapter
import com.velmeren.networkshcool.baselibrary.utils.GlideUtils
import org.jetbrains.anko.textColor

class CourseBagLessonAdapter(context: Context, data: MutableList<CourseBagLessonEntity>, layoutId: Int, var state: Int) :
    MKBaseAdapter<CourseBagLessonEntity>(context, data, layoutId) {

    /**
     * state=1 约课
     * state=3 过期
     * */
    override fun onBindData(holder: RecyclerViewHolder, bean: CourseBagLessonEntity, position: Int) {
        // Status -1 rows keep their space but show nothing. A null status passes through and,
        // matching no branch below, ends in the else case.
        if (bean.status != null && bean.status == -1) {
            holder.rootView.visibility = View.INVISIBLE
            return
        } else {
            // Restores visibility for holders recycled from a -1 row.
            holder.rootView.visibility = View.VISIBLE
        }
        holder.getTextView(R.id.tvLessonTitle).text = bean.name
        // Reset block: every view a status branch may reveal is hidden here first.
        holder.getView(R.id.view_divider).visibility = View.GONE
        holder.getTextView(R.id.tvLessonStatus345).visibility = View.GONE
        holder.getView(R.id.ivTeaIcon).visibility = View.GONE
        holder.getView(R.id.tvTeaName).visibility = View.GONE
        holder.getTextView(R.id.tvLessonState1).visibility = View.GONE
        holder.getTextView(R.id.tvLessonState1).tag = position
        // The listener is attached even while the button is hidden; only its visibility changes
        // per status.
        holder.getTextView(R.id.tvLessonState1).setOnClickListener(this)
        holder.getTextView(R.id.tvLessonState2).visibility = View.GONE
        holder.getTextView(R.id.tvLessonState2).tag = position
        holder.getTextView(R.id.tvLessonState2).setOnClickListener(this)
        val teacher = bean.teacher
        // With no teacher the icon and name stay hidden from the reset above.
        if (teacher != null) {
            holder.getView(R.id.ivTeaIcon).visibility = View.VISIBLE
            holder.getView(R.id.tvTeaName).visibility = View.VISIBLE
            GlideUtils.loadRoundImage(mContext, teacher.avatar, holder.getImageView(R.id.ivTeaIcon))
            holder.getTextView(R.id.tvTeaName).text = teacher.name
        }
        // A default that status 1 replaces with a text label.
        holder.getTextView(R.id.tvLessonTime).text = bean.start_lesson_time
        when (bean.status) {
            // Finished lessons reuse the same button view as status 1, labelled as a reply action
            // instead of booking.
            4 -> {
                holder.getView(R.id.view_divider).visibility = View.VISIBLE
                holder.getTextView(R.id.tvLessonStatus345).visibility = View.VISIBLE
                holder.getTextView(R.id.tvLessonStatus345).text = mContext.getString(R.string.mk_course_finished)
                holder.getTextView(R.id.tvLessonStatus345).textColor = mContext.getColor(R.color.color_black_65)
                holder.getTextView(R.id.tvLessonState1).visibility = View.VISIBLE
                holder.getTextView(R.id.tvLessonState1).text = mContext.getString(R.string.mk_reply)
            }
            5 -> {
                holder.getView(R.id.view_divider).visibility = View.VISIBLE
                holder.getTextView(R.id.tvLessonStatus345).visibility = View.VISIBLE
                holder.getTextView(R.id.tvLessonStatus345).text = mContext.getString(R.string.appoint_miss_a_class)
                holder.getTextView(R.id.tvLessonStatus345).textColor = mContext.getColor(R.color.color_black_65)
            }
            // In-progress lessons use the primary colour; statuses 4 and 5 use dark grey.
            3 -> {
                holder.getView(R.id.view_divider).visibility = View.VISIBLE
                holder.getTextView(R.id.tvLessonStatus345).visibility = View.VISIBLE
                holder.getTextView(R.id.tvLessonStatus345).text = mContext.getString(R.string.course_doing)
                holder.getTextView(R.id.tvLessonStatus345).textColor = mContext.getColor(R.color.mk_color_primary)
            }
            // Booked lessons show cancel only when state is 1. is_cancel 0 greys the label, but
            // its listener stays attached.
            2 -> {
                holder.getTextView(R.id.tvLessonState2).visibility = if (state == 1) View.VISIBLE else View.GONE
                holder.getTextView(R.id.tvLessonState2).text = mContext.getString(R.string.mk_cancel)
                holder.getTextView(R.id.tvLessonState2).textColor = mContext.getColor(if (bean.is_cancel == 0) R.color.color_black_25 else R.color.color_black_65)
            }
            1 -> {
                // Example: with state 3 the time slot reads as expired, and with any other state
                // as waiting to be booked.
                holder.getTextView(R.id.tvLessonTime).text = mContext.getString(if (state == 3) R.string.appoint_expired else R.string.appoint_to_be_booked)

                // The booking button shows only when state is 1, so expired packages offer no
                // booking.
                holder.getTextView(R.id.tvLessonState1).visibility = if (state == 1) View.VISIBLE else View.GONE
                holder.getTextView(R.id.tvLessonState1).text = mContext.getString(R.string.appoint_course)
            }
            else -> {
                // Repeats the reset for any other status, leaving only title, time and teacher
                // visible.
                holder.getView(R.id.view_divider).visibility = View.GONE
                holder.getTextView(R.id.tvLessonStatus345).visibility = View.GONE
            }
        }
    }

}
