package com.velmeren.networkshcool.baselibrary.ui.activities

import android.content.Intent
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseVBActivity
import com.velmeren.networkshcool.baselibrary.databinding.ActivityTestResultBinding
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA
import com.velmeren.networkshcool.baselibrary.utils.manager.MKResHostWrap

/**
 * The result of a submitted test, from the counts that PaperAnswerActivity passes on. "Check
 * answers" opens the paper in view mode; "leave" goes back to the student's test detail.
 */
class TestResultActivity : BaseVBActivity<ActivityTestResultBinding>() {
    private val examId: String? by lazy { intent.getStringExtra("examId") }

    override fun onBeforeSetContentLayout() {
        PublicPracticalMethodFromJAVA.getInstance().transparentStatusBar(this, true, true, R.color.color_white)
    }

    override fun initUiView() {
        binding.tvTitle.text = getString(R.string.mk_test_result)
    }

    override fun initData() {
        binding.tvTestTitle.text = intent.getStringExtra("title") ?: ""
        binding.tvTotalNumberOfQuestions.text =
            getString(R.string.mk_total_questions_message, intent.getIntExtra("questions_number_all", 0))
        binding.tvCorrectNumber.text = getString(R.string.mk_correct_number_message, intent.getIntExtra("correct_number", 0))
        binding.tvNumberOfError.text = getString(R.string.mk_error_number_message, intent.getIntExtra("incorrect_number", 0))
        binding.tvNumberOfUnansweredQuestions.text =
            getString(R.string.mk_unanswered_number_message, intent.getIntExtra("unanswered_number", 0))
        // For example 66.7 shows as "Accuracy: 66.7%".
        val percentage = intent.getFloatExtra("correct_percentage", 0f)
        binding.tvAccuracy.text = getString(
            R.string.mk_accuracy_rate_message,
            (if (percentage % 1f == 0f) percentage.toInt().toString() else percentage.toString()) + "%"
        )
    }

    override fun initListener() {
        binding.llCheckAnswer.setOnClickListener { checkAnswers() }
        binding.tvCheckAnswer.setOnClickListener { checkAnswers() }
        binding.tvLeave.setOnClickListener {
            val intent = Intent(this, StudentTestDetailActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("id", examId)
            startActivity(intent)
            finish()
        }
    }

    /** Opens the paper with status "2" (view answers), as StudentTestDetailActivity does. */
    private fun checkAnswers() {
        val url = String.format(
            "%s?examId=%s&status=2&identity=8&client=android&from=class&lang=%s&token=%s",
            MKResHostWrap.getResHostByType(2), examId, getString(R.string.mk_test_lang), AppPrefsUtil.getUserToken()
        )
        val intent = Intent(this, PaperAnswerActivity::class.java)
        intent.putExtra("examId", examId)
        intent.putExtra("title", this.intent.getStringExtra("title"))
        intent.putExtra("url", url)
        intent.putExtra("isFromTestResultActivity", true)
        startActivity(intent)
    }
}
