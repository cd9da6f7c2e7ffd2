/*
 * Shows an AI assistant web page in a WebView placed just below a transparent status bar. The page
 * only loads once the presenter returns an interim token. `interimToken` then builds the page URL
 * from the token, API base, language, app version, device type and optional avatar. The page talks
 * back through `JsInterface`, which can close the screen or fetch a new token, and fetching a
 * token reloads the page. File chooser requests from the page go to a one-image gallery picker,
 * and `mUploadMessage` carries the WebView callback between the chooser and the picker result.
 */
package com.velmeren.networkshcool.baselibrary.ui.activities

import android.net.Uri
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import com.bramerel.picker.GalleryPickerHelper
import com.bramerel.picker.MediaData
import com.bramerel.picker.MediaType
import com.bramerel.picker.callback.MediaResultCallback
import com.velmeren.networkshcool.baselibrary.base.BaseMvpVBActivity
import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.databinding.ActivityAiAssistantBinding
import com.velmeren.networkshcool.baselibrary.entity.InterIMToken
import com.velmeren.networkshcool.baselibrary.presenters.BasePresenter
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.utils.AppUtils
import com.velmeren.networkshcool.baselibrary.utils.MultiLanguageUtil
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import com.velmeren.networkshcool.baselibrary.utils.WebViewUtils
import com.velmeren.networkshcool.baselibrary.utils.manager.MKResHostWrap
import java.io.File
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import org.json.JSONObject

class AIAssistantActivity : BaseMvpVBActivity<ActivityAiAssistantBinding>() {

    private val galleryPickerHelper = GalleryPickerHelper.newInstance()
    private val mPresenter by lazy {
        BasePresenter(this, this)
    }

