/*
 * Stateless static helpers that build a Rect and clamp points or whole video rectangles to
 * inclusive bounds.
 */
package com.zalnotra.videointeraction.bounds;

import android.graphics.Rect;

/**
 * 边界解析器
 * 将边界坐标解析为具体的边界矩形，并提供边界约束方法
 */
public class BoundsResolver {

    /**
     * 根据边界坐标创建矩形
     */
    public static Rect createBoundsRect(int left, int top, int right, int bottom) {
        return new Rect(left, top, right, bottom);
    }

    /**
     * 约束坐标在边界内
     */
    public static int[] clampToBounds(int x, int y, int minX, int minY, int maxX, int maxY) {
        // Bounds are inclusive; if minX exceeds maxX the result is maxX, because the upper check
        // runs second.
        if (x < minX) x = minX;
        if (x > maxX) x = maxX;
        if (y < minY) y = minY;
        if (y > maxY) y = maxY;
        return new int[]{x, y};
    }

    /**
     * 约束视频在区域内，超出时左上边界优先
     */
    public static int[] clampVideoToZone(int x, int y, int videoWidth, int videoHeight, int minX, int minY, int maxX,
            int maxY) {
        // The right/bottom edge is fixed first and the left/top edge last, so a video larger than
        // the zone ends at minX/minY: x 50, width 300, zone 0..200 gives -100, then 0.
        if (x + videoWidth > maxX)
            x = maxX - videoWidth;
        if (x < minX)
            x = minX;
        if (y + videoHeight > maxY)
            y = maxY - videoHeight;
        if (y < minY)
            y = minY;
        return new int[] { x, y };
    }

    /**
     * 检查点是否在边界内
     */
    public static boolean isInBounds(int x, int y, int minX, int minY, int maxX, int maxY) {
        return x >= minX && x <= maxX && y >= minY && y <= maxY;
    }

}
