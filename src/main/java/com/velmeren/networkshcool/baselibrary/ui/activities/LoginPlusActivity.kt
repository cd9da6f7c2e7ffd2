package com.velmeren.networkshcool.baselibrary.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import androidx.core.content.ContextCompat

import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseMvpVBActivity
import com.velmeren.networkshcool.baselibrary.common.VariableConfig
import com.velmeren.networkshcool.baselibrary.databinding.ActivityLoginPlusBinding
import com.velmeren.networkshcool.baselibrary.entity.LoginEntity
import com.velmeren.networkshcool.baselibrary.entity.MessageEvent
import com.velmeren.networkshcool.baselibrary.entity.ServerInfo
import com.velmeren.networkshcool.baselibrary.entity.UserIdentityEntity
import com.velmeren.networkshcool.baselibrary.presenters.LoginPlusPresenter
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.utils.AppUtils
import com.velmeren.networkshcool.baselibrary.utils.FastDoubleClickUtils
import com.velmeren.networkshcool.baselibrary.utils.JsBridge
import com.velmeren.networkshcool.baselibrary.utils.JsVerifyListener
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import com.velmeren.networkshcool.baselibrary.utils.StringUtils
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils
import com.velmeren.networkshcool.baselibrary.utils.WebViewUtils
import com.velmeren.networkshcool.baselibrary.utils.manager.MKResHostWrap
import com.velmeren.networkshcool.baselibrary.views.LoginPlusView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The login screen: phone or e-mail, each with a code (-99990 phone, -99987 e-mail) or a password
 * (-99986 phone, -99989 e-mail). A code is sent once the slide captcha is passed.
 */
