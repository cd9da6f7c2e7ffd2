package com.talmeno.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells when the soft keyboard opens or closes over an activity, with its height: the window's
 * visible frame gets shorter than its root view by more than a fifth of the root's height.
 */
public class SoftKeyBoardListener {

    /** The keyboard's height last told (0 closed), -1 before the first layout, which tells its state. */
    private int keyboardHeight = -1;

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        SoftKeyBoardListener state = new SoftKeyBoardListener();
        View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int covered = root.getHeight() - visible.bottom;
            int height = covered > root.getHeight() / 5 ? covered : 0;
            if (height != state.keyboardHeight) {
                if (height > 0) {
                    listener.keyBoardShow(height);
                } else {
                    listener.keyBoardHide(Math.max(0, state.keyboardHeight));
                }
                state.keyboardHeight = height;
            }
        });
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
