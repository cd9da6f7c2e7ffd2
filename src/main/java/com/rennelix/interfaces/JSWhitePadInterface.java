/*
 * A lazily created singleton that serves as the JavaScript bridge for a web page. setCallBack
 * stores the listener and the help views; until it is called, both bridge methods do nothing.
 * jsBridge reads a numeric status from JSON and forwards it. closeCustomerService hides the help
 * views on the UI thread. resetInstance clears the singleton so the next getInstance builds an
 * empty one.
 */
package com.rennelix.interfaces;

import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennelix.ui.view.X5HelpWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 描述 html-js 回调接口
 */

public class JSWhitePadInterface {
    /**
     * volatile, so the double-checked locking in getInstance never hands out a partly built
     * object.
     */
    private static volatile JSWhitePadInterface mInstance;
    public static boolean isClassbegin;

    private IWBCallback callBack;
    private X5HelpWebView x5HelpWebView;
    private LinearLayout ll_help;
    private View.OnClickListener clickListener;
    private TextView tv_help;

    private JSWhitePadInterface() {
        // Any direct construction while an instance exists fails, keeping a single live bridge.
        if (mInstance != null) {
            throw new RuntimeException("instance is exist!");
        }
    }

    public static JSWhitePadInterface getInstance() {
        if (mInstance == null) {
            synchronized (JSWhitePadInterface.class) {
                if (mInstance == null) {
                    mInstance = new JSWhitePadInterface();
                }
            }
        }
        return mInstance;
    }

    //用于清空单例
    public void resetInstance() {
        // The next getInstance creates a new object with no callback or views, so setCallBack must
        // be called again.
        mInstance = null;
    }

    public void setCallBack(IWBCallback callBack, X5HelpWebView x5HelpWebView, LinearLayout ll_help, View.OnClickListener clickListener, TextView tv_help) {
        this.callBack = callBack;
        this.x5HelpWebView = x5HelpWebView;
        this.ll_help = ll_help;
        this.clickListener = clickListener;
        this.tv_help = tv_help;
    }

    @JavascriptInterface
    public void jsBridge(String params) {
        if (callBack != null) {
            try {
                JSONObject jo = new JSONObject(params);
                // A numeric JSON value is returned as text and then parsed, so {"status":3}
                // forwards 3, and a missing status forwards -1.
                String index = jo.optString("status", "-1");
                callBack.jsBridge(Integer.parseInt(index));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void closeCustomerService(boolean isAppInit) {
        // JavaScript interface methods run off the UI thread, so view changes are posted to the
        // web view's thread. tv_help and ll_help are used unchecked, so setCallBack must have
        // supplied them.
        if (null != x5HelpWebView && !isAppInit) {
            x5HelpWebView.post(new Runnable() {
                @Override
                public void run() {
                    tv_help.setVisibility(View.GONE);
                    x5HelpWebView.setVisibility(View.GONE);
                    ll_help.setFocusable(true);
                }
            });
        }
    }

    public interface IWBCallback {
        void jsBridge(int index);
    }
}
