package com.velmeren.networkshcool.baselibrary.ui.adapter

import android.content.Context
import android.view.View
import androidx.viewbinding.ViewBinding
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.databinding.ItemPaperBinding
import com.velmeren.networkshcool.baselibrary.entity.TestPaperEntity

/**
 * The test papers of a lesson, one row each; the row whose paper id is selectedId is checked.
 */
class TestPaperAdapter(context: Context, data: List<TestPaperEntity>) :
    MKBaseAdapter<TestPaperEntity>(context, data, ItemPaperBinding::inflate) {
    var selectedId = 0

    override fun onBindData(viewBinding: ViewBinding, bean: TestPaperEntity, position: Int) {
        val binding = viewBinding as ItemPaperBinding
        binding.tvTitle.text = bean.title
        binding.tvTotalScore.text = mContext.getString(R.string.mk_total_score_message, bean.total_score.toString())
        binding.tvPassingGrade.text = mContext.getString(R.string.mk_passing_score_message, bean.passing_line.toString())
        binding.tvTotalQuestion.text = mContext.getString(R.string.mk_question_types_message, bean.questions_type_number)
        binding.tvTotalSubquestions.text = mContext.getString(R.string.mk_total_questions_message, bean.questions_number)
        binding.tvPreview.visibility = View.GONE
        // The row takes the tap, so the box only shows the choice.
        binding.cbSelectPaper.isClickable = false
        binding.cbSelectPaper.isChecked = bean.id == selectedId
    }
}
