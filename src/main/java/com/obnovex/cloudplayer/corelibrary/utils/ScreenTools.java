package com.obnovex.cloudplayer.corelibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;

/**
 * The player's screen facts: whether the device is a tablet, the screen's size in pixels, and the
 * orientation a screen asks for.
 */
public class ScreenTools {

    private static final ScreenTools INSTANCE = new ScreenTools();

    private ScreenTools() {
    }

    public static ScreenTools getInstance() {
        return INSTANCE;
    }

    /** A tablet: the screen is of the large size class or bigger. */
    public boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public void setLandscape(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    public void setPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** The height of the status bar area (the notch lies in it), in pixels; 0 when unknown. */
    public static int getNotchInScreenHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return Math.max(frame.top, 0);
    }
}
