/*
 * Flags a call that comes within 300 ms of the previous one, using a single timestamp shared by
 * every view.
 */
package com.rennelix.utils;

import android.os.SystemClock;
import android.view.View;

public class ViewUtils {
    private static final long DOUBLE_CLICK_TIME_DELTA = 300;//milliseconds

    private static long lastClickTime = 0;

    public static boolean isDoubleClick(View v) {
        long clickTime = SystemClock.uptimeMillis();
        if (clickTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA) {
            // The timestamp is updated on a match too, so clicks at 0, 200 and 400 ms report
            // false, true, true.
            lastClickTime = clickTime;
            return true;
        }
        lastClickTime = clickTime;
        return false;

    }
}
