package com.rennelix.utils.bgzoom;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * One-finger scroll of the zoomed target view: it moves by translation, and a view wider (or
 * taller) than its group keeps the group covered; one that is not goes back to its place.
 */
public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final View targetView;
    private final ViewGroup viewGroup;
    private float scale = 1f;
    private boolean isScroll;
    private boolean isFullGroup;
    private GestureViewBinder.OnScaleScrollListener listener;

    ScrollGestureListener(View targetView, ViewGroup viewGroup) {
        this.targetView = targetView;
        this.viewGroup = viewGroup;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        setDistanceXTemp(targetView.getTranslationX() - distanceX);
        setDistanceYTemp(targetView.getTranslationY() - distanceY);
        isScroll = true;
        return true;
    }

    /** Moves the view to this horizontal translation, kept within its group's bounds. */
    public void setDistanceXTemp(float translation) {
        targetView.setTranslationX(bound(translation, targetView.getLeft(), targetView.getWidth(), viewGroup.getWidth()));
    }

    public void setDistanceYTemp(float translation) {
        targetView.setTranslationY(bound(translation, targetView.getTop(), targetView.getHeight(), viewGroup.getHeight()));
    }

    /**
     * The view, scaled about its centre, spans start + size / 2 ± scaled / 2 moved by the
     * translation; wider than the group it may move until one of its edges meets the group's.
     */
    float bound(float translation, float start, float size, float groupSize) {
        float scaled = size * scale;
        if (scaled <= groupSize) {
            return 0;
        }
        float centre = start + size / 2f;
        float max = scaled / 2f - centre;
        float min = groupSize - centre - scaled / 2f;
        return Math.max(min, Math.min(max, translation));
    }

    public boolean isScroll() {
        return isScroll;
    }

    public void setIsScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setFullGroup(boolean fullGroup) {
        isFullGroup = fullGroup;
    }

    public void setListener(GestureViewBinder.OnScaleScrollListener listener) {
        this.listener = listener;
    }
}
