/*
 * A chat list that turns a leftward horizontal drag into slide callbacks and still lets the list
 * scroll vertically. On ACTION_DOWN, onInterceptTouchEvent records the start time, the touch point
 * and the view's X. On ACTION_MOVE it marks the gesture either as a horizontal move (more than 10
 * px to the left) or as a vertical scroll (more than 10 px). Whichever is decided first locks out
 * the other. It then forwards the event to onTouchEvent, which reports the horizontal offset
 * through onSlide. On release or cancel, a move that lasted more than 80 ms either fires
 * onSlideLeft, if the view has shifted more than MOVE_MINX to the left, or animates the view back
 * to the left edge. setVLiveType(true) bypasses all of this and gives plain ListView behaviour.
 */
package com.rennelix.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 播放页面聊天
 */
public class ChlistView extends ListView {

    private final boolean  NEED_CHECK_FIELDS = true;
    private float downX;
    /**
     * The view's X at ACTION_DOWN. A release compares getX() against this baseline.
     */
    private float mOriginalX = 0;

    /**
     * Set once a leftward horizontal drag is recognised. While it is true, vertical scroll
     * detection is skipped and MOVE events report onSlide. It is cleared on the next ACTION_DOWN
     * or when the snap-back animation ends.
     */
    private boolean isMove = false;
    /**
     * Set once vertical travel passes 10 px before any horizontal move. While it is true, a later
     * leftward drag is not treated as a slide.
     */
    private boolean isScroll = false;
    private float mDiffY;
    private float mDiffX;
    private float mLastMotionY;
    /**
     * When true, both touch overrides hand every event straight to ListView.
     */
    private boolean isVLiveType = false;

    /**
     * Time of ACTION_DOWN. A release only acts if more than 80 ms have passed, so a quick tap
     * never triggers a slide or a snap-back.
     */
    private long startClickTime = 0;


    /**
     * How far in pixels the view's X must sit to the left of mOriginalX at release for the gesture
     * to count as a left slide. For example, with mOriginalX 0 and getX() -100, -100 < -80, so
     * onSlideLeft fires.
     */
    private static int MOVE_MINX = 80;
    public OnSlideListener onSlideListener;
    public boolean isShow;

    /**
     * Receives slide progress and outcomes. onSlide gets the offset from the down point in pixels,
     * which is negative to the left. This class never calls onSlideRight.
     */
    public interface OnSlideListener {

        void onSlideLeft();

        void onSlideRight();

        void onSlide(float x);

    }

    public ChlistView(Context context) {
        super(context);
    }

    public ChlistView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChlistView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setOnSlideListener(OnSlideListener onSlideListener) {
        this.onSlideListener = onSlideListener;
    }

