/*
 * Binds one teacher row for the dialog list: a selection tick, name, round avatar, and intro and
 * video links shown from the is_intro and is_video flags. Both links carry the row position in
 * their tag and use the adapter itself as click listener, so one handler serves every row.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter.appoint

import android.content.Context
import android.view.View
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.entity.Teacher
import com.velmeren.networkshcool.baselibrary.ui.adapter.MKBaseAdapter
import com.velmeren.networkshcool.baselibrary.utils.GlideUtils
import net.csdn.roundview.RoundImageView

/**
 * 这个是弹窗所用的 适配器
 * */
class AppointDialogSelectTeaAdapter(context: Context, data: MutableList<Teacher>, layoutId: Int) :
    MKBaseAdapter<Teacher>(context, data, layoutId) {

    override fun onBindData(holder: RecyclerViewHolder, bean: Teacher, position: Int) {
        holder.getView(R.id.ivSelect).visibility = if (bean.isSelect) View.VISIBLE else View.GONE
        holder.getTextView(R.id.tvTeaName).text = bean.name
        // The avatar corner radius is set on the view and also passed to the image loader, both
        // 37.5f.
        val img = holder.getView(R.id.rivAvator) as RoundImageView
        img.setRadius(37.5f)
        GlideUtils.loadRoundImage(mContext, bean.avatar, img, 37.5f)
        holder.getTextView(R.id.tvTeaDesc).text =
            mContext.getString(if (bean.is_intro == 1) R.string.mk_tea_desc else R.string.mk_no_desc)
        holder.getView(R.id.tvTeaVideo).visibility =
            if (bean.is_video == 1) View.VISIBLE else View.GONE
        // The divider hides only when is_video is exactly 0, while the video link shows only when
        // it is exactly 1, so other values show the divider without the link.
        holder.getView(R.id.VLine).visibility =
            if (bean.is_video == 0) View.GONE else View.VISIBLE
        // Tags are rewritten on each bind, so a recycled view reports its current row rather than
        // the one it was first bound to.
        holder.getView(R.id.tvTeaDesc).tag = position
        holder.getView(R.id.tvTeaVideo).tag = position
        if (bean.is_intro == 1) {
            holder.getView(R.id.tvTeaDesc).setOnClickListener(this)
        } else {
            // On Android, setOnClickListener makes the view clickable even when given null, so
            // isClickable must be cleared after it, not before.
            holder.getView(R.id.tvTeaDesc).setOnClickListener(null)
            holder.getView(R.id.tvTeaDesc).isClickable = false
        }
        holder.getView(R.id.tvTeaVideo).setOnClickListener(this)
    }
}
