/*
 * Holds the shared state that lets video windows be dragged and laid out over a whiteboard area.
 * init builds everything from one BoundsContext: a layout strategy chosen by layout state, an
 * aspect-ratio strategy, a signaling dispatcher, and a drag zone resolver with one whiteboard drop
 * zone that reports changes to a position recalculator. It also derives a default video size and a
 * drag-state video size. updateLayoutState and updateBounds rebuild the strategy and refresh the
 * zone, and updateBounds can rerun position recalculation for videos in the Move state. Drag and
 * scale signals that arrive early are buffered per peer id and applied or consumed later. init
 * must run first, because most other methods use the resolver it creates.
 */
package com.zalnotra.videointeraction;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.ui.holder.VideoItem;
import com.zalnotra.ui.holder.VideoItemToMany;
import com.zalnotra.ui.holder.VideoState;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.videointeraction.adapter.RoomTypeInteractionAdapter;
import com.zalnotra.videointeraction.adapter.impl.OneToManyInteractionAdapter;
import com.zalnotra.videointeraction.adapter.impl.OneToOneInteractionAdapter;
import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.dragzone.DragZoneResolver;
import com.zalnotra.videointeraction.dragzone.DropZone;
import com.zalnotra.videointeraction.dragzone.VideoPositionRecalculator;
import com.zalnotra.videointeraction.dragzone.ZoneBorderOverlay;
import com.zalnotra.videointeraction.dragzone.impl.WhiteBoardDropZone;
import com.zalnotra.videointeraction.layout.LayoutStrategy;
import com.zalnotra.videointeraction.layout.LayoutStrategyFactory;
import com.zalnotra.videointeraction.model.VideoSize;
import com.zalnotra.videointeraction.signaling.VideoSignalingAdapter;
import com.zalnotra.videointeraction.signaling.VideoSignalingDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频交互上下文
 * 
 * 管理新版视频交互功能的核心组件：
 * 1. 交互适配器（RoomTypeInteractionAdapter）：处理房间类型相关逻辑
 * 2. 信令分发器（VideoSignalingDispatcher）：处理信令分发
 * 3. 拖动区域解析器（DragZoneResolver）：管理拖动区域
 * 4. 布局策略（LayoutStrategy）：计算视频位置
 * 5. 长宽比策略（AspectRatioStrategy）：动态计算视频尺寸（与布局策略分离）
 * 6. 边框覆盖层（ZoneBorderOverlay）：显示拖动区域边框
 */
public class VideoInteractionContext {
    
    // ========== 核心组件 ==========
    
    /** 布局策略 */
    private LayoutStrategy layoutStrategy;
    
    /** 长宽比策略（动态计算视频尺寸，与布局策略分离） */
    private AspectRatioStrategy aspectRatioStrategy;
    
    /** 交互适配器 */
    private RoomTypeInteractionAdapter interactionAdapter;
    
    /** 信令分发器 */
    private VideoSignalingDispatcher signalingDispatcher;
    
    /** 拖动区域解析器 */
    private DragZoneResolver dragZoneResolver;
    
    /** 视频位置重算器 */
    private VideoPositionRecalculator positionRecalculator;
    
    /** 信令适配器 */
    private VideoSignalingAdapter signalingAdapter;
    
    // ========== 视频尺寸配置 ==========
    
    /** 默认视频尺寸（基于 printWidth/printHeight） */
    private VideoSize defaultVideoSize;
    
    /** 拖动状态视频尺寸 */
    private VideoSize dragStateVideoSize;
    
    // ========== 边界上下文 ==========
    
    /** 边界上下文 */
    private BoundsContext boundsContext;
    
    /** 边框覆盖层（可选，用于显示边框） */
    private ZoneBorderOverlay borderOverlay;
    
    // ========== 状态管理 ==========
    
    /** 视频列表 */
    private List<BaseVideoItem> videoItems = new ArrayList<>();
    
    /** 
     * 待处理的拖动信令（peerid -> PendingDragInfo）
     */
    private final Map<String, PendingDragInfo> pendingDragSignals = new java.util.HashMap<>();
    
    /** 
     * 待处理的缩放信令（peerid -> 缩放值）
     */
    private final Map<String, Float> pendingScaleSignals = new java.util.HashMap<>();
    
    /** 是否使用新架构 */
    private boolean useNewArchitecture = false;
    
    /**
     * 待处理拖动信息
     */
    public static class PendingDragInfo {
        public final String peerid;
        public final float percentTop;
        public final float percentLeft;
        public final boolean isDrag;
        
