package com.rennelix.ui.view.floatbg;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Something drawn floating over a view (a watermark's text) at its place, with its alpha and colour.
 */
public abstract class FloatObject {

    protected float left;
    protected float top;
    protected int alpha;
    protected int color;

    public FloatObject(float left, float top) {
        this.left = left;
        this.top = top;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public abstract void drawFloatObject(Canvas canvas, float left, float top, Paint paint);
}
