package com.velmeren.networkshcool.baselibrary.ui.activities

import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import androidx.core.content.ContextCompat

import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseMvpVBActivity
import com.velmeren.networkshcool.baselibrary.databinding.ActivityAccountLoginBinding
import com.velmeren.networkshcool.baselibrary.entity.LoginEntity
import com.velmeren.networkshcool.baselibrary.entity.UserIdentityEntity
import com.velmeren.networkshcool.baselibrary.presenters.AccountLoginPresenter
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.utils.FastDoubleClickUtils
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import com.velmeren.networkshcool.baselibrary.utils.StringUtils
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils
import com.velmeren.networkshcool.baselibrary.views.AccountLoginView

/**
 * Login with an account name and password; the code login is one tap back.
 */
class AccountLoginActivity : BaseMvpVBActivity<ActivityAccountLoginBinding>(), AccountLoginView, View.OnClickListener {

    private val presenter: AccountLoginPresenter by lazy { AccountLoginPresenter(this, this) }
    private var pwdIsVisible = false
    private var privacyChecked = false

    override fun initUiView() {
        binding.ivLeftBg.visibility = if (ScreenUtils.getInstance().isPad(this)) View.VISIBLE else View.GONE
        binding.clPhoneCountryCode.visibility = View.GONE
        binding.tvUsePwd.visibility = View.GONE
        binding.tvUseVerifyCode.text = getString(R.string.pwdlogin_useverificationcode)
        binding.etPwd.hint = getString(R.string.tkmk_pwdlogin_et_pwd_hint)
        binding.etPwd.transformationMethod = PasswordTransformationMethod.getInstance()
        binding.tvConfirm.text = getString(R.string.pwdlogin_confirm)
        binding.ivLoading.visibility = View.GONE
    }

    override fun initData() {
        binding.ivUserPrivacy.isSelected = privacyChecked
    }

    override fun initListener() {
        arrayOf<View>(binding.clClose, binding.ivPwdStatus, binding.ivUserPrivacy, binding.tvUserPrivacy,
            binding.tvUseVerifyCode, binding.tvConfirm, binding.tvForgetPwd).forEach { it.setOnClickListener(this) }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cl_close, R.id.tv_use_verify_code -> PublicPracticalMethodFromJAVA.getInstance().activityFinish(this, R.anim.anim_right_out)
            R.id.iv_pwd_status -> {
                pwdIsVisible = !pwdIsVisible
                binding.etPwd.transformationMethod = if (pwdIsVisible) HideReturnsTransformationMethod.getInstance()
                else PasswordTransformationMethod.getInstance()
                binding.ivPwdStatus.setImageDrawable(ContextCompat.getDrawable(this,
                    if (pwdIsVisible) R.drawable.pwdlogin_visible else R.drawable.pwdlogin_invisible))
            }
            R.id.iv_user_privacy, R.id.tv_user_privacy -> {
                privacyChecked = !privacyChecked
                binding.ivUserPrivacy.isSelected = privacyChecked
            }
            R.id.tv_forget_pwd -> PublicPracticalMethodFromJAVA.getInstance().intentToJump(this,
                ChooseResetWayActivity::class.java, -1, null, false, R.anim.anim_right_in, R.anim.activity_xhold)
            R.id.tv_confirm -> {
                if (FastDoubleClickUtils.isFastDoubleClick(R.id.tv_confirm)) return
                val account = binding.etPhone.text.toString().trim()
                val pwd = binding.etPwd.text.toString().trim()
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) return
                if (!privacyChecked) {
                    ToastUtils.showShortToast(getString(R.string.login_privacy_unchecked))
                    return
                }
                binding.ivLoading.visibility = View.VISIBLE
                presenter.accountLogin(account, pwd)
            }
        }
    }

    override fun onAccountLogin(info: LoginEntity) {
        if (StringUtils.isBlank(info.token)) {
            binding.ivLoading.visibility = View.GONE
            return
        }
        AppPrefsUtil.setUserToken(info.token)
        presenter.changeIdentity(loginIdentity(info))
    }

    override fun onChangeIdentity(userIdentityEntity: UserIdentityEntity) {
        binding.ivLoading.visibility = View.GONE
        openAfterLogin(this, userIdentityEntity)
    }

    override fun onFailedMsg(message: String?) {
        binding.ivLoading.visibility = View.GONE
        ToastUtils.showShortToast(message)
    }
}
