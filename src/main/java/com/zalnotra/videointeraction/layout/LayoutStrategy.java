package com.zalnotra.videointeraction.layout;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import com.zalnotra.videointeraction.bounds.BoundsContext;

/**
 * 布局策略接口
 *
 * 总策略只需要实现各种布局应该有的标准，判断是否越界和进行坐标百分比转换，具体的逻辑由各个分布局策略的实现类处理
 */
public interface LayoutStrategy {
    /**
     * 获取布局状态
     * @return 布局状态
     */
    int getLayoutState();

    /**
     * Edges in pixels, taken from the given context rather than the one the strategy was built
     * with.
     */
    int getLeftBoundary(BoundsContext ctx);
    int getRightBoundary(BoundsContext ctx);
    int getTopBoundary(BoundsContext ctx);
    int getBottomBoundary(BoundsContext ctx);

    // 坐标转换（基于DragZone）
    Point percentToPixel(float xPercent, float yPercent, int windowWidth, int windowHeight);
    /**
     * The implementations here measure percent against the zone size minus the view size and clamp
     * it to [0,1].
     */
    PointF pixelToPercent(int pixelX, int pixelY, int viewWidth, int viewHeight);

    // 最大缩放尺寸
    int getMaxZoomWidth(BoundsContext ctx);
    int getMaxZoomHeight(BoundsContext ctx);
    
    // 老师窗口的默认宽度
    int getTeacherVideoWidth();
    
    /**
     * 判断是否在目标区域内（根据布局策略判断）
     * @param targetView 目标视图（拖拽后的位置）
     * @param sourceView 源视图（拖拽前的位置，可为null）
     * @param currentLayoutState 当前布局状态
     * @return 是否在目标区域内
     */
    boolean isInTargetZone(View targetView, View sourceView, int currentLayoutState);

    /**
     * 获取拖拽缩放区域的矩形
     * 同时也是画边框的区域
     * @param ctx 边界上下文
     * @return Rect 包含了区域所有的信息
     */
    Rect getDragZoneRect(BoundsContext ctx);

    //这是拖拽教师视频框可越界的属性
    boolean canTeacherExceedLeftBoundary();
    /**
     * Whether the teacher window may be dragged past each zone edge. The implementations here
     * return a fixed value or derive it from the context.
     */
    boolean canTeacherExceedTopBoundary();
    boolean canTeacherExceedBottomBoundary();

    boolean canTeacherExceedRightBoundary();
}
