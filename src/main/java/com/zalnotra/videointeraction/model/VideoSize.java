/*
 * Mutable width and height pair; the copy constructor yields an independent pair.
 */
package com.zalnotra.videointeraction.model;

/**
 * 视频尺寸封装类
 */
public class VideoSize {
    public int width;
    public int height;

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public VideoSize(VideoSize other) {
        this.width = other.width;
        this.height = other.height;
    }

    /**
     * 计算宽高比
     * @return 宽高比，高度为0时返回0
     */
    public float getAspectRatio() {
        // Zero height returns 0 instead of dividing; 1920 by 1080 gives about 1.78.
        if (height == 0) return 0;
        return (float) width / height;
    }

    @Override
    public String toString() {
        return "VideoSize{width=" + width + ", height=" + height + "}";
    }
}
