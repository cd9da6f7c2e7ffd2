/*
 * Binds rows of a test list. onBindData fills in the title and lesson line and hides the score
 * block. It then calls setStatus, which picks a status label and colour from the user's role and
 * the item's status values. For some student states, setStatus calls setScore, which shows the
 * score block again. The score block is hidden at the start of every bind, so a reused row only
 * shows scores when the current item reaches setScore.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter

import android.content.Context
import android.view.View

import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding

import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.databinding.ItemTestBinding
import com.velmeren.networkshcool.baselibrary.entity.TestItemEntity
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.utils.SpannableStringUtils

class TestListAdapter(context: Context, data: List<TestItemEntity>) : MKBaseAdapter<TestItemEntity>(context, data, ItemTestBinding::inflate) {
    override fun onBindData(viewBinding: ViewBinding, bean: TestItemEntity, position: Int) {
        val binding = viewBinding as ItemTestBinding
        binding.tvTitle.text = bean.title
        // When source is 2, the name comes from catalogue. Any other source uses lesson's
        // roomname, or an empty string when lesson is null.
        binding.tvLesson.text = mContext.getString(R.string.mk_lesson) + "：" + if (bean.source == 2) bean.catalogue.name else (bean.lesson?.roomname ?: "")
        // Reset on every bind so a recycled row does not keep a score from an earlier item.
        // setStatus makes it visible again when needed.
        binding.clScore.visibility = View.GONE
        setStatus(binding, bean)
    }

    /**
     * 考试列表，不同状态显示设置
     * @param binding
     * @param bean
     */
    private fun setStatus(binding: ItemTestBinding, bean: TestItemEntity) {
        // These defaults stay in place when the user is neither teacher nor student, or when
        // status or student_status matches no branch.
        var stateText = R.string.mk_not_begin
        var stateTextColor = R.color.color_black_45
        if (AppPrefsUtil.isTeacher()) {
            binding.tvSubmitCount.visibility = View.VISIBLE
            // With submits 12 and students 30, the text reads "<committed label>：12/30".
            binding.tvSubmitCount.text = mContext.getString(R.string.mk_commited) + "：" + bean.submits + "/" + bean.students
            when (bean.status) {
                0 -> {
                    stateText = R.string.mk_not_begin
                    stateTextColor = R.color.color_black_45
                }
                1 -> {
                    stateText = R.string.mk_in_progress
                    stateTextColor = R.color.mk_color_primary
                }
                // Only the label changes here. The colour stays at the default color_black_45.
                2 -> {
                    stateText = R.string.mk_closed
                }
            }
        } else if (AppPrefsUtil.isStudent()) {
            // Students get finer labels than teachers, but only while status is 1. States 0 and 2
            // map straight to not-begun and closed.
            when (bean.status) {
                0 -> {
                    stateText = R.string.mk_not_begin
                    stateTextColor = R.color.color_black_45
                }
                1 -> {
                    // Both 0 and 1 read as not submitted. States 2, 3 and 5 also show the score
                    // block, while 4 (pending grading) does not.
                    when (bean.student_status) {
                        0, 1 -> {
                            stateText = R.string.mk_no_commit
                            stateTextColor = R.color.color_black_45
                        }
                        2 -> {
                            stateText = R.string.mk_commited
                            stateTextColor = R.color.mk_color_primary
                            setScore(binding, bean)
                        }
                        3 -> {
                            stateText = R.string.mk_ended
                            stateTextColor = R.color.color_black_45
                            setScore(binding, bean)
                        }
                        4 -> {
                            stateText = R.string.mk_pending_grading
                            stateTextColor = R.color.mk_color_primary
                        }
                        5 -> {
                            stateText = R.string.mk_graded
                            stateTextColor = R.color.mk_color_primary
                            setScore(binding, bean)
                        }
                    }
                }
                2 -> {
                    stateText = R.string.mk_closed
                    stateTextColor = R.color.color_black_45
                }
            }
        }
        // Both values are resource ids. The colour is resolved through ContextCompat against the
        // adapter's context.
        binding.tvState.setText(stateText)
        binding.tvState.setTextColor(ContextCompat.getColor(mContext, stateTextColor))
    }

    /**
     * 学生设置分数
     * @param binding
     * @param bean
     */
    private fun setScore(binding: ItemTestBinding, bean: TestItemEntity) {
        binding.clScore.visibility = View.VISIBLE
        // The item's accuracy is substituted into the formatted accuracy string.
        binding.tvAccuracy.text = String.format(mContext.getString(R.string.mk_accuracy_rate_message),
                bean.accuracy)
        // Builds "label: score (pass/fail)". A res of 0 shows the failing string, and any other
        // value shows the passing string.
        binding.tvScore.text =
                SpannableStringUtils.getBuilder(mContext.getText(R.string.mk_test_score))
                        .setForegroundColor(mContext.getColor(R.color.color_black_88))
                        .append(": ")
                        .append(bean.score + " (" + mContext.getString(if (bean.res == 0) R.string.mk_failing else R.string.mk_passing) + ")")
                        .setForegroundColor(mContext.getColor(R.color.color_e00000))
                        .create()
    }
}
