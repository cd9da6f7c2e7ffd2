/*
 * Layout strategy whose drag zone is the dragZone left, top, right and bottom stored in the
 * BoundsContext; the teacher window may pass only the left and bottom edges. It converts positions
 * to and from fractions of the space a window can move in inside the zone. It derives the teacher
 * window width from screen size, margins and the ratio fields. Boundary and max-zoom methods read
 * the context passed to them, while the other methods read the one given to the constructor.
 */
package com.zalnotra.videointeraction.layout.impl;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.layout.LayoutStrategy;

public class NormalLayoutStrategy implements LayoutStrategy {
    private final BoundsContext ctx;
    public NormalLayoutStrategy(BoundsContext boundsContext) {
        this.ctx = boundsContext;
    }

    @Override
    public int getLayoutState(){
        // Fixed at 1, even though the factory also returns this strategy for state 7.
        return 1;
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

    @Override
    public boolean canTeacherExceedLeftBoundary(){
        return true;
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
        // Negative room is clamped to 0, so a window larger than the zone lands on the zone's left
        // or top edge for any percent.
        if (movableWidth < 0) movableWidth = 0;
        if (movableHeight < 0) movableHeight = 0;
        // 根据百分比计算绝对坐标
        int x = ctx.dragZoneLeft + (int)(xPercent * movableWidth);
        // For dragZoneLeft 100, dragZoneWidth 1000, windowWidth 200 and xPercent 0.5, movable
        // width is 800 and x is 100 + 400 = 500; y is found the same way from the top.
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
        // With no room to move the percent stays 0, which also avoids dividing by zero; pixelX 500
        // with the numbers above gives (500 - 100) / 800 = 0.5.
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
        // Offsets before the zone's left or top edge, or beyond the movable range, are clamped to
        // 0 or 1 by these checks.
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
    @Override
    public int getTeacherVideoWidth(){
        // On a pad the width is a quarter of the screen width less two margins: screenWidth 2000
        // and allMargin 20 give 1960 / 4 = 490.
        if (ctx.isDevicePad){
            return (ctx.screenWidth -2* ctx.allMargin )/4;
        }else {
            // Otherwise, half of screenHeight less toolBarHeight (halved in integer arithmetic),
            // minus four margins, is scaled by widRatio / hidRatio, and two margins are added
            // back: 1080, 80, 10, 16 and 9 give (500 - 40) * 16 / 9 + 20 ≈ 837.8, truncated to
            // 837.
            return (int) ((float) ((ctx.screenHeight -ctx.toolBarHeight)/2- 4* ctx.allMargin)* ctx.widRatio/ctx.hidRatio + 2* ctx.allMargin);
        }
    }

    /**
     * Only the view's left edge is tested against dragZoneLeft; sourceView and currentLayoutState
     * are not read.
     */
    @Override
    public boolean isInTargetZone(View targetView, View sourceView, int currentLayoutState) {
        //这里是左边界，用接触边界判断
        return targetView.getLeft() >= ctx.dragZoneLeft;
    }
    @Override
    public Rect getDragZoneRect(BoundsContext ctx) {
        // Built from the dragZone edges of the parameter, so it follows the context passed in
        // rather than the constructor's.
        return new Rect(
                getLeftBoundary(ctx),
                getTopBoundary(ctx),
                getRightBoundary(ctx),
                getBottomBoundary(ctx)
        );
    }
}
