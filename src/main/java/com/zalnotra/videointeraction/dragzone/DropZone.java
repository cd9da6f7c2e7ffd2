/*
 * Abstract base for a drop target. Subclasses supply the rectangle, the target video size, the hit
 * test and the internal resize and offset steps. This class wraps those steps so that every size
 * or offset change is broadcast to observers and pushed to an optional border overlay. It also
 * holds a video-count limit (default -1) and an accepting-drop flag (default true), which
 * DragZoneResolver reads when choosing zones.
 */
package com.zalnotra.videointeraction.dragzone;

import android.graphics.Rect;

import com.zalnotra.videointeraction.model.VideoSize;

import java.util.ArrayList;
import java.util.List;

/**
 * 拖放区域基类
 * 抽象课件区域的核心功能
 */
public abstract class DropZone {

    private final List<ZoneChangeObserver> observers = new ArrayList<>();
    private ZoneBorderOverlay borderOverlay;

    private int maxVideos = -1;
    private boolean acceptingDrop = true;

    /**
     * 获取区域边界矩形
     */
    public abstract Rect getZoneRect();

    /**
     * 计算视频在此区域内的目标大小
     */
    public abstract VideoSize getTargetVideoSize(VideoSize defaultSize);

    /**
     * 判断视频是否在区域内
     */
    public abstract boolean isInZone(android.view.View videoView, int layoutState);

    /**
     * 更新区域尺寸（宽度/高度变化时）
     * 并将变化前后的区域通知监听者
     */
    public void updateZoneSize(int newWidth, int newHeight) {
        // The rectangle is copied before the subclass update so observers receive the pre-change
        // bounds even if getZoneRect() returns an object that the update mutates.
        Rect oldRect = new Rect(getZoneRect());
        updateZoneRectInternal(newWidth, newHeight);
        Rect newRect = getZoneRect();
        notifyZoneChanged(oldRect, newRect);
    }

    /**
     * 更新区域偏移
     */
    public void updateZoneOffset(int newWrLeftPadding, int newHirTopPadding) {
        // Same copy, update, notify sequence as updateZoneSize, applied to offset changes.
        Rect oldRect = new Rect(getZoneRect());
        updateZoneOffsetInternal(newWrLeftPadding, newHirTopPadding);
        Rect newRect = getZoneRect();
        notifyZoneChanged(oldRect, newRect);
    }

    /**
     * 内部：更新区域矩形
     */
    protected abstract void updateZoneRectInternal(int width, int height);

    /**
     * 内部：更新区域偏移
     */
    protected abstract void updateZoneOffsetInternal(int wrLeftPadding, int hirTopPadding);

    /**
     * 通知区域变化
     */
    protected void notifyZoneChanged(Rect oldRect, Rect newRect) {
        // Observers run in registration order before the overlay is redrawn with the new
        // rectangle.
        for (ZoneChangeObserver observer : observers) {
            observer.onZoneChanged(this, oldRect, newRect);
        }
        if (borderOverlay != null) {
            borderOverlay.updateBorderRect(newRect);
        }
    }

    /**
     * 注册区域变化监听者
     */
    public void registerObserver(ZoneChangeObserver observer) {
        // Duplicates are ignored, so each observer is called at most once per change.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /**
     * 注销区域变化监听者
     */
    public void unregisterObserver(ZoneChangeObserver observer) {
        observers.remove(observer);
    }

    /**
     * 绑定虚线框Overlay
     */
    public void bindBorderOverlay(ZoneBorderOverlay overlay) {
        this.borderOverlay = overlay;
    }

    /**
     * 获取绑定的虚线框Overlay
     */
    public ZoneBorderOverlay getBorderOverlay() {
        return borderOverlay;
    }

    /**
     * 显示拖拽提示虚线框
     */
    public void showBorder() {
        // Without a bound overlay, showing and hiding the border do nothing.
        if (borderOverlay != null) {
            borderOverlay.showBorder(getZoneRect());
        }
    }

    /**
     * 隐藏拖拽提示虚线框
     */
    public void hideBorder() {
        if (borderOverlay != null) {
            borderOverlay.hideBorder();
        }
    }

    /**
     * 获取最大视频数量限制，默认 -1
     */
    public int getMaxVideos() {
        return maxVideos;
    }

    /**
     * 设置最大视频数量限制
     */
    public void setMaxVideos(int maxVideos) {
        this.maxVideos = maxVideos;
    }

    /**
     * 是否接受新增视频拖放
     */
    public boolean isAcceptingDrop() {
        return acceptingDrop;
    }

    /**
     * 设置是否接受新增视频拖放
     */
    public void setAcceptingDrop(boolean acceptingDrop) {
        this.acceptingDrop = acceptingDrop;
    }

}
