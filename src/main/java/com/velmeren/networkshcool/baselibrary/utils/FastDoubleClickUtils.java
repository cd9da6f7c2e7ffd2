package com.velmeren.networkshcool.baselibrary.utils;

/**
 * Tells a second tap on the same view within half a second from a real one.
 */
public class FastDoubleClickUtils {

    private static final long INTERVAL = 500;
    private static long lastClickTime;
    private static int lastId = -1;

    public static synchronized boolean isFastDoubleClick(int id) {
        long now = System.currentTimeMillis();
        boolean fast = id == lastId && now - lastClickTime < INTERVAL;
        lastClickTime = now;
        lastId = id;
        return fast;
    }
}
