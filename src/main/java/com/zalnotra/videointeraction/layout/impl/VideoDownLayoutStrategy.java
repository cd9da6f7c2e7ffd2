/*
 * Layout strategy for the state the factory maps from 6, with the zone bounded by the dragZone
 * fields of the BoundsContext and the teacher window allowed past the bottom edge alone. Every
 * drop counts as inside the target zone. Percent and pixel conversion works on the room left after
 * the window's size. On a pad the teacher width is scaled from the screen height by widRatio /
 * hidRatio; on a phone it uses the same formula as the normal layout.
 */
package com.zalnotra.videointeraction.layout.impl;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.layout.LayoutStrategy;

/**
 * 教师视频框在最下方的布局策略
 */

public class VideoDownLayoutStrategy implements LayoutStrategy {
    private final BoundsContext ctx;
    public VideoDownLayoutStrategy(BoundsContext boundsContext) {
        this.ctx = boundsContext;
    }

    @Override
    public int getLeftBoundary(BoundsContext ctx) {
        return ctx.dragZoneLeft;
    }

    @Override
    public int getRightBoundary(BoundsContext ctx) {
        return ctx.dragZoneRight;
    }
    @Override
    public int getTopBoundary(BoundsContext ctx) {
        return ctx.dragZoneTop;
    }

    @Override
    public int getBottomBoundary(BoundsContext ctx) {
        return ctx.dragZoneBottom;
    }

    /**
     * 判断是否可以越过左边界
     *
     * @return true表示可以越过左边界，false表示不能越过
     */
    @Override
    public boolean canTeacherExceedLeftBoundary(){
        // Left, right and top stay closed here; only canTeacherExceedBottomBoundary returns true.
        return false;
    }

    /**
     * 判断是否可以越过右边界
     *
     * @return true表示可以越过右边界，false表示不能越过
     */
    @Override
    public boolean canTeacherExceedRightBoundary() {
        return false;
    }
    /**
     * 判断是否可以越过上边界
     *
     * @return true表示可以越过上边界，false表示不能越过
     */
    @Override
    public boolean canTeacherExceedTopBoundary() {
        return false;
    }
    /**
     * 判断是否可以越过下边界
     *
     * @return true表示可以越过下边界，false表示不能越过
     */
    @Override
    public boolean canTeacherExceedBottomBoundary() {
        return true;
    }

    // ==================== 坐标转换 ====================

    @Override
    public Point percentToPixel(float xPercent, float yPercent, int windowWidth, int windowHeight) {
        // 计算可移动范围（考虑窗口大小）
        int movableWidth = ctx.dragZoneWidth - windowWidth;
        int movableHeight = ctx.dragZoneHeight - windowHeight;
        // A window wider or taller than the zone gets no room, so any percent maps to the zone's
        // left or top edge.
        if (movableWidth < 0) movableWidth = 0;
        if (movableHeight < 0) movableHeight = 0;
        // 根据百分比计算绝对坐标
        int x = ctx.dragZoneLeft + (int)(xPercent * movableWidth);
        // For dragZoneLeft 0, dragZoneWidth 1200, windowWidth 400 and xPercent 0.75, x = 0 +
        // (int)(0.75 * 800) = 600.
        int y = ctx.dragZoneTop + (int)(yPercent * movableHeight);
        return new Point(x, y);
    }
    @Override
    public PointF pixelToPercent(int pixelX, int pixelY, int viewWidth, int viewHeight) {
        // 计算可移动范围（考虑视图大小）
        int movableWidth = ctx.dragZoneWidth - viewWidth;
        int movableHeight = ctx.dragZoneHeight - viewHeight;
        // 计算相对位置百分比
        float xPercent = 0f;
        float yPercent = 0f;
        // Checking for positive room keeps the percent at 0 instead of dividing by zero or by a
        // negative span; pixelX 600 with the numbers above returns 600 / 800 = 0.75.
        if (movableWidth > 0) {
            // 计算相对于dragZone左边界的偏移量，然后除以可移动范围
            xPercent = (float)(pixelX - ctx.dragZoneLeft) / movableWidth;
        }
        if (movableHeight > 0) {
            // 计算相对于dragZone顶部边界的偏移量，在除以可移动范围
            yPercent = (float)(pixelY - ctx.dragZoneTop) / movableHeight;
        }
        // 确保百分比在[0, 1]范围内
        if (xPercent < 0f) xPercent = 0f;
        // Results are clamped into [0, 1], so a view dragged past either end reads as 0 or 1.
        if (xPercent > 1f) xPercent = 1f;
        if (yPercent < 0f) yPercent = 0f;
        if (yPercent > 1f) yPercent = 1f;

        return new PointF(xPercent, yPercent);
    }
    // ==================== 其他方法 ====================

    @Override
    public int getMaxZoomWidth(BoundsContext ctx) {
        // 如果有拖拽区域限制，使用拖拽区域宽度；否则使用屏幕宽度
        return ctx.dragZoneWidth > 0 ? ctx.dragZoneWidth : ctx.screenWidth;
    }
    /**
     * Both max-zoom methods fall back to the screen size when the dragZone dimension is 0 or
     * negative.
     */
    @Override
    public int getMaxZoomHeight(BoundsContext ctx) {
        // 如果有拖拽区域限制，使用拖拽区域高度；否则使用屏幕高度
        return ctx.dragZoneHeight > 0 ? ctx.dragZoneHeight : ctx.screenHeight;
    }

    @Override
    public int getTeacherVideoWidth() {
        if (ctx.isDevicePad){
            // In int arithmetic the product is formed before the division, so screenHeight 1200,
            // widRatio 16 and hidRatio 9 give 19200 / 9 = 2133.
            return ctx.screenHeight* ctx.widRatio / ctx.hidRatio;
        }else {
            // screenHeight 1080, toolBarHeight 80 and allMargin 10 give 500 - 40 = 460, which is
            // scaled by widRatio / hidRatio and then has 20 added; with 16 and 9 that is about
            // 837.8, truncated to 837.
            return (int) ((float) ((ctx.screenHeight -ctx.toolBarHeight)/2- 4* ctx.allMargin)* ctx.widRatio/ctx.hidRatio + 2* ctx.allMargin);
        }
    }

    /**
     * 判断教师窗口是否在目标区域内，此布局始终在目标区域内
     *
     * @param targetView         目标视图
     * @param sourceView         源视图
     * @param currentLayoutState 当前布局状态（保留参数，用于统一接口）
     * @return 始终为true
     */
    @Override
    public boolean isInTargetZone(View targetView, View sourceView, int currentLayoutState) {
        // Drops are accepted anywhere; none of the arguments are read.
        return true;
    }

    /**
     * WhiteBoardDropZone takes this rect as its zone and border area.
     */
    @Override
    public Rect getDragZoneRect(BoundsContext ctx) {
        return new Rect(
                getLeftBoundary(ctx),
                getTopBoundary(ctx),
                getRightBoundary(ctx),
                getBottomBoundary(ctx)
        );
    }

    @Override
    public int getLayoutState(){
        // Fixed at 6, the one state the factory maps to this class.
        return 6;
    }
}
