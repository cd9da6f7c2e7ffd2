/*
 * Provides an ImageSpan that centers its image vertically on the text line. getSize widens the
 * line's font metrics around the image, and draw moves the canvas so the image sits midway between
 * the line's top and bottom.
 */
package com.rennelix.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class MyIm extends ImageSpan {

    public MyIm(Context context, Bitmap b) {
        super(context, b);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int halfDrHeight = (rect.bottom - rect.top) / 2;
            int quarterFont = fontHeight / 4;

            // 图片相对文字的上下偏移
            int diff = halfDrHeight - quarterFont;
            int offset = diff / 2;

            // With a font height of 40 and an image 60 high: half is 30, a quarter of the font is
            // 10, diff is 20 and offset is 10. That gives an ascent of -50 and a descent of 30, so
            // the line is 80 tall.
            fm.ascent = -(halfDrHeight + quarterFont) - offset;
            fm.top = fm.ascent;

            fm.descent = diff + offset;
            fm.bottom = fm.descent;
        }
        // The width reported is the bounds' right edge, which equals the image width when its
        // bounds start at 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();

        int height = bottom - top;
        int drHeight = b.getBounds().bottom;
        // The image height is read from the bounds' bottom, so bounds are expected to start at 0.
        // An 80-high line and a 60-high image shift the top down by 10.
        top += (height - drHeight) / 2;
        canvas.translate(x, top);
        b.draw(canvas);
        canvas.restore();
    }
}