class LoginPlusActivity : BaseMvpVBActivity<ActivityLoginPlusBinding>(), LoginPlusView,
    View.OnClickListener, JsVerifyListener {

    var canSendPhoneCode = true
    var canSendEmailCode = true
    var loginMethod = -99990
    var locale: String = VariableConfig.default_locale
    var localename: String = VariableConfig.default_localename
    var localecode: String = VariableConfig.default_localecode
    var mobile = ""
    var serverInfo: ServerInfo? = null

    private var pwdIsVisible = false
    private var privacyChecked = false
    private var phoneCountDownTimer: LoginPlusPhoneCountDownTimer? = null
    private var emailCountDownTimer: LoginPlusEmailCountDownTimer? = null
    private val presenter: LoginPlusPresenter by lazy { LoginPlusPresenter(this, this) }

    override fun onBeforeSetContentLayout() {
        if (ScreenUtils.getInstance().isPad(this)) {
            ScreenUtils.getInstance().setLandscape(this)
        } else {
            ScreenUtils.getInstance().setPortrait(this)
        }
        PublicPracticalMethodFromJAVA.getInstance().transparentStatusBar(this, false, true, -1)
    }

    override fun initUiView() {
        binding.ivLeftBg.visibility = if (ScreenUtils.getInstance().isPad(this)) View.VISIBLE else View.GONE
        binding.tvPhoneLogin.text = getString(R.string.login_use_mobile)
        binding.tvAccountLogin.text = getString(R.string.login_use_email)
        binding.tvUsePwd.text = getString(R.string.login_usepwd)
        binding.tvUseVerifyCode.text = getString(R.string.pwdlogin_useverificationcode)
        binding.tvConfirm.text = getString(R.string.pwdlogin_confirm)
        binding.tvVersion.text = getString(R.string.personalsettings_version) + " " + AppUtils.getAppVersionName(this)
        binding.webView.visibility = View.GONE
        WebViewUtils.init(binding.webView, WebViewUtils.Preset.CAPTCHA)
        binding.webView.addJavascriptInterface(JsBridge(this), "JsBridge")
    }

    override fun initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        if (!StringUtils.isBlank(AppPrefsUtil.getUserLocaleCode())) {
            onCountryCodeName(AppPrefsUtil.getUserLocaleName(), AppPrefsUtil.getUserLocaleCode(), AppPrefsUtil.getUserLocale())
        } else {
            onCountryCodeName(localename, localecode, locale)
        }
        binding.ivUserPrivacy.isSelected = privacyChecked
        onSwitchLoginUi(-99990)
        presenter.getServerInfo()
    }

    override fun initListener() {
        val clickable = arrayOf<View>(
            binding.tvPhoneLogin, binding.tvAccountLogin, binding.tvUsePwd, binding.tvUseVerifyCode,
            binding.clPhoneCountryCode, binding.ivPwdStatus, binding.ivUserPrivacy, binding.tvUserPrivacy,
            binding.tvSendVerifyCode, binding.tvConfirm, binding.llAccountLogin,
            binding.tvAccountOnlyLogin, binding.tvForgetPwd
        )
        clickable.forEach { it.setOnClickListener(this) }
    }

    /** 1 for the phone methods, 2 for the e-mail ones. */
    private fun accountType() = if (loginMethod == -99990 || loginMethod == -99986) 1 else 2

    /** 1 for the code methods, 2 for the password ones. */
    private fun loginMode() = if (loginMethod == -99990 || loginMethod == -99987) 1 else 2

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_phone_login -> onSwitchLoginUi(if (loginMode() == 1) -99990 else -99986)
            R.id.tv_account_login -> onSwitchLoginUi(if (loginMode() == 1) -99987 else -99989)
            R.id.tv_use_pwd -> onSwitchLoginUi(if (accountType() == 1) -99986 else -99989)
            R.id.tv_use_verify_code -> onSwitchLoginUi(if (accountType() == 1) -99990 else -99987)
            R.id.cl_phone_country_code -> selectCountryCode()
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
            R.id.ll_account_login, R.id.tv_account_only_login -> PublicPracticalMethodFromJAVA.getInstance().intentToJump(this,
                AccountLoginActivity::class.java, -1, null, false, R.anim.anim_right_in, R.anim.activity_xhold)
            R.id.tv_forget_pwd -> PublicPracticalMethodFromJAVA.getInstance().intentToJump(this,
                ChooseResetWayActivity::class.java, -1, null, false, R.anim.anim_right_in, R.anim.activity_xhold)
            R.id.tv_send_verify_code -> sendCode()
            R.id.tv_confirm -> confirm()
        }
    }

    private fun sendCode() {
        mobile = binding.etPhone.text.toString().trim()
        val type = accountType()
        if (type == 1) {
            if (TextUtils.isEmpty(mobile)) {
                ToastUtils.showShortToast(getString(R.string.use_phone_not_empty))
                return
            }
            if (TextUtils.isEmpty(localecode)) {
                ToastUtils.showShortToast(R.string.mk_country_code_empty)
                selectCountryCode()
                return
            }
            if (!canSendPhoneCode) return
        } else {
            if (TextUtils.isEmpty(mobile)) {
                ToastUtils.showShortToast(getString(R.string.email_not_empty))
                return
            }
            if (!StringUtils.isEmail(mobile)) {
                ToastUtils.showShortToast(getString(R.string.login_email_format_error))
                return
            }
            if (!canSendEmailCode) return
        }
        if (serverInfo == null) {
            presenter.getServerInfo()
            return
        }
        binding.webView.visibility = View.VISIBLE
        binding.webView.webViewClient = LoginPlusWebViewClient(type, this)
        binding.webView.loadUrl(MKResHostWrap.getVerifyUrl())
    }

    private fun confirm() {
        if (FastDoubleClickUtils.isFastDoubleClick(R.id.tv_confirm)) {
            return
        }
        mobile = binding.etPhone.text.toString().trim()
        val pwdOrCode = binding.etPwd.text.toString().trim()
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(pwdOrCode)) {
            return
        }
        if (!privacyChecked) {
            ToastUtils.showShortToast(getString(R.string.login_privacy_unchecked))
            return
        }
        loginAnimation(true)
        presenter.login(mobile, localecode, accountType(), loginMode(), pwdOrCode)
    }

    private fun loginAnimation(isStartUp: Boolean) {
        binding.ivLoading.visibility = if (isStartUp) View.VISIBLE else View.GONE
        binding.tvConfirm.isEnabled = !isStartUp
        binding.tvConfirm.text = getString(if (isStartUp) R.string.pwdlogin_confirming else R.string.pwdlogin_confirm)
    }

    private fun selectCountryCode() {
        if (FastDoubleClickUtils.isFastDoubleClick(R.id.cl_phone_country_code)) {
            return
        }
        val bundle = Bundle()
        bundle.putString("localename", localename)
        bundle.putString("localecode", localecode)
        if (ScreenUtils.getInstance().isPad(this)) {
            PublicPracticalMethodFromJAVA.getInstance().intentToJump(this, CountryAreaActivity::class.java, -1, bundle, false, R.anim.activity_xhold, R.anim.activity_xhold)
        } else {
            PublicPracticalMethodFromJAVA.getInstance().intentToJump(this, CountryAreaActivity::class.java, -1, bundle, false, R.anim.anim_right_in, R.anim.anim_right_out)
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING, priority = 100)
    fun handleEvent(event: MessageEvent) {
        if ("event_country_area" == event.messageType) {
            val dataBundle = event.message as? Bundle ?: return
            onCountryCodeName(dataBundle.getString("localename") ?: "", dataBundle.getString("localecode") ?: "",
                dataBundle.getString("locale") ?: "")
        }
    }

    override fun onSwitchLoginUi(loginMethod: Int) {
        this.loginMethod = loginMethod
        val phone = loginMethod == -99990 || loginMethod == -99986
        val code = loginMethod == -99990 || loginMethod == -99987
        binding.vPhoneLogin.visibility = if (phone) View.VISIBLE else View.INVISIBLE
        binding.vAccountLogin.visibility = if (phone) View.INVISIBLE else View.VISIBLE
        binding.clPhoneCountryCode.visibility = if (phone) View.VISIBLE else View.GONE
        binding.tvPhoneName.text = getString(if (phone) R.string.use_phone else R.string.use_email)
        binding.etPhone.hint = getString(if (phone) R.string.login_et_phone_hint else R.string.login_email_input)
        binding.etPhone.inputType = if (phone) InputType.TYPE_CLASS_PHONE else InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT
        binding.etPhone.filters = when (loginMethod) {
            -99990 -> arrayOf<InputFilter>(LoginPlusPhoneLengthFilter())
            -99987 -> arrayOf<InputFilter>(LoginPlusEmailLengthFilter())
            -99989 -> arrayOf<InputFilter>(LoginPlusEmailLengthFilter())
            else -> arrayOf<InputFilter>(LoginPlusPhoneLengthFilter())
        }
        binding.etPhone.setText(if (phone) AppPrefsUtil.getUserMobile() else AppPrefsUtil.getUserEmail())
        binding.etPwd.setText("")
        binding.tvSendVerifyCode.visibility = if (code) View.VISIBLE else View.GONE
        binding.vSendIndicate.visibility = if (code) View.VISIBLE else View.GONE
        binding.ivPwdStatus.visibility = if (code) View.GONE else View.VISIBLE
        binding.tvUsePwd.visibility = if (code) View.VISIBLE else View.GONE
        binding.tvUseVerifyCode.visibility = if (code) View.GONE else View.VISIBLE
        binding.tvPwd.text = getString(if (code) R.string.vcodeinput_title else R.string.tkmk_pwdlogin_et_pwd_hint)
        binding.etPwd.hint = binding.tvPwd.text
        pwdIsVisible = code
        binding.etPwd.transformationMethod = if (code) HideReturnsTransformationMethod.getInstance()
        else PasswordTransformationMethod.getInstance()
        val canSend = if (phone) canSendPhoneCode else canSendEmailCode
        if (canSend) binding.tvSendVerifyCode.text = getString(R.string.login_confirm_ps)
    }

    override fun onCountryCodeName(localename: String, localecode: String, locale: String) {
        this.localename = localename
        this.localecode = localecode
        this.locale = locale
        binding.tvPhoneCountryCode.text = "+$localecode"
    }

    override fun onServerInfo(serverInfo: ServerInfo) {
        this.serverInfo = serverInfo
    }

    override fun jsResults(ret: Int, verify: Int) {
        runOnUiThread {
            if (ret == 0 || (ret == 1 && verify == 1)) {
                binding.webView.visibility = View.GONE
            }
            if (ret == 1 && verify == 1) {
                presenter.sms(mobile, localecode, accountType())
            }
        }
    }

    override fun onSmsSuccess() {
        if (accountType() == 1) {
            phoneCountDownTimer?.cancel()
            phoneCountDownTimer = LoginPlusPhoneCountDownTimer(this)
            phoneCountDownTimer?.start()
        } else {
            emailCountDownTimer?.cancel()
            emailCountDownTimer = LoginPlusEmailCountDownTimer(this)
            emailCountDownTimer?.start()
            ToastUtils.showShortToast(String.format(getString(R.string.login_email_alreadysent), mobile))
        }
    }

    override fun onVerifyCodeLogin(info: LoginEntity, msg: String) {
        onLogin(info, msg)
    }

    override fun onPwdLogin(info: LoginEntity, msg: String) {
        onLogin(info, msg)
    }

    override fun onAccountLogin(info: LoginEntity, msg: String) {
        onLogin(info, msg)
    }

    override fun onLogin(info: LoginEntity, msg: String) {
        if (info.token == null) {
            onFailedMsg(msg)
            return
        }
        AppPrefsUtil.setUserToken(info.token)
        if (accountType() == 1) {
            AppPrefsUtil.setUserMobile(mobile)
        } else {
            AppPrefsUtil.setUserEmail(mobile)
        }
        AppPrefsUtil.setUserLoginMethod(loginMethod)
        AppPrefsUtil.setUserLocale(locale)
        AppPrefsUtil.setUserLocaleCode(localecode)
        AppPrefsUtil.setUserLocaleName(localename)
        VariableConfig.login_process = 0
        presenter.changeIdentity(loginIdentity(info))
    }


    override fun onChangeIdentity(userIdentityEntity: UserIdentityEntity, msg: String) {
        loginAnimation(false)
        openAfterLogin(this, userIdentityEntity)
    }

    override fun onFailedMsg(message: String?) {
        loginAnimation(false)
        ToastUtils.showShortToast(message)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        phoneCountDownTimer?.cancel()
        emailCountDownTimer?.cancel()
    }
}

