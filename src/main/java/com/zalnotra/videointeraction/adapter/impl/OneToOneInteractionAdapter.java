/*
 * Connects drag, zoom, double-click and incoming drag and scale signals for a room with one
 * teacher video and one student video to OneToOneActivity. It repositions each video's container
 * and keeps each VideoItem's percent position and scale up to date. Local gesture endings update
 * the item's percent position from its layout and, on the teacher side, publish scale signals and
 * then a drag signal describing both videos. Incoming signals write position and scale back into
 * the VideoItem and ask the activity to show or reset placeholders. setContext must be called
 * before anything is sent, because every signaling, layout and bounds lookup goes through the
 * shared context and is skipped while it is null.
 */
package com.zalnotra.videointeraction.adapter.impl;

import android.app.Activity;
import android.graphics.PointF;
import android.graphics.Rect;
import android.widget.RelativeLayout;

import com.zalnotra.ui.activity.OneToOneActivity;
import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.ui.holder.VideoItem;
import com.zalnotra.ui.holder.VideoState;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.videointeraction.VideoInteractionContext;
import com.zalnotra.videointeraction.adapter.RoomTypeInteractionAdapter;
import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.bounds.BoundsResolver;
import com.zalnotra.videointeraction.layout.LayoutStrategy;
import com.zalnotra.videointeraction.model.DragSignalInfo;
import com.zalnotra.videointeraction.model.VideoSize;
import com.zalnotra.videointeraction.signaling.VideoSignalingAdapter;
import com.zalnotra.videointeraction.signaling.impl.OneToOneSignalingAdapter;
import com.velmeren.room.TKRoomManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 一对一视频交互适配器
 * 处理双人布局、拖拽重置
 */
public class OneToOneInteractionAdapter implements RoomTypeInteractionAdapter {

    /**
     * Shared interaction state that supplies the signaling dispatcher, layout strategy, bounds and
     * base video size; it stays null until setContext is called, and each private helper checks it
     * before use.
     */
    private VideoInteractionContext context;
    /**
     * Optional; only shouldRecalculateOnWhiteboard and getCurrentVideoItems read it, and both fall
     * back to other logic when it is null.
     */
    private OneToOneActivity boundActivity;

    /**
     * 绑定Activity，使适配器可以方法回调Activity
     */
    public void bindActivity(OneToOneActivity activity) {
        this.boundActivity = activity;
    }

    @Override
    public void setContext(VideoInteractionContext context) {
        this.context = context;
    }

