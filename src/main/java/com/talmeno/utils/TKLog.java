package com.talmeno.utils;

import android.util.Log;

/**
 * Log of the classroom module. uploadLog marks the lines that belong in the uploaded trace.
 */
public class TKLog {

    private static final String TAG = "TKLog";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void uploadLog(String msg) {
        Log.i(TAG + "-upload", String.valueOf(msg));
    }

    /** A line of the uploaded trace written as the user leaves the room. */
    public static void uploadLogWithLeaveRoom(String msg) {
        uploadLog(msg);
    }
}
