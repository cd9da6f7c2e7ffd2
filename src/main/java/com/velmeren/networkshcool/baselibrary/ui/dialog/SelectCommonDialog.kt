package com.velmeren.networkshcool.baselibrary.ui.dialog

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseDialogFragment
import com.velmeren.networkshcool.baselibrary.common.VariableConfig
import com.velmeren.networkshcool.baselibrary.databinding.DialogSelectCommonBinding
import com.velmeren.networkshcool.baselibrary.entity.ClassTemplate
import com.velmeren.networkshcool.baselibrary.entity.VacateCourseEntity
import com.velmeren.networkshcool.baselibrary.utils.ConvertUtils

/**
 * Bottom list of choices with a cancel button. A tap on a row calls the listener with the row's
 * text (or course) and index, then closes the dialog. The row equal to the selected value is
 * drawn in the selected colour.
 */
class SelectCommonDialog : BaseDialogFragment<DialogSelectCommonBinding>() {

    private val items = mutableListOf<String>()
    private var selected: String? = null
    private var itemColor: Int? = null
    private var title: String? = null
    private var boldTitle = false
    private var courses: List<VacateCourseEntity>? = null

    private var onItemClick: (String, Int) -> Unit = { _, _ -> }
    private var onCourseClick: (VacateCourseEntity, Int) -> Unit = { _, _ -> }

    override fun onStart() {
        super.onStart()
        cancelable(true)
        setDialogBottom()
    }

    override fun initView() {
        binding.mTopContainerLl.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tkTvRoomId.text = title
        binding.tkTvRoomId.setTypeface(null, if (boldTitle) Typeface.BOLD else Typeface.NORMAL)
        binding.tkTvCopy.visibility = View.GONE
    }

    override fun initData() {
        items.forEachIndexed { index, text ->
            val row = View.inflate(mContext, R.layout.dialog_select_common_item, null) as TextView
            row.text = text
            row.setTextColor(
                when {
                    text == selected -> Color.parseColor(VariableConfig.color_button_selected)
                    itemColor != null -> itemColor!!
                    else -> ContextCompat.getColor(mContext, R.color.color_1e1f20)
                }
            )
            binding.mSelectContainerLl.addView(row)
            if (index != items.size - 1) {
                val line = View(mContext)
                line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_black_6))
                line.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(0.5f))
                binding.mSelectContainerLl.addView(line)
            }
            row.setOnClickListener {
                val course = courses?.getOrNull(index)
                if (course != null) onCourseClick(course, index) else onItemClick(text, index)
                dismiss()
            }
        }
    }

    override fun initListener() {
        binding.mCancelBtn.setOnClickListener { dismiss() }
    }

    /** A line of text above the list. */
    fun showTitle(text: String) {
        title = text
        boldTitle = false
    }

    /** A bold heading above the list. */
    fun showTitle2(text: String) {
        title = text
        boldTitle = true
    }

    fun setItemContentList(list: List<String>) {
        setItems(list.toList(), null, null)
    }

    fun setItemContentList(list: List<String>, selected: String?) {
        setItems(list.toList(), selected, null)
    }

    /** All rows in one text colour. */
    fun setItemContentList(list: List<String>, color: Int) {
        setItems(list.toList(), null, color)
    }

    /** The class templates by name. */
    fun setItemContentList2(list: List<ClassTemplate>) {
        setItems(list.map { it.name ?: "" }, null, null)
    }

    /** Courses for a leave request; the click goes to setSelectVacateCourseItemClickListener. */
    fun setItemContentList5(list: List<VacateCourseEntity>, selected: VacateCourseEntity?) {
        setItems(list.map { it.name }, selected?.name, null)
        courses = list.toList()
    }

    private fun setItems(list: List<String>, selected: String?, color: Int?) {
        items.clear()
        items.addAll(list)
        this.selected = selected
        itemColor = color
        courses = null
    }

    fun setSelectItemClickListener(listener: (String, Int) -> Unit) {
        onItemClick = listener
    }

    fun setSelectVacateCourseItemClickListener(listener: (VacateCourseEntity, Int) -> Unit) {
        onCourseClick = listener
    }
}
