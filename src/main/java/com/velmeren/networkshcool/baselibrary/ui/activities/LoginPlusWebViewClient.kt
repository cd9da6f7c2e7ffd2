/*
 * Keeps every link inside the same WebView. Once a page finishes loading, it calls the page's
 * showSildeCaptcha function with a JSON object built from the login activity's account, type,
 * server info and language.
 */
package com.velmeren.networkshcool.baselibrary.ui.activities

import android.webkit.WebView
import android.webkit.WebViewClient

import com.google.gson.JsonObject
import com.velmeren.networkshcool.baselibrary.utils.MultiLanguageUtil

class LoginPlusWebViewClient(
    private val type: Int,
    private val activity: LoginPlusActivity
) : WebViewClient() {
    /**
     * Returning true after loadUrl tells the system the WebView handles the link itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        view.loadUrl(url)
        return true
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        val paramsObj = JsonObject()
        // Type 1 joins the locale code and number, e.g. 44 and 7700 gives "44-7700"; other types
        // send the bare number.
        val account =
            if (type == 1) activity.localecode + "-" + activity.mobile else activity.mobile
        paramsObj.addProperty("account", account)
        paramsObj.addProperty("type", type)
        paramsObj.addProperty("SceneId", activity.serverInfo?.sceneId)
        paramsObj.addProperty("prefix", activity.serverInfo?.prefix)
        paramsObj.addProperty("region", activity.serverInfo?.region)
        paramsObj.addProperty("region", activity.serverInfo?.region)
        paramsObj.addProperty("lang", MultiLanguageUtil.getInstance().getHttpLanguage(activity))
        val js = "showSildeCaptcha($paramsObj)"
        activity.binding.webView.evaluateJavascript(js, null)
    }
}