        /**
         * Immutable snapshot of one buffered drag signal, with values kept exactly as received.
         */
        public PendingDragInfo(String peerid, float percentTop, float percentLeft, boolean isDrag) {
            this.peerid = peerid;
            this.percentTop = percentTop;
            this.percentLeft = percentLeft;
            this.isDrag = isDrag;
        }
    }
    
    /**
     * 初始化上下文
     * 
     * @param context Activity 上下文
     * @param interactionAdapter 交互适配器
     * @param signalingAdapter 信令适配器
     * @param boundsContext 边界上下文
     * @param borderOverlayParent 边框覆盖层父容器（可选，用于显示边框）
     */
    public void init(Activity context,
                     RoomTypeInteractionAdapter interactionAdapter,
                     VideoSignalingAdapter signalingAdapter,
                     BoundsContext boundsContext,
                     ViewGroup borderOverlayParent) {
        this.interactionAdapter = interactionAdapter;
        this.signalingAdapter = signalingAdapter;
        this.boundsContext = boundsContext;
        
        // 设置适配器的上下文引用
        if (interactionAdapter != null) {
            // Gives the adapter a back-reference to this context. A null adapter is skipped here,
            // but the overlay branch below calls the adapter directly, so a non-null adapter is
            // expected whenever an overlay parent is passed.
            interactionAdapter.setContext(this);
        }
        
        // 初始化布局策略（根据当前布局状态选择）
        LayoutStrategyFactory factory = LayoutStrategyFactory.getInstance();
        // boundsContext must be non-null; its layoutState field decides which strategy the factory
        // returns.
        this.layoutStrategy = factory.getStrategy(boundsContext.layoutState, boundsContext);
        
        // 初始化长宽比策略（与布局策略分离，动态计算视频尺寸）
        this.aspectRatioStrategy = new DynamicAspectRatioStrategy(boundsContext);
        
        // 初始化信令分发器
        this.signalingDispatcher = new VideoSignalingDispatcher(signalingAdapter);
        
        // 初始化拖动区域解析器
        this.dragZoneResolver = new DragZoneResolver();
        
        // 注册白板拖动区域
        WhiteBoardDropZone whiteBoardZone = new WhiteBoardDropZone(boundsContext);
        // The whiteboard zone is the only zone registered here, and the casts to
        // WhiteBoardDropZone in later methods depend on that.
        this.dragZoneResolver.registerDropZone(whiteBoardZone);
        
        // 初始化视频位置重算器
        this.positionRecalculator = new VideoPositionRecalculator(this);
        
        // 注册 PositionRecalculator 作为 DropZone 的观察者
        whiteBoardZone.registerObserver(this.positionRecalculator);
        
        // 初始化边框覆盖层（如果提供了父容器）
        if (borderOverlayParent != null) {
            this.borderOverlay = new ZoneBorderOverlay(context, interactionAdapter.getBorderConfig());
            
            RelativeLayout.LayoutParams params = 
                new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // The overlay fills its parent so that borders can be drawn anywhere over it.
            borderOverlayParent.addView(borderOverlay, params);
            // The overlay starts fully transparent, so nothing shows until the borders are
            // explicitly shown.
            borderOverlay.setAlpha(0.0f);
            
            // 将边框覆盖层绑定到白板区域
            whiteBoardZone.bindBorderOverlay(borderOverlay);
        }
        
        // 默认视频尺寸
        int printWidth = boundsContext.printWidth;
        int printHeight = boundsContext.printHeight;
        // The default size uses the print dimensions unchanged.
        this.defaultVideoSize = new VideoSize(printWidth, printHeight);

        // 计算拖动状态下的视频尺寸
        this.dragStateVideoSize = computeDragStateVideoSize(boundsContext);
    }
    
    /**
     * 更新布局状态（切换布局时调用）
     */
    public void updateLayoutState(int layoutState) {
        // Writes into the shared BoundsContext object in place before asking the factory for a
        // matching strategy.
        this.boundsContext.layoutState = layoutState;
        
        // 重新选择布局策略
        LayoutStrategyFactory factory = LayoutStrategyFactory.getInstance();
        this.layoutStrategy = factory.getStrategy(layoutState, boundsContext);
        
        // 更新拖动区域边界
        if (dragZoneResolver.getPrimaryZone() != null) {
            // The cast relies on init having registered only the whiteboard zone.
            WhiteBoardDropZone dropZone = (WhiteBoardDropZone) dragZoneResolver.getPrimaryZone();
            dropZone.refreshZoneRect();
        }
    }
    
