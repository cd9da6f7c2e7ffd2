package com.velmeren.networkshcool.baselibrary.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import com.velmeren.networkshcool.baselibrary.TKExtManage
import com.velmeren.networkshcool.baselibrary.databinding.HomeFragmentBinding
import com.velmeren.networkshcool.baselibrary.utils.WebViewUtils

/**
 * The Home tab: the flavour's home web page (TKExtManage's home URL), with back and a return to
 * the start page in its header.
 */
class HomeFragment : Fragment() {

    private var binding: HomeFragmentBinding? = null

    private var clearHistoryOnFinish = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = HomeFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        WebViewUtils.init(binding.webview, WebViewUtils.Preset.BROWSER)
        binding.webview.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                if (clearHistoryOnFinish) {
                    clearHistoryOnFinish = false
                    view.clearHistory()
                }
                showBack()
            }
        }
        binding.webview.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String?) {
                binding.wvTitleTv.text = title ?: ""
            }
        }
        binding.imgBack.setOnClickListener {
            if (binding.webview.canGoBack()) binding.webview.goBack()
            showBack()
        }
        binding.imgDelete.setOnClickListener { loadHome() }
        loadHome()
        return binding.root
    }

    private fun loadHome() {
        binding?.webview?.clearHistory()
        clearHistoryOnFinish = true
        binding?.webview?.loadUrl(TKExtManage.getInstance().homeExtUrl)
        showBack()
    }

    private fun showBack() {
        val binding = binding ?: return
        binding.imgBack.visibility = if (binding.webview.canGoBack()) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        binding?.webview?.destroy()
        binding = null
        super.onDestroyView()
    }
}
