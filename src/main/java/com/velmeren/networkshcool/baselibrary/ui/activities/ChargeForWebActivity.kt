package com.velmeren.networkshcool.baselibrary.ui.activities

import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseVBActivity
import com.velmeren.networkshcool.baselibrary.databinding.ActivityChargeWebBinding
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.utils.MultiLanguageUtil
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA
import com.velmeren.networkshcool.baselibrary.utils.WebViewUtils
import com.velmeren.networkshcool.baselibrary.utils.manager.MKResHostWrap

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * The recharge web page of the user's company. Opened when the balance runs out (server result
 * 10000) or from the balance tiles; extra "KEY_PARAM1" is the currency when known.
 */
class ChargeForWebActivity : BaseVBActivity<ActivityChargeWebBinding>(), View.OnClickListener {

    override fun onBeforeSetContentLayout() {
        PublicPracticalMethodFromJAVA.getInstance().transparentStatusBar(this, true, true, android.R.color.white)
    }

    override fun initUiView() {
        binding.tvTitle.text = getString(R.string.charge_title)
        WebViewUtils.init(binding.webview, WebViewUtils.Preset.INTERACTIVE)
        binding.webview.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }
        }
    }

    override fun initData() {
        binding.webview.loadUrl(chargeUrl(intent.getStringExtra("KEY_PARAM1")))
    }

    override fun initListener() {
        binding.ivClose.setOnClickListener(this)
    }

    /** The page with the user's token, the currency and the app's language. */
    fun chargeUrl(currency: String?): String {
        val utf8 = StandardCharsets.UTF_8.toString()
        return MKResHostWrap.getResHostByType(0) + "recharge/?token=" + URLEncoder.encode(AppPrefsUtil.getUserToken(), utf8) +
            "&currency=" + URLEncoder.encode(currency ?: "", utf8) +
            "&lang=" + MultiLanguageUtil.getInstance().getHttpLanguage(this) + "&devicetype=android"
    }

    override fun onClick(v: View) {
        if (v.id == R.id.iv_close) {
            PublicPracticalMethodFromJAVA.getInstance().activityFinish(this, R.anim.anim_right_out)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.webview.canGoBack()) {
            binding.webview.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        binding.webview.destroy()
        super.onDestroy()
    }
}
