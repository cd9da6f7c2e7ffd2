package com.zalnotra.interfaces;

import android.view.View;

/**
 * A click listener that lets through one click in a short time, so a double tap does not change a
 * member's rights twice.
 */
public abstract class OnMultiClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 500;
    private long lastClickTime;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_INTERVAL) {
            lastClickTime = now;
            onMultiClick(v);
        }
    }
}
