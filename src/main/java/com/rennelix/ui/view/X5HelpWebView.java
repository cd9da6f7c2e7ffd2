package com.rennelix.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The WebView of the live room's help (customer service) panel, closed by its page's bridge. */
public class X5HelpWebView extends WebView {

    public X5HelpWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
