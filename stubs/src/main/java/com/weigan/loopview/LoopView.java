// Stand-in for the wheel-picker library's LoopView. The app only places it in the audio-record
// dialog's layout and never fills it, so it shows an empty wheel: a highlighted middle row between
// two divider lines.
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LoopView extends View {
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        line.setColor(Color.parseColor("#C8CCD4"));
        line.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowHeight = getHeight() / 3f;
        canvas.drawLine(0, rowHeight, getWidth(), rowHeight, line);
        canvas.drawLine(0, 2 * rowHeight, getWidth(), 2 * rowHeight, line);
    }
}
