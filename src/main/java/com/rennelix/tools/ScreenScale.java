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

    /** The screen's height to the phone screen's 667 units, by which sizes drawn for it are scaled. */
    public static float getHeightScale() {
        return metrics().heightPixels / DESIGN_HEIGHT;
    }
}
