/*
 * Hosts a board-game web page in a single WebView held in static fields and links it to the room's
 * message system. onWebInit stores the activity and view and enables JavaScript and DOM storage.
 * It exposes a Java bridge object as JSWhitePadInterface and loads a URL built from the room's web
 * server and the local role. Messages gathered in MSGMAP are replayed to the page once it finishes
 * loading, at which point WEBVIEWPAGEFINSH becomes true. openWeiQi publishes or deletes the room's
 * WeiQi message and, on close, blanks and releases the WebView; showDialog asks for confirmation
 * before that close.
 */
package com.zalnotra.viewutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.talmeno.manage.WBSession;
import com.zalnotra.R;
import com.zalnotra.room.RoomClient;
import com.zalnotra.room.RoomSession;
import com.zalnotra.tools.TKToast;
import com.zalnotra.tools.Tools;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.utils.WeiQiAndroidToJsUtil;
import com.velmeren.room.TKRoomManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class WeiQiWebViewUtil {

    public static boolean WEIQISHOESTATE = false;
    public static boolean WEBVIEWPAGEFINSH = false;
    private static WebView mWb;
    private static Activity mActivity;
    /**
     * Holds keyed messages waiting for the page. Every key containing WeiQi_playId_ is replayed
     * under the single name WeiQi_play. Values must not be null, because replay calls toString on
     * each one.
     */
    public static Map<String, Object> MSGMAP = new HashMap<>();

    /**
     * Clears the flags and pending messages and drops the static references to the activity and
     * WebView.
     */
    public static void reset() {
        WEIQISHOESTATE = false;
        WEBVIEWPAGEFINSH = false;
        MSGMAP.clear();
        mWb = null;
        mActivity = null;
    }

    public static void onWebInit(Activity act, WebView wb) {
        mWb = wb;
        mActivity = act;
        WebSettings webSettings = mWb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setTextZoom(100);
        // Remote debugging of the page is turned on only when the app is built as debuggable.
        WebView.setWebContentsDebuggingEnabled((act.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setDomStorageEnabled(true);
        mWb.addJavascriptInterface(new WeiQiAndroidToJsUtil(act, mWb), "JSWhitePadInterface");
        mWb.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                TKToast.showToast(act.getApplicationContext(), message);
                return super.onJsAlert(view, url, message, result);
            }
        });
        mWb.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The load is cancelled first. The dialog only reports the error, and it appears
                // only while the activity still has a live window.
                handler.cancel();
                if (act == null || act.isFinishing() || act.isDestroyed() || act.getWindow() == null) {
                    return;
                }
                new AlertDialog.Builder(act)
                        .setTitle(act.getString(R.string.ssl_error))
                        .setMessage(act.getResources().getString(R.string.ssl_fail))
                        .setPositiveButton(act.getResources().getString(R.string.ssl_continue), (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .setOnKeyListener((dialog, keyCode, event) -> {
                            // Back dismisses only on key release, so a single press does not act
                            // twice.
                            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                                dialog.dismiss();
                                return true;
                            }
                            return false;
                        })
                        .create()
                        .show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Marks the page ready and then forwards every buffered message. Entries stay in
                // MSGMAP, so a later page load replays them again.
                WEBVIEWPAGEFINSH = true;
                Set<String> strings = MSGMAP.keySet();
                Iterator<String> iterator = strings.iterator();
                while(iterator.hasNext()){
                    String key = iterator.next();
                    String msg = MSGMAP.get(key).toString();
                    if (key.contains("WeiQi_playId_")) {
                        WeiQiAndroidToJsUtil.remoteMsg(msg, "WeiQi_play", true);
                    } else {
                        WeiQiAndroidToJsUtil.remoteMsg(msg, key, true);
                    }
                }
            }
        });
        mWb.loadUrl(weiQiUrl());
    }

    private static String weiQiUrl() {
        // The current-time ts parameter makes every load request a distinct URL.
        return WBSession.SCHEME + "://" + RoomClient.webServer + "/static/wei_qi/index.html?client_type=app&role="+ TKUserUtil.mySelf_role() + "&ts="+System.currentTimeMillis();
    }

    public static void openWeiQi(boolean open) {
        if (open) {
            // After class begins, the message goes to the getToExauditor target; before that it
            // goes only to the local peer id. The delete below uses the same target rule.
            TKRoomManager.getInstance().pubMsg("WeiQi", "WeiQi"
                    , RoomSession.isClassBegin ? RoomPubMsgToIdUtil.getInstance().getToExauditor() : TKUserUtil.mySelf().getPeerId()
                    , null
                    , true, "ClassBegin", "");
        } else {
            TKRoomManager.getInstance().delMsg("WeiQi", "WeiQi"
                    , RoomSession.isClassBegin ? RoomPubMsgToIdUtil.getInstance().getToExauditor() : TKUserUtil.mySelf().getPeerId()
                    , null);
            // Closing loads about:blank to stop the page and drops the static reference, so later
            // calls see no WebView until onWebInit runs again.
            if (mWb != null) {
                mWb.loadUrl("about:blank");
                mWb = null;
            }
        }
    }

    /**
     * Does nothing when the stored activity is missing, destroyed or finishing. Confirming closes
     * the board through openWeiQi(false), and cancelling only dismisses the dialog.
     */
    public static void  showDialog() {
        if (mActivity == null || mActivity.isDestroyed() || mActivity.isFinishing()) {
            return;
        }
        Tools.showDialog(mActivity, R.string.weiqi_dialog_title
                , mActivity.getString(R.string.weiqi_dialog_content)
                , mActivity.getString(R.string.cancel)
                , mActivity.getString(R.string.ensure)
                , mActivity.getDrawable(R.drawable.bg_eb4e3d_26)
                , new Tools.OnDialogClickListener() {

            @Override
            public void dialog_ok(Dialog dialog) {
                WeiQiWebViewUtil.openWeiQi(false);
                dialog.dismiss();
            }

            @Override
            public void dialog_cancle(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }

}
