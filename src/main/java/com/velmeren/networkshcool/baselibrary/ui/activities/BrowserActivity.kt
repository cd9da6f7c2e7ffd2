package com.velmeren.networkshcool.baselibrary.ui.activities

import android.content.Context
import android.print.PrintManager
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.velmeren.networkshcool.baselibrary.base.BaseVBActivity
import com.velmeren.networkshcool.baselibrary.databinding.ActivityX5webviewBinding
import com.velmeren.networkshcool.baselibrary.entity.FileEntity

/**
 * The in-app viewer of a web page or a document's preview: the extra "url", else the preview of
 * the FileEntity "KEY_PARAM1". The title is the file's name, or the page's own title with
 * "isUrlTitle"; "isShowTitle" false hides the title bar.
 */
class BrowserActivity : BaseVBActivity<ActivityX5webviewBinding>() {

    override fun onBeforeSetContentLayout() {
    }

    override fun initUiView() {
        binding.wvHeaderBarRl.visibility = if (intent.getBooleanExtra("isShowTitle", true)) View.VISIBLE else View.GONE
        binding.imgDelete.visibility = View.GONE
        binding.imgMore.visibility = View.GONE
        binding.webview1.settings.javaScriptEnabled = true
        binding.webview1.webViewClient = WebViewClient()
        binding.webview1.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String?) {
                if (intent.getBooleanExtra("isUrlTitle", false)) binding.wvTitleTv.text = title
            }
        }
    }

    override fun initData() {
        val file = intent.getParcelableExtra<FileEntity>("KEY_PARAM1")
        binding.wvTitleTv.text = file?.fileName ?: ""
        val url = intent.getStringExtra("url") ?: file?.previewUrl
        if (!url.isNullOrEmpty()) binding.webview1.loadUrl(url)
    }

    override fun initListener() {
        binding.imgBack.setOnClickListener { finish() }
    }

    /** Hands the page shown to the system's printing, under the title shown. */
    fun doPrint() {
        val printManager = getSystemService(Context.PRINT_SERVICE) as PrintManager
        printManager.print(binding.wvTitleTv.text.toString(), binding.webview1.createPrintDocumentAdapter(binding.wvTitleTv.text.toString()), null)
    }

    override fun onBackPressed() {
        if (binding.webview1.canGoBack()) binding.webview1.goBack() else super.onBackPressed()
    }
}
