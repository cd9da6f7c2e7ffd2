package com.velmeren.networkshcool.baselibrary.utils;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * Object the captcha page reaches as window.JsBridge; it hands the page's result to the listener
 * on the main thread.
 */
public class JsBridge {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final JsVerifyListener listener;

    public JsBridge(JsVerifyListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void jsResults(int ret, int verify) {
        main.post(() -> listener.jsResults(ret, verify));
    }
}