/** The identity the user was last signed in as, else the first of the user's identities. */
internal fun loginIdentity(info: LoginEntity): String = when {
    !StringUtils.isBlank(info.current_identity) -> info.current_identity!!
    !info.identitys.isNullOrEmpty() -> info.identitys!![0].toString()
    else -> AppPrefsUtil.IDENTITY_STUDENT
}

/** Keeps the signed-in identity; one identity opens the main menu, several the identity choice. */
internal fun openAfterLogin(activity: Activity, userIdentityEntity: UserIdentityEntity) {
    if (!StringUtils.isBlank(userIdentityEntity.token)) AppPrefsUtil.setUserToken(userIdentityEntity.token)
    AppPrefsUtil.setUserIdentity(userIdentityEntity.current_identity)
    val list = userIdentityEntity.identitys
    if (list == null || list.size <= 1) {
        PublicPracticalMethodFromJAVA.getInstance().intentToJump(activity, MainMenuActivity::class.java,
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, null, true, R.anim.activity_xhold, R.anim.activity_xhold)
    } else {
        val bundle = Bundle()
        bundle.putBoolean("change_user_identity", true)
        bundle.putString("current_identity", userIdentityEntity.current_identity)
        PublicPracticalMethodFromJAVA.getInstance().intentToJump(activity, ChooseIdentityActivity::class.java,
            -1, bundle, false, R.anim.anim_right_in, R.anim.activity_xhold)
    }
}
