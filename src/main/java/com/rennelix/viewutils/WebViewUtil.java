package com.rennelix.viewutils;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rennelix.ui.live.helper.TKLiveConstants;

/**
 * The live room's help pages: the agreements and policies, each a section of the help page on
 * the room's web server (the app's own backend).
 */
public class WebViewUtil {

    /** The help page's address, under the same folder as the questionnaire's pages. */
    public static final String HELP_PAGE = "/static/help/index.html";

    /**
     * Loads the section pageKey (such as "user-protocal") of the help page into the view, with the
     * app's name filled in; links open in the same view. The last two values, empty from every
     * caller, are not used.
     */
    public static void onHelpWebInit(Activity activity, WebView webView, String appName, String pageKey, String extra1, String extra2) {
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(TKLiveConstants.BASE_URL + HELP_PAGE + "?app_name=" + Uri.encode(appName) + "#" + pageKey);
    }
}