    /**
     * 更新边界上下文（尺寸变化时调用）
     * 
     * 更新默认尺寸、拖动状态尺寸、布局策略和拖动区域；
     * 当拖动状态尺寸变化且白板区域坐标未变化时，重新计算移动中视频的位置。
     * 
     * @param newBounds 新的边界上下文
     */
    public void updateBounds(BoundsContext newBounds) {
        // Captured before recomputation so the new drag size can be compared with the old one
        // below.
        VideoSize oldDragStateVideoSize = this.dragStateVideoSize;
        
        // 保存旧白板区域坐标（用于检测坐标变化）
        Rect oldWhiteBoardRect = null;
        if (dragZoneResolver != null && dragZoneResolver.getPrimaryZone() != null) {
            // Copied so the comparison below still sees the old coordinates even if the zone
            // updates the returned Rect in place during refresh.
            oldWhiteBoardRect = new Rect(dragZoneResolver.getPrimaryZone().getZoneRect());
        }
        
        // 更新 boundsContext 和 defaultVideoSize
        this.boundsContext = newBounds;
        
        int printWidth = newBounds.printWidth;
        int printHeight = newBounds.printHeight;
        this.defaultVideoSize = new VideoSize(printWidth, printHeight);
        
        // 根据新的边界重新计算拖动状态视频尺寸
        this.dragStateVideoSize = computeDragStateVideoSize(newBounds);
        
        // 更新布局策略中的边界上下文
        layoutStrategy = LayoutStrategyFactory.getInstance().getStrategy(newBounds.layoutState, newBounds);
        
        // 更新拖动区域
        if (dragZoneResolver.getPrimaryZone() != null) {
            WhiteBoardDropZone dropZone = (WhiteBoardDropZone) dragZoneResolver.getPrimaryZone();
            // The bounds are handed over before refreshZoneRect, so the refreshed rect comes from
            // the new bounds.
            dropZone.updateBoundsContext(newBounds);
            dropZone.refreshZoneRect();
            
            Rect newZoneRect = dropZone.getZoneRect();
            
            // 判断 size 是否变化（任一尺寸缺失也视为变化）
            boolean sizeChanged = !(oldDragStateVideoSize != null && dragStateVideoSize != null &&
                    oldDragStateVideoSize.width == dragStateVideoSize.width && 
                    oldDragStateVideoSize.height == dragStateVideoSize.height);
            
            // 判断白板坐标是否变化
            boolean wbCoordsChanged = (oldWhiteBoardRect != null && newZoneRect != null &&
                    !oldWhiteBoardRect.equals(newZoneRect));
            
            // size 变化且白板坐标不变时，重新计算移动视频位置
            if (sizeChanged && !wbCoordsChanged && positionRecalculator != null) {
                // 检查是否有移动中的视频
                List<BaseVideoItem> movedItems = getMovedVideoItems();
                // Recalculation only runs when some video is in the Move state. oldWhiteBoardRect
                // is either equal to newZoneRect or null here, so it is the drag size, not a zone
                // shift, that drives the call.
                if (!movedItems.isEmpty()) {
                    positionRecalculator.onZoneChanged(
                        dropZone,
                        oldWhiteBoardRect, 
                        newZoneRect
                    );
                }
            }
        }
    }
    
    /**
     * 边界更新后重新计算移动中视频的位置
     * 
     * 以当前拖动区域坐标同时作为前后区域传给位置重算器。
     */
    public void recalculateMovedVideosAfterBoundsUpdate() {
        // Does nothing before init or without bounds.
        if (positionRecalculator != null && boundsContext != null) {
            // 检查 bounds 是否已初始化
            if (boundsContext.dragZoneWidth <= 0 || boundsContext.wbWidth <= 0) {
                // A non-positive drag zone width or whiteboard width is treated as bounds not yet
                // measured, so positions are left alone.
                return;
            }
            
            List<BaseVideoItem> movedItems = getMovedVideoItems();
            if (movedItems.isEmpty()) {
                return;
            }
            
            // 获取当前 dropZone
            DropZone dropZone = 
                dragZoneResolver != null ? dragZoneResolver.getPrimaryZone() : null;
            
            if (dropZone == null) {
                return;
            }
            
            // 获取当前区域坐标（同时作为 prevRect 和 currentRect 使用）
          Rect currentRect = dropZone.getZoneRect();
          if (currentRect == null) {
            return;
          }
            
          // Passing the same rect as both previous and current reports a zone that did not move,
          // so this call only reruns the recalculator on the current zone.
          positionRecalculator.onZoneChanged(dropZone, currentRect, currentRect);
        }
    }
    
