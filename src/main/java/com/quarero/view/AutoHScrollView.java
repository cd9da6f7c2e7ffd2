/*
 * Scrolls itself sideways by 4 pixels every 16 ms through a Handler loop until the summed offset
 * reaches the view's width, then jumps back to the start. onStartScroll begins the loop, and
 * onStopScroll or detaching cancels the pending step.
 */
package com.quarero.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class AutoHScrollView extends HorizontalScrollView {
    final int scrollDistance = 4;
    final int scrollDuration = 16;
    Handler handler = new Handler();
    Runnable scroller = new Runnable() {
        // Counts requested pixels, not the real scroll position, and keeps its value across stop
        // and start.
        int currentScroll = 0;
        @Override
        public void run() {
            // With a width of 400, the loop takes 100 steps, about 1.6 s. This branch does not
            // repost, so scrolling stays idle until onStartScroll is called again.
            if (currentScroll >= getWidth()) {
                smoothScrollTo(0, 0);
                currentScroll = 0;
            } else {
                smoothScrollBy(scrollDistance, 0);
                currentScroll += scrollDistance;
                handler.postDelayed(this, scrollDuration);
            }
        }
    };
    public AutoHScrollView(Context context) {
        super(context);
    }

    public AutoHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void onStartScroll()
    {
        // Each call queues another copy, so calling it twice doubles the step rate.
        handler.post(scroller);
    }
    public void onStopScroll()
    {
        handler.removeCallbacks(scroller);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(scroller);
    }
}
