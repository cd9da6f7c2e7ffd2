/*
 * Declares the per-room-type hooks used by video interaction: callbacks for touch, double-click,
 * drag and zoom on a video item, handlers for incoming drag, scale and full-screen signals, a
 * save/apply pair for pending drag positions keyed by peerId with x, y and a dragging flag, and
 * the choice of whether and how a border is drawn when dragging starts. A VideoInteractionContext
 * is supplied through setContext.
 */
package com.zalnotra.videointeraction.adapter;

import android.app.Activity;

import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.videointeraction.VideoInteractionContext;
import com.zalnotra.videointeraction.dragzone.ZoneBorderConfig;
import com.zalnotra.videointeraction.model.DragSignalInfo;
import com.zalnotra.videointeraction.model.FullScreenSignalInfo;
import com.zalnotra.videointeraction.model.ScaleSignalInfo;

/**
 * Gesture callbacks receive the BaseVideoItem and the hosting Activity; shouldFilterDragSignal
 * takes its drag info as a plain Object, together with whether it came from the local user and a
 * page code.
 */
public interface RoomTypeInteractionAdapter {

    /** 是否需要同步全屏 */
    boolean shouldSyncFullScreen();

    /** 设置上下文环境 */
    void setContext(VideoInteractionContext context);

    /** 是否拖动开始时展示边框 */
    boolean shouldShowBorderOnDragStart();

    /** 边框配置 */
    ZoneBorderConfig getBorderConfig();

    /** 触摸开始时触发 */
    void onTouchStart(BaseVideoItem item,Activity activity);

    /** 双击时触发 */
    void onDoubleClick(BaseVideoItem item, boolean zoomActive, Activity activity);

    /** 触摸结束时触发 */
    void onTouchEnd(BaseVideoItem item,Activity activity);

    /** 进入拖拽状态 */
    void onEnterDragState(BaseVideoItem item, Activity activity) ;

    /** 拖拽结束 */
    void onDragEnd(BaseVideoItem item, Activity activity);

    /** 拖拽取消 */
    void onDragCancel(BaseVideoItem item, Activity activity) ;

    /** 拖动信号批量处理结束 */
    void onDragSignalBatchComplete(boolean hasPeers);

    /** 处理拖动信号 */
    void handleDragSignal(DragSignalInfo dragInfo, Activity activity);

    /** 是否过滤该拖动信号 */
    boolean shouldFilterDragSignal(Object dragInfo, boolean isMySelf, String mPageCode);

    /** 处理缩放信号 */
    void handleScaleSignal(ScaleSignalInfo scaleInfo, Activity activity);

    /** 缩放移动结束 */
    void onZoomEnd(BaseVideoItem item, Activity activity);

    /** 全屏同步处理 */
    void handleFullScreenSignal(FullScreenSignalInfo fullScreenInfo, Activity activity);

    /** 应用待处理的拖动信号 */
    boolean applyPendingDragSignal(String peerId, float x, float y, boolean isDragging);

    /** 保存待处理的拖动信号 */
    void handlePendingDragSignal(String peerId, float x, float y, boolean isDragging);
}
