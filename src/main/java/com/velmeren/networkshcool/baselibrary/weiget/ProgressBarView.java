package com.velmeren.networkshcool.baselibrary.weiget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circular upload progress: a faint ring with an arc over it for the percent done.
 */
public class ProgressBarView extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    private ValueAnimator animator;

    public ProgressBarView(Context context) {
        this(context, null);
    }

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float width = 3 * getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(width);
        track.setColor(Color.parseColor("#66FFFFFF"));
        arc.setStyle(Paint.Style.STROKE);
        arc.setStrokeWidth(width);
        arc.setStrokeCap(Paint.Cap.ROUND);
        arc.setColor(Color.WHITE);
    }

    /** Moves to percent (0-100), animated over durationMillis, at once when it is 0. */
    public void setProgress(int percent, long durationMillis) {
        float target = Math.max(0, Math.min(100, percent));
        if (animator != null) {
            animator.cancel();
        }
        if (durationMillis <= 0) {
            progress = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(progress, target).setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = track.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + inset, top = (getHeight() - size) / 2 + inset;
        canvas.drawOval(left, top, left + size - 2 * inset, top + size - 2 * inset, track);
        canvas.drawArc(left, top, left + size - 2 * inset, top + size - 2 * inset, -90, 360 * progress / 100,
                false, arc);
    }
}