    /**
     * 计算拖动状态下的视频尺寸
     * 
     * 宽度由 dragZoneWidth 得出，高度 = 宽度 * hidRatio / widRatio；
     * dragZoneWidth 无效时使用 printWidth 和 printHeight
     * 
     * @param bounds 边界上下文
     * @return 拖动状态下的视频尺寸
     */
    private VideoSize computeDragStateVideoSize(BoundsContext bounds) {
        // Without a usable drag zone width, the drag-state size equals the default print size.
        if (bounds.dragZoneWidth <= 0) {
            // 如果无法计算，使用 printWidth 和 printHeight 作为后备
            return new VideoSize(bounds.printWidth, bounds.printHeight);
        }
        
        int videoWidth = DragStateVideoScale.baselineWidthFromZone(bounds.dragZoneWidth);
        // 视频高度 = 视频宽度 * hidRatio / widRatio，保持比例
        int videoHeight = (int) ((double) videoWidth * bounds.hidRatio / bounds.widRatio);
        
        return new VideoSize(videoWidth, videoHeight);
    }
    
    /**
     * 存储待处理的拖动信令
     */
    public void storePendingDragSignal(String peerid, float percentTop, float percentLeft, boolean isDrag) {
        // Null ids are ignored, and a newer signal for the same peer replaces the older one, so
        // only the latest drag per peer is kept.
        if (peerid == null) return;
        pendingDragSignals.put(peerid, new PendingDragInfo(peerid, percentTop, percentLeft, isDrag));
    }
    
    /**
     * 应用待处理的拖动信令，应用成功的从待处理列表中移除
     */
    public void applyPendingDragSignals() {
        // Signals stay buffered while no adapter is set.
        if (pendingDragSignals.isEmpty() || interactionAdapter == null) {
            return;
        }
        
        // 遍历待处理的拖动信令
        java.util.Map<String, PendingDragInfo> signalsCopy = new java.util.HashMap<>(pendingDragSignals);
        // Iterates over a copy so entries can be removed from the real map inside the loop without
        // a ConcurrentModificationException; signals the adapter rejects stay queued for the next
        // call.
        for (PendingDragInfo info : signalsCopy.values()) {
            // 调用适配器的方法应用待处理的拖动信令
            if (interactionAdapter.applyPendingDragSignal(
                    info.peerid, info.percentTop, info.percentLeft, info.isDrag)) {
                // 应用成功，移除待处理信令
                pendingDragSignals.remove(info.peerid);
            }
        }
    }
    
    /**
     * 检查是否有待处理的拖动信令
     */
    public boolean hasPendingDragSignals() {
        return !pendingDragSignals.isEmpty();
    }
    
    /**
     * 存储待处理的缩放信令
     */
    public void storePendingScaleSignal(String peerid, float videoLarge) {
        // Null ids are ignored, and a later value for the same peer overwrites the earlier one.
        if (peerid == null) return;
        pendingScaleSignals.put(peerid, videoLarge);
    }
    
    /**
     * 获取并移除待处理的缩放信令
     * @param peerid 需要获取的视频id
     * @return video_large 值，如果不存在返回 -1
     */
    public float consumePendingScaleSignal(String peerid) {
        // Each stored value is returned once and then removed; -1 marks that no value was buffered
        // for this peer.
        if (peerid != null && pendingScaleSignals.containsKey(peerid)) {
            // The removed Float is auto-unboxed into the float return value.
            return pendingScaleSignals.remove(peerid);
        }
        return -1;
    }
    
    /**
     * 检查是否有待处理的缩放信令
     */
    public boolean hasPendingScaleSignals() {
        return !pendingScaleSignals.isEmpty();
    }
    
    /**
     * 显示拖动区域边框
     */
    public void showDragZoneBorder() {
        if (borderOverlay != null) {
            // The check only confirms that init created an overlay; the resolver then shows
            // borders for every registered zone.
            dragZoneResolver.showAllBorders();
        }
    }
    
    /**
     * 隐藏拖动区域边框
     */
    public void hideDragZoneBorder() {
        if (borderOverlay != null) {
            // Uses the same overlay guard as showDragZoneBorder, so hiding is a no-op when no
            // overlay parent was given.
            dragZoneResolver.hideAllBorders();
        }
    }
    
    // ========== Getter 方法 ==========
    
    public LayoutStrategy getLayoutStrategy() {
        return layoutStrategy;
    }
    
