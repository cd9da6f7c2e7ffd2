/*
 * Draws a span's text at a smaller size, centered across its width, over a rounded rectangle that
 * is either filled or outlined. getSize measures the text with the layout's paint and stores the
 * width in mSize. draw then reuses that stored width for both the rectangle and the centering, so
 * getSize must have run for the same range before draw. The shorter constructors chain into the
 * five-argument one, each filling in a default.
 */
package com.rennelix.viewutils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * 圆角背景的Span
 **/

public class RoundBackgroundSpan extends ReplacementSpan {

    public final static int STYLE_SOLID = 0; // 填充样式
    public final static int STYLE_STROKE = 1; // 描边样式

    /**
     * Width in pixels from the last getSize call, rounded; it is shared with draw.
     */
    private int mSize; // 绘制大小
    /**
     * A separate paint for the background, so the fill or stroke style set here never touches the
     * layout's paint.
     */
    private Paint mPaint; // 画笔

    private int textColor;
    private int cornerRadius;
    private int style;
    private int solidColor;
    private int strokeColor;


    /**
     * 构造器
     *
     * @param textColor    文字颜色
     */
    public RoundBackgroundSpan(int textColor) {
        this(textColor, 0);
    }

    /**
     * 构造器
     *
     * @param textColor    文字颜色
     * @param cornerRadius 圆角背景的圆角大小
     */
    public RoundBackgroundSpan(int textColor, int cornerRadius) {
        this(textColor, cornerRadius, Color.TRANSPARENT);
    }

    /**
     * 构造器
     *
     * @param textColor    文字颜色
     * @param cornerRadius 圆角背景的圆角大小
     * @param backgroundColor  圆角背景的背景色
     */
    public RoundBackgroundSpan(int textColor, int cornerRadius, int backgroundColor) {
        // Given only a background color, the span draws an outline in that color rather than a
        // filled shape.
        this(textColor, cornerRadius, STYLE_STROKE, backgroundColor);
    }

    /**
     * 构造器
     *
     * @param textColor    文字颜色
     * @param cornerRadius 圆角背景的圆角大小
     * @param style        圆角矩形绘制样式
     * @param color        填充颜色或描边颜色
     **/
    public RoundBackgroundSpan(int textColor, int cornerRadius, int style, int color) {
        // One color serves as both fill and stroke; draw uses only the one that matches style.
        this(textColor, cornerRadius, style, color, color);
    }

    /**
     * 构造器
     *
     * @param textColor    文字颜色
     * @param cornerRadius 圆角背景的圆角大小
     * @param style        圆角矩形绘制样式
     * @param fillColor    填充颜色
     * @param strokeColor  描边颜色
     **/
    public RoundBackgroundSpan(int textColor, int cornerRadius, int style, int fillColor, int strokeColor) {
        this.textColor = textColor;
        this.cornerRadius = cornerRadius;
        this.style = style;
        this.solidColor = fillColor;
        this.strokeColor = strokeColor;

        mPaint = new Paint();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // 将这个Span占用大小记录下来
        mSize = Math.round(paint.measureText(text, start, end));
        // 返回这个Span占用大小（就是范围）
        return mSize;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top,
                     int y, int bottom, Paint paint) {
        // 设置绘制样式
        if (style == STYLE_SOLID) {
            mPaint.setColor(solidColor);
            mPaint.setStyle(Paint.Style.FILL);
        } else if (style == STYLE_STROKE) {
            mPaint.setColor(strokeColor);
            // 背景的线框宽度
            mPaint.setStrokeWidth(2);
            mPaint.setStyle(Paint.Style.STROKE);
        }
        // 绘制圆角矩形
        canvas.drawRoundRect(new RectF(x, y + paint.ascent(), x + mSize,
                y + paint.descent()), cornerRadius, cornerRadius, mPaint);
        // 绘制文本,这里可以自定义设置文字的字号和颜色
        paint.setColor(textColor);
        // The ascent and descent for the rectangle were read before the size change, so the
        // background keeps the full text height while the text shrinks; the smaller size stays set
        // on the layout's paint after draw returns.
        float textSize = paint.getTextSize();
        paint.setTextSize(textSize - 8);
        // 计算文字居中坐标
        int leftOffset = (int) (mSize - paint.measureText(text, start, end)) / 2;
        // Example: mSize 100 and the smaller text measuring 80 give leftOffset (100 - 80) / 2 =
        // 10, so the text starts 10 pixels in from x.
        float startX = x + leftOffset;
        canvas.drawText(text, start, end, startX, y, paint);
    }
}
