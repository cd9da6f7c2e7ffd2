package com.zalnotra.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnotra.R;

/**
 * A web page over the classroom: the page of the "url" argument, opened in the dialog itself.
 */
public class TKWebViewDialog extends BaseFragmentDialog {

    private String url;

    @Override
    protected int getLayoutResId() {
        return R.layout.tk_dialog_webview;
    }

    @Override
    protected void resolveBundle(Bundle bundle) {
        url = bundle.getString("url");
    }

    @Override
    protected void initView(View rootView) {
        WebView webView = rootView.findViewById(R.id.tk_dialog_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initData() {
    }
}
