package com.rennelix.tools;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils;

/**
 * Small helpers of the live room: the screen's size in pixels, the device's kind and the values of
 * properties read as flags, as the classroom's Tools reads them, and its dialogs.
 */
public class Tools {

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getInstance().getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtils.getInstance().getScreenHeight(context);
    }

    public static boolean isPad(Context context) {
        return com.zalnotra.tools.Tools.isPad(context);
    }

    public static boolean isTure(Object value) {
        return com.zalnotra.tools.Tools.isTure(value);
    }

    /** Cancel and OK, as the classroom's; OK hands the dialog to the callback, which closes it. */
    public static void showDialog(Context context, int title, String content, OnDialogClick click) {
        com.zalnotra.tools.Tools.showDialog(context, title, content, click);
    }

    /** Whether the touch falls on the view, as the classroom's Tools tells it. */
    public static boolean isInView(MotionEvent event, View view) {
        return com.zalnotra.tools.Tools.isInView(event, view);
    }

    /** A length of time in milliseconds as mm:ss, or hh:mm:ss from an hour on. */
    public static String secToTime(long millis) {
        return com.talmeno.utils.Tools.formatTime(millis);
    }

    public interface OnDialogClick extends com.zalnotra.tools.Tools.OnDialogClick {
    }
}
