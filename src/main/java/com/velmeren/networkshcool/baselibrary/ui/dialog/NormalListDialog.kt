/*
 * Shows a bottom dialog that lists items as tappable text rows above a cancel button. Callers set
 * the items and the click callback before the dialog builds its content. initData then adds one
 * row for each LessonFilesEntity, with thin divider lines between rows, and ignores items of any
 * other type. Tapping a row reports that item to the callback and then dismisses the dialog.
 */
package com.velmeren.networkshcool.baselibrary.ui.dialog

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.internal.ViewUtils
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseDialogFragment
import com.velmeren.networkshcool.baselibrary.databinding.DialogSelectCommonBinding
import com.velmeren.networkshcool.baselibrary.entity.LessonFilesEntity
import com.velmeren.networkshcool.baselibrary.utils.ConvertUtils

import org.jetbrains.anko.textColor

class NormalListDialog : BaseDialogFragment<DialogSelectCommonBinding>() {

    private var onItemClick: (Any) -> Unit = {}

    /**
     * Filled by setItemContentList; only LessonFilesEntity entries become rows.
     */
    private var mItemList = mutableListOf<Any>()

    override fun initData() {

        mItemList.forEachIndexed { index, any ->
            val tv1 = View.inflate(mContext, R.layout.dialog_select_common_item, null) as TextView
            if (any is LessonFilesEntity) {
                // attr 2 adds a string prefix to the filename and uses color_209bf4; any other
                // attr shows the bare filename in color_1e1f20.
                tv1.text =
                    if (any.attr == 2) mContext.getString(R.string.mk_lesson_preparation_material) + any.filename else any.filename
                val colorValue = if (any.attr == 2) {
                    mContext.resources.getColor(R.color.color_209bf4)
                } else {
                    mContext.resources.getColor(R.color.color_1e1f20)
                }
                tv1.textColor = colorValue
                binding.mSelectContainerLl.addView(tv1)
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    ConvertUtils.dp2px(0.5f)
                )
                val line = View(context)
                line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_black_6))
                line.layoutParams = layoutParams
                // No divider follows the item at the last index, so a single item shows no line.
                if (index != mItemList.size - 1) {
                    binding.mSelectContainerLl.addView(line)
                }
                tv1.setOnClickListener {
                    onItemClick(any)
                    dismiss()
                }
            }
        }
        // Posted so measured heights are available. When the scroll view is as tall as the whole
        // container, it is shortened by 68 dp.
        binding.nsvCommon.post {
            if (binding.nsvCommon.measuredHeight == binding.llCommon.measuredHeight) {
                val layoutParams = binding.nsvCommon.layoutParams as LinearLayout.LayoutParams
                layoutParams.height =
                    binding.llCommon.measuredHeight - ViewUtils.dpToPx(mContext, 68).toInt()
                binding.nsvCommon.layoutParams = layoutParams
            }
        }

    }

    override fun initListener() {
        super.initListener()
        binding.mCancelBtn.setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        cancelable(true)
        setDialogBottom()
    }

    /**
     * Replaces any earlier items. It must be called before initData builds the rows, because later
     * calls do not rebuild them.
     */
    fun setItemContentList(mItemList: List<Any>){
        this.mItemList.clear()
        this.mItemList.addAll(mItemList)
    }

    fun setSelectItemClickListener(itemClick: (Any) -> Unit) {
        this.onItemClick = itemClick
    }

    override fun initView() {

    }


}
