/*
 * Tracks the rectangle of a drop zone whose bounds come from the layout strategy matching a
 * BoundsContext, and keeps the border display and zone-change observers in step with it. The rect
 * is computed at construction and recomputed by refreshZoneRect, which showBorder calls first. The
 * resize and offset hooks each replace it with a new Rect.
 */
package com.zalnotra.videointeraction.dragzone.impl;

import android.graphics.Rect;
import android.view.View;

import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.dragzone.DropZone;
import com.zalnotra.videointeraction.layout.LayoutStrategy;
import com.zalnotra.videointeraction.layout.LayoutStrategyFactory;
import com.zalnotra.videointeraction.model.VideoSize;

public class WhiteBoardDropZone extends DropZone {
    private Rect zoneRect;  // 拖拽区域矩形
    private BoundsContext boundsContext;  // 边界上下文
    public WhiteBoardDropZone(BoundsContext boundsContext) {
        this.boundsContext = boundsContext;
        this.zoneRect = calculateZoneRect();
    }
    /**
     * Only swaps the context; zoneRect keeps its old value until refreshZoneRect or showBorder
     * recomputes it.
     */
    public void updateBoundsContext(BoundsContext boundsContext){
        this.boundsContext = boundsContext;
    }
    @Override
    public boolean isInZone(View view, int layoutState) {
        //通过策略模式来判断
        LayoutStrategy strategy = LayoutStrategyFactory.getInstance().getStrategy(layoutState, boundsContext);
        // The strategy is chosen by the layoutState argument, not boundsContext.layoutState, and
        // sourceView is passed as null.
        return strategy.isInTargetZone(view,null,layoutState);
    }

    @Override
    public VideoSize getTargetVideoSize(VideoSize sourceSize) {
        // Builds a new VideoSize from sourceSize, with no scaling applied for this zone.
        return new VideoSize(sourceSize);
    }

    @Override
    public void showBorder() {
        // 在显示边框前，先刷新zoneRect到最新状态
        refreshZoneRect();
        super.showBorder();
    }

    @Override
    public Rect getZoneRect() {
        return zoneRect;
    }

    /**
     * Keeps left and top and sets the size: (10,20,110,220) with newWidth 300 and newHeight 150
     * becomes (10,20,310,170).
     */
    @Override
    protected void updateZoneRectInternal(int newWidth, int newHeight) {
        // 白板区域从固定左上角向右下扩展
        // 保持left和top不变，width扩展
        zoneRect = new Rect(
                zoneRect.left, //左边保持不变
                zoneRect.top,  //顶部保持不变
                zoneRect.left + newWidth,  //右边扩展
                zoneRect.top + newHeight   //底部扩展
        );
    }
    @Override
    protected void updateZoneOffsetInternal(int dx, int dy) {
        // Width and height are read before zoneRect is replaced, so the moved rect keeps them; dx
        // 5 and dy -10 turn (10,20,110,220) into (15,10,115,210).
        int width = zoneRect.width();
        int height = zoneRect.height();

        // 完整移动矩形（保持宽高不变）
        zoneRect = new Rect(
                zoneRect.left + dx,
                zoneRect.top + dy,
                zoneRect.left + dx + width,
                zoneRect.top + dy + height
        );
    }

    /**
     * 重新计算zoneRect
     */
    public void refreshZoneRect(){
        // 保存旧的Rect用于比较
        Rect oldRect = zoneRect != null ? new Rect(zoneRect) : null;

        // 计算新的Rect
        Rect newZoneRect = calculateZoneRect();
        // The old rect was copied beforehand, so the comparison below sees the values from before
        // this refresh.
        zoneRect = newZoneRect;

        // 更新边框显示
        if (getBorderOverlay() != null) {
            getBorderOverlay().updateBorderRect(zoneRect);
        }

        // 如果区域发生变化，通知所有观察者
        if (oldRect != null && !oldRect.equals(zoneRect)) {
            // Observers are told only when an earlier rect existed and its edges changed, and they
            // get a copy so they cannot alter zoneRect.
            notifyZoneChanged(oldRect, new Rect(zoneRect));  // 传递新的Rect的副本
        }
    }
    /**
     * 计算拖拽区域矩形
     * @return 拖拽区域矩形
     */
    private Rect calculateZoneRect() {
        // Uses the strategy for the context's own layoutState, whose getDragZoneRect gives the
        // zone bounds.
        LayoutStrategy strategy = LayoutStrategyFactory.getInstance().getStrategy(boundsContext.layoutState, boundsContext);
        return strategy.getDragZoneRect(boundsContext);
    }
}
