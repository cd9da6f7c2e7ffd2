/*
 * Wraps PopupWindow dismissal so the abstract handler runs at most once per 800 ms, dropping
 * dismissals that come too close together.
 */
package com.rennelix.interfaces;

import android.widget.PopupWindow;

/**
 *
 * 多重onDismiss监听，防止多次回调
 */

public abstract class OnMultiDismissListener implements
        PopupWindow.OnDismissListener {
    //两次回调之间的间隔不能少于800ms
    private static final int MIN_CLICK_DELAY_TIME = 800;
    /**
     * Static, so the spacing is shared by all listeners: closing one popup suppresses another
     * closed within 800 ms.
     */
    private static long lastClickTime = 0;

    @Override
    public void onDismiss() {
        long currentTime = System.currentTimeMillis();
        // With a call accepted at 1000 ms, a dismissal at 1500 is dropped (gap 500), while one at
        // 1900 runs and sets the reference to 1900.
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            OnMultiDismiss();
        }
    }

    public abstract void OnMultiDismiss();
}
