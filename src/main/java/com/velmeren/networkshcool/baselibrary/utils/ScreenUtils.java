package com.velmeren.networkshcool.baselibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

/**
 * Screen sizes, unit conversion and orientation of the app's screens.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    public static ScreenUtils getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        private static final ScreenUtils INSTANCE = new ScreenUtils();
    }

    /** A tablet: the smallest screen side is at least 600dp. */
    public boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    /**
     * systemDensity true converts with the device's own density instead of the context's, which
     * screen adaptation may have changed.
     */
    public int dp2px(Context context, float dp, boolean systemDensity) {
        if (!systemDensity) {
            return dp2px(context, dp);
        }
        return (int) (dp * android.content.res.Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public void setLandscape(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    public void setPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Tablets show the app in landscape, phones in portrait. */
    public void setOrientation(Activity activity) {
        if (isPad(activity)) {
            setLandscape(activity);
        } else {
            setPortrait(activity);
        }
    }

    /** Whether the touch lies inside the view's area on screen. */
    public boolean isInView(MotionEvent event, View view) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        return x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
    }
}
