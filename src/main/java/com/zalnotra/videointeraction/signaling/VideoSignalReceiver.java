/*
 * Applies incoming drag, scale and full-screen messages to video items. Each handler asks the
 * signaling adapter held by the context's dispatcher to turn module-specific raw data into a list
 * of info objects, then walks it. Drag entries are filtered, parked as pending when no item
 * exists, resized to the drag size, placed through the current LayoutStrategy and clamped into its
 * drag zone, then passed to the room-type interaction adapter. Scale entries write moveScale,
 * which later drag placement reads when sizing. All state comes from the context, which setContext
 * can replace between calls.
 */
package com.zalnotra.videointeraction.signaling;

import android.graphics.Point;
import android.graphics.Rect;
import android.widget.RelativeLayout;

import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.ui.holder.VideoItem;
import com.zalnotra.ui.holder.VideoItemToMany;
import com.zalnotra.ui.holder.VideoState;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.videointeraction.VideoInteractionContext;
import com.zalnotra.videointeraction.adapter.RoomTypeInteractionAdapter;
import com.zalnotra.videointeraction.bounds.BoundsResolver;
import com.zalnotra.videointeraction.layout.LayoutStrategy;
import com.zalnotra.videointeraction.model.DragSignalInfo;
import com.zalnotra.videointeraction.model.FullScreenSignalInfo;
import com.zalnotra.videointeraction.model.ScaleSignalInfo;
import com.zalnotra.videointeraction.model.VideoSize;
import com.zalnotra.viewutils.LayoutZoomOrIn;

/**
 * 视频信令接收处理
 * 负责解析原始信令数据,分发到适配接口和处理
 */
public class VideoSignalReceiver {

    /**
     * Source of the adapters, layout strategy, sizes and bounds; when it is null each handler
     * returns at once.
     */
    private VideoInteractionContext context;

    public VideoSignalReceiver(VideoInteractionContext context) {
        this.context = context;
    }

    /**
     * 接收并处理拖拽信令
     * @param rawSignalData 原始信令数据(各模块自己的格式)
     * @param isFromLocal 是否来源于本地
     */
    public void handleDragSignal(Object rawSignalData, boolean isFromLocal) {
        if (context == null) {
            return;
        }

        // Fetched on every call, so a replaced adapter takes effect on the next message; with none
        // the message is dropped.
        VideoSignalingAdapter signalingAdapter = context.getSignalingDispatcher().getSignalingAdapter();
        if (signalingAdapter == null) {
            return;
        }

        // 1. 解析原始信令数据 (模块特定格式 → 通用格式)
        DragSignalParseResult parseResult = signalingAdapter.parseDragSignal(rawSignalData);

        // The result and its list are dereferenced, so they must be non-null. Returning here also
        // skips onDragSignalBatchComplete and the teacher step, so an empty batch produces no
        // adapter callbacks.
        if (parseResult.dragInfos.isEmpty()) {
            return;
        }

        // 2. 获取布局策略和房间类型适配器,处理模块特定的通用数据
        LayoutStrategy strategy = context.getLayoutStrategy();
        RoomTypeInteractionAdapter interactionAdapter = context.getInteractionAdapter();
        BoundsResolver boundsResolver = new BoundsResolver();

        // 3. 处理每个视频项
        for (DragSignalInfo info : parseResult.dragInfos) {
            // 本地拖拽过滤检查:通过adapter回调拦截
            if (interactionAdapter != null && interactionAdapter.shouldFilterDragSignal(rawSignalData, isFromLocal, info.peerid != null ? info.peerid : "")) {
                continue;
            }

            // 过滤本地自己的拖拽信令
            if (isFromLocal && info.peerid != null && TKUserUtil.mySelf().getPeerId().equals(info.peerid)) {
                continue;
            }

            // With no item to move, only an active drag with a known peerid is parked in the
            // adapter, passing top before left; a release for an absent item is dropped.
            if (info.videoItem == null) {
                // videoItem为null时，暂存到adapter
                if (info.peerid != null && info.isDrag && interactionAdapter != null) {
                    interactionAdapter.handlePendingDragSignal(info.peerid, info.percentTop, info.percentLeft, info.isDrag);
                }
                continue;
            }

            if (info.isDrag) {
                // videoItem不为null且不是VideoItemToMany
                if (info.videoItem != null && !(info.videoItem instanceof VideoItemToMany)) {
                    // 处理视频项(VideoItem)的尺寸和位置
                    if (info.videoItem instanceof com.zalnotra.ui.holder.VideoItem) {
                        // Only a VideoItem not yet in Move state is resized, so the first drag
                        // message shrinks it and later ones keep its size. The size is the
                        // context's drag size, else its default, times moveScale (0 or less counts
                        // as 1): 320x180 at 1.5 becomes 480x270, then each side is cut to the drag
                        // zone's width or height.
                        VideoState tempState = info.videoItem.videoState;
                        if (tempState != com.zalnotra.ui.holder.VideoState.Move) {
                            // 获取拖拽缩小后的目标尺寸
                            VideoSize targetSize = context.getDragStateVideoSize();
                            if (targetSize == null) {
                                targetSize = context.getDefaultVideoSize();
                            }

                            // 应用缩放比例
                            float scale = info.videoItem.moveScale > 0 ? info.videoItem.moveScale : 1.0f;
                            int targetWidth = (int) (targetSize.width * scale);
                            int targetHeight = (int) (targetSize.height * scale);

                            // 限制最大不超过可移动区域
                            Rect dragZone = strategy.getDragZoneRect(context.getBoundsContext());
                            if (targetWidth > dragZone.width()) {
                                targetWidth = dragZone.width();
                            }
                            if (targetHeight > dragZone.height()) {
                                targetHeight = dragZone.height();
                            }

                            // Sets the parent's layout size; applyDragPosition works out the same
                            // size from the context rather than reading these params.
                            setVideoItemSize((com.zalnotra.ui.holder.VideoItem) info.videoItem, targetWidth, targetHeight);
                        }
                    }

                    // 应用位置
                    applyDragPosition(info.videoItem, info.percentLeft, info.percentTop, strategy);
                }

                // 通知房间类型适配器处理拖拽信令
                if (interactionAdapter != null && info.videoItem != null) {
                    // Every drag entry with an item reaches the adapter; VideoItemToMany entries
                    // skip resizing and placement here and are only passed on.
                    interactionAdapter.handleDragSignal(info, info.videoItem.mActivity);
                }
            } else {
                // isDrag=false时通知适配器处理
                if (interactionAdapter != null && info.videoItem != null) {
                    // A release leaves size and position untouched and only informs the adapter.
                    interactionAdapter.handleDragSignal(info, info.videoItem.mActivity);
                }
            }
        }

        // 通知adapter批量处理完成
        if (interactionAdapter != null) {
            // Called once per non-empty batch, after all entries, even when every entry was
            // filtered out.
            interactionAdapter.onDragSignalBatchComplete(isFromLocal);
        }

        // List 模式下的老师视频处理
        if (isFromLocal && context.isTeacherOrAssistant()) {
            resendDragSignalForInList(parseResult);
        }
    }

