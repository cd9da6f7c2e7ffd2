/*
 * Plain style settings for the drag-hint border overlay: colours, stroke, corner radius and marks,
 * dash spacing, fill and fade timings, all public and pre-set to defaults. The copy constructor
 * duplicates each of the twelve fields. The nested Builder edits a private instance and returns a
 * copy from build(), so a config it hands out is not changed by later Builder calls.
 */
package com.zalnotra.videointeraction.dragzone;

/**
 * 虚线框样式配置
 * 控制拖拽提示虚线框的视觉样式
 */
public class ZoneBorderConfig {

    /**
     * Color.parseColor accepts #RRGGBB or #AARRGGBB; the fill value below uses the eight-digit
     * form, so it carries its own alpha.
     */
    public int borderColor = android.graphics.Color.parseColor("#FFEB3B");

    public float borderWidth = 2f;

    public float cornerRadius = 8f;

    public boolean showFill = true;

    public int fillColor = android.graphics.Color.parseColor("#0DFFEB3B");

    public Style borderStyle = Style.DASHED;

    public float dashInterval = 10f;

    public boolean showCornerMarks = true;

    public float cornerMarkLength = 15f;

    public float cornerMarkWidth = 3f;

    public long fadeInDuration = 200;

    public long fadeOutDuration = 300;

    /**
     * 默认构造函数
     */
    public ZoneBorderConfig() {
    }

    /**
     * 复制构造函数
     */
    public ZoneBorderConfig(ZoneBorderConfig other) {
        // A null argument throws NullPointerException on the first field read.
        this.borderColor = other.borderColor;
        this.borderWidth = other.borderWidth;
        this.cornerRadius = other.cornerRadius;
        this.showFill = other.showFill;
        this.fillColor = other.fillColor;
        // Style is an enum, so sharing the reference is equivalent to copying it.
        this.borderStyle = other.borderStyle;
        this.dashInterval = other.dashInterval;
        this.showCornerMarks = other.showCornerMarks;
        this.cornerMarkLength = other.cornerMarkLength;
        this.cornerMarkWidth = other.cornerMarkWidth;
        this.fadeInDuration = other.fadeInDuration;
        this.fadeOutDuration = other.fadeOutDuration;
    }

    /**
     * 边框样式枚举
     */
    public enum Style {
        SOLID,
        DASHED
    }

    /**
     * 建造者模式
     */
    public static class Builder {
        /**
         * Each Builder owns one config that its setters change in place, returning this so calls
         * can be chained.
         */
        private final ZoneBorderConfig config;

        public Builder() {
            this.config = new ZoneBorderConfig();
        }

        public Builder borderColor(int color) {
            config.borderColor = color;
            return this;
        }

        public Builder borderWidth(float width) {
            config.borderWidth = width;
            return this;
        }

        public Builder cornerRadius(float radius) {
            config.cornerRadius = radius;
            return this;
        }

        public Builder showFill(boolean show) {
            config.showFill = show;
            return this;
        }

        public Builder fillColor(int color) {
            config.fillColor = color;
            return this;
        }

        public Builder borderStyle(Style style) {
            config.borderStyle = style;
            return this;
        }

        public Builder dashInterval(float interval) {
            config.dashInterval = interval;
            return this;
        }

        public Builder showCornerMarks(boolean show) {
            config.showCornerMarks = show;
            return this;
        }

        public Builder cornerMarkLength(float length) {
            config.cornerMarkLength = length;
            return this;
        }

        public Builder cornerMarkWidth(float width) {
            config.cornerMarkWidth = width;
            return this;
        }

        public Builder fadeInDuration(long duration) {
            config.fadeInDuration = duration;
            return this;
        }

        public Builder fadeOutDuration(long duration) {
            config.fadeOutDuration = duration;
            return this;
        }

        public ZoneBorderConfig build() {
            // Returns a copy, so one Builder can produce several independent configs, and setter
            // calls after build() do not alter configs already returned.
            return new ZoneBorderConfig(config);
        }
    }

}
