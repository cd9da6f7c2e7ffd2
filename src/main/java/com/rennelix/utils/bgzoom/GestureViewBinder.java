/*
 * Adds pinch zoom and drag panning of a target view inside its parent group, and lets a zoom and
 * scroll position be applied from outside. The touch listener set on the group sends one-finger
 * events to a scroll detector and two-finger events to a scale detector, keeping the two
 * listeners' scale in step. setScale updates the scale listener, the view's scale and the scroll
 * listener together. remoteWhiteBoardZoomAndScroll and getScrollPercentX/Y convert between view
 * offsets and fractions of the zoomed size, so a position read on one side can be replayed on
 * another.
 */
package com.rennelix.utils.bgzoom;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class GestureViewBinder {
    /**
     * True between pinches. Once a pinch starts it stays false until the final ACTION_UP, so
     * events after one finger lifts still go to the scale detector instead of starting a scroll.
     */
    private boolean isScaleEnd = true;
    private boolean isFullGroup = false;
    private boolean isTouchEnable = true;
    private View targetView;
    private ViewGroup viewGroup;
    private ScaleGestureListener scaleGestureListener;
    private ScrollGestureListener scrollGestureListener;
    private ScaleGestureBinder scaleGestureBinder;
    private ScrollGestureBinder scrollGestureBinder;
    private OnScaleScrollListener listener;
    private float defultZoom = 1;
    /**
     * Added to px when placing the view horizontally; by default 0, so a received px places the
     * view where getScrollPercentX of the sender read it.
     */
    private float defultLeft = 0;

    public void setTouchEnable(boolean touchEnable) {
        isTouchEnable = touchEnable;
    }

    public interface OnScaleScrollListener {
        void onScale(float scale, boolean isScaleEnd);

        void onScroll();
    }

    private GestureViewBinder(Context ctx, ViewGroup group, ViewGroup view) {
        this.targetView = view;
        this.viewGroup = group;
        scaleGestureListener = new ScaleGestureListener(view, group);
        scrollGestureListener = new ScrollGestureListener(view, group);
        scaleGestureBinder = new ScaleGestureBinder(ctx, scaleGestureListener);
        scrollGestureBinder = new ScrollGestureBinder(ctx, scrollGestureListener);
        view.setClickable(false);
        group.setOnTouchListener(new View.OnTouchListener() {

            private long clickTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isTouchEnable) {
                    return false;
                }
                Log.i("setScale=", "scaleGestureListener.getScale()" + scaleGestureListener.getScale());
                if (event.getPointerCount() == 1 && isScaleEnd) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // A finished drag is reported once, on the final up event, and the flag is
                        // cleared so the next tap does not report it again.
                        if (scrollGestureListener.isScroll() && GestureViewBinder.this.listener != null) {
                            GestureViewBinder.this.listener.onScroll();
                            scrollGestureListener.setIsScroll(false);
                        }
                    }
                    return scrollGestureBinder.onTouchEvent(event);

                } else if (event.getPointerCount() == 2 || !isScaleEnd) {
                    // getAction equals ACTION_UP only when the last finger lifts; a pointer-up
                    // carries a pointer index and does not match.
                    isScaleEnd = event.getAction() == MotionEvent.ACTION_UP;
                    if (isScaleEnd) {
                        scaleGestureListener.onActionUp();
                    }
                    // Copied before the scale detector sees this event, so the scroll listener
                    // gets the scale as it stood after the previous event.
                    scrollGestureListener.setScale(scaleGestureListener.getScale());
                    return scaleGestureBinder.onTouchEvent(event);
                }
                return false;
            }
        });
    }

    public static GestureViewBinder bind(Context ctx, ViewGroup group, ViewGroup view) {
        return new GestureViewBinder(ctx, group, view);
    }

    private void fullGroup() {
        targetView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed at once so the fit runs a single time, on the first draw after
                // setFullGroup, when the sizes are laid out.
                targetView.getViewTreeObserver().removeOnPreDrawListener(this);
                float vWidth = targetView.getWidth();
                float vHeight = targetView.getHeight();
                float pWidth = viewGroup.getWidth();
                float pHeight = viewGroup.getHeight();
                ViewGroup.LayoutParams lp = targetView.getLayoutParams();
                float htw = pHeight / vHeight;
                float nh = pWidth / vWidth * vHeight;
                // Fits the view inside the group while keeping its aspect ratio. A 500x200 view in
                // a 1000x600 group becomes 1000x400. A 300x400 view fails the width fit (height
                // 1333) and becomes 450x600. If neither fit applies, the size is left unchanged.
                if (vWidth < pWidth && nh <= pHeight) {
                    lp.width = (int) pWidth;
                    lp.height = (int) nh;
                } else if (vHeight < pHeight) {
                    float nw = htw * vWidth;
                    if (nw <= pWidth) {
                        lp.height = (int) pHeight;
                        lp.width = (int) nw;
                    }
                }
                targetView.setLayoutParams(lp);
                return true;
            }
        });
    }

    public boolean isFullGroup() {
        return isFullGroup;
    }

    public void setFullGroup(boolean fullGroup) {
        this.isFullGroup = fullGroup;
        scaleGestureListener.setFullGroup(fullGroup);
        scrollGestureListener.setFullGroup(fullGroup);
        fullGroup();
    }

    public void setScale(float scale) {
        this.scaleGestureListener.setScale(scale);
        targetView.setScaleX(scale);
        targetView.setScaleY(scale);
        // At scale 1 the pan offsets are cleared, so the view returns to its laid-out position.
        if (scale == 1.0f) {
            targetView.setTranslationX(0);
            targetView.setTranslationY(0);
        }
        scrollGestureListener.setScale(scale);
    }

    /** Sets the scale and tells the listener, with whether a user's touch asked for it. */
    public void setScale(float scale, boolean isUserTouch) {
        setScale(scale);
        if (listener != null) {
            listener.onScale(scale, isUserTouch);
        }
    }

    public float getScale() {
        return scaleGestureListener.getScale();
    }

    public View getTargetView() {
        return targetView;
    }

    public void setListener(OnScaleScrollListener listener) {
        this.listener = listener;
        if (scrollGestureListener != null) {
            scrollGestureListener.setListener(listener);
        }
        if (scaleGestureListener != null) {
            scaleGestureListener.setListener(listener);
        }
    }

    public void setDefultZoom(float defultZoom) {
        this.defultZoom = defultZoom;
        if (scaleGestureListener != null) {
            scaleGestureListener.setDefultZoom(defultZoom);
        }
    }

    public void setDefultLeft(float defultLeft) {
        this.defultLeft = defultLeft;
    }

    public void remoteWhiteBoardZoomAndScroll(float scale, float px, float py) {
        // Extra width and height that the zoom adds over the layout size.
        float addWidth = targetView.getLayoutParams().width * (scale * defultZoom - 1.0f);
        float addHeight = targetView.getLayoutParams().height * (defultZoom * scale - 1.0f);


        // Offset in pixels, inside the zoomed view, of the point that lies px (plus defultLeft)
        // and py of the way across.
        float realx = (targetView.getLayoutParams().width * scale * defultZoom) * (defultLeft + px);
        float realy = (targetView.getLayoutParams().height * scale * defultZoom) * py;
        setScale(scale * defultZoom);
        // At a total zoom of 1 or less no offsets are set. On each axis, a zoomed size still
        // smaller than the group gives offset 0, and px or py of 1 or more leaves that axis as it
        // was.
        if (scale * defultZoom > 1.0f) {
            if (targetView.getLayoutParams().width * scale * defultZoom < viewGroup.getWidth()) {
                scrollGestureListener.setDistanceXTemp(0);
            } else if (px < 1) {
                // Example: layout width 1000, total zoom 2 and px 0.25 give addWidth 1000 and
                // realx 500, so the offset is 0; px 0 gives 500.
                scrollGestureListener.setDistanceXTemp(addWidth / 2.0f - realx);
            }
            if (targetView.getLayoutParams().height * scale * defultZoom < viewGroup.getHeight()) {
                scrollGestureListener.setDistanceYTemp(0);
            } else if (py < 1) {
                scrollGestureListener.setDistanceYTemp(addHeight / 2.0f - realy);
            }
        }
    }

    public void resetTranslationXY() {
        remoteWhiteBoardZoomAndScroll(getScale(), 0f, 0f);
    }

    public float getScrollPercentX() {
        // Inverse of the placement above: the offset's distance from the centred position, as a
        // fraction of the zoomed width. Width 1000, group 1000, zoom 2 and translation 0 give |(0
        // - 500) / 2000| = 0.25.
        return Math.abs((targetView.getTranslationX() - (targetView.getLayoutParams().width * getScale() - viewGroup.getWidth()) / 2) / (targetView.getLayoutParams().width * getScale()));
    }

    public float getScrollPercentY() {
        return Math.abs((targetView.getTranslationY() - (targetView.getLayoutParams().height * getScale() - viewGroup.getHeight()) / 2) / (targetView.getLayoutParams().height * getScale()));
    }
}