    /**
     * 接收并处理缩放信令
     * @param rawSignalData 原始信令数据(各模块自己的格式)
     */
    public void handleScaleSignal(Object rawSignalData) {
        if (context == null) {
            return;
        }

        VideoSignalingAdapter signalingAdapter = context.getSignalingDispatcher().getSignalingAdapter();
        if (signalingAdapter == null) {
            return;
        }

        // 1. 解析原始信令数据 (模块特定格式 → 通用格式)
        ScaleSignalParseResult parseResult = signalingAdapter.parseScaleSignal(rawSignalData);

        // 2. 处理每个视频项
        for (com.zalnotra.videointeraction.model.ScaleSignalInfo info : parseResult.scaleInfos) {
            // 应用缩放值
            if (info.videoItem != null) {
                // Writing moveScale is what makes later drag placement size this item by the new
                // scale; a value of 0 or less is then treated as 1.
                info.videoItem.moveScale = info.scale;
            } else if (info.peerid != null) {
                // videoItem为null时，暂存到上下文
                context.storePendingScaleSignal(info.peerid, info.scale);
            }

            // 通知房间类型适配器处理
            RoomTypeInteractionAdapter interactionAdapter = context.getInteractionAdapter();
            // Only entries that resolved to an item reach the adapter; scales parked under a
            // peerid are not forwarded.
            if (interactionAdapter != null && info.videoItem != null) {
                interactionAdapter.handleScaleSignal(info, info.videoItem.mActivity);
            }
        }
    }

    /**
     * 接收并处理全屏信令
     * @param rawSignalData 原始信令数据(各模块自己的格式)
     */
    public void handleFullScreenSignal(Object rawSignalData) {
        if (context == null) {
            return;
        }

        VideoSignalingAdapter signalingAdapter = context.getSignalingDispatcher().getSignalingAdapter();
        if (signalingAdapter == null) {
            return;
        }

        // 1. 解析原始信令数据 (模块特定格式 → 通用格式)
        FullScreenSignalParseResult parseResult = signalingAdapter.parseFullScreenSignal(rawSignalData);

        // 2. 处理每个视频项
        for (com.zalnotra.videointeraction.model.FullScreenSignalInfo info : parseResult.fullScreenInfos) {
            // 通知房间类型适配器处理
            RoomTypeInteractionAdapter interactionAdapter = context.getInteractionAdapter();
            // Unlike drag and scale, every entry reaches the adapter, with a null activity when
            // the item is missing.
            if (interactionAdapter != null) {
                interactionAdapter.handleFullScreenSignal(info, info.videoItem != null ? info.videoItem.mActivity : null);
            }
        }
    }

