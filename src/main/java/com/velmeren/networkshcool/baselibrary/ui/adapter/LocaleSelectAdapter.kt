/*
 * Binds language rows from LocaleEntity, showing each language name and a selection mark only on
 * rows whose locale equals the current language reported by MultiLanguageUtil.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.entity.LocaleEntity
import com.velmeren.networkshcool.baselibrary.utils.MultiLanguageUtil

class LocaleSelectAdapter(
    context: Context, data: List<LocaleEntity>, layoutId: Int,
) : MKBaseAdapter<LocaleEntity>(context, data, layoutId) {
    override fun onBindData(holder: RecyclerViewHolder, bean: LocaleEntity, position: Int) {
        holder.getTextView(R.id.tv_locale).text = bean.language
        holder.getImageView(R.id.iv_locale_select).visibility =
            if (TextUtils.equals(MultiLanguageUtil.getInstance().transLanguage,bean.locale))
                View.VISIBLE else View.GONE
    }
}
