package com.velmeren.networkshcool.baselibrary.ui.activities

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import com.google.gson.JsonObject
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseMvpVBActivity
import com.velmeren.networkshcool.baselibrary.databinding.ActivityChangemobileBinding
import com.velmeren.networkshcool.baselibrary.entity.MessageEvent
import com.velmeren.networkshcool.baselibrary.entity.ServerInfo
import com.velmeren.networkshcool.baselibrary.presenters.ChangeMobilePresenter
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.utils.JsBridge
import com.velmeren.networkshcool.baselibrary.utils.JsVerifyListener
import com.velmeren.networkshcool.baselibrary.utils.MultiLanguageUtil
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils
import com.velmeren.networkshcool.baselibrary.utils.WebViewUtils
import com.velmeren.networkshcool.baselibrary.utils.manager.MKResHostWrap
import com.velmeren.networkshcool.baselibrary.views.ChangeMobileView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The new phone number (type 1) or e-mail (type 2) and the code sent to it, after VerifyActivity
 * has checked the user ("oldpwd", by "mode"). A user who has none of the type binds it.
 */
class ChangeMobileActivity : BaseMvpVBActivity<ActivityChangemobileBinding>(), ChangeMobileView,
    View.OnClickListener, JsVerifyListener {

    private val presenter: ChangeMobilePresenter by lazy { ChangeMobilePresenter(this, this) }
    private var type = 1
    private var mode = 2
    private var oldpwd: String? = null
    private var locale = ""
    private var localename = ""
    private var localecode = ""
    private var serverInfo: ServerInfo? = null

    override fun initUiView() {
        binding.ivLeftBg.visibility = if (ScreenUtils.getInstance().isPad(this)) View.VISIBLE else View.GONE
        binding.webView.visibility = View.GONE
        WebViewUtils.init(binding.webView, WebViewUtils.Preset.CAPTCHA)
        binding.webView.addJavascriptInterface(JsBridge(this), "JsBridge")
        binding.etPwd.hint = getString(R.string.vcodeinput_title)
        binding.tvSendVerifyCode.text = getString(R.string.login_confirm_ps)
        binding.tvConfirm.text = getString(R.string.pwdlogin_confirm)
    }

    override fun initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val bundle = intent.extras
        type = bundle?.getInt("type", 1) ?: 1
        mode = bundle?.getInt("mode", 2) ?: 2
        oldpwd = bundle?.getString("oldpwd")
        locale = bundle?.getString("locale") ?: AppPrefsUtil.getUserLocale()
        localename = bundle?.getString("localename") ?: AppPrefsUtil.getUserLocaleName()
        localecode = bundle?.getString("localecode") ?: AppPrefsUtil.getUserLocaleCode()
        val phone = type == 1
        binding.tvTitle.text = getString(if (phone) R.string.mk_change_phone_number else R.string.changeemail)
        binding.tvPhoneName.text = getString(if (phone) R.string.use_phone else R.string.use_email)
        binding.etPhone.hint = getString(if (phone) R.string.login_et_phone_hint else R.string.login_email_input)
        binding.etPhone.inputType = if (phone) InputType.TYPE_CLASS_PHONE else InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT
        binding.clPhoneCountryCode.visibility = if (phone) View.VISIBLE else View.GONE
        binding.tvPhoneCountryCode.text = "+$localecode"
        presenter.getServerInfo()
    }

    override fun initListener() {
        arrayOf<View>(binding.clClose, binding.ivClose, binding.clPhoneCountryCode, binding.tvSendVerifyCode, binding.tvConfirm)
            .forEach { it.setOnClickListener(this) }
    }

    private fun account() = binding.etPhone.text.toString().trim()

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cl_close, R.id.iv_close -> PublicPracticalMethodFromJAVA.getInstance().activityFinish(this, R.anim.anim_right_out)
            R.id.cl_phone_country_code -> {
                val bundle = Bundle()
                bundle.putString("localename", localename)
                bundle.putString("localecode", localecode)
                PublicPracticalMethodFromJAVA.getInstance().intentToJump(this, CountryAreaActivity::class.java, -1, bundle, false,
                    R.anim.anim_right_in, R.anim.anim_right_out)
            }
            R.id.tv_send_verify_code -> sendCode()
            R.id.tv_confirm -> {
                val current = if (type == 1) AppPrefsUtil.getUserMobile() else AppPrefsUtil.getUserEmail()
                if (current.isEmpty()) {
                    presenter.bindMobileOrEmail(account(), localecode, binding.etPwd.text.toString().trim(), type)
                } else {
                    presenter.updateMobileOrEmail(account(), oldpwd, localecode, binding.etPwd.text.toString().trim(), type, mode)
                }
            }
        }
    }

    /** Shows the slide captcha; once it is passed, the code is sent to the new account. */
    private fun sendCode() {
        if (account().isEmpty()) {
            ToastUtils.showShortToast(getString(if (type == 1) R.string.use_phone_not_empty else R.string.email_not_empty))
            return
        }
        val info = serverInfo
        if (info == null) {
            presenter.getServerInfo()
            return
        }
        binding.webView.visibility = View.VISIBLE
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                val params = JsonObject()
                params.addProperty("account", if (type == 1) localecode + "-" + account() else account())
                params.addProperty("type", type)
                params.addProperty("SceneId", info.sceneId)
                params.addProperty("prefix", info.prefix)
                params.addProperty("region", info.region)
                params.addProperty("lang", MultiLanguageUtil.getInstance().getHttpLanguage(this@ChangeMobileActivity))
                binding.webView.evaluateJavascript("showSildeCaptcha($params)", null)
            }
        }
        binding.webView.loadUrl(MKResHostWrap.getVerifyUrl())
    }

    override fun jsResults(ret: Int, verify: Int) {
        runOnUiThread {
            if (ret == 0 || (ret == 1 && verify == 1)) {
                binding.webView.visibility = View.GONE
            }
            if (ret == 1 && verify == 1) {
                presenter.sms(account(), localecode, type)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING, priority = 100)
    fun handleEvent(event: MessageEvent) {
        if ("event_country_area" == event.messageType) {
            val dataBundle = event.message as? Bundle ?: return
            locale = dataBundle.getString("locale") ?: ""
            localename = dataBundle.getString("localename") ?: ""
            localecode = dataBundle.getString("localecode") ?: ""
            binding.tvPhoneCountryCode.text = "+$localecode"
        }
    }

    override fun onServerInfo(serverInfo: ServerInfo?) {
        this.serverInfo = serverInfo
    }

    override fun onSendSms() {
        ToastUtils.showShortToast(String.format(getString(R.string.login_email_alreadysent), account()))
    }

    override fun onCheckAccount() {
        if (type == 1) {
            AppPrefsUtil.setUserMobile(account())
            AppPrefsUtil.setUserLocale(locale)
            AppPrefsUtil.setUserLocaleName(localename)
            AppPrefsUtil.setUserLocaleCode(localecode)
        } else {
            AppPrefsUtil.setUserEmail(account())
        }
        PublicPracticalMethodFromJAVA.getInstance().intentToJump(this, PersonalSettingsActivity::class.java,
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, null, true, R.anim.activity_xhold, R.anim.activity_xhold)
    }

    override fun onFailedMsg(message: String?) {
        ToastUtils.showShortToast(message)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