    /**
     * List 模式下的老师拖动信令处理（当前无操作）
     */
    private void resendDragSignalForInList(DragSignalParseResult lastParseResult) {
    }

    /**
     * 应用拖拽位置到视频项
     * @param videoItem 视频项
     * @param percentLeft 左侧百分比 (0-1)
     * @param percentTop 顶部百分比 (0-1)
     * @param strategy 当前布局策略
     */
    private void applyDragPosition(BaseVideoItem videoItem, float percentLeft, float percentTop, LayoutStrategy strategy) {
        // Position is written into the parent's layout params, so nothing is placed without a
        // parent.
        if (videoItem == null || videoItem.parent == null) {
            return;
        }

        // 获取拖拽缩小后的目标尺寸
        VideoSize targetSize = context.getDragStateVideoSize();
        if (targetSize == null) {
            targetSize = context.getDefaultVideoSize();
        }

        // 应用缩放比例
        float scale = videoItem.moveScale > 0 ? videoItem.moveScale : 1.0f;
        int width = (int) (targetSize.width * scale);
        int height = (int) (targetSize.height * scale);

        // 处理缩放场景下的大小调整
        if (videoItem.moveScale > 0 && videoItem instanceof VideoItemToMany) {
            // For a scaled VideoItemToMany the zoom helper sizes the item within the height below
            // the toolbar, and the size is then read back from the parent's params so placement
            // uses what the helper set rather than the computed product.
            LayoutZoomOrIn.zoomMsgMouldVideoItem(
                    (VideoItemToMany) videoItem,
                    scale,
                    targetSize.width,
                    targetSize.height,
                    context.getBoundsContext().screenHeight - context.getBoundsContext().toolBarHeight
            );

            width = videoItem.parent.getLayoutParams().width;
            height = videoItem.parent.getLayoutParams().height;
        }

        // 计算目标像素位置
        Point targetPos = strategy.percentToPixel(percentLeft, percentTop, width, height);

        // 限制在可拖拽区域内
        Rect dragZone = strategy.getDragZoneRect(context.getBoundsContext());
        // Hands the position, size and zone edges to clampVideoToZone and takes array entries 0
        // and 1 as x and y.
        int[] constrainedPos = BoundsResolver.clampVideoToZone(
                targetPos.x, targetPos.y,
                width, height,
                dragZone.left, dragZone.top, dragZone.right, dragZone.bottom
        );

        Point finalPos = new Point(constrainedPos[0], constrainedPos[1]);

        // 更新布局参数 - 使用绝对定位坐标
        android.widget.RelativeLayout.LayoutParams params = 
            (android.widget.RelativeLayout.LayoutParams) videoItem.parent.getLayoutParams();
        
        // 在相对布局中，leftMargin 和 topMargin 其实就是 left 和 top 的值
        params.leftMargin = finalPos.x;
        params.topMargin = finalPos.y;
        
        // 移除底边的约束规则
        params.removeRule(android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM);
        
        // 确保顶边和左边的约束规则
        params.addRule(android.widget.RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(android.widget.RelativeLayout.ALIGN_PARENT_LEFT);
        
        videoItem.setParentLayoutParams(params);

        // 更新视频项状态
        if (videoItem instanceof com.zalnotra.ui.holder.VideoItem) {
            // Only a VideoItem records the fractions and enters Move state; that state is what
            // makes handleDragSignal skip resizing on the next message.
            videoItem.moveLeft = percentLeft;
            videoItem.moveTop = percentTop;
            videoItem.isDrag = true;
            videoItem.videoState = VideoState.Move;
        }
    }

    /**
     * 设置上下文
     */
    public void setContext(VideoInteractionContext context) {
        // Replaces the context for all later calls; a null context turns every handler into a
        // no-op.
        this.context = context;
    }

    /**
     * Width and height are truncated to int; a missing parent makes this a no-op.
     */
    private void setVideoItemSize(VideoItem videoItem, double width, double height) {
        if (videoItem.parent == null) {
            return;
        }
        RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) videoItem.parent.getLayoutParams();
        ll.width = (int) width;
        ll.height = (int) height;
        videoItem.setParentLayoutParams(ll);
    }
}
