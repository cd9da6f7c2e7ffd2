/*
 * Binds AI chat tag labels to rows, highlighting the label whose id equals tagId with the primary
 * colour and a background shape; every label forwards clicks to this adapter.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter

import android.content.Context
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.entity.AiImListItemEntity

/**
 * ai im列表加载数据适配器
 */
class AiImListAdapter(context: Context, data: List<AiImListItemEntity>, layoutId: Int) :
    MKBaseAdapter<AiImListItemEntity>(context, data, layoutId) {
    // 当前选中的标签 id
    var tagId = 0

    override fun onBindData(holder: RecyclerViewHolder, bean: AiImListItemEntity, position: Int) {
        // 标签
        holder.getTextView(R.id.tvAiImName).text = bean.tag_name
        // Assigning tagId does not rebind rows; the list must be refreshed for the highlight to
        // move.
        if (tagId == bean.id) {
            holder.getTextView(R.id.tvAiImName)
                .setBackgroundResource(R.drawable.shape_dealtype_bg)
            holder.getTextView(R.id.tvAiImName)
                .setTextColor(mContext.getColor(R.color.mk_color_primary))
        } else {
            // Both are reset here, since a reused holder may still carry a highlighted row's look.
            holder.getTextView(R.id.tvAiImName)
                .setTextColor(mContext.getColor(R.color.color_black_88))
            holder.getTextView(R.id.tvAiImName).setBackgroundDrawable(null)
        }
        // The row position is stored on the label so the click can be traced back to its row.
        holder.getTextView(R.id.tvAiImName).tag = position
        holder.getTextView(R.id.tvAiImName).setOnClickListener(this)
        // Returning true consumes the long press.
        holder.getTextView(R.id.tvAiImName).setOnLongClickListener { true }
    }
}
