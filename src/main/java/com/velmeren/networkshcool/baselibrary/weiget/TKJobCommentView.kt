package com.velmeren.networkshcool.baselibrary.weiget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.velmeren.networkshcool.baselibrary.databinding.ViewJobCommentBinding
import com.velmeren.networkshcool.baselibrary.entity.HomeworkStudentDetailEntity
import com.velmeren.networkshcool.baselibrary.utils.GlideUtils

/**
 * A teacher's comment under a submission: avatar, name, time, the star rating (shown, not
 * editable) and the comment's own text and media.
 */
class TKJobCommentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ViewJobCommentBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.mJobCommentRbView.isClickable = false
        binding.mJobCommentCommonView.setIsCommentType(true)
    }

    val mJobCommentMore: android.widget.ImageView
        get() = binding.mJobCommentMore

    /** Shows the remark: its teacher, stars (rank 0 is one star), text and media. */
    fun setRemark(remark: HomeworkStudentDetailEntity.Remark) {
        binding.mJobCommentUsernameTv.text = remark.teacher?.name
        GlideUtils.loadHeaderImg(context, remark.teacher?.avatar, binding.mJobCommentHeadImgIv)
        binding.mJobCommentRbView.setStar(remark.rank + 1, false)
        binding.mJobCommentRbLl.visibility = if (remark.is_pass == 1) VISIBLE else GONE
        binding.mJobCommentTv.text = remark.content
        binding.mJobCommentCommonView.mJobMediaView.setResourceData(remark.resources)
    }
}
