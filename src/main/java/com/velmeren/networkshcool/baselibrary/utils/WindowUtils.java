package com.velmeren.networkshcool.baselibrary.utils;

import android.view.Window;
import android.view.WindowManager;

/**
 * Window state of the app's screens.
 */
public class WindowUtils {

    public static boolean isFullscreen(Window window) {
        return (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
