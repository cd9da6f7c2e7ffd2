package com.zalnotra.tools;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;

/**
 * Drags a popup window by its content: a move past the touch slop takes the window along, kept
 * inside the bounds of the view given by setView (or of the screen size given), and tells the
 * move listener where the window now stands on the screen; a touch that did not move is a click.
 */
public class MovePopupwindowTouchListener implements View.OnTouchListener {

    private final PopupWindow popupWindow;
    private final int touchSlop;
    private int boundsLeft;
    private int boundsTop;
    private int boundsWidth;
    private int boundsHeight;
    private int type;
    private float downX;
    private float downY;
    private int startX;
    private int startY;
    private boolean moved;
    private onMoveListener moveListener;
    private onClickListener clickListener;

    public interface onMoveListener {
        void onMove(int offsetX, int offsetY);
    }

    public interface onClickListener {
        void onClick();
    }

    public MovePopupwindowTouchListener(PopupWindow popupWindow, Activity activity) {
        this.popupWindow = popupWindow;
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    /** The window stays within this view's place on the screen. */
    public void setView(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        boundsLeft = location[0];
        boundsTop = location[1];
        boundsWidth = view.getWidth();
        boundsHeight = view.getHeight();
    }

    /** The window stays within a screen of this size. */
    public void setViewWithScreenSize(int width, int height) {
        boundsLeft = 0;
        boundsTop = 0;
        boundsWidth = width;
        boundsHeight = height;
    }

    /** The kind of popup (1 the answer tool); every kind moves the same way. */
    public void setType(int type) {
        this.type = type;
    }

    public void setOnMoveListener(onMoveListener listener) {
        this.moveListener = listener;
    }

    public void setOnClickListener(onClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int[] location = new int[2];
                popupWindow.getContentView().getLocationOnScreen(location);
                startX = location[0];
                startY = location[1];
                downX = event.getRawX();
                downY = event.getRawY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (!moved && Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop) {
                    return true;
                }
                moved = true;
                View content = popupWindow.getContentView();
                int x = startX + (int) dx;
                int y = startY + (int) dy;
                if (boundsWidth > 0 && boundsHeight > 0) {
                    x = clamp(x, boundsLeft, boundsLeft + boundsWidth - content.getWidth());
                    y = clamp(y, boundsTop, boundsTop + boundsHeight - content.getHeight());
                }
                popupWindow.update(x, y, -1, -1, true);
                if (moveListener != null) {
                    moveListener.onMove(x, y);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved && clickListener != null) {
                    clickListener.onClick();
                }
                return true;
            default:
                return true;
        }
    }

    /** Within [min, max]; bounds smaller than the window leave it at min. */
    static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
