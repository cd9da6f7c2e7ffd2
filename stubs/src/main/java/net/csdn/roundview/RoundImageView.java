// Stand-in for the rounded-view library's RoundImageView: an image clipped to rounded corners,
// with an optional border.
package net.csdn.roundview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundImageView extends AppCompatImageView {
    private final RoundOutline outline = new RoundOutline();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.parseColor("#5B8CFF"));
    }

    /** Corner radius in dp. */
    public void setRadius(float radiusDp) {
        outline.apply(this, radiusDp * getResources().getDisplayMetrics().density, RoundOutline.ALL);
        invalidate();
    }

    /** Border width in dp; 0 draws no border. */
    public void setStrokeWidth(float widthDp) {
        strokePaint.setStrokeWidth(widthDp * getResources().getDisplayMetrics().density);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = strokePaint.getStrokeWidth();
        if (w > 0) {
            float r = outline.radius();
            canvas.drawRoundRect(w / 2, w / 2, getWidth() - w / 2, getHeight() - w / 2, r, r, strokePaint);
        }
    }
}
