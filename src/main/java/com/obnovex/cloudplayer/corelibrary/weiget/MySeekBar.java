package com.obnovex.cloudplayer.corelibrary.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** The player's seek bar, in percent of the video (0 to 100), with the video's dots on its track. */
public class MySeekBar extends SeekBar {

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Where the dots are, as shares of the video (0 to 1). */
    private float[] points;

    public MySeekBar(Context context) {
        super(context);
        setMax(100);
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
    }

    public void setPoints(float[] points) {
        this.points = points;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (points == null) {
            return;
        }
        dotPaint.setColor(Color.YELLOW);
        int track = getWidth() - getPaddingLeft() - getPaddingRight();
        float radius = 3 * getResources().getDisplayMetrics().density;
        for (float p : points) {
            canvas.drawCircle(getPaddingLeft() + track * Math.min(1f, p), getHeight() / 2f, radius, dotPaint);
        }
    }
}
