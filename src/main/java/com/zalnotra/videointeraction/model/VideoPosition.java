package com.zalnotra.videointeraction.model;

import android.graphics.PointF;

/**
 * 视频位置信息
 * 封装百分比坐标和实际像素坐标，提供统一的位置表示
 */
public class VideoPosition {
    
    /** 水平方向百分比 (0-1) */
    public float percentX;
    
    /** 垂直方向百分比 (0-1) */
    public float percentY;
    
    /** 水平方向像素位置 */
    public int pixelX;
    
    /** 垂直方向像素位置 */
    public int pixelY;

    /**
     * 构造函数
     * @param percentX 水平百分比 (0-1)
     * @param percentY 垂直百分比 (0-1)
     * @param pixelX 水平像素位置
     * @param pixelY 垂直像素位置
     */
    public VideoPosition(float percentX, float percentY, int pixelX, int pixelY) {
        // The constructor does not clamp the percentages to 0..1.
        this.percentX = percentX;
        this.percentY = percentY;
        this.pixelX = pixelX;
        this.pixelY = pixelY;
    }

    /**
     * 构造函数 - 仅百分比坐标
     * @param percentX 水平百分比 (0-1)
     * @param percentY 垂直百分比 (0-1)
     */
    public VideoPosition(float percentX, float percentY) {
        this.percentX = percentX;
        this.percentY = percentY;
        // -1 marks pixel coordinates as not yet known. Check for it before using pixelX/pixelY.
        this.pixelX = -1;
        this.pixelY = -1;
    }

    /**
     * 获取百分比坐标
     * @return PointF 百分比坐标
     */
    public PointF getPercentPointF() {
        // Returns a new PointF on each call and carries only the percentages.
        return new PointF(percentX, percentY);
    }

    @Override
    public String toString() {
        return "VideoPosition{" +
                "percent=(" + percentX + "," + percentY + ")" +
                ", pixel=(" + pixelX + "," + pixelY + ")" +
                '}';
    }
}
