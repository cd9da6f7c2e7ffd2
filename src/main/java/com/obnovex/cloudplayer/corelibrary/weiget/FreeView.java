package com.obnovex.cloudplayer.corelibrary.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A small floating window the user drags about its parent (the courseware's picture or the
 * video). x, y, r and b are its left, top, right and bottom once placed or dragged; a tap that did
 * not drag reaches its click listener.
 */
public class FreeView extends FrameLayout {

    public int x, y, r, b;
    private float downX, downY;
    private boolean drag;
    private boolean placed;
    private final int touchSlop;

    public FreeView(Context context) {
        this(context, null);
    }

    public FreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Whether the last touch moved the window (then it was no tap). */
    public boolean isDrag() {
        return drag;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                drag = false;
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (drag || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    drag = true;
                    moveBy((int) dx, (int) dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!drag) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveBy(int dx, int dy) {
        int left = getLeft() + dx;
        int top = getTop() + dy;
        if (getParent() instanceof android.view.View) {
            android.view.View p = (android.view.View) getParent();
            left = Math.max(0, Math.min(left, p.getWidth() - getWidth()));
            top = Math.max(0, Math.min(top, p.getHeight() - getHeight()));
        }
        x = left;
        y = top;
        r = left + getWidth();
        b = top + getHeight();
        placed = true;
        layout(x, y, r, b);
    }

    /** Lays the window out, then keeps it where it was placed or dragged to. */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (placed || r != 0 || b != 0) {
            placed = true;
            if (getLeft() != x || getTop() != y || getRight() != r || getBottom() != b) {
                layout(x, y, r, b);
            }
        }
    }
}
