package com.velmeren.networkshcool.baselibrary.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image clipped round: a circle when the view is square (avatars), rounded corners otherwise
 * (covers). An optional border in a given colour and width is drawn along the edge.
 */
public class RoundImageView extends AppCompatImageView {
    private static final float CORNER_DP = 8;
    private final Path clip = new Path();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(Color.TRANSPARENT);
    }

    public void setBorderColor(int color) {
        border.setColor(color);
        invalidate();
    }

    /** Border width in dp; 0 draws no border. */
    public void setBorderWidth(int widthDp) {
        border.setStrokeWidth(widthDp * getResources().getDisplayMetrics().density);
        invalidate();
    }

    private float radius() {
        int w = getWidth(), h = getHeight();
        return w == h ? w / 2f : CORNER_DP * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        clip.reset();
        clip.addRoundRect(0, 0, getWidth(), getHeight(), r, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        float w = border.getStrokeWidth();
        if (w > 0) {
            canvas.drawRoundRect(w / 2, w / 2, getWidth() - w / 2, getHeight() - w / 2, r, r, border);
        }
    }
}
