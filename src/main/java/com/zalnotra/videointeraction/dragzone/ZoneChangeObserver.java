package com.zalnotra.videointeraction.dragzone;

import android.graphics.Rect;

/**
 * 拖拽区域变化观察者接口
 * 当DropZone的区域发生变化时，相关组件可以通过此接口收到通知
 */
public interface ZoneChangeObserver {

    /**
     * 当拖拽区域发生变化时调用
     * @param dropZone 发生变化的拖拽区域
     * @param oldRect 变化前的区域
     * @param newRect 变化后的区域
     */
    void onZoneChanged(DropZone dropZone, Rect oldRect, Rect newRect);
}
