package com.velmeren.networkshcool.baselibrary.utils;

import android.content.res.Resources;

/**
 * Unit conversions that need no context (the system display metrics).
 */
public class ConvertUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
