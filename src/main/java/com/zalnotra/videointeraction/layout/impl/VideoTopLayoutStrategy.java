/*
 * Gives the top arrangement the same drag-zone geometry as the right-side strategy, with
 * boundaries and the Rect taken from the passed BoundsContext and percent/pixel conversion and
 * teacher width from the constructor's context. It differs in letting the teacher video overflow
 * only the top edge, counting every position as inside the target zone, reporting layout state 5
 * and sizing the Pad teacher width from screen height.
 */
package com.zalnotra.videointeraction.layout.impl;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.layout.LayoutStrategy;

/**
 * 顶部布局策略
 * 
 * 特点：
 * - 可拖拽区域：dragZone 描述的虚拟画面区域
 * - 老师视频只可超出上边界
 */
public class VideoTopLayoutStrategy implements LayoutStrategy {

    /**
     * Read by the conversions and teacher width; the boundary, zoom and rect methods use their
     * context argument instead.
     */
    private final BoundsContext ctx;

    public VideoTopLayoutStrategy(BoundsContext ctx) {
        this.ctx = ctx;
    }

    @Override
    public int getLeftBoundary(BoundsContext context) {
        return context.dragZoneLeft;
    }

    @Override
    public int getRightBoundary(BoundsContext context) {
        return context.dragZoneRight;
    }

    @Override
    public int getTopBoundary(BoundsContext context) {
        return context.dragZoneTop;
    }

    @Override
    public int getBottomBoundary(BoundsContext context) {
        return context.dragZoneBottom;
    }

    /**
     * A zone 600 high and an item 150 high leave 450 of travel, so percentY 0.2 gives dragZoneTop
     * + 90; the int cast drops any fraction of a pixel. Travel below 0 is raised to 0, pinning the
     * item to the zone's top or left.
     */
    @Override
    public Point percentToPixel(float percentX, float percentY, int itemWidth, int itemHeight) {
        // 虚拟画面内的可移动范围
        int moveRangeX = ctx.dragZoneWidth - itemWidth;
        int moveRangeY = ctx.dragZoneHeight - itemHeight;
        
        // 确保移动范围不为负数
        if (moveRangeX < 0) moveRangeX = 0;
        if (moveRangeY < 0) moveRangeY = 0;
        
        // 按百分比计算像素位置
        int pixelX = ctx.dragZoneLeft + (int)(percentX * moveRangeX);
        int pixelY = ctx.dragZoneTop + (int)(percentY * moveRangeY);
        
        return new Point(pixelX, pixelY);
    }

    /**
     * With 450 of travel, pixelY at dragZoneTop + 90 yields 0.2. Zero or negative travel leaves
     * that axis at 0, and every result is clamped into 0–1.
     */
    @Override
    public PointF pixelToPercent(int pixelX, int pixelY, int itemWidth, int itemHeight) {
        int moveRangeX = ctx.dragZoneWidth - itemWidth;
        int moveRangeY = ctx.dragZoneHeight - itemHeight;
        
        float percentX = 0;
        float percentY = 0;
        
        if (moveRangeX > 0) {
            percentX = (float)(pixelX - ctx.dragZoneLeft) / moveRangeX;
        }
        if (moveRangeY > 0) {
            percentY = (float)(pixelY - ctx.dragZoneTop) / moveRangeY;
        }
        
        // 限制百分比范围
        if (percentX < 0) percentX = 0;
        if (percentX > 1) percentX = 1;
        if (percentY < 0) percentY = 0;
        if (percentY > 1) percentY = 1;
        
        return new PointF(percentX, percentY);
    }

    /**
     * Width and height each fall back to the screen size separately when the zone's value is 0 or
     * less.
     */
    @Override
    public int getMaxZoomWidth(BoundsContext context) {
        // 顶部布局：最大放大宽度为虚拟画面宽度
        return context.dragZoneWidth > 0
            ? context.dragZoneWidth
            : context.screenWidth;
    }

    @Override
    public int getMaxZoomHeight(BoundsContext context) {
        // 顶部布局：最大放大高度为虚拟画面高度
        return context.dragZoneHeight > 0
            ? context.dragZoneHeight
            : context.screenHeight;
    }

    /**
     * Only this flag is true here; the bottom, left and right edges confine the teacher video.
     */
    @Override
    public boolean canTeacherExceedTopBoundary() {
        // 顶部布局下老师可以超出上边界（老师视频可以超出画面上方）
        return true;
    }

    @Override
    public boolean canTeacherExceedBottomBoundary() {
        // 顶部布局下老师不可以超出下边界
        return false;
    }

    @Override
    public boolean canTeacherExceedLeftBoundary() {
        // 顶部布局下老师不可以超出左边界
        return false;
    }

    @Override
    public boolean canTeacherExceedRightBoundary() {
        // 顶部布局下老师不能超出右边界
        return false;
    }

    @Override
    public boolean isInTargetZone(View container, View virtualScreen, int moduleHeight) {
        // 顶部布局下老师视频无目标区域检测
        // 返回true表示总是可以拖动（都算在目标区域）
        return true;
    }

    /**
     * Because the rect comes from the boundary getters, it equals the drag zone edges of the
     * passed context.
     */
    @Override
    public android.graphics.Rect getDragZoneRect(BoundsContext context) {
        // 顶部布局下老师视频可以在整个虚拟画面区域内拖动
        return new android.graphics.Rect(
                getLeftBoundary(context),
                getTopBoundary(context),
                getRightBoundary(context),
                getBottomBoundary(context)
        );
    }

    @Override
    public int getLayoutState() {
        // 顶部布局对应状态5
        return 5;
    }

    /**
     * Pad: the full screen height times widRatio / hidRatio in int arithmetic, e.g. 1080 * 16 / 9
     * = 1920. Phone: the same formula as the right-side layout, half the height below the toolbar
     * minus four margins, scaled and widened by two margins.
     */
    @Override
    public int getTeacherVideoWidth() {
        // 顶部布局下，老师默认宽度 = 容器高度 * 宽高比
        // 使用屏幕高度作为容器高度的参考值
        if (ctx.isDevicePad) {
            // Pad: 以屏幕高度计算宽度
            int estimatedContainerHeight = ctx.screenHeight;
            return estimatedContainerHeight * ctx.widRatio / ctx.hidRatio;
        } else {
            // Phone: 按虚拟画面高度计算宽度
            int teacherHeight = (ctx.screenHeight - ctx.toolBarHeight) / 2 - ctx.allMargin * 4;
            return (int)((float) teacherHeight * ctx.widRatio / ctx.hidRatio + ctx.allMargin * 2);
        }
    }
}
