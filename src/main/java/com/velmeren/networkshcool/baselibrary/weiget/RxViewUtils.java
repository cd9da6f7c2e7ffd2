package com.velmeren.networkshcool.baselibrary.weiget;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listeners that drop repeated taps: after one click, further clicks on the same group of
 * views are ignored until the given number of milliseconds has passed.
 */
public class RxViewUtils {
    private static final RxViewUtils INSTANCE = new RxViewUtils();

    public interface Action1<T> {
        void onRxViewClick(T t);
    }

    public static RxViewUtils getInstance() {
        return INSTANCE;
    }

    public void setOnClickListeners(final Action1<View> action, final long windowMillis, View... views) {
        final long[] lastClick = {Long.MIN_VALUE / 2};
        View.OnClickListener listener = v -> {
            long now = SystemClock.elapsedRealtime();
            if (now - lastClick[0] >= windowMillis) {
                lastClick[0] = now;
                action.onRxViewClick(v);
            }
        };
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }
}
