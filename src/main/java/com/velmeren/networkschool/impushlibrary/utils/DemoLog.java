/*
 * Static wrappers over IMLog that put a fixed prefix on every tag and forward the message at the
 * same level.
 */
package com.velmeren.networkschool.impushlibrary.utils;

import com.tencent.imsdk.common.IMLog;

public class DemoLog extends IMLog {

    private static final String PRE = "TUIKitDemo" + "-";

    /**
     * This is plain concatenation: tag "Main" becomes "TUIKitDemo-Main", and a null tag becomes
     * "TUIKitDemo-null".
     */
    private static String mixTag(String tag) {
        return PRE + tag;
    }

    public static void v(String tag, String msg) {
        IMLog.v(mixTag(tag), msg);
    }

    public static void d(String tag, String msg) {
        IMLog.d(mixTag(tag), msg);
    }

    public static void i(String tag, String msg) {
        IMLog.i(mixTag(tag), msg);
    }

    public static void w(String tag, String msg) {
        IMLog.w(mixTag(tag), msg);
    }

    public static void e(String tag, String msg) {
        IMLog.e(mixTag(tag), msg);
    }
}
