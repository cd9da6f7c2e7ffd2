/*
 * Binds each AI assistant entry to a row, showing its send content and, as icon, the single header
 * URL kept in app preferences rather than anything from the entry.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter

import android.content.Context
import android.text.TextUtils
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.entity.AiAssistantEntity
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.utils.GlideUtils

/**
 * AI助手账号列表加载数据适配器
 */
class AiAssistantAdapter(context: Context, data: List<AiAssistantEntity>, layoutId: Int) :
    MKBaseAdapter<AiAssistantEntity>(context, data, layoutId) {
    override fun onBindData(holder: RecyclerViewHolder, bean: AiAssistantEntity, position: Int) {
        holder.getTextView(R.id.tvSendContent).text = bean.sendContent
        // Read on each bind; an empty or null URL falls back to the bundled default head image.
        val headerUrl = AppPrefsUtil.getRemoteHeaderUrl()
        if (!TextUtils.isEmpty(headerUrl)) {
            GlideUtils.loadHeaderImg(mContext, headerUrl, holder.getImageView(R.id.ivSendIcon))
        } else {
            holder.getImageView(R.id.ivSendIcon).setImageResource(R.drawable.icon_default_head_img)
        }
    }
}
