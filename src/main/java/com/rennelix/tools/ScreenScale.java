package com.rennelix.tools;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * The live room's measures on this screen: dp in pixels, and sizes drawn for a phone screen 375
 * units wide scaled to the screen's width (as the classroom's ScreenScale).
 */
public class ScreenScale {

    private static final float DESIGN_WIDTH = 375f;
    private static final float DESIGN_HEIGHT = 667f;

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int getdptopx(int dp) {
        return Math.round(dp * metrics().density);
    }

    public static int getScaleValueByWidth(int value) {
        return Math.round(value * metrics().widthPixels / DESIGN_WIDTH);
    }

    /** A view's sizes, margins, paddings and texts scaled to the screen's width, as the classroom's. */
    public static void scaleView(View view) {
        com.zalnotra.tools.ScreenScale.scaleView(view, null);
    }

    /** The screen's width in pixels. */
    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    /** The screen's height in pixels. */
    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** The screen's height against the design's phone screen (667 units high). */
    public static float getHeightScale() {
        return metrics().heightPixels / DESIGN_HEIGHT;
    }

    /** The status bar's height in pixels, 0 where the system has none. */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
