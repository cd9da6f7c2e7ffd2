package com.velmeren.networkshcool.baselibrary.ui.activities

import android.content.Intent
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseMvpVBActivity
import com.velmeren.networkshcool.baselibrary.common.VariableConfig
import com.velmeren.networkshcool.baselibrary.databinding.ActivitySetnewpasswordBinding
import com.velmeren.networkshcool.baselibrary.entity.UpdatePwdEntity
import com.velmeren.networkshcool.baselibrary.presenters.SetNewPasswordPresenter
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils
import com.velmeren.networkshcool.baselibrary.views.SetNewPasswordView

/**
 * The new password, typed twice, after VerifyActivity has checked the user. A forgotten password
 * (the reset) is set with the code sent to the account; the logged-in user's (login_process 9997)
 * with the code or password that was checked. Either way the user then logs in again.
 */
class SetNewPasswordActivity : BaseMvpVBActivity<ActivitySetnewpasswordBinding>(), SetNewPasswordView,
    View.OnClickListener {

    private val presenter: SetNewPasswordPresenter by lazy { SetNewPasswordPresenter(this, this) }
    private var type = 1
    private var mode = 1
    private var account = ""
    private var verificationCode: String? = null

    override fun initUiView() {
        binding.ivLeftBg.visibility = if (ScreenUtils.getInstance().isPad(this)) View.VISIBLE else View.GONE
        binding.tvTitle.text = getString(R.string.login_title_ps)
        binding.tvTitle2.text = getString(R.string.setnewpwd_title2)
        binding.tvPwd.text = getString(R.string.setnewpwd_pwd)
        binding.tvPwdConfirm.text = getString(R.string.setnewpwd_pwd_confirm)
        binding.etPwd.hint = binding.tvPwd.text
        binding.etPwdConfirm.hint = binding.tvPwdConfirm.text
        binding.etPwd.transformationMethod = PasswordTransformationMethod.getInstance()
        binding.etPwdConfirm.transformationMethod = PasswordTransformationMethod.getInstance()
        binding.tvConfirm.text = getString(R.string.pwdlogin_confirm)
    }

    override fun initData() {
        val bundle = intent.extras ?: return
        type = bundle.getInt("type", 1)
        mode = bundle.getInt("mode", 1)
        verificationCode = bundle.getString("verificationcode")
        val mobile = bundle.getString("mobile") ?: ""
        account = if (type == 1) bundle.getString("localecode") + "-" + mobile else mobile
    }

    override fun initListener() {
        arrayOf<View>(binding.clClose, binding.ivClose, binding.ivPwdStatus, binding.ivConfirmpwdStatus, binding.tvConfirm)
            .forEach { it.setOnClickListener(this) }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cl_close, R.id.iv_close -> PublicPracticalMethodFromJAVA.getInstance().activityFinish(this, R.anim.anim_right_out)
            R.id.iv_pwd_status -> switchVisible(binding.etPwd, binding.ivPwdStatus)
            R.id.iv_confirmpwd_status -> switchVisible(binding.etPwdConfirm, binding.ivConfirmpwdStatus)
            R.id.tv_confirm -> confirm()
        }
    }

    private fun switchVisible(editText: EditText, status: ImageView) {
        val visible = editText.transformationMethod is PasswordTransformationMethod
        editText.transformationMethod = if (visible) HideReturnsTransformationMethod.getInstance()
        else PasswordTransformationMethod.getInstance()
        status.setImageDrawable(ContextCompat.getDrawable(this,
            if (visible) R.drawable.pwdlogin_visible else R.drawable.pwdlogin_invisible))
    }

    private fun confirm() {
        val pwd = binding.etPwd.text.toString().trim()
        if (pwd.isEmpty()) {
            ToastUtils.showShortToast(getString(R.string.setnewpwd_empty))
            return
        }
        if (pwd != binding.etPwdConfirm.text.toString().trim()) {
            ToastUtils.showShortToast(getString(R.string.setnewpwd_differ))
            return
        }
        if (VariableConfig.login_process == 9997) {
            presenter.updatePwd(type, mode, verificationCode, pwd)
        } else {
            presenter.forgetPwd(account, type, verificationCode, pwd)
        }
    }

    override fun onForgetPwd() {
        presenter.logout()
    }

    override fun onUpdatePwd(info: UpdatePwdEntity) {
        presenter.logout()
    }

    override fun onResetPwd(info: UpdatePwdEntity) {
        onUpdatePwd(info)
    }

    override fun onLogoutSuccess() {
        AppPrefsUtil.setUserToken("")
        VariableConfig.login_process = 0
        ToastUtils.showShortToast(getString(R.string.setnewpwd_success))
        PublicPracticalMethodFromJAVA.getInstance().intentToJump(this, LoginPlusActivity::class.java,
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, null, true, R.anim.activity_xhold, R.anim.activity_xhold)
    }

    override fun onFailedMsg(message: String?) {
        ToastUtils.showShortToast(message)
    }
}
