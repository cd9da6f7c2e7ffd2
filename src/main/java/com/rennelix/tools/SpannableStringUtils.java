package com.rennelix.tools;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * A styled text built piece by piece: each piece (the first, then each appended one) takes the
 * styles set after it, until the next piece is appended.
 */
public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder result = new SpannableStringBuilder();
        private CharSequence text;
        private Integer foregroundColor;
        private Object cusSpan;

        private Builder(CharSequence text) {
            this.text = text;
        }

        public Builder setForegroundColor(int color) {
            foregroundColor = color;
            return this;
        }

        /** A span of the caller's own over the piece, such as a rounded badge. */
        public Builder setCusSpan(Object span) {
            cusSpan = span;
            return this;
        }

        public Builder append(CharSequence text) {
            commit();
            this.text = text;
            return this;
        }

        public SpannableStringBuilder create() {
            commit();
            return result;
        }

        private void commit() {
            int start = result.length();
            result.append(text);
            if (foregroundColor != null) {
                result.setSpan(new ForegroundColorSpan(foregroundColor), start, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (cusSpan != null) {
                result.setSpan(cusSpan, start, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            text = "";
            foregroundColor = null;
            cusSpan = null;
        }
    }
}
