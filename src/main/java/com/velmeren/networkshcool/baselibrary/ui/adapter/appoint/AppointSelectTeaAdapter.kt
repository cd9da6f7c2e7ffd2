/*
 * Binds one teacher chip with a name and round avatar, sizing both to 75dp on tablets or 60dp
 * otherwise. The avatar radius is half that size, 37.5 or 30, so the picture stays circular.
 * Selection is shown only by a 1-pixel stroke on the avatar.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter.appoint

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.entity.Teacher
import com.velmeren.networkshcool.baselibrary.ui.adapter.MKBaseAdapter
import com.velmeren.networkshcool.baselibrary.utils.GlideUtils
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import net.csdn.roundview.RoundImageView

class AppointSelectTeaAdapter(context: Context, data: MutableList<Teacher>, layoutId: Int) :
    MKBaseAdapter<Teacher>(context, data, layoutId) {

    override fun onBindData(holder: RecyclerViewHolder, bean: Teacher, position: Int) {
        // The layout params objects are changed in place and are not assigned back to the views.
        val p1 = holder.getView(R.id.tvTeaName).layoutParams as ConstraintLayout.LayoutParams
        val p2 = holder.getView(R.id.rivAvator).layoutParams as ConstraintLayout.LayoutParams
        // The name width matches the avatar width, so the label lines up under the picture.
        p1.width = ScreenUtils.getInstance().dp2px(mContext, if (ScreenUtils.getInstance().isPad(mContext)) 75f else 60f)
        p2.width = ScreenUtils.getInstance().dp2px(mContext, if (ScreenUtils.getInstance().isPad(mContext)) 75f else 60f)
        p2.height = ScreenUtils.getInstance().dp2px(mContext, if (ScreenUtils.getInstance().isPad(mContext)) 75f else 60f)
        holder.getTextView(R.id.tvTeaName).text = bean.name
        val img = holder.getView(R.id.rivAvator) as RoundImageView
        // A stroke width of 0 removes the outline a recycled selected chip may still have.
        img.setStrokeWidth(if (bean.isSelect) 1f else 0f)
        img.setRadius(if (ScreenUtils.getInstance().isPad(mContext)) 37.5f else 30f)
        GlideUtils.loadRoundImage(mContext, bean.avatar, img, if (ScreenUtils.getInstance().isPad(mContext)) 37.5f else 30f)
    }

}
