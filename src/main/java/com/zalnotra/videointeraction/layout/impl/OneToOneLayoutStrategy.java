/*
 * Layout strategy whose zone edges come from the dragZone fields of the BoundsContext and whose
 * rules follow the context's own layout checks. isNormalLayout, isVideoRightLayout and
 * isVideoTopLayout decide which edge the teacher window may cross and which edge the target-zone
 * test uses. It reports ctx.layoutState as its state and takes the teacher window width straight
 * from ctx.surfaceVideoWidth. The percent and pixel conversions work on the space left in the zone
 * after the window's size, with the same clamping as NormalLayoutStrategy.
 */
package com.zalnotra.videointeraction.layout.impl;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.layout.LayoutStrategy;

/**
 * 一对一布局策略
 * Surface宽度：客户端传入
 */

public class OneToOneLayoutStrategy implements LayoutStrategy {
    private final BoundsContext ctx;
    public OneToOneLayoutStrategy(BoundsContext boundsContext) {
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
        // The left edge may be crossed only when the context reports the normal layout; right and
        // top follow isVideoRightLayout and isVideoTopLayout.
        return ctx.isNormalLayout();
    }

    /**
     * 判断是否可以越过右边界
     *
     * @return true表示可以越过右边界，false表示不能越过
     */
    @Override
    public boolean canTeacherExceedRightBoundary() {
        return ctx.isVideoRightLayout();
    }
    /**
     * 判断是否可以越过上边界
     *
     * @return true表示可以越过上边界，false表示不能越过
     */
    @Override
    public boolean canTeacherExceedTopBoundary() {
        return ctx.isVideoTopLayout();
    }
    /**
     * 判断是否可以越过下边界
     *
     * @return true表示可以越过下边界，false表示不能越过
     */
    @Override
    public boolean canTeacherExceedBottomBoundary() {
        // The bottom edge stays closed whatever layout the context reports.
        return false;
    }

    // ==================== 坐标转换 ====================

    @Override
    public Point percentToPixel(float xPercent, float yPercent, int windowWidth, int windowHeight) {
        // 计算可移动范围（考虑窗口大小）
        int movableWidth = ctx.dragZoneWidth - windowWidth;
        int movableHeight = ctx.dragZoneHeight - windowHeight;
        // Clamping to 0 means a window at least as large as the zone maps every percent to the
        // zone's left or top edge.
        if (movableWidth < 0) movableWidth = 0;
        if (movableHeight < 0) movableHeight = 0;
        // 根据百分比计算绝对坐标
        int x = ctx.dragZoneLeft + (int)(xPercent * movableWidth);
        // For dragZoneTop 50, dragZoneHeight 600, windowHeight 100 and yPercent 0.25, y = 50 +
        // (int)(0.25 * 500) = 175.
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
        // The division runs only with positive room; otherwise the percent stays 0. pixelY 175
        // with the numbers above gives back (175 - 50) / 500 = 0.25.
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
        // Positions before the zone start or past the movable range give values outside [0, 1],
        // which these checks clamp.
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
    @Override
    public int getMaxZoomHeight(BoundsContext ctx) {
        // 如果有拖拽区域限制，使用拖拽区域高度；否则使用屏幕高度
        return ctx.dragZoneHeight > 0 ? ctx.dragZoneHeight : ctx.screenHeight;
    }
    /**
     * No size formula is used here; the context's surfaceVideoWidth is returned as it stands.
     */
    @Override
    public int getTeacherVideoWidth(){
        //Surface大小由客户端传入
        return ctx.surfaceVideoWidth;
    }

    @Override
    public boolean isInTargetZone(View targetView, View sourceView, int currentLayoutState) {
        //根据视频框在右侧，左侧或者 不做限制三种情况来判断
        boolean result = true;
        // Video-right layouts need the view's right edge within dragZoneRight, and normal layouts
        // need its left edge at or past dragZoneLeft; any other layout always counts as inside.
        if (ctx.isVideoRightLayout()){
            //这里是右边界，用完全包含来算
            result = targetView.getRight() <=ctx.dragZoneRight;
        }else if (ctx.isNormalLayout()){
            result = targetView.getLeft() >= ctx.dragZoneLeft;
        }
        return result;
    }

    @Override
    public int getLayoutState() {
        // Follows whatever state the context holds, since the factory sends every unlisted state
        // to this class.
        return ctx.layoutState;
    }
    @Override
    public Rect getDragZoneRect(BoundsContext ctx) {
        // Same edges as the getters above, read from the context passed in.
        return new Rect(
                getLeftBoundary(ctx),
                getTopBoundary(ctx),
                getRightBoundary(ctx),
                getBottomBoundary(ctx)
        );
    }
}
