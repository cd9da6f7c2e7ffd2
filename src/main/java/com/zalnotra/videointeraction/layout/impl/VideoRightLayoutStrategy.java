/*
 * Describes the right-side arrangement for a draggable video: it exposes the drag zone held in a
 * BoundsContext as four boundaries and a Rect, converts a video's top-left position between 0–1
 * fractions and pixels inside that zone, caps zoom size, computes the teacher video's default
 * width and reports which edges the teacher may overflow (bottom and right only). Boundary, zoom
 * and rect methods read the BoundsContext passed to them, while the conversions and teacher width
 * read the one given to the constructor, so callers should hand both the same context.
 */
package com.zalnotra.videointeraction.layout.impl;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.layout.LayoutStrategy;

/**
 * 右侧布局策略
 * 
 * 特点：
 * - 可拖拽区域：dragZone 描述的虚拟画面区域
 * - 老师视频可超出下边界和右边界，不能超出上边界和左边界
 * 
 * 布局公式：
 * - 左边界 = dragZoneLeft
 * - 右边界 = dragZoneRight
 * - 上边界 = dragZoneTop
 * - 下边界 = dragZoneBottom
 */
public class VideoRightLayoutStrategy implements LayoutStrategy {

    /**
     * Context captured at construction and read by percentToPixel, pixelToPercent and
     * getTeacherVideoWidth, not by the boundary getters.
     */
    private final BoundsContext ctx;

    public VideoRightLayoutStrategy(BoundsContext ctx) {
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
     * The free travel is zone size minus item size: a 1000-wide zone and a 200-wide item leave
     * 800, so percentX 0.5 gives dragZoneLeft + 400. An item as wide as the zone or wider gets
     * travel 0 and sits at dragZoneLeft for any fraction. Fractions outside 0–1 are not clamped
     * here.
     */
    @Override
    public Point percentToPixel(float percentX, float percentY, int itemWidth, int itemHeight) {
        // 虚拟画面内的可移动范围
        int moveRangeX = ctx.dragZoneWidth - itemWidth;
        int moveRangeY = ctx.dragZoneHeight - itemHeight;

        // 确保移动范围不为负数
        if (moveRangeX < 0) moveRangeX = 0;
        if (moveRangeY < 0) moveRangeY = 0;

        // 按百分比计算像素位置（虚拟画面内的位置）
        int pixelX = ctx.dragZoneLeft + (int)(percentX * moveRangeX);
        int pixelY = ctx.dragZoneTop + (int)(percentY * moveRangeY);

        return new Point(pixelX, pixelY);
    }

    /**
     * Inverse of percentToPixel: with the same 800 of travel, pixelX at dragZoneLeft + 400 gives
     * 0.5. When the item fills or exceeds the zone that axis stays 0, and results are clamped into
     * 0–1, so a video pushed past an edge reports 0 or 1.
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
     * A zone width of 0 or less falls back to the full screen width.
     */
    @Override
    public int getMaxZoomWidth(BoundsContext context) {
        // 右侧布局：最大放大宽度为虚拟画面宽度
        return context.dragZoneWidth > 0
            ? context.dragZoneWidth
            : context.screenWidth;
    }

    @Override
    public int getMaxZoomHeight(BoundsContext context) {
        // 右侧布局：最大放大高度为虚拟画面高度
        return context.dragZoneHeight > 0
            ? context.dragZoneHeight
            : context.screenHeight;
    }

    /**
     * Pad: a quarter of the screen width inside two side margins, e.g. (2000 - 2*10) / 4 = 495.
     * Phone: half the height below the toolbar minus four margins, scaled by widRatio/hidRatio in
     * float, plus two margins; a 1080 screen, 80 toolbar, 10 margin and 4:3 ratio give 460 * 4 / 3
     * + 20 ≈ 633 after truncation.
     */
    @Override
    public int getTeacherVideoWidth() {
        // 右侧布局下老师视频宽度
        if (ctx.isDevicePad) {
            // Pad: 1/4 屏幕宽度
            return (ctx.screenWidth - ctx.allMargin * 2) / 4;
        } else {
            // Phone: 按高度计算宽度
            int teacherHeight = (ctx.screenHeight - ctx.toolBarHeight) / 2 - ctx.allMargin * 4;
            return (int)((float) teacherHeight * ctx.widRatio / ctx.hidRatio + ctx.allMargin * 2);
        }
    }

    @Override
    public boolean canTeacherExceedTopBoundary() {
        // 右侧布局下老师不能超出上边界
        return false;
    }

    @Override
    public boolean canTeacherExceedBottomBoundary() {
        // 右侧布局下老师可以超出下边界
        return true;
    }

    @Override
    public boolean canTeacherExceedLeftBoundary() {
        // 右侧布局下老师不能超出左边界
        return false;
    }

    @Override
    public boolean canTeacherExceedRightBoundary() {
        // 右侧布局下老师可以超出右边界
        return true;
    }

    /**
     * The result depends only on the container's right edge compared with dragZoneRight; an edge
     * exactly on the boundary counts as inside.
     */
    @Override
    public boolean isInTargetZone(View container, View virtualScreen, int moduleHeight) {
        // 容器右边缘未超出可拖拽区域右边界时算在目标区域内
        return container.getRight() <= ctx.dragZoneRight;
    }

    /**
     * Built from the four boundary getters, so changing one boundary also moves this rect.
     */
    @Override
    public android.graphics.Rect getDragZoneRect(BoundsContext context) {
        // 右侧布局下老师视频可以在整个虚拟画面区域内拖动
        return new android.graphics.Rect(
                getLeftBoundary(context),
                getTopBoundary(context),
                getRightBoundary(context),
                getBottomBoundary(context)
        );
    }

    /**
     * This code identifies the arrangement; the top strategy reports 5.
     */
    @Override
    public int getLayoutState() {
        // 右侧布局对应状态0
        return 0;
    }
}
