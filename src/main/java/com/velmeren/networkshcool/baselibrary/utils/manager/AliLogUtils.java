package com.velmeren.networkshcool.baselibrary.utils.manager;

import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil;
import com.velmeren.networkshcool.baselibrary.utils.NSLog;

/**
 * Request log of the network layer. It is kept on the device: each line goes to the debug log
 * with the id of the signed-in user.
 */
public class AliLogUtils {

    private static final String TAG = "AliLog";

    public static void uploadLogWithAccount(String msg) {
        String userId = "";
        try {
            userId = AppPrefsUtil.getUserId();
        } catch (RuntimeException ignored) {
            // prefs are not ready before the application starts
        }
        NSLog.d(TAG, "[user:" + userId + "] " + msg);
    }
}
