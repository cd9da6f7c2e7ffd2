package com.talmeno.common;

import android.webkit.JavascriptInterface;

import com.talmeno.interfaces.IWBCallback;
import com.talmeno.manage.WBSession;

/**
 * The whiteboard page's bridge, added to the page's WebView as "JSWhitePadInterface": what the
 * page calls goes to the whiteboard view. It also keeps the page's address on the document server.
 */
public class JSWhitePadInterface {

    /** Path of the whiteboard page on the document server. */
    public static final String PAGE_PATH = "/static/whiteboard/index.html";

    public static boolean isClassBegin = false;

    private static final JSWhitePadInterface INSTANCE = new JSWhitePadInterface();

    /** The page has loaded and its JsSocket may be called. */
    public volatile boolean isPageFinished = false;
    private IWBCallback callBack;
    private String url;
    /** Courseware newer than the page's trigger handling lets the page place its own videos. */
    private boolean position;

    private JSWhitePadInterface() {
        resetUrl();
    }

    public static JSWhitePadInterface getInstance() {
        return INSTANCE;
    }

    public void setWBCallBack(IWBCallback callBack) {
        this.callBack = callBack;
    }

    public void setPosition(boolean position) {
        this.position = position;
    }

    public String getUrl() {
        return url;
    }

    /** The page's address on the current document server, after a line change or a reconnection. */
    public void resetUrl() {
        url = WBSession.SCHEME + "://" + WBSession.DocServerAddr + PAGE_PATH;
    }

    @JavascriptInterface
    public void onPageFinished() {
        isPageFinished = true;
        if (callBack != null) {
            callBack.onPageFinished();
        }
    }

    @JavascriptInterface
    public boolean isTriggerPosition() {
        return position;
    }

    @JavascriptInterface
    public void pubMsg(String msg) {
        if (callBack != null) {
            callBack.pubMsg(msg);
        }
    }

    @JavascriptInterface
    public void delMsg(String msg) {
        if (callBack != null) {
            callBack.delMsg(msg);
        }
    }

    @JavascriptInterface
    public void docLoadSuccess(String msg) {
        if (callBack != null) {
            callBack.docLoadSuccess(msg);
        }
    }

    @JavascriptInterface
    public void docLoadFail(String swfpath) {
        if (callBack != null) {
            callBack.docLoadFail(swfpath);
        }
    }

    @JavascriptInterface
    public void changePage(String msg) {
        if (callBack != null) {
            callBack.changePage(msg);
        }
    }

    @JavascriptInterface
    public void iframeToNative(String msg) {
        if (callBack != null) {
            callBack.iframeToNative(msg);
        }
    }
}
