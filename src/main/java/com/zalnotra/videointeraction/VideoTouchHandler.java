/*
 * Turns raw touch events on video tiles into tap, drag and pinch-zoom gestures, moving and
 * resizing each tile's parent view through its RelativeLayout margins and size. A single mode
 * field, together with the press position, the last position, the finger distance and the current
 * items, is held per handler instance, so every listener made by the same handler shares one
 * gesture at a time. Press, move past the slop, and release run in that order: a press that never
 * moves becomes a click, and a drag ends in a drop or a cancel depending on whether the tile lies
 * wholly inside the strategy's bounds. Bounds, zoom limits and pixel-to-percent conversion come
 * from the context's LayoutStrategy, and the context's interaction adapter is notified of each
 * state change.
 */
package com.zalnotra.videointeraction;

import android.app.Activity;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.ui.holder.VideoState;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.videointeraction.adapter.RoomTypeInteractionAdapter;
import com.zalnotra.videointeraction.adapter.impl.OneToOneInteractionAdapter;
import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.bounds.BoundsResolver;
import com.zalnotra.videointeraction.layout.LayoutStrategy;
import com.zalnotra.videointeraction.model.VideoSize;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

/**
 * 视频触摸交互处理器
 * - 拖拽移动逻辑
 * - 缩放逻辑
 * - 边界检测逻辑
 * - 位置计算逻辑
 * <p>
 * 设计原则：
 * 1. 仅在 useNewArchitecture 标志启用时处理触摸
 * 2. 边界计算由 LayoutStrategy 提供
 */
public class VideoTouchHandler {

    /**
     * 触摸模式常量
     */
    private static final int MODE_NONE = 0;
    /**
     * Gesture modes: NONE covers both idle and a press that has not yet passed the slop, so
     * ACTION_UP in NONE means a tap.
     */
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;

    /**
     * 触摸事件相关变量
     */
    private float downRawY, downRawX;
    /**
     * downRawX/downRawY stay fixed at the press point for the slop test, while evenRawX/evenRawY
     * are moved on every drag step so each step adds only the distance since the last event.
     */
    private float evenRawX, evenRawY;
    /**
     * Set on a press that passes the permission checks and cleared on release, cancel or any
     * secondary pointer lifting; a non-null value is what lets ACTION_MOVE promote NONE to DRAG.
     */
    private BaseVideoItem currentDragItem;  // 当前拖拽的视频项
    private BaseVideoItem currentZoomItem;  // 当前缩放的视频项
    /**
     * The tile's state at press time, read on release to decide whether the drag-state default
     * size must be applied.
     */
    private VideoState originalVideoState;
    /**
     * Distance between the first two pointers; beforeLenght is replaced after each zoom step, so
     * each scale is relative to the previous event, not to the pinch start.
     */
    private float beforeLenght, afterLenght;
    /**
     * Also drives the listener's return value: anything other than NONE makes handleTouchEvent
     * consume the event.
     */
    private int mode = MODE_NONE;  // 当前触摸模式
    /**
     * 触摸阈值：移动超过此值才判定为拖动（像素）
     * 增大此值可以减少按钮点击时的误判
     */
    private static final int TOUCH_SLOP = 10;

    /**
     * 上下文
     */
    private VideoInteractionContext context;

    /**
     * A null context is allowed; handleTouchEvent then returns false for every event until
     * setContext supplies one.
     */
    public VideoTouchHandler(VideoInteractionContext context) {
        this.context = context;
    }

