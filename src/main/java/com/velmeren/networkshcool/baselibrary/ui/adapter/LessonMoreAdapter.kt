/*
 * Binds one icon-and-title cell per LessonMoreItem and, once laid out, sizes each cell so that all
 * items share the parent's width equally. A title set through the override map takes precedence
 * over the item's own title resource.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velmeren.networkshcool.baselibrary.databinding.ItemLessonMoreBinding
import com.velmeren.networkshcool.baselibrary.ui.dialog.LessonMoreItem

class LessonMoreAdapter(
    mContext: Context, mData: List<LessonMoreItem>,
) : MKBaseAdapter<LessonMoreItem>(mContext, mData, ItemLessonMoreBinding::inflate) {

    private val titleOverrides = mutableMapOf<LessonMoreItem, Int>()

    /**
     * Only stores the override; rows already shown change only when they are bound again.
     */
    fun setTitleOverride(item: LessonMoreItem, titleRes: Int) {
        titleOverrides[item] = titleRes
    }

    override fun onBindData(
        viewBinding: ViewBinding,
        bean: LessonMoreItem,
        position: Int,
    ) {
        val binding = viewBinding as ItemLessonMoreBinding
        binding.ivIcon.setImageResource(bean.iconRes)
        binding.tvTitle.setText(titleOverrides[bean] ?: bean.titleRes)
        // Posted so the parent has been measured. It stops when the root has no ViewGroup parent,
        // its layout params carry no margins, the parent width is 0 or below, or the data is
        // empty.
        binding.root.post {
            val parent = binding.root.parent as? ViewGroup ?: return@post
            val layoutParams = binding.root.layoutParams as? ViewGroup.MarginLayoutParams ?: return@post
            val parentWidth = parent.width
            if (parentWidth <= 0 || mData.isEmpty()) return@post

            // Divide the parent's usable width evenly among all items.
            val availableWidth = parentWidth - parent.paddingStart - parent.paddingEnd -
                (layoutParams.leftMargin + layoutParams.rightMargin) * mData.size
            // For example, width 1000, padding 20 per side, margins 8 per side and 4 items give
            // 896 and 224 per item; integer division drops any remainder.
            val itemWidth = availableWidth / mData.size
            layoutParams.width = itemWidth
            binding.root.layoutParams = layoutParams
        }
    }

}
