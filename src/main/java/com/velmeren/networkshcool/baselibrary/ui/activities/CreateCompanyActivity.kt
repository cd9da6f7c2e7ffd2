package com.velmeren.networkshcool.baselibrary.ui.activities

import android.text.TextUtils
import android.view.View
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseVBActivity
import com.velmeren.networkshcool.baselibrary.databinding.ActivityCreateCompanyBinding
import com.velmeren.networkshcool.baselibrary.entity.MessageEvent
import com.velmeren.networkshcool.baselibrary.presenters.CreateCompanyPresenter
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils
import com.velmeren.networkshcool.baselibrary.views.CreateCompanyView
import org.greenrobot.eventbus.EventBus

/**
 * Creates the user's organisation from its name. Opened by the course tab once for a user who may
 * create one (with "skip"), or from the profile ("isFromMain" false, no skip).
 */
class CreateCompanyActivity : BaseVBActivity<ActivityCreateCompanyBinding>(), CreateCompanyView {

    private val presenter by lazy { CreateCompanyPresenter(this, this) }

    override fun onBeforeSetContentLayout() {
    }

    override fun initUiView() {
        binding.tvTitle.setText(R.string.create_company_title)
        binding.skip.visibility = if (intent.getBooleanExtra("isFromMain", true)) View.VISIBLE else View.GONE
    }

    override fun initData() {
    }

    override fun initListener() {
        binding.ivClose.setOnClickListener { finish() }
        binding.skip.setOnClickListener { finish() }
        binding.editClose.setOnClickListener { binding.mUserNameEt.setText("") }
        binding.mUserSaveBtn.setOnClickListener {
            val name = binding.mUserNameEt.text.toString().trim()
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShortToast(R.string.create_company_hint)
            } else {
                presenter.createCompany(name)
            }
        }
    }

    /** The user's info now carries the new organisation: the profile and course tab reload it. */
    override fun onCreateSuccess() {
        EventBus.getDefault().post(MessageEvent("event_change_identity"))
        finish()
    }
}
