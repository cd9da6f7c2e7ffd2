package com.rennelix.utils.bgzoom;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The whiteboard's zoom: a zoom and scroll that the teacher's side sends is shown at the same
 * place here, and a finger's pan of the zoomed board stops where its edge meets the screen's.
 */
@RunWith(RobolectricTestRunner.class)
public class WhiteboardZoomTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private final FrameLayout group = new FrameLayout(context);
    private final FrameLayout board = new FrameLayout(context);
    private final int[] scrolls = new int[1];
    private GestureViewBinder binder;

    private void layOut() {
        group.setLayoutParams(new ViewGroup.LayoutParams(400, 300));
        group.addView(board, new FrameLayout.LayoutParams(400, 300));
        group.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        group.layout(0, 0, 400, 300);
        binder = GestureViewBinder.bind(context, group, board);
        binder.setListener(new GestureViewBinder.OnScaleScrollListener() {
            @Override
            public void onScale(float scale, boolean isScaleEnd) {
            }

            @Override
            public void onScroll() {
                scrolls[0]++;
            }
        });
    }

    @Test
    public void aRemoteZoomAndScrollReadsBackAsSent() {
        layOut();
        binder.remoteWhiteBoardZoomAndScroll(2f, 0.25f, 0.1f);

        assertEquals(2f, binder.getScale(), 0f);
        assertEquals(0.25f, binder.getScrollPercentX(), 1e-4f);
        assertEquals(0.1f, binder.getScrollPercentY(), 1e-4f);
    }

    @Test
    public void aPanStopsAtTheZoomedBoardsEdgesAndIsToldOnce() {
        layOut();
        binder.setScale(2f);
        long t = SystemClock.uptimeMillis();
        group.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 150, 0));
        group.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300, 200, 0));
        group.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 2000, -2000, 0));
        group.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 2000, -2000, 0));

        // Twice as big about its centre, the board may move half its extra size each way.
        assertEquals(200f, board.getTranslationX(), 0f);
        assertEquals(-150f, board.getTranslationY(), 0f);
        assertEquals(1, scrolls[0]);

        binder.setScale(1f);
        assertEquals(0f, board.getTranslationX(), 0f);
    }
}