    /**
     * 创建触摸监听器
     *
     * @param videoItem 视频项
     * @param activity  Activity（用于某些操作）
     * @return OnTouchListener
     */
    public View.OnTouchListener createOnTouchListener(BaseVideoItem videoItem, Activity activity) {
        // Each listener binds one tile, but all listeners from this handler read and write the
        // same gesture fields.
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleTouchEvent(event, videoItem, activity);
            }
        };
    }

    /**
     * 触屏接口处理：拖动、缩放
     */
    public boolean handleTouchEvent(MotionEvent event, BaseVideoItem item, Activity activity) {
        // 快速失败：检查新架构启用状态
        if (context == null || !context.isUseNewArchitecture()) {
            return false;
        }

        // 布局状态为 2 或 3 时不处理触摸
        int layoutState = context.getBoundsContext().layoutState;
        // Layout states 2 and 3 turn off all touch handling, ahead of any mode change.
        if (layoutState == 3 || layoutState == 2) return false;

        // 检查分屏状态
        if (item.videoState == VideoState.SplitScreen) {
            // Split-screen tiles get no drag or zoom.
            return false;
        }

        LayoutStrategy layoutStrategy = context.getLayoutStrategy();
        BoundsContext boundsContext = context.getBoundsContext();
        RoomTypeInteractionAdapter interactionAdapter = context.getInteractionAdapter();

        boolean handled = false;
        // Masking with ACTION_MASK strips the pointer index, so secondary-finger down/up events
        // reach the POINTER cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                handleActionDown(event, item, activity);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                handlePointerDown(event, item, activity);
                break;

            // Example: press at raw (100, 200), move to (105, 212): deltaY is 12, above the slop
            // of 10, so the mode becomes DRAG and the adapter and border are told once; a move of
            // exactly 10 stays NONE because the test is strictly greater.
            case MotionEvent.ACTION_MOVE:
                // 检测是否应该从 NONE 模式切换到 DRAG 模式
                if (mode == MODE_NONE && currentDragItem != null) {
                    float currentRawX = event.getRawX();
                    float currentRawY = event.getRawY();
                    float deltaX = Math.abs(currentRawX - downRawX);
                    float deltaY = Math.abs(currentRawY - downRawY);
                    
                    // 如果移动距离超过阈值，切换到拖动模式
                    if (deltaX > TOUCH_SLOP || deltaY > TOUCH_SLOP) {
                        mode = MODE_DRAG;
                        // 触发拖动状态回调，显示拖拽区域边框
                        if (context.getInteractionAdapter() != null) {
                            context.getInteractionAdapter().onEnterDragState(currentDragItem, activity);
                        }
                        context.showDragZoneBorder();
                    }
                }
                
                // The same event that crosses the slop is applied right away, measured from
                // evenRawX/evenRawY, which still hold the press point.
                if (mode == MODE_DRAG) {
                    handleDragMove(event, item, layoutStrategy, boundsContext, interactionAdapter, activity);
                } else if (mode == MODE_ZOOM) {
                    handleZoomMove(event, item, layoutStrategy, boundsContext, activity);
                }
                break;

            // Release always reports handled, so the event is consumed even when the mode was NONE
            // and a click was issued.
            case MotionEvent.ACTION_UP:
                handled = handleActionUp(event, item, layoutStrategy, boundsContext, interactionAdapter, activity);
                break;

            case MotionEvent.ACTION_POINTER_UP:
                handlePointerUp(event, item, interactionAdapter, activity);
                break;

            // A system cancel only undoes an active drag; a pending press or a zoom is just reset
            // to NONE.
            case MotionEvent.ACTION_CANCEL:
                if (mode == MODE_DRAG) {
                    cancelDrag(activity);
                }
                mode = MODE_NONE;
                currentDragItem = null;
                break;
        }

        if (handled) {
            return true;
        }
        // On ACTION_DOWN the mode is always NONE, so false is returned and the view's own touch
        // handling also sees the press.
        return mode != MODE_NONE;
    }

    /**
     * 处理手指按下事件
     */
    private void handleActionDown(MotionEvent event, BaseVideoItem item, Activity activity) {
        // 教师/助教：允许拖动所有流
        if (!TKUserUtil.mySelf_isTeacher() && !TKUserUtil.mySelf_isAssistant()) {
            // 对于普通学生或无权限用户：
            // - 只允许拖动自己
            // - 只有在自己的效果是Move时才能拖拽
            String selfPeerId = TKUserUtil.mySelf().getPeerId();
            // Students may only move their own tile: a peer id equal to their own, or prefixed by
            // their id and a colon, such as "u1:cam" for self id "u1".
            if (item.peerid == null || 
                (!item.peerid.equals(selfPeerId) && !item.peerid.startsWith(selfPeerId + ":"))) {
                mode = MODE_NONE;
                return;
            }
            if (item.videoState != VideoState.Move) {
                mode = MODE_NONE;
                return;
            }
        }

        // Both the fixed press point and the moving reference start from the same raw screen
        // coordinate.
        downRawX = event.getRawX();
        downRawY = event.getRawY();
        evenRawX = event.getRawX();
        evenRawY = event.getRawY();

        // Raw screen coordinates are used, not view-local ones, because the view itself moves
        // during the drag.
        currentDragItem = item;
        originalVideoState = item.videoState;
        mode = MODE_NONE;  // 先设为 NONE，等移动超过阈值再切换为 DRAG

        // 触发触摸开始回调（用于显示按钮等）
        RoomTypeInteractionAdapter adapter = context.getInteractionAdapter();
        if (adapter != null) {
            adapter.onTouchStart(item, activity);
        }
    }

    /**
     * 处理双指按下事件（开始缩放）
     */
    private void handlePointerDown(MotionEvent event, BaseVideoItem item, Activity activity) {
        // Only the second finger starts a zoom; a third or later finger leaves the current gesture
        // alone. A drag in progress is cancelled first so its border and adapter state are undone.
        if (event.getPointerCount() == 2) {
            if (mode == MODE_DRAG) {
                cancelDrag(activity);
            }
            mode = MODE_ZOOM;
            currentZoomItem = item;
            // Pointer coordinates here are view-local; their Euclidean distance is the pinch
            // baseline, e.g. fingers at (0,0) and (120,160) give 200.
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            beforeLenght = (float) Math.sqrt(x * x + y * y);
        }
    }

    /** A drag that ends without a drop: the adapter restores the tile's state and the border goes. */
    private void cancelDrag(Activity activity) {
        // Uses currentDragItem, so callers must run this before clearing that field.
        RoomTypeInteractionAdapter adapter = context.getInteractionAdapter();
        if (adapter != null) {
            adapter.onDragCancel(currentDragItem, activity);
        }
        context.hideDragZoneBorder();
    }

    /**
     * 处理拖拽移动
     */
    private void handleDragMove(MotionEvent event, BaseVideoItem item,
                                LayoutStrategy layoutStrategy, BoundsContext boundsContext,
                                RoomTypeInteractionAdapter interactionAdapter, Activity activity) {
        float currentX = event.getRawX();
        float currentY = event.getRawY();

        // Example: parent left 50, last raw x 400, current raw x 407: moveX is 7, left becomes 57,
        // and 407 becomes the new reference.
        int moveX = (int) (currentX - evenRawX);
        int moveY = (int) (currentY - evenRawY);
        int left = item.parent.getLeft() + moveX;
        int top = item.parent.getTop() + moveY;

        evenRawX = currentX;
        evenRawY = currentY;

        // 获取拖拽边界
        int leftBound = layoutStrategy.getLeftBoundary(boundsContext);
        int rightBound = layoutStrategy.getRightBoundary(boundsContext);
        int topBound = layoutStrategy.getTopBoundary(boundsContext);
        int bottomBound = layoutStrategy.getBottomBoundary(boundsContext);

        // 获取当前视频尺寸
        int videoWidth = item.parent.getWidth();
        int videoHeight = item.parent.getHeight();

        // 教师/助教：各边是否可越界由策略决定（底部在一对一适配器下始终限制）
        // 学生/无权限：限制在拖拽区域内
        int newLeft;
        int newTop;
        // Teachers and assistants are clamped only on the sides the strategy forbids them to
        // cross; students go through the full four-side clamp.
        if (TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isAssistant()) {
            // 左：策略不允许越界时限制在左边界
            newLeft = left;
            if (!layoutStrategy.canTeacherExceedLeftBoundary() && newLeft < leftBound) {
                newLeft = leftBound;
            }
            
            // 右：策略不允许越界时限制在右边界
            if (!layoutStrategy.canTeacherExceedRightBoundary() && newLeft + videoWidth > rightBound) {
                // Example: right bound 1000 and width 300 with a proposed left of 750 gives a left
                // of 700, so the right edge sits at 1000. The right check runs after the left one,
                // so it wins when the tile is wider than the zone.
                newLeft = rightBound - videoWidth;
            }

            newTop = top;
            // 上：策略不允许越界时限制在上边界
            if (!layoutStrategy.canTeacherExceedTopBoundary() && newTop < topBound) {
                newTop = topBound;
            }
            // 底：一对一适配器或策略不允许越界时限制在底边界
            if (interactionAdapter instanceof OneToOneInteractionAdapter || !layoutStrategy.canTeacherExceedBottomBoundary()) {
                // Under the one-to-one adapter the bottom is clamped even if the strategy lets
                // teachers cross it.
                if (newTop + videoHeight > bottomBound) {
                    newTop = bottomBound - videoHeight;
                }
            }
        } else {
            // 仅自己且在 Move 状态才会进 handleDragMove（按下时已校验），限制在拖拽区域内
            int[] zone = BoundsResolver.clampVideoToZone(left, top, videoWidth, videoHeight, leftBound, topBound, rightBound, bottomBound);
            // The clamp returns the corrected left and top at indexes 0 and 1; the size is not
            // changed.
            newLeft = zone[0];
            newTop = zone[1];
        }

        applyPosition(item, newLeft, newTop);
    }

    /**
     * 处理缩放移动
     */
    private void handleZoomMove(MotionEvent event, BaseVideoItem item,
                                LayoutStrategy layoutStrategy, BoundsContext boundsContext, Activity activity) {
        // A move with one finger left in ZOOM mode does nothing until the last finger lifts.
        if (event.getPointerCount() < 2) {
            return;
        }

        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        afterLenght = (float) Math.sqrt(x * x + y * y);
        // Example: distance 200 last event, 220 now, scale 1.1 grows the tile; a scale of exactly
        // 1 changes nothing.
        float scale = afterLenght / beforeLenght;


        // 放大
        if (scale > 1) {
            zoomUp(item, scale, layoutStrategy, boundsContext);
        }
        // 缩小
        else if (scale < 1) {
            zoomDown(item, scale, layoutStrategy, boundsContext);
        }

        // Resetting the baseline makes each step incremental: 200 to 220 to 242 is applied as two
        // 1.1 steps.
        beforeLenght = afterLenght;
    }

    /**
     * 处理手指抬起事件（单指）
     */
    private void handlePointerUp(MotionEvent event, BaseVideoItem item, RoomTypeInteractionAdapter interactionAdapter, Activity activity) {
        // Zoom end is reported once, when the first of the two fingers lifts.
        if (mode == MODE_ZOOM && currentZoomItem != null) {
            // 触发缩放结束回调
            if (interactionAdapter != null) {
                interactionAdapter.onZoomEnd(currentZoomItem, activity);
            }
            currentZoomItem = null;
        }
        // Any pointer going up ends the zoom. The mode is kept until the last finger's ACTION_UP,
        // so that release ends the gesture without taking the tap path in handleActionUp.
        currentDragItem = null;
    }

    /**
     * 处理拖动结束，更新位置状态
     *
     * @return true 表示已处理
     */
    private boolean handleActionUp(MotionEvent event, BaseVideoItem item,
                                   LayoutStrategy layoutStrategy, BoundsContext boundsContext,
                                   RoomTypeInteractionAdapter interactionAdapter, Activity activity) {
        // A press that never crossed the slop is a tap: the adapter gets touch end and the
        // parent's click handlers run.
        if (mode == MODE_NONE) {
            if (interactionAdapter != null) {
                interactionAdapter.onTouchEnd(item, activity);
            }
            currentDragItem = null;
            if (item.parent != null) {
                item.parent.performClick();
            }
            return true;
        }
        if (mode == MODE_DRAG) {
            // 检测视频是否完全在拖拽区域内
            boolean isFullyInDropZone = isVideoFullyInDropZone(item, layoutStrategy, boundsContext);
            
            // 教师/助教
            if (TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isAssistant()) {
                // A drop outside the zone is handed to onDragCancel; no position or state is
                // written here, and the border is still hidden below.
                if (isFullyInDropZone) {
                    // 完全在拖拽区域内：更新位置 + 更新视频状态为Move + 自动开麦（教师首拖时）
                    VideoState originalStateBeforeDrag = originalVideoState;
                    int[] sizePos = null;
                    // 非拖动 → 拖动时：应用拖拽状态的默认尺寸
                    if (originalStateBeforeDrag != VideoState.Move) {
                        // Only a tile entering Move from another state is resized to the
                        // drag-state size and recentred; a tile that was already moving keeps its
                        // size.
                        sizePos = applyDragStateSize(item, layoutStrategy, boundsContext);
                    }
                    // The percent position must use the size the tile will have, either the one
                    // just applied or the one derived from moveScale, not a stale measured width.
                    int[] sizeForPercent = resolveSizeForPercent(item, sizePos);
                    PointF percentPos = layoutStrategy.pixelToPercent(
                            sizePos != null ? sizePos[0] : item.parent.getLeft(),
                            sizePos != null ? sizePos[1] : item.parent.getTop(),
                            sizeForPercent[0],
                            sizeForPercent[1]
                    );
                    item.moveLeft = percentPos.x;
                    item.moveTop = percentPos.y;
                    item.isDrag = true;
                    item.videoState = VideoState.Move;

                    // Only a teacher's first drop clears isFirstMove and triggers the
                    // publish-state change; an assistant's drop leaves the flag set.
                    if (item.isFirstMove) {
                        if (TKUserUtil.mySelf_isTeacher()) {
                            item.isFirstMove = false;
                            autoEnableAudioOnFirstDrag(item);
                        }
                    }

                    if (interactionAdapter != null) {
                        interactionAdapter.onDragEnd(item, activity);
                    }
                } else {
                    // 没有完全在拖拽区域内：触发拖动取消回调
                    if (interactionAdapter != null) {
                        interactionAdapter.onDragCancel(item, activity);
                    }
                }
            } else {
                // 学生/无权限：只能拖自己且效果是Move时
                if (isFullyInDropZone) {
                    // 完全在拖拽区域内：更新位置
                    VideoState originalStateBeforeDrag = originalVideoState;
                    // A student's press only starts a drag when the tile is already Move, so
                    // originalVideoState is Move here and the resize branch is skipped; videoState
                    // and isFirstMove are not touched on this path.
                    int[] sizePos = null;
                    // 非拖动 → 拖动时：应用拖拽状态的默认尺寸
                    if (originalStateBeforeDrag != VideoState.Move) {
                        sizePos = applyDragStateSize(item, layoutStrategy, boundsContext);
                    }
                    int[] sizeForPercent = resolveSizeForPercent(item, sizePos);
                    PointF percentPos = layoutStrategy.pixelToPercent(
                            sizePos != null ? sizePos[0] : item.parent.getLeft(),
                            sizePos != null ? sizePos[1] : item.parent.getTop(),
                            sizeForPercent[0],
                            sizeForPercent[1]
                    );
                    item.moveLeft = percentPos.x;
                    item.moveTop = percentPos.y;
                    item.isDrag = true;

                    if (interactionAdapter != null) {
                        interactionAdapter.onDragEnd(item, activity);
                    }
                } else {
                    // 不完全在拖拽区域内：触发拖动取消回调（恢复UI状态）
                    if (interactionAdapter != null) {
                        interactionAdapter.onDragCancel(item, activity);
                    }
                }
            }

            // Runs for every drag release, dropped or not, since both branches leave the border
            // visible.
            context.hideDragZoneBorder();  // 隐藏拖拽区域边框
        }
        // Reached for DRAG and for ZOOM; a zoom release only resets the fields here.
        mode = MODE_NONE;
        currentDragItem = null;
        return true;
    }

    /**
     * 检查视频是否完全在拖拽区域内
     */
    private boolean isVideoFullyInDropZone(BaseVideoItem item, LayoutStrategy layoutStrategy, BoundsContext boundsContext) {
        // Same four bounds the drag clamp uses, so a student's clamped tile always passes, while a
        // teacher's tile may fail where the strategy let it cross an edge.
        int dropZoneLeft = layoutStrategy.getLeftBoundary(boundsContext);
        int dropZoneRight = layoutStrategy.getRightBoundary(boundsContext);
        int dropZoneTop = layoutStrategy.getTopBoundary(boundsContext);
        int dropZoneBottom = layoutStrategy.getBottomBoundary(boundsContext);
        
        int videoLeft = item.parent.getLeft();
        int videoTop = item.parent.getTop();
        int videoRight = videoLeft + item.parent.getWidth();
        int videoBottom = videoTop + item.parent.getHeight();
        
        // Edges are inclusive: a 300-wide tile at left 700 with right bound 1000 counts as inside.
        return videoLeft >= dropZoneLeft &&
               videoRight <= dropZoneRight &&
               videoTop >= dropZoneTop &&
               videoBottom <= dropZoneBottom;
    }

    /**
     * 拖拽放入拖拽区域：应用拖拽状态默认尺寸并居中显示（仅位置/尺寸，百分比由调用方写 moveLeft/moveTop）
     *
     * @param item 视频项
     * @return 居中后的 [leftPx, topPx, width, height]，未应用时返回 null（调用方用当前位置算百分比）
     */
    private int[] applyDragStateSize(BaseVideoItem item, LayoutStrategy layoutStrategy, BoundsContext boundsContext) {
        // With no drag-state size configured or no parent, null is returned and the caller falls
        // back to the current position and moveScale.
        VideoSize dragStateSize = context.getDragStateVideoSize();
        if (dragStateSize == null || item.parent == null) {
            return null;
        }
        int[] result = new int[4];

        // 获取当前视频中心点
        int videoWidth = item.parent.getWidth();
        int videoHeight = item.parent.getHeight();
        int videoCenterX = item.parent.getLeft() + videoWidth / 2;
        int videoCenterY = item.parent.getTop() + videoHeight / 2;

        // 计算新尺寸的居中位置
        int newWidth = dragStateSize.width;
        int newHeight = dragStateSize.height;
        // Centring example: left 100, width 200 gives centre x 200; a new width of 320 gives left
        // 40 before clamping.
        int newLeft = videoCenterX - newWidth / 2;
        int newTop = videoCenterY - newHeight / 2;

        // 获取拖拽区域边界
        int dropZoneLeft = layoutStrategy.getLeftBoundary(boundsContext);
        int dropZoneTop = layoutStrategy.getTopBoundary(boundsContext);
        int dropZoneRight = layoutStrategy.getRightBoundary(boundsContext);
        int dropZoneBottom = layoutStrategy.getBottomBoundary(boundsContext);

        // 应用边界约束，确保新大小的视频在拖拽区域内
        int[] bounded = BoundsResolver.clampVideoToZone(newLeft, newTop, newWidth, newHeight,
                dropZoneLeft, dropZoneTop, dropZoneRight, dropZoneBottom);
        newLeft = bounded[0];
        newTop = bounded[1];

        // The parent's layout params are assumed to be RelativeLayout.LayoutParams; any other type
        // fails the cast.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
        params.leftMargin = newLeft;
        params.topMargin = newTop;
        params.width = newWidth;
        params.height = newHeight;
        item.setParentLayoutParams(params);

        // The drag-state size is treated as scale 1.0, matching the fallback used when moveScale
        // is not positive.
        item.moveScale = 1.0f;

        result[0] = newLeft;
        result[1] = newTop;
        result[2] = newWidth;
        result[3] = newHeight;
        return result;
    }

    /**
     * 获取写入 item.moveLeft/moveTop 时应使用的尺寸：若本次已应用拖拽状态尺寸则用该尺寸，
     * 否则按 moveScale 计算尺寸，并在与当前 parent 尺寸不一致时同步到 parent
     */
    private int[] resolveSizeForPercent(BaseVideoItem item, int[] appliedSizePos) {
        // Returns {width, height}, taken from indexes 2 and 3 of the applied array.
        if (appliedSizePos != null) {
            return new int[]{appliedSizePos[2], appliedSizePos[3]};
        }
        // A moveScale of zero or below is read as 1.0 before DragStateVideoScale.resolveSize turns
        // it into pixels.
        VideoSize size = DragStateVideoScale.resolveSize(context,
                item.moveScale > 0 ? item.moveScale : 1.0f);
        if (item.parent != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
            // Params are written back only when the size differs, which avoids a layout pass when
            // nothing changed.
            if (params.width != size.width || params.height != size.height) {
                params.width = size.width;
                params.height = size.height;
                item.setParentLayoutParams(params);
            }
        }
        return new int[]{size.width, size.height};
    }

    /**
     * 根据当前视频项尺寸计算 moveScale
     */
    private float computeMoveScale(BaseVideoItem item) {
        // Called after each zoom step, reading the tile's size through DragStateVideoScale so
        // later releases can rebuild the size from the scale.
        return DragStateVideoScale.computeScaleFromItem(context, item);
    }

    /**
     * 更新位置
     */
    private void applyPosition(BaseVideoItem item, int x, int y) {
        if (item.parent == null) {
            return;
        }
        // Only margins and alignment rules change here; width and height stay as they are.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) item.parent.getLayoutParams();

        // 更新 margin 设置新的位置
        params.leftMargin = x;
        params.topMargin = y;
        // 确保其他方向的约束不干扰
        params.bottomMargin = 0;
        params.rightMargin = 0;

        // 清除可能干扰的 RelativeLayout 规则，确保位置由 margin 和新的规则控制
        params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Bottom/right alignment and margins are cleared because they would position the tile
        // against the far edges and override the top-left margins.
        params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // 确保使用左上对齐，这样 margin 才能生效
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        // 设置回 parent
        item.setParentLayoutParams(params);
    }

    /**
     * 放大
     */
    private void zoomUp(BaseVideoItem item, float scale,
                        LayoutStrategy layoutStrategy, BoundsContext boundsContext) {
        // 获取当前尺寸
        int currentWidth = item.parent.getWidth();
        int currentHeight = item.parent.getHeight();

        // 计算新尺寸
        int newWidth = (int) (currentWidth * scale);
        // Both sides are scaled by the same factor, so growth keeps the current aspect ratio until
        // a cap is hit.
        int newHeight = (int) (currentHeight * scale);

        // 以中心点计算新的位置，保持中心点不变
        int centerX = item.parent.getLeft() + currentWidth / 2;
        int centerY = item.parent.getTop() + currentHeight / 2;

        // 检查最大尺寸限制
        int maxZoomWidth = layoutStrategy.getMaxZoomWidth(boundsContext);
        int maxZoomHeight = layoutStrategy.getMaxZoomHeight(boundsContext);

        // Width and height are capped separately, so a tile hitting only one cap stops growing on
        // that side alone.
        if (newWidth > maxZoomWidth) {
            newWidth = maxZoomWidth;
        }

        if (newHeight > maxZoomHeight) {
            newHeight = maxZoomHeight;
        }

        // 按缩放后的宽高计算 left 和 top 以保持中心点
        int newLeft = centerX - newWidth / 2;
        // Centre stays fixed: width 300 at left 100 has centre 250; grown to 330 the left becomes
        // 85 before clamping.
        int newTop = centerY - newHeight / 2;

        // 应用边界约束
        int leftBound = layoutStrategy.getLeftBoundary(boundsContext);
        int rightBound = layoutStrategy.getRightBoundary(boundsContext);
        int topBound = layoutStrategy.getTopBoundary(boundsContext);
        int bottomBound = layoutStrategy.getBottomBoundary(boundsContext);

        // After resizing the tile is pushed back inside the bounds, so a centred grow near an edge
        // shifts the tile.
        int[] finalPos = BoundsResolver.clampVideoToZone(newLeft, newTop, newWidth, newHeight,
                leftBound, topBound, rightBound, bottomBound);
        newLeft = finalPos[0];
        newTop = finalPos[1];

        // 缩放时需要同时更新 margin 和宽高
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
        params.leftMargin = newLeft;
        params.topMargin = newTop;
        params.width = newWidth;
        params.height = newHeight;
        item.setParentLayoutParams(params);

        // moveScale is computed after setParentLayoutParams, so it reflects the size just written.
        item.moveScale = computeMoveScale(item);
    }

    /**
     * 缩小（使用VideoSize + AspectRatioStrategy）
     */
    private void zoomDown(BaseVideoItem item, float scale,
                          LayoutStrategy layoutStrategy, BoundsContext boundsContext) {
        int currentWidth = item.parent.getWidth();
        int currentHeight = item.parent.getHeight();

        // Unlike zoomUp, only the width is scaled; the height comes from the aspect-ratio
        // strategy.
        int newWidth = (int) (currentWidth * scale);

        // 使用 AspectRatioStrategy 计算高度
        int newHeight = context.getAspectRatioStrategy().calculateHeight(newWidth);

        // 获取拖动状态尺寸作为最小限制（拖动状态尺寸就是最小尺寸，不能再缩小）
        VideoSize dragStateSize = context.getDragStateVideoSize();
        // The drag-state size is the floor; the default size is used when it is not set.
        if (dragStateSize == null) {
            // 兼容性：使用普通状态尺寸作为备选
            dragStateSize = context.getDefaultVideoSize();
        }

        // 应用拖动状态尺寸限制（不能缩小到小于拖动状态尺寸）
        int minWidth = dragStateSize.width;
        int minHeight = dragStateSize.height;

        // Example: width 300 at scale 0.8 gives 240; with a floor width of 260 it is raised back
        // to 260.
        if (newWidth < minWidth) {
            newWidth = minWidth;
        }
        if (newHeight < minHeight) {
            newHeight = minHeight;
        }

        // 以中心点计算新的位置，保持中心点不变
        int centerX = item.parent.getLeft() + currentWidth / 2;
        int centerY = item.parent.getTop() + currentHeight / 2;
        // Centre uses the old size, so shrinking pulls all edges toward the middle.
        int newLeft = centerX - newWidth / 2;
        int newTop = centerY - newHeight / 2;

        // 应用边界约束
        int leftBound = layoutStrategy.getLeftBoundary(boundsContext);
        int rightBound = layoutStrategy.getRightBoundary(boundsContext);
        int topBound = layoutStrategy.getTopBoundary(boundsContext);
        int bottomBound = layoutStrategy.getBottomBoundary(boundsContext);

        // The clamp keeps the smaller tile inside the bounds just as in zoomUp.
        int[] finalPos = BoundsResolver.clampVideoToZone(newLeft, newTop, newWidth, newHeight,
                leftBound, topBound, rightBound, bottomBound);
        newLeft = finalPos[0];
        newTop = finalPos[1];

        // 更新 LayoutParams（使用 RelativeLayout.LayoutParams）
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
        params.leftMargin = newLeft;
        params.topMargin = newTop;
        params.width = newWidth;
        params.height = newHeight;
        item.setParentLayoutParams(params);

        // Keeps moveScale in step with the shrunk size for the next release.
        item.moveScale = computeMoveScale(item);
    }

    /**
     * 设置上下文
     */
    public void setContext(VideoInteractionContext context) {
        // Replacing the context mid-gesture leaves mode and the item fields as they were.
        this.context = context;
    }

    /**
     * 首次拖动时根据当前发布状态切换用户的 publishstate（2 → 3，4 → 1），其他状态不处理
     */
    private void autoEnableAudioOnFirstDrag(BaseVideoItem item) {
        // A tile without a peer id or whose user is not in the room is left alone.
        if (item == null || item.peerid == null) {
            return;
        }
        String userId = item.peerid;
        // Only the part before the first colon is the user id, e.g. "u1:cam" becomes "u1".
        if (userId.contains(":")) {
            userId = userId.split(":")[0];
        }
        RoomUser user = TKRoomManager.getInstance().getUser(userId);
        if (user == null) {
            return;
        }
        // Only states 2 and 4 are changed, to 3 and 1, sent to all through changeUserProperty; any
        // other state is left as is.
        int publishState = user.getPublishState();
        if (publishState == 2) {
            TKRoomManager.getInstance().changeUserProperty(userId,
                    RoomPubMsgToIdUtil.getInstance().getToAll(), "publishstate", 3);
        } else if (publishState == 4) {
            TKRoomManager.getInstance().changeUserProperty(userId,
                    RoomPubMsgToIdUtil.getInstance().getToAll(), "publishstate", 1);
        }
    }

}
