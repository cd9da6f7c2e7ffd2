package com.velmeren.networkshcool.baselibrary.weiget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars showing a rating. While the view is clickable, tapping the n-th star sets
 * the rating to n and reports it to the listener.
 */
public class RatingBarView extends View {
    private static final int STAR_COUNT = 5;

    public interface OnRatingListener {
        void onRating(Object ratingView, int rating);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private int rating;
    private OnRatingListener listener;

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnRatingListener(OnRatingListener listener) {
        this.listener = listener;
    }

    /** Shows count filled stars; animate is accepted for the callers and has no effect here. */
    public void setStar(int count, boolean animate) {
        rating = Math.max(0, Math.min(STAR_COUNT, count));
        invalidate();
    }

    public void setStarCount3(int count) {
        setStar(count, false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STAR_COUNT + size / 2 * (STAR_COUNT - 1), widthMeasureSpec),
                resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) STAR_COUNT;
        float r = Math.min(cell, getHeight()) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            star.reset();
            float cx = cell * (i + 0.5f), cy = getHeight() / 2f;
            for (int p = 0; p < 10; p++) {
                double angle = Math.PI * p / 5 - Math.PI / 2;
                float pr = p % 2 == 0 ? r : r * 0.45f;
                float x = cx + (float) (pr * Math.cos(angle)), y = cy + (float) (pr * Math.sin(angle));
                if (p == 0) star.moveTo(x, y);
                else star.lineTo(x, y);
            }
            star.close();
            paint.setColor(i < rating ? Color.parseColor("#FFB400") : Color.parseColor("#DDDDDD"));
            canvas.drawPath(star, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable() || getWidth() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int count = Math.min(STAR_COUNT, (int) (event.getX() / (getWidth() / (float) STAR_COUNT)) + 1);
            setStar(Math.max(1, count), false);
            if (listener != null) {
                listener.onRating(this, rating);
            }
        }
        return true;
    }
}
