package com.rennelix.utils.bgzoom;

import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pinch zoom of the target view inside its group: the scale follows the fingers between the
 * default zoom and {@link #MAX_ZOOM} times it. The listener hears each change as a user's touch.
 */
public class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
    static final float MAX_ZOOM = 3f;

    private final View targetView;
    private final ViewGroup viewGroup;
    private float scale = 1f;
    private float defultZoom = 1f;
    private boolean isFullGroup;
    private GestureViewBinder.OnScaleScrollListener listener;

    ScaleGestureListener(View targetView, ViewGroup viewGroup) {
        this.targetView = targetView;
        this.viewGroup = viewGroup;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float next = scale * detector.getScaleFactor();
        next = Math.max(defultZoom, Math.min(defultZoom * MAX_ZOOM, next));
        scale = next;
        targetView.setScaleX(scale);
        targetView.setScaleY(scale);
        if (listener != null) {
            listener.onScale(scale, true);
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /** The pinch ended: back at the default zoom, the view returns to its resting place. */
    public void onActionUp() {
        if (scale <= defultZoom) {
            targetView.setTranslationX(0);
            targetView.setTranslationY(0);
        }
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setDefultZoom(float defultZoom) {
        this.defultZoom = defultZoom;
    }

    public void setFullGroup(boolean fullGroup) {
        isFullGroup = fullGroup;
    }

    public void setListener(GestureViewBinder.OnScaleScrollListener listener) {
        this.listener = listener;
    }
}
