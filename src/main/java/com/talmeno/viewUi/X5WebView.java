package com.talmeno.viewUi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talmeno.common.JSWhitePadInterface;

/**
 * The WebView of the whiteboard page: initWb loads the page from the document server with
 * JavaScript on; scripts are run on the main thread and only while the view lives.
 */
public class X5WebView extends WebView {

    private boolean released = false;

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initWb() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        loadUrl(JSWhitePadInterface.getInstance().getUrl());
    }

    public void safeEvaluateJavascript(String script, ValueCallback<String> callback) {
        if (released) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, callback);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> safeEvaluateJavascript(script, callback));
        }
    }

    public void releaseWebView() {
        released = true;
        stopLoading();
        removeJavascriptInterface("JSWhitePadInterface");
        destroy();
    }
}
