/*
 * Configures a WebView in two layers: init first applies a shared baseline to every view, then
 * exactly one preset layer picked by the Preset value. The baseline turns JavaScript on, fixes
 * text zoom at 100%, fits the page to a wide viewport, hides the built-in zoom buttons, bypasses
 * the cache and ties remote debugging to the app's debuggable flag. Preset layers run after the
 * baseline, so they add to it. The presets differ in zoom, layout algorithm, storage, window
 * handling and layer type. No state is kept between calls.
 */
package com.velmeren.networkshcool.baselibrary.utils

import android.content.pm.ApplicationInfo
import android.graphics.Color
import android.webkit.WebSettings
import android.webkit.WebView

object WebViewUtils {


    @JvmStatic
    @JvmOverloads
    fun init(webView: WebView, preset: Preset = Preset.SIMPLE) {
        applyCommonSettings(webView)
        when (preset) {
            Preset.BROWSER -> applyBrowserSettings(webView)
            Preset.INTERACTIVE -> applyInteractiveSettings(webView)
            Preset.SIMPLE -> applySimpleSettings(webView)
            Preset.CAPTCHA -> applyCaptchaSettings(webView)
        }
    }
    private fun applyCommonSettings(webView: WebView) {
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.textZoom = 100
        settings.useWideViewPort = true // 视口适配
        settings.loadWithOverviewMode = true // 初始加载缩放
        // 禁用缩放按钮（需手势缩放）
        settings.builtInZoomControls = false
        // 缓存策略：不使用缓存
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // This static switch applies to every WebView in the process, not just this one. It is on
        // only when the app's ApplicationInfo carries FLAG_DEBUGGABLE.
        WebView.setWebContentsDebuggingEnabled(
            (webView.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )
    }

    // 浏览器型配置
    private fun applyBrowserSettings(webView: WebView) {
        val settings = webView.settings
        // Zoom support is enabled here, but the baseline has already hidden the built-in zoom
        // controls, so zooming works only by gesture.
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.allowFileAccess = true
        settings.setSupportZoom(true)
        // With multiple windows supported, window.open requests go to the WebChromeClient's
        // onCreateWindow instead of loading in this view.
        settings.setSupportMultipleWindows(true)
        settings.domStorageEnabled = true // 网页存储
        settings.setGeolocationEnabled(true) // 地理定位（需权限）
        settings.pluginState = WebSettings.PluginState.ON_DEMAND
    }

    private fun applyCaptchaSettings(webView: WebView) {
        val settings = webView.settings
        settings.domStorageEnabled = true
        settings.setDatabaseEnabled(true)
        // 提高渲染优先级
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        settings.setEnableSmoothTransition(true)
        settings.setSupportZoom(false)
        // The transparent background lets the hosting layout show behind the page.
        webView.setBackgroundColor(Color.TRANSPARENT)
        // 硬件加速
        webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null)
        // 允许混合内容（http资源）
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    }

    private fun applyInteractiveSettings(webView: WebView) {
        val settings = webView.settings
        // 交互优先排版（文字自动缩放）
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        settings.domStorageEnabled = true
        // A scale of 1 percent asks for the smallest zoom the view allows. Together with the
        // baseline's wide viewport, the page opens fully zoomed out.
        webView.setInitialScale(1)
        webView.setBackgroundColor(Color.TRANSPARENT) // 透明背景，不影响视频渲染
        webView.setDrawingCacheEnabled(true)
        webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null) // 硬件加速渲染视频
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE // 兼容http视频资源
    }
    private fun applySimpleSettings(webView: WebView) {
        val settings = webView.settings
        // 允许Dom存储
        settings.domStorageEnabled = true
        // 允许混合内容（http资源）
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    }

    /**
     * 预设配置强类型
     */
    enum class Preset {
        /**
         * SIMPLE is the preset init falls back to when none is passed.
         */
        BROWSER, CAPTCHA, INTERACTIVE, SIMPLE
    }
}
