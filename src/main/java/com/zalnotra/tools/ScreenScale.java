package com.zalnotra.tools;

import android.content.Context;

/**
 * Scales sizes drawn for a phone screen 375 units wide to the width of this screen.
 */
public class ScreenScale {

    private static final float DESIGN_WIDTH = 375f;

    public static int getScaleValueByWidth(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH);
    }
}
