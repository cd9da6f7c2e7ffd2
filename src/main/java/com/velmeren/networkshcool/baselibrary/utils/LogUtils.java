package com.velmeren.networkshcool.baselibrary.utils;

import android.util.Log;

/**
 * Error log of the network layer; printed while NSLog.enableLog is on.
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void e(String msg) {
        if (NSLog.enableLog) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
