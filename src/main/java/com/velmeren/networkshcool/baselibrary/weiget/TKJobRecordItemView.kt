package com.velmeren.networkshcool.baselibrary.weiget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.databinding.ViewJobRecordItemBinding
import com.velmeren.networkshcool.baselibrary.entity.HomeworkStudentDetailEntity
import com.velmeren.networkshcool.baselibrary.utils.MKDateUtils

/**
 * One submission of a student's homework: who and when, its text and media, and the teacher's
 * remark under it with the "more" button that edits or deletes the remark.
 */
class TKJobRecordItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ViewJobRecordItemBinding.inflate(LayoutInflater.from(context), this, true)
    private var remark: HomeworkStudentDetailEntity.Remark? = null
    private var commentVisible = true
    private var recordCommentVisible = true
    private var onMoreClick: (HomeworkStudentDetailEntity.Remark) -> Unit = {}

    val mRecordTipTv: TextView get() = binding.mRecordTipTv
    val mRecordUserNameTv: TextView get() = binding.mRecordUserNameTv
    val mRecordHeadImgIv: ImageView get() = binding.mRecordHeadImgIv
    val mRecordCommonView: TKJobCommonView get() = binding.mRecordCommonView
    val ivStudentMore: ImageView get() = binding.ivStudentMore

    init {
        orientation = VERTICAL
        binding.ivStudentMore.visibility = GONE
        binding.mRecordCommonView.mJobContentView.setContent(null, null, false)
        binding.mRecordCommentView.mJobCommentMore.setOnClickListener { remark?.let(onMoreClick) }
    }

    /** The line under a submission shows only when a later one follows. */
    fun setIndex(index: Int, isLast: Boolean) {
        binding.mRecordLineView2.visibility = if (isLast) GONE else VISIBLE
    }

    fun setRecordData(record: HomeworkStudentDetailEntity.Record) {
        binding.mRecordCommonView.mJobContentView.setContent(null, record.content, false)
        binding.mRecordCommonView.mJobMediaView.setResourceData(record.resources)
        binding.mRecordTimeTv.text = MKDateUtils.stampToDate(record.submit_time, 8)
        binding.mRecordDraftTv.visibility = if (record.is_draft == 1) VISIBLE else GONE
        remark = record.remark
        remark?.let { binding.mRecordCommentView.setRemark(it) }
        binding.mRecordPassTv.visibility = if (remark?.is_pass == 0) VISIBLE else GONE
        binding.mRecordPassTv.setText(R.string.mk_hw_unpass)
        showComment()
    }

    /** Whether remarks show at all (the homework takes remarks). */
    fun setCommentVisible(visible: Boolean) {
        commentVisible = visible
        showComment()
    }

    /** Hides the remark while it is edited. */
    fun setRecordCommentVisible(visible: Boolean) {
        recordCommentVisible = visible
        showComment()
    }

    fun setOnMoreClickListener(onMoreClick: (HomeworkStudentDetailEntity.Remark) -> Unit) {
        this.onMoreClick = onMoreClick
    }

    private fun showComment() {
        binding.mRecordCommentView.visibility =
            if (commentVisible && recordCommentVisible && remark != null) VISIBLE else GONE
    }
}
