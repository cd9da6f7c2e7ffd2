package com.velmeren.networkshcool.baselibrary.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;

/**
 * Builds styled text piece by piece: each setter styles the piece appended last.
 * getBuilder("a").setForegroundColor(red).append("b").create() gives a red "a" and a plain "b".
 */
public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        private int start;

        Builder(CharSequence text) {
            append(text);
        }

        public Builder append(CharSequence text) {
            start = builder.length();
            builder.append(text == null ? "" : text);
            return this;
        }

        public Builder appendSpace() {
            return append(" ");
        }

        public Builder setForegroundColor(int color) {
            return span(new ForegroundColorSpan(color));
        }

        /** Makes the last piece clickable; the TextView needs a LinkMovementMethod for clicks. */
        public Builder setClickSpan(ClickableSpan span) {
            return span(span);
        }

        /** Draws the last piece as a tag: a rounded, bordered box with its own text colour. */
        public Builder setTag(int bgColor, int borderColor, int textColor, int borderWidth, int radius,
                              int paddingLeft, int paddingRight, int paddingTop, int paddingBottom, int marginLeft) {
            return span(new TagSpan(bgColor, borderColor, textColor, borderWidth, radius,
                    paddingLeft, paddingRight, paddingTop, paddingBottom, marginLeft));
        }

        /** The same tag with equal left and right, and equal top and bottom, padding. */
        public Builder setTag(int bgColor, int borderColor, int textColor, int borderWidth, int radius,
                              int paddingHorizontal, int paddingVertical) {
            return setTag(bgColor, borderColor, textColor, borderWidth, radius, paddingHorizontal,
                    paddingHorizontal, paddingVertical, paddingVertical, 0);
        }

        public SpannableStringBuilder create() {
            return builder;
        }

        private Builder span(Object span) {
            if (builder.length() > start) {
                builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return this;
        }
    }

    private static class TagSpan extends ReplacementSpan {
        private final int bgColor, borderColor, textColor, borderWidth, radius;
        private final int paddingLeft, paddingRight, paddingTop, paddingBottom, marginLeft;

        TagSpan(int bgColor, int borderColor, int textColor, int borderWidth, int radius, int paddingLeft,
                int paddingRight, int paddingTop, int paddingBottom, int marginLeft) {
            this.bgColor = bgColor;
            this.borderColor = borderColor;
            this.textColor = textColor;
            this.borderWidth = borderWidth;
            this.radius = radius;
            this.paddingLeft = paddingLeft;
            this.paddingRight = paddingRight;
            this.paddingTop = paddingTop;
            this.paddingBottom = paddingBottom;
            this.marginLeft = marginLeft;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return marginLeft + paddingLeft + Math.round(paint.measureText(text, start, end)) + paddingRight;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            float width = paint.measureText(text, start, end);
            Paint.FontMetrics fm = paint.getFontMetrics();
            RectF box = new RectF(x + marginLeft, y + fm.ascent - paddingTop,
                    x + marginLeft + paddingLeft + width + paddingRight, y + fm.descent + paddingBottom);
            int color = paint.getColor();
            Paint.Style style = paint.getStyle();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(bgColor);
            canvas.drawRoundRect(box, radius, radius, paint);
            if (borderWidth > 0) {
                float strokeWidth = paint.getStrokeWidth();
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(borderWidth);
                paint.setColor(borderColor);
                canvas.drawRoundRect(box, radius, radius, paint);
                paint.setStrokeWidth(strokeWidth);
                paint.setStyle(Paint.Style.FILL);
            }
            paint.setColor(textColor);
            canvas.drawText(text, start, end, x + marginLeft + paddingLeft, y, paint);
            paint.setColor(color);
            paint.setStyle(style);
        }
    }
}
