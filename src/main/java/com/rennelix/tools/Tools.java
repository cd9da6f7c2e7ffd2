package com.rennelix.tools;

import android.content.Context;

import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils;

/**
 * Small helpers of the live room: the screen's size in pixels.
 */
public class Tools {

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getInstance().getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtils.getInstance().getScreenHeight(context);
    }
}
