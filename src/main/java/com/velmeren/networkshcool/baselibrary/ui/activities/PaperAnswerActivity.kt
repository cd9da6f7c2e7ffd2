/*
 * Hosts a web page for answering a test paper and turns messages that the page sends through a
 * JavaScript bridge into navigation. initUiView configures the WebView, cancels loading on SSL
 * errors and exposes JsInterface to scripts under the name "JsInterface"; initData then loads the
 * "url" extra. The page calls androidFunc with a JSON string whose "action" decides between
 * leaving the paper and opening TestResultActivity with the result counts.
 */
package com.velmeren.networkshcool.baselibrary.ui.activities

import android.content.Intent
import android.net.http.SslError
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import com.velmeren.networkshcool.baselibrary.base.BaseVBActivity
import com.velmeren.networkshcool.baselibrary.databinding.ActivityPaperAnswerBinding
import com.velmeren.networkshcool.baselibrary.utils.NSLog
import com.velmeren.networkshcool.baselibrary.utils.WebViewUtils
import org.json.JSONException
import org.json.JSONObject

class PaperAnswerActivity : BaseVBActivity<ActivityPaperAnswerBinding>() {
    override fun onBeforeSetContentLayout() {
    }

    override fun initUiView() {
        // 配置 WebView
        WebViewUtils.init(binding.webView, WebViewUtils.Preset.SIMPLE)
        // 处理 SSL 错误
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError?) {
                // Cancelling means a page with a certificate error does not load.
                handler.cancel() // 证书无效时停止加载
            }
        }
        // The bridge is added before initData loads the URL, so the page can call it as soon as it
        // runs.
        binding.webView.addJavascriptInterface(JsInterface(), "JsInterface")
    }

    override fun initData() {
        // With no "url" extra, an empty string is loaded.
        binding.webView.loadUrl(intent.getStringExtra("url") ?: "")

    }

    override fun initListener() {
    }



    private inner class JsInterface {
        @JavascriptInterface
        fun androidFunc(json: String) {
            // Malformed JSON, or a missing key read with getJSONObject, getInt or getDouble,
            // throws a JSONException that the catch below only logs, so nothing navigates.
            try {
                // 使用 JSONObject 从原始 JSON 字符串中解析数据
                val resultJson = JSONObject(json)
                NSLog.d("Received JSON: $json")

                // 使用 JSON 对象获取数据
                val action = resultJson.optString("action")
                // optString gives an empty string when "action" is absent, so such messages and
                // unknown actions are ignored.
                if ("exit" == action) {
                    // 检查 Intent 中的 isFromTestResultActivity 标志
                    if (intent.getBooleanExtra("isFromTestResultActivity", false)) {
                        // 如果是从 TestResult 进来的，就跳回学生端测试详情页
                        val mainIntent = Intent(
                            this@PaperAnswerActivity,
                            StudentTestDetailActivity ::class.java
                        )
                        // CLEAR_TOP returns to an existing detail page and removes the screens
                        // above it; the incoming "examId" is passed along as its "id".
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) // 清除其上的页面
                        mainIntent.putExtra("id", intent.getStringExtra("examId"))
                        startActivity(mainIntent)
                    } else {
                        // 否则就直接关闭
                        finish()
                    }
                } else if ("getResult" == action) {
                    // "getResult" needs a "data" object with all five fields below; if any is
                    // missing, the catch takes over before any screen opens.
                    val resultData = resultJson.getJSONObject("data")
                    // 解析数据
                    val questionsNumberAll = resultData.getInt("questions_number_all")
                    val correctNumber = resultData.getInt("correct_number")
                    val incorrectNumber = resultData.getInt("incorrect_number")
                    val unansweredNumber = resultData.getInt("unanswered_number")
                    // The percentage is read as a double and narrowed to float before it is put in
                    // the intent.
                    val correctPercentage = resultData.getDouble("correct_percentage").toFloat()

                    val intent =
                        Intent(this@PaperAnswerActivity, TestResultActivity::class.java)
                    // The local val shadows the activity's intent, so getIntent() is needed to
                    // read the incoming "examId" and "title" extras.
                    intent.putExtra("examId", this@PaperAnswerActivity.getIntent().getStringExtra("examId"))
                    intent.putExtra("questions_number_all", questionsNumberAll)
                    intent.putExtra("correct_number", correctNumber)
                    intent.putExtra("incorrect_number", incorrectNumber)
                    intent.putExtra("unanswered_number", unansweredNumber)
                    intent.putExtra("correct_percentage", correctPercentage)
                    intent.putExtra("title", getIntent().getStringExtra("title"))
                    startActivity(intent)

                }
            } catch (e: JSONException) {
                Log.e("WebView", "JSON 解析错误: " + e.message)
            }
        }
    }
}
