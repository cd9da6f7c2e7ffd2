package com.zalnotra.utils;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.zalnotra.room.RoomSession;
import com.velmeren.room.TKRoomManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * The Go board page's bridge, added to its WebView as "JSWhitePadInterface": a move or a removal
 * that the page makes goes to the room as a message, and the room's Go messages go back into the
 * page's JsSocket.
 */
public class WeiQiAndroidToJsUtil {

    /** Weak, so that a page left behind is not kept; a minimized board's page still takes the moves. */
    private static WeakReference<WebView> mWebView = new WeakReference<>(null);
    private final Activity mActivity;

    public WeiQiAndroidToJsUtil(Activity activity, WebView webView) {
        mActivity = activity;
        mWebView = new WeakReference<>(webView);
    }

    /**
     * Hands a room message to the page: msg is the message's data, key its name; add false tells
     * the page that the message was taken away.
     */
    public static void remoteMsg(String msg, String key, boolean add) {
        WebView webView = mWebView.get();
        if (webView == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("name", key);
            json.put("data", msg);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        String js = "javascript:JsSocket." + (add ? "pubMsg(" : "delMsg(") + json + ")";
        webView.post(() -> webView.evaluateJavascript(js, null));
    }

    /** The page's message {name, id, data}: sent to the room's Go players and kept. */
    @JavascriptInterface
    public void pubMsg(String msg) {
        try {
            JSONObject json = new JSONObject(msg);
            mActivity.runOnUiThread(() -> TKRoomManager.getInstance().pubMsg(json.optString("name"), json.optString("id"),
                    toId(), json.opt("data"), true, "WeiQi", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void delMsg(String msg) {
        try {
            JSONObject json = new JSONObject(msg);
            mActivity.runOnUiThread(() -> TKRoomManager.getInstance().delMsg(json.optString("name"), json.optString("id"),
                    toId(), json.opt("data")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** In class to the room but its auditors; before class to oneself, as the board was opened. */
    private static String toId() {
        return RoomSession.isClassBegin ? RoomPubMsgToIdUtil.getInstance().getToExauditor() : TKUserUtil.mySelf().getPeerId();
    }
}
