package com.velmeren.networkshcool.baselibrary.ui.activities

import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseMvpVBActivity
import com.velmeren.networkshcool.baselibrary.databinding.ActivityFeedbackBinding
import com.velmeren.networkshcool.baselibrary.presenters.FeedbackPresenter
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils
import com.velmeren.networkshcool.baselibrary.views.FeedbackView

/**
 * Feedback from the Mine tab: the user picks one of four kinds, writes the text and sends it.
 * Once the server has it, the loading dialog shows its tips, whose back button closes the screen.
 */
class FeedbackActivity : BaseMvpVBActivity<ActivityFeedbackBinding>(), FeedbackView {

    private val presenter by lazy { FeedbackPresenter(this, this) }
    private val kinds by lazy {
        listOf(binding.mFbRadioBtn1, binding.mFbRadioBtn2, binding.mFbRadioBtn3, binding.mFbRadioBtn4)
    }

    override fun initUiView() {
    }

    override fun initData() {
    }

    override fun initListener() {
        // The buttons sit in a Flow, not a RadioGroup, so checking one unchecks the others here.
        kinds.forEach { kind ->
            kind.setOnClickListener { kinds.forEach { it.isChecked = it == kind } }
        }
        binding.mFbSubmitBtn.setOnClickListener {
            val type = kinds.indexOfFirst { it.isChecked } + 1
            val content = binding.mFbContentEt.text.toString().trim()
            when {
                type == 0 -> ToastUtils.showShortToast(R.string.mk_feedback_type_empty)
                content.isEmpty() -> ToastUtils.showShortToast(R.string.mk_feedback_content_empty)
                else -> presenter.submit(type, content)
            }
        }
    }

    override fun handlerSuccess() {
        binding.mFbSubmitBtn.setBtnEnable(false)
    }

    override fun hideSuccessLoadingShowTips() {
        mLoadingDialog.hideSuccessLoadingShowTips()
    }
}