    @Override
    public void onEnterDragState(BaseVideoItem videoItem, Activity activity) {
        // Other activity types are ignored, so the casts further down in the gesture callbacks
        // cannot fail on the activity.
        if (!(activity instanceof OneToOneActivity)) return;
        
        if (videoItem.parent != null) {
            // The params object is edited in place. Keeping ALIGN_PARENT_BOTTOM together with
            // ALIGN_PARENT_TOP would make RelativeLayout stretch the container between both edges,
            // so the bottom, end and right anchors are removed before the top and left anchors are
            // added.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoItem.parent.getLayoutParams();
            // 修改 parent_layout 的对齐方式，在拖拽状态下定位到左上角
            params.removeRule(RelativeLayout.ALIGN_PARENT_END);  // RTL布局
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);  // LTR布局
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_START);  // RTL布局
        }
    }

    @Override
    public boolean shouldFilterDragSignal(Object signalingAdapter, boolean isDragFull, String publisherId) {
        // Drag signals are never filtered for this room type, whatever the adapter, full-drag flag
        // or publisher.
        return false;
    }

    @Override
    public void onDragEnd(BaseVideoItem videoItem, Activity activity) {
        if (!(activity instanceof OneToOneActivity)) return;
        OneToOneActivity a = (OneToOneActivity) activity;
        // The cast is unchecked, so callers must pass a VideoItem here.
        VideoItem item = (VideoItem) videoItem;
        
        a.showOrHideMovePlaceholder(item.role, true);
        // Only items with role 2 get their placeholder name refreshed, using the room user looked
        // up by the item's peerid.
        if (item.role == 2) {
            a.refreshPlaceHolderName(TKRoomManager.getInstance().getUser(item.peerid));
        }
        
        // 先发送所有视频的scale信号（在drag信号之前）
        if (TKUserUtil.mySelf_isTeacher()) {
            // Only the teacher sends. handleScaleSignal stores moveScale even when the item is not
            // yet in Move state, so a scale that arrives before the drag signal is kept rather
            // than lost.
            OneToOneSignalingAdapter adapter = getSignalingAdapter();
            if (adapter != null) {
                adapter.sendAllScaleSignals(a.teaVideoItem, a.stuVideoItem);
            }
        }
        
        // 发送拖拽结束信号
        sendDragSignalWithBothVideos(a, item);
    }

    @Override
    public void onDragCancel(BaseVideoItem videoItem, Activity activity) {
        if (!(activity instanceof OneToOneActivity)) return;
        OneToOneActivity a = (OneToOneActivity) activity;
        VideoItem item = (VideoItem) videoItem;
        
        // The state is read before resetVideoMove runs, so the check reflects whether the item was
        // moving when the cancel happened, not the state after the reset.
        boolean wasDragging = (item.videoState == VideoState.Move);
        a.resetVideoMove(item.role);
        
        // 只有在真正进入拖拽状态时才发送重置信号
        if (wasDragging) {
            sendDragResetSignalWithBothVideos(a, item);
        }
    }

    @Override
    public void onZoomEnd(BaseVideoItem videoItem, Activity activity) {
        // Needs a VideoItem whose container exists; the same checks are repeated inside the
        // delayed task.
        if (!(videoItem instanceof VideoItem) || videoItem.parent == null) return;
        if (!(activity instanceof OneToOneActivity)) return;
        
        // 只有老师才发送缩放信号
        if (!TKUserUtil.mySelf_isTeacher()) return;
        
        // The layout is read 500 ms after the zoom ends. The parent and Move state are checked
        // again because the item may have been reset or detached during that wait.
        videoItem.parent.postDelayed(() -> {
            if (videoItem.parent == null || videoItem.videoState != VideoState.Move) return;
            
            VideoSize videoSize = getDragStateVideoSize();
            if (videoSize == null || videoSize.height <= 0) return;
            
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoItem.parent.getLayoutParams();
            // Explicit pixel sizes in the params win. MATCH_PARENT and WRAP_CONTENT are negative
            // and 0 is not positive, so those cases fall back to the measured view size.
            int width = params.width > 0 ? params.width : videoItem.parent.getWidth();
            int height = params.height > 0 ? params.height : videoItem.parent.getHeight();
            
            if (height <= 0) return;
            
            // Scale is measured against the base height: a 360 px tall container with a 180 px
            // base gives moveScale 2.0.
            videoItem.moveScale = (float) height / videoSize.height;
            VideoItem item = (VideoItem) videoItem;
            updatePercentFromLayout(item, width, height);
            OneToOneActivity a = (OneToOneActivity) activity;
            
            // 先发送所有视频的scale信号（在drag信号之前）
            OneToOneSignalingAdapter adapter = getSignalingAdapter();
            if (adapter != null) {
                adapter.sendAllScaleSignals(a.teaVideoItem, a.stuVideoItem);
            }
            
            // 再发送drag信号
            sendDragSignalWithBothVideos(a, item);
        }, 500);
    }

    @Override
    public void onDoubleClick(BaseVideoItem videoItem, boolean isDrag, Activity activity) {
        if (!(activity instanceof OneToOneActivity)) return;
        if (!(videoItem instanceof VideoItem)) return;
        
        OneToOneActivity a = (OneToOneActivity) activity;
        
        // 只有老师才处理双击缩放
        if (!TKUserUtil.mySelf_isTeacher()) return;
        
        // The teacher's double-click handling is left entirely to the activity; isDrag is not
        // used.
        a.handleTeacherDoubleClick((VideoItem) videoItem);
    }

    @Override
    public void onTouchStart(BaseVideoItem videoItem, Activity activity) {
        // 无需额外处理
    }

    @Override
    public void onTouchEnd(BaseVideoItem videoItem, Activity activity) {
        // 无需额外处理
    }

    @Override
    public void handleDragSignal(DragSignalInfo signalInfo, Activity activity) {
        if (!(activity instanceof OneToOneActivity)) return;
        OneToOneActivity a = (OneToOneActivity) activity;
        // The video item carried by the signal may be null, for example when no local item matches
        // it, and the signal is then dropped.
        VideoItem item = (VideoItem) signalInfo.videoItem;
        
        if (item == null) return;
        
        // A drag signal copies the sender's percent position and marks the item as moving; any
        // other signal resets that role's video through the activity.
        if (signalInfo.isDrag) {
            item.moveLeft = signalInfo.percentLeft;
            item.moveTop = signalInfo.percentTop;
            item.isDrag = true;
            item.videoState = VideoState.Move;
            a.showOrHideMovePlaceholder(item.role, true);
            if (item.role == 2) {
                a.refreshPlaceHolderName(TKRoomManager.getInstance().getUser(item.peerid));
            }
        } else {
            a.resetVideoMove(item.role);
        }
    }

    @Override
    public void handlePendingDragSignal(String fromId, float horizontalPercent, float verticalPercent, boolean isVideoStart) {
        // 无需处理
    }

    @Override
    public void handleScaleSignal(com.zalnotra.videointeraction.model.ScaleSignalInfo signalInfo, Activity activity) {
        if (!(activity instanceof OneToOneActivity)) return;
        VideoItem item = (VideoItem) signalInfo.videoItem;
        if (item == null || item.parent == null) return;
        
        // Scales below 1.0 are raised to 1.0, so 0.5 becomes 1.0. The value is stored even when
        // the item is not moving, so a later drag can use it.
        float receivedScale = Math.max(signalInfo.scale, 1.0f);
        item.moveScale = receivedScale;
        
        // The scale is applied to the view only while the item is in Move state.
        if (item.videoState != VideoState.Move) return;
        
        applyScaleToVideoItem(item, receivedScale);
    }

    @Override
    public void handleFullScreenSignal(com.zalnotra.videointeraction.model.FullScreenSignalInfo signalInfo, Activity activity) {
        // 一对一视频不处理全屏信号
    }

    @Override
    public boolean applyPendingDragSignal(String videoType, float horizontalPercent, float verticalPercent, boolean isDrag) {
        // 一对一视频无需处理pending信号
        return false;
    }

    @Override
    public void onDragSignalBatchComplete(boolean isVideoStart) {
        // 无需处理
    }

    @Override
    public boolean shouldSyncFullScreen() {
        // 一对一视频不需要同步全屏信号
        return false;
    }

    @Override
    public boolean shouldShowBorderOnDragStart() {
        // 仅老师可见
        return TKUserUtil.mySelf_isTeacher();
    }

    @Override
    public com.zalnotra.videointeraction.dragzone.ZoneBorderConfig getBorderConfig() {
        // A new green dashed border config without corner marks is built on every call.
        return new com.zalnotra.videointeraction.dragzone.ZoneBorderConfig.Builder()
            .borderColor(android.graphics.Color.parseColor("#4CAF50"))
            .borderStyle(com.zalnotra.videointeraction.dragzone.ZoneBorderConfig.Style.DASHED)
            .showCornerMarks(false)
            .build();
    }

    /**
     * 判断是否需要重新计算（在白板状态时检查）
     */
    public boolean shouldRecalculateOnWhiteboard(VideoItem item) {
        // When an activity is bound, its own check decides. Otherwise the item must be dragged and
        // in Move state, with at least one positive left, top or scale value.
        if (boundActivity != null) {
            return boundActivity.hasValidOnWhiteboardState(item);
        }
        return item != null && item.isDrag && item.videoState == VideoState.Move
                && (item.moveLeft > 0 || item.moveTop > 0 || item.moveScale > 0);
    }

    /**
     * 获取当前视图列表（A/B视频）
     */
    public List<VideoItem> getCurrentVideoItems(OneToOneActivity activity) {
        // The explicit argument wins over the bound activity. The list is empty when neither is
        // available, and otherwise holds the teacher item first, then the student item.
        OneToOneActivity a = activity != null ? activity : boundActivity;
        List<VideoItem> items = new ArrayList<>();
        if (a != null) {
            if (a.teaVideoItem != null) items.add(a.teaVideoItem);
            if (a.stuVideoItem != null) items.add(a.stuVideoItem);
        }
        return items;
    }

    // ======================== 私有辅助方法 ========================

    private void sendDragSignalWithBothVideos(OneToOneActivity activity, VideoItem item) {
        if (context == null) return;
        
        // The drag flag is set before the adapter is checked, so it stays set even when no signal
        // goes out.
        item.isDrag = true;
        int parentWidth = item.parent != null ? item.parent.getWidth() : 0;
        int parentHeight = item.parent != null ? item.parent.getHeight() : 0;
        // Percents are refreshed only after the container has been measured; a width or height of
        // 0 keeps the previous moveLeft and moveTop.
        if (parentWidth > 0 && parentHeight > 0) {
            updatePercentFromLayout(item, parentWidth, parentHeight);
        }
        
        // Role 0 is paired with the student item and every other role with the teacher item, so
        // the signal always describes both videos.
        VideoItem otherItem = (item.role == 0) ? activity.stuVideoItem : activity.teaVideoItem;
        
        OneToOneSignalingAdapter adapter = getSignalingAdapter();
        if (adapter == null) return;
        
        String signalData = adapter.formatDragSignalBoth(item, otherItem);
        
        // Only the teacher publishes, and an empty or null payload is never sent. The adapter's
        // signal name is passed both as message name and as message id.
        if (TKUserUtil.mySelf_isTeacher() && signalData != null && !signalData.isEmpty()) {
            TKRoomManager.getInstance().pubMsg(adapter.getDragSignalName(), adapter.getDragSignalName(), adapter.getToIdTarget(), signalData, true, "ClassBegin", null);
        }
    }

    private void sendDragResetSignalWithBothVideos(OneToOneActivity activity, VideoItem item) {
        if (context == null) return;
        
        // The payload is built by the same formatter as the drag signal, from the items' current
        // fields, without refreshing percents from the layout first.
        VideoItem otherItem = (item.role == 0) ? activity.stuVideoItem : activity.teaVideoItem;
        
        OneToOneSignalingAdapter adapter = getSignalingAdapter();
        if (adapter == null) return;
        
        String signalData = adapter.formatDragSignalBoth(item, otherItem);
        
        if (TKUserUtil.mySelf_isTeacher() && signalData != null && !signalData.isEmpty()) {
            TKRoomManager.getInstance().pubMsg(adapter.getDragSignalName(), adapter.getDragSignalName(), adapter.getToIdTarget(), signalData, true, "ClassBegin", null);
        }
    }

    private void applyScaleToVideoItem(VideoItem item, float scale) {
        VideoSize videoSize = getDragStateVideoSize();
        if (videoSize == null || item.parent == null) return;
        
        BoundsContext bounds = context != null ? context.getBoundsContext() : null;
        double appliedScale = scale;
        // The height is clamped to the drag zone. With a 200 px base, scale 3 and a 450 px zone,
        // 600 > 450 gives 2.25, and moveScale is overwritten with 2.25.
        if (bounds != null && videoSize.height * appliedScale > bounds.dragZoneHeight) {
            appliedScale = (double) bounds.dragZoneHeight / videoSize.height;
            item.moveScale = (float) appliedScale;
        }
        
        int scaledWidth = (int) (videoSize.width * appliedScale);
        int scaledHeight = (int) (videoSize.height * appliedScale);
        
        int parentWidth = item.parent.getWidth();
        int parentHeight = item.parent.getHeight();
        // Resizing keeps the container centred where it was: left 100 and width 200 give centre
        // 200, so a 400 px scaled width starts at 0.
        int parentCenterX = item.parent.getLeft() + parentWidth / 2;
        int parentCenterY = item.parent.getTop() + parentHeight / 2;
        int scaledLeft = parentCenterX - scaledWidth / 2;
        int scaledTop = parentCenterY - scaledHeight / 2;
        
        if (bounds != null && context != null) {
            LayoutStrategy strategy = context.getLayoutStrategy();
            if (strategy != null) {
                Rect dragZone = strategy.getDragZoneRect(bounds);
                // Moves the scaled rectangle inside the drag zone; only the corrected left and top
                // are used, and the size stays as computed.
                int[] corrected = BoundsResolver.clampVideoToZone(
                        scaledLeft, scaledTop, scaledWidth, scaledHeight,
                        dragZone.left, dragZone.top, dragZone.right, dragZone.bottom
                );
                scaledLeft = corrected[0];
                scaledTop = corrected[1];
            }
        }
        
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
        params.width = scaledWidth;
        params.height = scaledHeight;
        params.leftMargin = scaledLeft;
        params.topMargin = scaledTop;
        // Right and bottom margins are cleared and the container is anchored top-left, so
        // leftMargin and topMargin alone give the absolute offset.
        params.bottomMargin = 0;
        params.rightMargin = 0;
        
        params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        
        item.setParentLayoutParams(params);
        LayoutStrategy layoutStrategy = context != null ? context.getLayoutStrategy() : null;
        if (layoutStrategy != null) {
            // Percents are taken from the final clamped pixels, so the stored position matches
            // what is drawn.
            PointF percent = layoutStrategy.pixelToPercent(scaledLeft, scaledTop, scaledWidth, scaledHeight);
            item.moveLeft = percent.x;
            item.moveTop = percent.y;
        }
    }

    private void updatePercentFromLayout(VideoItem item, int parentWidth, int parentHeight) {
        if (context == null || item.parent == null) return;
        LayoutStrategy strategy = context.getLayoutStrategy();
        if (strategy == null) return;
        
        // Converts the container's current left and top, with the given size, into the layout
        // strategy's percent coordinates.
        PointF percent = strategy.pixelToPercent(
                item.parent.getLeft(), item.parent.getTop(),
                parentWidth, parentHeight
        );
        item.moveLeft = percent.x;
        item.moveTop = percent.y;
    }

    private VideoSize getDragStateVideoSize() {
        if (context != null) {
            VideoSize size = context.getDragStateVideoSize();
            // Only a positive width is checked here; onZoomEnd tests the height itself before
            // dividing by it.
            if (size != null && size.width > 0) return size;
        }
        return null;
    }

    private OneToOneSignalingAdapter getSignalingAdapter() {
        if (context == null) return null;
        // Any adapter other than OneToOneSignalingAdapter yields null, and callers then silently
        // skip sending.
        VideoSignalingAdapter adapter = context.getSignalingDispatcher().getSignalingAdapter();
        if (adapter instanceof OneToOneSignalingAdapter) {
            return (OneToOneSignalingAdapter) adapter;
        }
        return null;
    }
}