    public void setVLiveType(boolean vLiveType) {
        isVLiveType = vLiveType;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if(isVLiveType){
            return super.onInterceptTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startClickTime = System.currentTimeMillis();
                mLastMotionY = ev.getY();
                mDiffY = 0;
                // downX keeps only the integer part of the touch X.
                downX = (int) ev.getX();
                mOriginalX = getX();
                isMove = false;
                isScroll = false;
                break;
            case MotionEvent.ACTION_MOVE:
                mDiffY = ev.getY() - mLastMotionY;
                mDiffX = ev.getX() - downX;
                // Only leftward travel counts. For example, a down at x=200 and a move to x=185
                // give mDiffX -15, which passes the 10 px threshold, so isMove is set unless a
                // vertical scroll was already detected.
                if (!isScroll) {
                    if (mDiffX < 0 && Math.abs(mDiffX) > 10) {
                        isMove = true;
                    }
                }
                if (!isMove) {
                    if (Math.abs(mDiffY) > 10) {
                        isScroll = true;
                    }
                }
                // Calls onTouchEvent directly so that onSlide is reported even while the MOVE is
                // heading to a child row.
                onTouchEvent(ev);
                break;

            case MotionEvent.ACTION_UP:
                isScroll = false;
                // A move held for more than 80 ms either completes the slide or snaps back. For
                // example, with mOriginalX 0 and getX() -50 at release, -50 is not below -80, so
                // the view animates back.
                if (System.currentTimeMillis() - startClickTime > 80 && isMove) {
                        if ((getX() - mOriginalX) < -MOVE_MINX) {
                            if (onSlideListener != null) {
                                onSlideListener.onSlideLeft();
                            }
                        } else {
                            // Animates translationX to -getLeft() over 500 ms, so the drawn
                            // position ends at parent x 0. The end listener then folds that offset
                            // into the layout bounds (right moves left by the old left, left
                            // becomes 0), resets translationX so the view stays where it is, and
                            // clears isMove.
                            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", -getLeft());
                            animator.setDuration(500);
                            animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    setRight(getRight() - getLeft());
                                    setLeft(0);
                                    setTranslationX(0);
                                    isMove = false;
                                    super.onAnimationEnd(animation);
                                }
                            });
                            animator.start();
                        }
                    }
                break;
            case MotionEvent.ACTION_CANCEL:
                isScroll = false;
                // Cancel is handled exactly like release.
                if (System.currentTimeMillis() - startClickTime > 80 && isMove) {
                        if ((getX() - mOriginalX) < -MOVE_MINX) {
                            if (onSlideListener != null) {
                                onSlideListener.onSlideLeft();
                            }
                        } else {
                            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", -getLeft());
                            animator.setDuration(500);
                            animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    setRight(getRight() - getLeft());
                                    setLeft(0);
                                    setTranslationX(0);
                                    isMove = false;
                                    super.onAnimationEnd(animation);
                                }
                            });
                            animator.start();
                        }
                    }
                break;
            default:
                isScroll = false;
        }
        // Interception is still ListView's own decision; the slide tracking above only watches the
        // event stream.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(isVLiveType){
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mDiffY = ev.getY() - mLastMotionY;
                mDiffX = ev.getX() - downX;
                // Reports progress only after the gesture has been marked as a horizontal move.
                // The offset is measured from the down point, not from the previous MOVE.
                if (isMove) {
                    if (onSlideListener != null) {
                        onSlideListener.onSlide(mDiffX);
                    }
                }
                break;

            // The same release logic as in onInterceptTouchEvent, for gestures this list handles
            // itself.
            case MotionEvent.ACTION_UP:
                isScroll = false;
                if (System.currentTimeMillis() - startClickTime > 80 && isMove) {
                        if ((getX() - mOriginalX) < -MOVE_MINX) {
                            if (onSlideListener != null) {
                                onSlideListener.onSlideLeft();
                            }
                        } else {
                            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", -getLeft());
                            animator.setDuration(500);
                            animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    setRight(getRight() - getLeft());
                                    setLeft(0);
                                    setTranslationX(0);
                                    isMove = false;
                                    super.onAnimationEnd(animation);
                                }
                            });
                            animator.start();
                        }
                    }
                break;
            case MotionEvent.ACTION_CANCEL:
                isScroll = false;
                if (System.currentTimeMillis() - startClickTime > 80 && isMove) {
                        if ((getX() - mOriginalX) < -MOVE_MINX) {
                            if (onSlideListener != null) {
                                onSlideListener.onSlideLeft();
                            }
                        } else {
                            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", -getLeft());
                            animator.setDuration(500);
                            animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    setRight(getRight() - getLeft());
                                    setLeft(0);
                                    setTranslationX(0);
                                    isMove = false;
                                    super.onAnimationEnd(animation);
                                }
                            });
                            animator.start();
                        }
                    }
                break;
        }
        if (isScroll) {
            return super.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 是否需要拦截Touch
     */
    private boolean isNeedIntercept() {
        return (Math.abs(mDiffY) > 10);
    }

    /**
     * 是否拖拽
     */
    private boolean iSlide() {
        return (Math.abs(mDiffX) > 20);
    }

    /**
     * 是否向右拖拽
     */
    private boolean iSlideRight() {
        return (Math.abs(mDiffX) > MOVE_MINX);
    }

    /**
     * 是否向左拖拽
     */
    private boolean iSlideLeft() {
        return mDiffX < -MOVE_MINX;
    }
}