    /**
     * 获取长宽比策略（动态计算视频尺寸，与布局策略分离）
     */
    public AspectRatioStrategy getAspectRatioStrategy() {
        return aspectRatioStrategy;
    }
    
    public RoomTypeInteractionAdapter getInteractionAdapter() {
        return interactionAdapter;
    }
    
    public VideoSignalingDispatcher getSignalingDispatcher() {
        return signalingDispatcher;
    }
    
    public DragZoneResolver getDragZoneResolver() {
        return dragZoneResolver;
    }
    
    /**
     * 获取默认视频尺寸
     */
    public VideoSize getDefaultVideoSize() {
        return defaultVideoSize;
    }
    
    /**
     * 获取拖动状态视频尺寸
     */
    public VideoSize getDragStateVideoSize() {
        return dragStateVideoSize;
    }
    
    /**
     * 设置拖动状态视频尺寸（用于自定义尺寸）
     */
    public void setDragStateVideoSize(int width, int height) {
        // This custom size lasts until the next updateBounds call, which recomputes it from the
        // bounds.
        this.dragStateVideoSize = new VideoSize(width, height);
    }
    
    public BoundsContext getBoundsContext() {
        return boundsContext;
    }
    
    public ZoneBorderOverlay getBorderOverlay() {
        return borderOverlay;
    }
    
    /**
     * 判断当前用户是否为老师或助教
     * 
     * @return true 表示老师或助教，否则 false
     */
    public boolean isTeacherOrAssistant() {
        // Reads the local user's role through static helpers, so the result does not depend on
        // this context's state.
        return TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isAssistant();
    }
    
    /**
     * 从视频列表中获取所有处于拖动状态的视频项
     */
    public List<BaseVideoItem> getMovedVideoItems() {
        List<BaseVideoItem> movedItems = new ArrayList<>();
        
        // 首先从 videoItems 获取
        for (BaseVideoItem item : videoItems) {
            // Items in videoItems are checked without a null test, so the list must not contain
            // null entries.
            if (item.videoState == VideoState.Move) {
                movedItems.add(item);
            }
        }
        
        // 如果 videoItems 中没有拖动项，从适配器获取
        if (movedItems.isEmpty()) {
            // The adapter is consulted only when videoItems holds no moved item; if videoItems
            // already contains one Move item, the adapter lists are never read.
            if (interactionAdapter instanceof OneToManyInteractionAdapter) {
                OneToManyInteractionAdapter adapter = (OneToManyInteractionAdapter) interactionAdapter;
                ArrayList<VideoItemToMany> allItems = adapter.getCurrentVideoItems();
                // The one-to-many list may be null and is skipped in that case.
                if (allItems != null) {
                    for (VideoItemToMany item : allItems) {
                        if (item != null && item.videoState == VideoState.Move) {
                            movedItems.add(item);
                        }
                    }
                }
            } else if (interactionAdapter instanceof OneToOneInteractionAdapter) {
                OneToOneInteractionAdapter adapter = (OneToOneInteractionAdapter) interactionAdapter;
                // The one-to-one adapter is asked with a null argument, and its result is iterated
                // without a null check.
                for (VideoItem item : adapter.getCurrentVideoItems(null)) {
                    if (item != null && item.videoState == VideoState.Move) {
                        movedItems.add(item);
                    }
                }
            }
        }
        
        return movedItems;
    }
    
    public void setVideoItems(List<BaseVideoItem> videoItems) {
        // Stores the caller's list by reference, so later changes the caller makes to it are seen
        // by getMovedVideoItems.
        this.videoItems = videoItems;
    }
    
    public boolean isUseNewArchitecture() {
        return useNewArchitecture;
    }
    
    public void setUseNewArchitecture(boolean useNewArchitecture) {
        this.useNewArchitecture = useNewArchitecture;
    }
    
    /**
     * 更新拖动区域尺寸
     */
    public void updateDragZoneSize(int width, int height) {
        DropZone dropZone = 
            dragZoneResolver.getPrimaryZone();
        
        if (dropZone != null) {
            // Only the primary zone is resized; the call is a no-op when no zone is registered.
            dropZone.updateZoneSize(width, height);
        }
    }
    
    /**
     * 更新拖动区域偏移量
     */
    public void updateDragZoneOffset(int leftChange, int topChange) {
        DropZone dropZone = 
            dragZoneResolver.getPrimaryZone();
        
        if (dropZone != null) {
            // Forwards the two values to the primary zone unchanged, doing nothing when no zone is
            // registered.
            dropZone.updateZoneOffset(leftChange, topChange);
        }
    }
}
