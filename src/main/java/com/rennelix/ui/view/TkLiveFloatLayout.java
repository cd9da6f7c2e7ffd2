/*
 * Keeps this layout floating as a draggable box. Touch moves change its translation, clamped so
 * the box stays inside a width-by-height area, and a tap with little movement counts as a click.
 * left and top record the position as fractions of the free travel in each direction. onRefresh
 * places the box at a preset spot for the given orientation once it has been measured, and
 * isVertical chooses whether wid or hid is the horizontal extent.
 */
package com.rennelix.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.rennelix.tools.ScreenScale;

/**
 * 悬浮框
 */

public class TkLiveFloatLayout extends RelativeLayout {

    private static final String TAG = "TkLiveFloatLayout";

    /**
     * Raw coordinates of the previous event, updated after every action so that each move applies
     * only the change since the last event.
     */
    private int mLastX;
    private int mLastY;
    /**
     * Fraction of the free horizontal travel, from 0 at the left edge to 1 at the right; top does
     * the same vertically.
     */
    private float left = 1.0f;
    private float top = -1.0f;
    private boolean isVertical;

    float downX = 0;
    float downY = 0;

    private int wid = ScreenScale.getScreenHeight();
    private int hid = ScreenScale.getScreenWidth();

    public TkLiveFloatLayout(Context context) {
        this(context, null);
    }

    public TkLiveFloatLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TkLiveFloatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Callers pass touch events here; it always consumes them by returning true.
     */
    public boolean TouchEvent(MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int ww = isVertical ? wid : hid;
                int hh = isVertical ? hid : wid;
                int deltaX = x - mLastX;
                int deltaY = y - mLastY;
                // Example: with ww 1080 and a width of 200, translationX is clamped to 0..880, and
                // a translation of 440 stores left as 0.5.
                int translationX = (int) getTranslationX() + deltaX;
                int translationY = (int) getTranslationY() + deltaY;
                if (translationX < 0) {
                    translationX = 0;
                }
                if (translationX > ww - getWidth()) {
                    translationX = ww - getWidth();
                }
                if (translationY < 0) {
                    translationY = 0;
                }
                if (translationY > hh - getHeight()) {
                    translationY = hh - getHeight();
                }
                top = (float) translationY / (float) (hh - getHeight());
                left = (float) translationX / (float) (ww - getWidth());
                setTranslationX(translationX);
                setTranslationY(translationY);
                break;
            case MotionEvent.ACTION_UP:
                // Less than 10 pixels of movement on both axes from the down point counts as a
                // tap.
                if (Math.abs(downX - event.getRawX()) < 10 && Math.abs(downY - event.getRawY()) < 10) {
                    performClick();
                }
                break;
        }
        mLastX = x;
        mLastY = y;
        return true;

    }

    public void onRefresh(boolean isVertical) {
        // Before the first measure the sizes are zero, so placement is skipped and visibility is
        // left unchanged.
        if (getMeasuredWidth() == 0 || getMeasuredHeight() == 0) {
            return;
        }
        int ww = isVertical ? wid : hid;
        int hh = isVertical ? hid : wid;
        this.isVertical = isVertical;
        if (isVertical) {
            left = 1.0f;
            // The divisor is the same travel used below, so it cancels out and translationY ends
            // near wid*9/16 plus 66dp in pixels. For example, wid 1600 gives 900 plus that offset,
            // and integer division truncates wid*9/16.
            top = ((float) (wid * 9 / 16) + ScreenScale.getdptopx(66)) / (hh - getHeight());
        } else {
            // Landscape puts the box 95% across and 1% down its free travel.
            left = 0.95f;
            top = 0.01f;
        }
        int translationX = (int) ((ww - getMeasuredWidth()) * left);
        int translationY = (int) ((hh - getHeight()) * top);
        setTranslationX(translationX);
        setTranslationY(translationY);
        // This overload always leaves the box hidden after placing it.
        setVisibility(View.GONE);
    }

    public void onRefresh(boolean isVertical,boolean isScanInp) {
        if (getMeasuredWidth() == 0 || getMeasuredHeight() == 0) {
            return;
        }
        int ww = isVertical ? wid : hid;
        int hh = isVertical ? hid : wid;
        this.isVertical = isVertical;
        if (isVertical) {
            left = 1.0f;
            top = ((float) (wid * 9 / 16) + ScreenScale.getdptopx(66)) / (hh - getHeight());
        } else {
            left = 0.95f;
            top = 0.01f;
        }
        int translationX = (int) ((ww - getMeasuredWidth()) * left);
        int translationY = (int) ((hh - getHeight()) * top);
        setTranslationX(translationX);
        setTranslationY(translationY);
        // Placement matches the single-argument overload; isScanInp only decides whether the box
        // is shown.
        if(isScanInp){
            setVisibility(View.VISIBLE);
        }else {
            setVisibility(View.GONE);
        }
    }

    public int getWid() {
        return wid;
    }

    /**
     * Replacing wid or hid changes the ranges used by later drags and onRefresh calls.
     */
    public void setWid(int wid) {
        this.wid = wid;
    }

    public int getHid() {
        return hid;
    }

    public void setHid(int hid) {
        this.hid = hid;
    }
}