    /**
     * Holds the WebView's pending file callback. It is set in `onShowFileChooser` and reset to
     * null once a result or cancel has been delivered, so at most one request is pending.
     */
    private var mUploadMessage: ValueCallback<Array<Uri>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PublicPracticalMethodFromJAVA.getInstance().transparentStatusBar(
            this,
            true,
            true,
            android.R.color.transparent
        )
        // 设置 webview 与顶部距离
        val layoutParams = binding.wvAi.layoutParams as ConstraintLayout.LayoutParams
        // The status bar was made transparent, so without this margin the page would draw
        // underneath it.
        layoutParams.topMargin = getStatusBarHeight()
        binding.wvAi.layoutParams = layoutParams
    }

    private fun getStatusBarHeight(): Int {
        val resourceId =
            resources.getIdentifier("status_bar_height", "dimen", "android")
        // `getIdentifier` returns 0 when the system dimension is missing, and in that case a fixed
        // 24dp is used instead.
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else ScreenUtils.getInstance()
            .dp2px(
                this,
                24f
            )
    }

    override fun initUiView() {
        // 初始化 webview
        initWebView()
    }

    override fun initListener() {
    }

    override fun initData() {
        // Nothing is loaded into the WebView yet; loading waits for the `interimToken` callback.
        mPresenter.getInterimToken()
    }

    private fun initWebView() {
        val webview = binding.wvAi
        WebViewUtils.init(
            webview,
            WebViewUtils.Preset.INTERACTIVE
        )
        // Page script calls this object as `JsInterface.androidFunc(json)`.
        binding.wvAi.addJavascriptInterface(JsInterface(), "JsInterface");

        // 设置 WebChromeClient 处理文件选择
        binding.wvAi.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // 取消之前可能存在的回调
                mUploadMessage?.onReceiveValue(null)
                mUploadMessage = filePathCallback

                // 启动自定义图片选择器
                doLaunchPicker()
                // Returning true means the app will complete `filePathCallback` itself, which
                // `onMediaResult` or `onCancel` later does.
                return true
            }
        }
    }

    /**
     * 启动自定义图片选择器
     */
    private fun doLaunchPicker() {
        // Limited to a single compressed, uncropped image.
        galleryPickerHelper
            .maxItems(1)
            .isCompress(true)
            .isCrop(false)
            .launchMediaPicker(this, MediaType.IMAGE, object : MediaResultCallback {
                @Deprecated("\u8bf7\u4f7f\u7528 onMediaResult(List<MediaItem>) \u4ee3\u66ff\u3002", ReplaceWith("onMediaResult(filePaths)"))
                override fun onResult(filePaths: List<String>) {
                    super.onResult(filePaths)
                }

                override fun onMediaResult(mediaFiles: List<MediaData>) {
                    // 转换为 WebView 需要的 Uri 数组
                    val uris = mediaFiles.mapNotNull { mediaData ->
                        val file = File(mediaData.filePath)
                        // Paths whose file no longer exists are dropped by `mapNotNull`. If none
                        // exist, an empty array is passed rather than null.
                        if (file.exists()) {
                            // 使用 FileProvider 生成 content:// Uri
                            FileProvider.getUriForFile(
                                this@AIAssistantActivity,
                                "${this@AIAssistantActivity.packageName}.fileprovider",
                                file
                            )
                        } else null
                    }.toTypedArray()

                    // 回调给 WebView
                    mUploadMessage?.onReceiveValue(uris)
                    // Cleared so the same callback is never completed twice.
                    mUploadMessage = null
                }

                override fun onCancel() {
                    // Null tells the WebView that nothing was chosen.
                    mUploadMessage?.onReceiveValue(null)
                    mUploadMessage = null
                }
            })
    }

    override fun interimToken(it: InterIMToken) {
        val resHostByType = MKResHostWrap.getResHostByType(1)
        // URLEncoder uses form encoding, e.g. the server root https://api.school.example/ becomes
        // https%3A%2F%2Fapi.school.example%2F.
        val fixedQuery = "?token=" + URLEncoder.encode(it.token, StandardCharsets.UTF_8.toString()) + "&baseurl=" + URLEncoder.encode(
            MKHttpConfigs.API_BASE,
            StandardCharsets.UTF_8.toString()
        ) + "&lang=" + MultiLanguageUtil.getInstance()
            .getHttpLanguage(this)
        // Unlike token, baseurl and avatar, the version name and language are appended without URL
        // encoding.
        val versionQuery = "&version=" + AppUtils.getAppVersionName(this)
        val avatarUrl = AppPrefsUtil.getRemoteHeaderUrl()
        // When no avatar URL is stored, the avatar parameter is left out entirely rather than sent
        // empty.
        val avatarQuery = if (avatarUrl.isNullOrEmpty()) "" else "&avatar=" + URLEncoder.encode(
            avatarUrl,
            StandardCharsets.UTF_8.toString()
        )

        // Resulting order is host, then `?token=…&baseurl=…&lang=…&devicetype=android&version=…`,
        // then optional `&avatar=…`. For example, a token `a b` appears as `token=a+b`.
        val resultUrl = resHostByType + fixedQuery + "&devicetype=android" + versionQuery + avatarQuery
        // 拼接当前语言 & 版本 & 设备类型
        binding.wvAi.loadUrl(resultUrl)
    }

    /**
     * Declared inner so page calls can reach `finish()` and `mPresenter`.
     */
    inner class JsInterface {
        @JavascriptInterface
        fun androidFunc(result: String) {
            // Input that is not a JSON object makes this throw `JSONException`, which is not
            // caught here.
            val fromHtmlObject = JSONObject(result)
            // A missing action gives an empty string, so neither branch below runs.
            val type = fromHtmlObject.optString("action")
            val data = fromHtmlObject.optJSONObject("data")

            if (type == "exit") {
                finish()
            } else if (type == "updateToken") {
                // The new token arrives in `interimToken`, which reloads the page with a freshly
                // built URL.
                mPresenter.getInterimToken()
            }
        }
    }
}
