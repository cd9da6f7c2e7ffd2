package com.talmeno.custom;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Whether the soft keyboard covers the activity's window: the window's visible frame is then
 * shorter than its root view by more than a fifth of the root's height.
 */
public class SoftKeyBoardListenerWb {

    public static boolean isSoftShowing(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getHeight();
        return height - visible.bottom > height / 5;
    }
}
