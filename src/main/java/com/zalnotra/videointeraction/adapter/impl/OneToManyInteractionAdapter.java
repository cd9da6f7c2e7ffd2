/*
 * Lets teachers and assistants drag, zoom and place student video windows in a one-to-many
 * classroom, and applies the drag and scale signals that arrive for those windows. It relies on
 * two objects: a VideoInteractionContext, which holds sizes, drag-zone bounds, the layout strategy
 * and signaling, and a OneToManyRoomDelegate, which holds the video items, the rel_students
 * container and playback. Touch callbacks lift a window out of the paged video list into
 * rel_students so it can move freely. Drag, cancel and zoom callbacks then either broadcast the
 * new scale and position or send the window back to its page. Incoming signals take the reverse
 * path: moveStudent turns percentages into pixels, and handleScaleSignal resizes a window around
 * its centre. Both the context and the delegate must be set first; most entry points return
 * quietly while either is missing.
 */
package com.zalnotra.videointeraction.adapter.impl;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnotra.tools.TkVideoViewCatchUtils;
import com.zalnotra.ui.activity.TKBaseActivity;
import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.ui.holder.OneToManyRootHolder;
import com.zalnotra.ui.holder.TkVideoRelativeLayout;
import com.zalnotra.ui.holder.VideoItemToMany;
import com.zalnotra.ui.holder.VideoState;
import com.zalnotra.ui.view.videoViewPage.VideoViewPagerManager;
import com.zalnotra.utils.DoubleShotUtils;
import com.zalnotra.utils.StartGroupingDataUtil;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.videointeraction.DragStateVideoScale;
import com.zalnotra.videointeraction.VideoInteractionContext;
import com.zalnotra.videointeraction.adapter.OneToManyRoomDelegate;
import com.zalnotra.videointeraction.adapter.RoomTypeInteractionAdapter;
import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.bounds.BoundsResolver;
import com.zalnotra.videointeraction.dragzone.ZoneBorderConfig;
import com.zalnotra.videointeraction.layout.LayoutStrategy;
import com.zalnotra.videointeraction.model.DragSignalInfo;
import com.zalnotra.videointeraction.model.FullScreenSignalInfo;
import com.zalnotra.videointeraction.model.ScaleSignalInfo;
import com.zalnotra.videointeraction.model.VideoSize;
import com.zalnotra.videointeraction.signaling.impl.OneToManySignalingAdapter;
import com.zalnotra.viewutils.LayoutZoomOrIn;
import com.zalnotra.viewutils.OneToManyFreeLayoutUtil;
import com.zalnotra.viewutils.OnetoManyLayoutUtil;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

import java.util.ArrayList;

import org.tkwebrtc.RendererCommon;

/**
 * 一对多房间交互适配器。
 */
public class OneToManyInteractionAdapter implements RoomTypeInteractionAdapter {

    /**
     * Source of the drag-state and default video sizes, drag-zone bounds, the layout strategy for
     * pixel/percent conversion, stored pending drag signals and the signaling dispatcher. It is
     * null until setContext runs.
     */
    private VideoInteractionContext videoInteractionContext;
    /**
     * Supplies the video item list, the root view holder, the rel_students container and
     * audio/video playback. Every path that moves or lays out a window reads it, and it is
     * null-checked before most uses.
     */
    private OneToManyRoomDelegate roomDelegate;

    @Override
    public void setContext(VideoInteractionContext context) {
        this.videoInteractionContext = context;
    }

    /**
     * Must be set before touch or signal events arrive for them to change anything, because the
     * root holder, the item list and rel_students all come from this delegate.
     */
    public void setRoomDelegate(OneToManyRoomDelegate delegate) {
        this.roomDelegate = delegate;
    }

    // ==================== 触摸交互 ====================

    @Override
    public void onTouchStart(BaseVideoItem videoItem, Activity activity) {
        // Only one-to-many items can be lifted out; any other BaseVideoItem subtype is ignored.
        if (!(videoItem instanceof VideoItemToMany)) {
            return;
        }

        // The guards below run in this order: the caller is teacher or assistant, the window is
        // not already in Move state, the paged list is open, the item role is nonzero, a delegate
        // is set, and the window is not already in rel_students. Any failure leaves the window
        // where it is and leaves scrolling untouched.
        VideoItemToMany toManyItem = (VideoItemToMany) videoItem;

        // 只有老师和助教可以触发视频拖动
        if (!(TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isAssistant())) {
            return;
        }

        // 不是移动状态才进行从ViewPager移出的逻辑
        if (toManyItem.videoState == VideoState.Move) {
            // 已经在移动状态，不需要做移出逻辑
            return;
        }

        // 当item是viewpager状态的才会移除viewpager，并添加到rel_students容器
        if (!VideoViewPagerManager.getInstance().isOpenViewPager()) {
            return;
        }

        // 角色为0的视频不执行处理
        if (toManyItem.role == 0) {
            return;
        }

        // The field is copied into a local so every later call in this method uses the same
        // delegate reference.
        OneToManyRoomDelegate currentRoomDelegate = this.roomDelegate;
        if (currentRoomDelegate == null) {
            return;
        }

        // 进行视频窗口的移出操作
        if (currentRoomDelegate.indexOfChildInStudents(toManyItem.parent) != -1) {
            // 已经在rel_students中了，不需要重复操作
            return;
        }

        // Nothing has been changed yet at this point, so returning here leaves the pager
        // scrollable and the window in place.
        OneToManyRootHolder rootHolder = getRootHolder();
        if (rootHolder == null || rootHolder.rel_students == null || rootHolder.vpVideolist == null) {
            return;
        }

        // 禁止滚动
        rootHolder.vpVideolist.setNoScroll(true);

        // 计算 parent 相对于 rel_students 的位置
        int[] parentLocation = new int[2];
        // Screen positions are read while the window still sits in the pager, before
        // removeSelfFromParent moves it. Their difference becomes its margins in rel_students.
        // Example: a window at screen (300, 500) and rel_students at (0, 120) give leftMargin 300
        // and topMargin 380.
        int[] studentsLocation = new int[2];
        toManyItem.parent.getLocationOnScreen(parentLocation);
        rootHolder.rel_students.getLocationOnScreen(studentsLocation);

        int relativeX = parentLocation[0] - studentsLocation[0];
        int relativeY = parentLocation[1] - studentsLocation[1];

        // 显示占位视图
        currentRoomDelegate.onShowPlaceView(toManyItem.page, toManyItem.number, View.VISIBLE);

        // 从ViewPager移出，添加到rel_students
        TkVideoViewCatchUtils.getmInstance().removeSelfFromParent(toManyItem.parent);
        // The placeholder shown just before keeps the window's slot in its pager page while the
        // window itself lives in rel_students; returnToViewPagerIfNeeded hides it again.
        currentRoomDelegate.addViewToStudents(toManyItem.parent);

        // 设置位置
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toManyItem.parent.getLayoutParams();
        // The margins only mean something relative to the top-left corner, so bottom and right
        // anchoring and their margins are cleared, and top and left alignment are added.
        params.leftMargin = relativeX;
        params.topMargin = relativeY;
        params.bottomMargin = 0;
        params.rightMargin = 0;
        params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        toManyItem.setParentLayoutParams(params);

        // 设置大小并重新layout子控件（传入固定的宽高）
        int parentWidth = toManyItem.parent.getWidth();
        // These are the sizes from the window's last layout pass in the pager. A window never laid
        // out reports 0 and gets new layout params but no forced layout.
        int parentHeight = toManyItem.parent.getHeight();
        if (parentWidth > 0 && parentHeight > 0) {
            // 使用固定的宽高
            OneToManyFreeLayoutUtil.getInstance().doLayout(parentWidth, parentHeight, toManyItem, -1, -1);
            // 强制重新布局所有子控件
            LayoutZoomOrIn.layoutVideo(toManyItem, relativeX, relativeY);
            // requestLayout schedules a normal pass, while the direct layout() call places the
            // view at the computed rectangle right away instead of waiting for that pass.
            toManyItem.parent.requestLayout();
            toManyItem.parent.layout(relativeX, relativeY, parentWidth + relativeX, parentHeight + relativeY);
        }
    }

    @Override
    public void onTouchEnd(BaseVideoItem videoItem, Activity activity) {
        if (!(videoItem instanceof VideoItemToMany)) {
            return;
        }

        VideoItemToMany toManyItem = (VideoItemToMany) videoItem;

        // 当视频在默认位置（未移动状态），则需要判断视频容器是否在 rel_students 中
        if (toManyItem.videoState == VideoState.defult) {
            // Only a window still in default state goes back to the pager. Once it has been
            // dragged into Move state it stays in rel_students.
            returnToViewPagerIfNeeded(toManyItem);
        }

        // 恢复viewpager滚动
        restoreViewPagerScroll();
    }

    @Override
    public void onEnterDragState(BaseVideoItem videoItem, Activity activity) {
        // Raising the surface's media-overlay Z order puts this video above other media surfaces
        // while it is dragged; restoreZOrder lowers it again when the drag ends, is cancelled or a
        // zoom ends.
        if (videoItem instanceof VideoItemToMany) {
            VideoItemToMany toManyItem = (VideoItemToMany) videoItem;
            if (toManyItem.sf_video != null) {
                toManyItem.sf_video.setZOrderMediaOverlay(true);
            }
        }
    }

    @Override
    public void onDragEnd(BaseVideoItem videoItem, Activity activity) {
        // 需要老师来发信令
        OneToManySignalingAdapter adapter = getSignalingAdapter();
        // Only the teacher broadcasts. Scale signals go out before drag signals, and both cover
        // the whole item list rather than only the dragged window.
        if (adapter != null && TKUserUtil.mySelf_isTeacher()) {
            ArrayList<VideoItemToMany> items = getVideoItems();
            if (items != null) {
                adapter.sendAllScaleSignals(items);
                adapter.sendDragSignalAll(items);
            }
        }

        if (videoItem instanceof VideoItemToMany) {
            OneToManyRoomDelegate roomDel = this.roomDelegate;
            if (roomDel != null) {
                VideoItemToMany toManyItem = (VideoItemToMany) videoItem;
                // 记录已移动的视频，并清除其移动信息
                if (roomDel.getMovedVideoItems() != null && !roomDel.getMovedVideoItems().contains(toManyItem)) {
                    roomDel.getMovedVideoItems().add(toManyItem);
                }
                if (roomDel.getStuMoveInfoMap() != null) {
                    roomDel.getStuMoveInfoMap().remove(toManyItem.peerid);
                }
                roomDel.doStudentVideoLayout(false);
            }
        }

        // 恢复ZOrder
        restoreZOrder(videoItem);
        // Scrolling is re-enabled whatever the item type, role or signaling outcome.
        restoreViewPagerScroll();
    }

    @Override
    public void onDragCancel(BaseVideoItem videoItem, Activity activity) {
        if (videoItem instanceof VideoItemToMany) {
            VideoItemToMany toManyItem = (VideoItemToMany) videoItem;

            // Both branches leave the item in default state, not dragging, returned to its page
            // when that applies, and with the layout refreshed. Only a window that was moving also
            // clears moveScale, re-arms isFirstMove and broadcasts drag signals for all items.
            if (toManyItem.videoState == VideoState.Move) {
                // 从移动状态恢复到默认状态
                toManyItem.videoState = VideoState.defult;
                toManyItem.isDrag = false;
                toManyItem.moveScale = 0;
                toManyItem.isFirstMove = true;

                // 发送信号并触发布局刷新
                OneToManySignalingAdapter adapter = getSignalingAdapter();
                if (adapter != null) {
                    ArrayList<VideoItemToMany> items = getVideoItems();
                    if (items != null) {
                        adapter.sendDragSignalAll(items);
                    }
                }
                
                // 返回到原位置（ViewPager），并且不保留拖动后的布局
                returnToViewPagerIfNeeded(toManyItem);

                OneToManyRoomDelegate roomDel = this.roomDelegate;
                if (roomDel != null) {
                    roomDel.doStudentVideoLayout(false);
                }
            } else {
                // 手动确保状态重置
                toManyItem.videoState = VideoState.defult;
                toManyItem.isDrag = false;
                
                // 返回到原位置（ViewPager），并且不保留拖动后的布局
                returnToViewPagerIfNeeded(toManyItem);
                
                // 重新设置视频布局
                OneToManyRoomDelegate roomDel = this.roomDelegate;
                if (roomDel != null) {
                    roomDel.doStudentVideoLayout(false);
                }
            }
        }

        restoreZOrder(videoItem);
        restoreViewPagerScroll();
    }

    @Override
    public void onZoomEnd(BaseVideoItem videoItem, Activity activity) {
        // Z order is lowered first, for any item, before the early returns below.
        restoreZOrder(videoItem);

        if (!(videoItem instanceof VideoItemToMany)) {
            return;
        }
        if (videoItem.parent == null) {
            return;
        }
        // 只有老师才记录缩放并发送信令
        if (!TKUserUtil.mySelf_isTeacher()) {
            return;
        }

        // 延迟执行缩放数据记录
        videoItem.parent.postDelayed(() -> {
            if (videoItem.parent == null || videoItem.videoState != VideoState.Move) {
                return;
            }

            VideoSize videoSize = getDragStateVideoSize();
            if (videoSize == null || videoSize.height <= 0) {
                return;
            }

            // 计算 moveScale
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoItem.parent.getLayoutParams();
            // Explicit layout-param sizes take priority because they already hold the zoom result;
            // a non-positive value such as 0 or a wrap/match constant falls back to the laid-out
            // size.
            int width = params.width > 0 ? params.width : videoItem.parent.getWidth();
            int height = params.height > 0 ? params.height : videoItem.parent.getHeight();
            if (height <= 0) {
                return;
            }
            // The scale is the zoomed height over the drag-state height. For example, 180 px over
            // 90 px gives 2.0. handleScaleSignal multiplies the drag-state size by such a ratio.
            videoItem.moveScale = (float) height / (float) videoSize.height;

            // 记录 moveLeft, moveTop
            VideoInteractionContext ctx = videoInteractionContext;
            LayoutStrategy layoutStrategy = ctx != null ? ctx.getLayoutStrategy() : null;
            if (layoutStrategy != null) {
                // pixelToPercent turns the window's current top-left corner and size into
                // fractions, the same kind of values percentToPixel turns back into pixels.
                PointF percent = layoutStrategy.pixelToPercent(
                        videoItem.parent.getLeft(),
                        videoItem.parent.getTop(),
                        width,
                        height);
                videoItem.moveLeft = percent.x;
                videoItem.moveTop = percent.y;
            }

            // 发送缩放和拖动信号
            OneToManySignalingAdapter adapter = getSignalingAdapter();
            if (adapter != null) {
                ArrayList<VideoItemToMany> items = getVideoItems();
                if (items != null) {
                    adapter.sendAllScaleSignals(items);
                    adapter.sendDragSignalAll(items);
                }
            }
        }, 500);
    }

    // ==================== 信令处理 ====================

    @Override
    public void handleDragSignal(DragSignalInfo info, Activity activity) {
        if (!(info.videoItem instanceof VideoItemToMany)) {
            return;
        }
        VideoItemToMany item = (VideoItemToMany) info.videoItem;

        // An item without a peer id cannot be matched by moveStudent, so it is skipped.
        if (item.peerid == null) {
            return;
        }

        // 没有监听不处理
        if (roomDelegate != null) {
            // The position arrives as fractions: isDrag true places the window and false resets
            // it. The boolean result of moveStudent is not used here, unlike in
            // applyPendingDragSignal.
            moveStudent(item.peerid, info.percentTop, info.percentLeft, info.isDrag);
        }
    }

    @Override
    public void handleScaleSignal(ScaleSignalInfo info, Activity activity) {
        if (!(info.videoItem instanceof VideoItemToMany)) {
            return;
        }

        VideoItemToMany item = (VideoItemToMany) info.videoItem;
        // 非移动状态的视频不执行属性变更
        if (item.videoState != VideoState.Move) {
            return;
        }

        // 如果已经移除就不再执行布局更改
        if (item.parent == null) {
            return;
        }

        // 按信令中的缩放比进行更改
        item.moveScale = info.scale;
        // moveScale is stored even when no drag-state size or root holder is available, so later
        // size calculations such as resolveMovedVideoSize still see it.
        VideoSize dragSize = getDragStateVideoSize();
        if (dragSize == null) {
            return;
        }
        double scaleWidth = dragSize.width;
        double scaleHeight = dragSize.height;

        OneToManyRootHolder rootHolder = getRootHolder();
        BoundsContext bounds = getBoundsContext();
        if (rootHolder != null) {
            int rel_wb_H = rootHolder.rel_wb.getHeight();
            double scale = info.scale;
            // The height is capped at the whiteboard area's height, and the width shrinks by the
            // same factor. Example: a 160x90 drag-state size at scale 2 wants 180 px; with rel_wb
            // 150 px tall the scale drops to 150/90 ≈ 1.667, giving about 266x150.
            if (scaleHeight * scale > rel_wb_H) {
                scale = (double) rel_wb_H / scaleHeight;
            }
            scaleWidth = scaleWidth * scale;
            scaleHeight = scaleHeight * scale;

            // 计算目标位置（保持中心点）
            int width = (int) scaleWidth;
            int height = (int) scaleHeight;
            int oldW = item.parent.getWidth();
            int oldH = item.parent.getHeight();
            int oldLeft = item.parent.getLeft();
            int oldTop = item.parent.getTop();
            // The new rectangle keeps the old centre. Continuing the example, an old 160x90 window
            // at (100, 100) has its centre at (180, 145), so the 266x150 window starts at (47, 70)
            // before clamping.
            int centerX = oldLeft + oldW / 2;
            int centerY = oldTop + oldH / 2;
            int targetLeft = centerX - width / 2;
            int targetTop = centerY - height / 2;

            // 限制位置在拖动区域内
            if (bounds != null) {
                // clampVideoToZone returns an adjusted [left, top] for the resized window against
                // the drag-zone edges. Without bounds, the centred position is used as it is.
                int[] clampedPos = BoundsResolver.clampVideoToZone(
                        targetLeft, targetTop, width, height,
                        bounds.dragZoneLeft, bounds.dragZoneTop,
                        bounds.dragZoneRight, bounds.dragZoneBottom);
                targetLeft = clampedPos[0];
                targetTop = clampedPos[1];
            }

            // 设置布局参数
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
            params.width = width;
            params.height = height;
            params.leftMargin = targetLeft;
            params.topMargin = targetTop;
            params.bottomMargin = 0;
            params.rightMargin = 0;
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            item.setParentLayoutParams(params);
            
            // 更新 moveLeft 和 moveTop（百分比）
            if (bounds != null) {
                VideoInteractionContext ctx = videoInteractionContext;
                LayoutStrategy layoutStrategy = ctx != null ? ctx.getLayoutStrategy() : null;
                if (layoutStrategy != null) {
                    // The fractions are recomputed from the clamped corner and the new size, so
                    // moveLeft and moveTop match the window as it is now placed.
                    PointF percent = layoutStrategy.pixelToPercent(targetLeft, targetTop, width, height);
                    item.moveLeft = percent.x;
                    item.moveTop = percent.y;
                }
            }
        }
    }

    @Override
    public void handleFullScreenSignal(FullScreenSignalInfo info, Activity activity) {
        // 一对多不处理全屏信令
    }

    @Override
    public void onDoubleClick(BaseVideoItem videoItem, boolean flag, Activity activity) {
    }

    @Override
    public boolean shouldSyncFullScreen() {
        return true;
    }

    @Override
    public boolean shouldFilterDragSignal(Object signalData, boolean isSync, String peerId) {
        // 仅分组中的学生需要判断是否过滤
        if (TKUserUtil.mySelf_isStudent() && StartGroupingDataUtil.myselyInGroup() == true) {
            RoomUser user = TKRoomManager.getInstance().getUser(peerId);
            if (user != null) {
                if (StartGroupingDataUtil.teacherSynchronize == false) {
                    boolean isAllow = StartGroupingDataUtil.isGroupingAndAllowPlayVideoAudio(user);
                    if (!isAllow) {
                        return true; // 需要过滤
                    }
                }
            }
        }
        return false; // 不过滤
    }

    // ==================== 视图状态管理 ====================

    @Override
    public boolean shouldShowBorderOnDragStart() {
        // 一对多模式下，仅教师和助教在拖动时显示动态虚线边框
        // 普通学生不显示
        return TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isAssistant();
    }

    @Override
    public ZoneBorderConfig getBorderConfig() {
        // A new config object is built on each call, with dashed borders and corner marks.
        return new ZoneBorderConfig.Builder()
                .borderColor(Color.parseColor("#FFEB3B")) // 指定明亮的黄色
                .borderStyle(ZoneBorderConfig.Style.DASHED)
                .showCornerMarks(true)
                .build();
    }

    @Override
    public void onDragSignalBatchComplete(boolean isSync) {
        // 信号批量接收完成后统一刷新布局
        if (!isSync) {
            // Only non-sync batches refresh here, once per batch rather than once per signal; sync
            // batches leave the layout as the individual moves set it.
            OneToManyRoomDelegate roomDel = this.roomDelegate;
            if (roomDel != null) {
                roomDel.doStudentVideoLayout(false);
            }
        }
    }

    @Override
    public void handlePendingDragSignal(String peerId, float percentTop, float percentLeft, boolean isDrag) {
        if (videoInteractionContext != null) {
            // The signal is kept in the context so it can be replayed later through
            // applyPendingDragSignal; without a context it is dropped.
            videoInteractionContext.storePendingDragSignal(peerId, percentTop, percentLeft, isDrag);
        }
    }

    @Override
    public boolean applyPendingDragSignal(String peerId, float percentTop, float percentLeft, boolean isDrag) {
        // Returns true only when an item's peer id matched and that item was placed or reset.
        return moveStudent(peerId, percentTop, percentLeft, isDrag);
    }

    /**
     * 移动学生视频到指定位置
     */
    private boolean moveStudent(String peerid, float percentTop, float percentLeft, boolean isDrag) {
        // moveStudent handles only the first item whose peer id matches by
        // DoubleShotUtils.matchVideoPeerId. It splits the signal's peer id into user and stream
        // parts and then places or resets that item. It returns false when there is no delegate,
        // no item list or no match. teaWid is computed once before the loop, even when nothing
        // matches.
        OneToManyRoomDelegate roomDel = this.roomDelegate;
        if (roomDel == null) {
            return false;
        }

        ArrayList<VideoItemToMany> items = roomDel.getVideoItems();
        if (items == null) {
            return false;
        }

        int teaWid = calculateTeaWid();

        for (int k = 0; k < items.size(); k++) {
            VideoItemToMany item = items.get(k);
            if (!DoubleShotUtils.matchVideoPeerId(peerid, item.peerid)) {
                continue;
            }

            // The signal's peer id is split, not the item's: the user part drives getUser lookups
            // and playback calls, and the stream part selects the stream.
            String[] parsedPeer = parseDoubleShotPeerId(peerid);
            String userId = parsedPeer[0];
            String streamId = parsedPeer[1];

            if (isDrag) {
                // The loop index travels along to handleVideoReset, which passes it to
                // onCloseVideoUi.
                handleVideoMoved(item, percentTop, percentLeft, teaWid, userId, streamId, k);
            } else {
                handleVideoReset(item, userId, streamId, k);
            }
            return true;
        }
        return false;
    }

    // ==================== 私有辅助方法 ====================

    private int calculateTeaWid() {
        // teaWid depends on device type, layoutState and pager state. It is 0 without bounds, or
        // when the selected branch's condition does not hold.
        BoundsContext bounds = getBoundsContext();
        if (bounds == null) {
            return 0;
        }

        int teaWid = 0;
        int height;
        float c;
        // A pad outside layoutState 5 and 6 splits the screen width, less allMargin on each side,
        // into quarters. Example: 1200 px with allMargin 20 gives 1160 / 4 = 290.
        if (bounds.isDevicePad) {
            // 平板
            if (bounds.layoutState == 5 || bounds.layoutState == 6) {
                // For layoutState 5 or 6, the width is 16% of the screen height scaled by
                // widRatio/hidRatio using integer division. Example: height 1000 gives 160, and
                // with ratio 16:9 that is 2560 / 9 = 284. It is set when some item has not moved,
                // or when none is left unmoved and isOpenViewPagerSelf is true.
                if (roomDelegate.getNotMoveVideoItems().isEmpty()) {
                    if (VideoViewPagerManager.getInstance().isOpenViewPagerSelf()) {
                        height = (int) (TKBaseActivity.mScreenValueHeight * 16.0 / 100.0);
                        teaWid = height * bounds.widRatio / bounds.hidRatio;
                    }
                } else {
                    height = (int) (TKBaseActivity.mScreenValueHeight * 16.0 / 100.0);
                    teaWid = height * bounds.widRatio / bounds.hidRatio;
                }
            } else {
                // 平板拖拽均分
                teaWid = (bounds.screenWidth - 2 * bounds.allMargin) / 4;
            }
        } else {
            // 手机
            if (VideoViewPagerManager.getInstance().isOpenViewPager()) {
                if (!VideoViewPagerManager.getInstance().getMlist().isEmpty()) {
                    // Phone formula: ((screenHeight - toolBarHeight) / 2 - 4 * allMargin) *
                    // widRatio / hidRatio + 2 * allMargin. The halving is integer division, done
                    // before the float cast. Example: 800, 100, margin 10 and ratio 4:3 give (350
                    // - 40) * 4 / 3 ≈ 413.3, plus 20, truncated to 433.
                    c = (float) ((bounds.screenHeight - bounds.toolBarHeight) / 2 - 4 * bounds.allMargin) * bounds.widRatio
                            / bounds.hidRatio;
                    teaWid = (int) (c + 2 * bounds.allMargin);
                }
            } else {
                // 手机拖拽均分
                if (!roomDelegate.getNotMoveVideoItems().isEmpty()) {
                    c = (float) ((bounds.screenHeight - bounds.toolBarHeight) / 2 - 4 * bounds.allMargin) * bounds.widRatio
                            / bounds.hidRatio;
                    teaWid = (int) (c + 2 * bounds.allMargin);
                }
            }
        }
        return teaWid;
    }

    /**
     * 处理视频移动到指定位置
     */
    private void handleVideoMoved(VideoItemToMany p, float percentTop, float percentLeft, int teaWid,
                                  String doubleShotPeerid, String doubleShotPeerid_upPeer, int index) {
        // Places a window from a drag signal. It skips the work when nothing changed and re-stacks
        // the window for viewers who are neither teacher nor assistant. On first arrival it starts
        // playback and moves the window into rel_students, then sets its size and turns the
        // fractions into pixels. Finally it marks the window Move, clamps the position, records
        // the window as moved and lays it out.
        OneToManyRoomDelegate roomDel = this.roomDelegate;
        OneToManyRootHolder rootHolder = getRootHolder();
        if (rootHolder == null) {
            return;
        }

        // A repeated signal with identical fractions for an already moving window only lowers its
        // Z order, and only when its size is within 1 px of the resolved size. Otherwise it falls
        // through and the window is laid out again, for example after a scale change.
        if (p.videoState == VideoState.Move
                && percentTop == p.moveTop
                && percentLeft == p.moveLeft) {
            int[] resolvedSize = resolveMovedVideoSize(p);
            int currentW = p.parent.getWidth();
            int currentH = p.parent.getHeight();
            if (Math.abs(currentW - resolvedSize[0]) < 2 && Math.abs(currentH - resolvedSize[1]) < 2) {
                if (p.sf_video != null) {
                    p.sf_video.setZOrderMediaOverlay(false);
                }
                return;
            }
        }

        // 非老师和助教需要更新 z 序
        if ((!TKUserUtil.mySelf_isTeacher() && !TKUserUtil.mySelf_isAssistant())) {
            // 已在 rel_students 中的视频，更新 z 序
            if (roomDel.indexOfChildInStudents(p.parent) != -1) {
                // 从容器中移除
                roomDel.removeViewFromStudents(p.parent);
                // 重新添加，会自动排到最顶层
                roomDel.addViewToStudents(p.parent);
                // 设置媒体顺序
                if (p.sf_video != null) {
                    p.sf_video.setZOrderMediaOverlay(true);
                }
            }
        }
        // 角色为0时隐藏 speak_rl_zw 中的第二个子视图
        if(p.role == 0 && rootHolder.speak_rl_zw.getChildCount() > 1){
            // This is paired with handleVideoReset, which makes the same child visible again.
            rootHolder.speak_rl_zw.getChildAt(1).setVisibility(View.GONE);
        }
        p.moveLeft = percentLeft;
        p.moveTop = percentTop;
        p.parent.setVisibility(View.VISIBLE);

        // Without a matching RoomUser the status stays -1, so every status-gated playback branch
        // below is skipped.
        RoomUser roomUser = TKRoomManager.getInstance().getUser(doubleShotPeerid);
        int status = -1;
        if (roomUser != null) {
            status = DoubleShotUtils.getInstance().getItemPublishState(p, roomUser);
        }

        // 第一次移动到指定位置时控制音频视频逻辑
        if (p.videoState != VideoState.Move && !p.isOnlyShowTeachersAndVideos) {
            // Runs only while the item is not yet in Move state, so this setup happens once per
            // drag-out; items flagged isOnlyShowTeachersAndVideos skip it.
            handleFirstDragToBoard(p, doubleShotPeerid, doubleShotPeerid_upPeer, status, rootHolder);
        }

        // ViewPager相关处理
        handleVideoViewPager(p, doubleShotPeerid, doubleShotPeerid_upPeer, status, rootHolder);

        // 获取拖动状态下的宽和高
        int[] movedSize = resolveMovedVideoSize(p);
        int videoWidth = movedSize[0];
        int videoHeight = movedSize[1];

        // The resolved size is written to the layout params and the children are laid out before
        // any signalled scale and before the position is computed.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) p.parent.getLayoutParams();
        params.width = videoWidth;
        params.height = videoHeight;
        p.setParentLayoutParams(params);

        // 重新layout子控件（传入固定的宽高，而不是 -1）
        OneToManyFreeLayoutUtil.getInstance().doLayout(videoWidth, videoHeight, p, -1, -1);

        // 使用信令里面的scale数据
        if (p.moveScale > 0 && p.videoState != VideoState.Move) {
            // A scale received in an earlier scale signal is applied only on first arrival;
            // windows already moving keep the size resolved above.
            int[] scaledSize = applyMoveScale(p, rootHolder);
            videoWidth = scaledSize[0];
            videoHeight = scaledSize[1];
        }

        // 将百分比转换为实际像素位置
        float[] position = percentToPixel(p, percentTop, percentLeft, teaWid, videoWidth, videoHeight, rootHolder);

        float moveLeft = position[0];
        float moveTop = position[1];

        if (p.videoState != VideoState.Move) {
            // Audio starts only on first arrival, only for a peer whose role is nonzero, and only
            // when that peer is not the local user. The comparison uses the signal's user part,
            // not the item's full peer id.
            if (p.role != 0 && !doubleShotPeerid.equals(TKUserUtil.mySelf().getPeerId())) {
                // 音频隔离时，拖出的视频播放其音频
                if (roomDel.isAudioIsolation()) {
                    roomDel.playAudioForPeerId(doubleShotPeerid);
                }
            }
        }
        // The state switches to Move only after the first-arrival checks above, which all test the
        // previous state.
        p.videoState = VideoState.Move;
        p.isDrag = true;

        // 边界检查
        float clampedLeft = clampLeft(moveLeft, teaWid, videoWidth);
        // Only lower bounds are enforced here. For fractions between 0 and 1, percentToPixel
        // already keeps the window inside the zone on the right and bottom.
        float clampedTop = clampTop(moveTop);

        // 缓存即将移动到台上的视频
        if (roomDel.getMovedVideoItems() != null && !roomDel.getMovedVideoItems().contains(p)) {
            roomDel.getMovedVideoItems().add(p);
        }
        if (roomDel.getStuMoveInfoMap() != null) {
            roomDel.getStuMoveInfoMap().remove(p.peerid);
        }

        // layoutMouldVideo receives the clamped corner truncated to whole pixels.
        LayoutZoomOrIn.layoutMouldVideo(p, (int) clampedLeft, (int) clampedTop);
    }

    /**
     * 处理视频重置到默认位置
     */
    private void handleVideoReset(VideoItemToMany p, String doubleShotPeerid, String doubleShotPeerid_upPeer, int index) {
        // 分屏的视频不进行刷新操作
        if (p.videoState == VideoState.SplitScreen) {
            // A window in split-screen state keeps its layout and state untouched.
            return;
        }

        OneToManyRootHolder rootHolder = getRootHolder();
        // 角色为0时恢复显示 speak_rl_zw 中的第二个子视图
        if(p.role == 0 && rootHolder != null && rootHolder.speak_rl_zw.getChildCount() > 1){
            rootHolder.speak_rl_zw.getChildAt(1).setVisibility(View.VISIBLE);
        }
        OneToManyRoomDelegate roomDel = this.roomDelegate;

        // A role-0 item without tk_vicecamera is handled as if no pager were open: it is laid out
        // by doStudentVideoLayout(true) when in default state and is never put back into a pager
        // page.
        boolean hasViewPager = VideoViewPagerManager.getInstance().isOpenViewPager()
                && !(p.role == 0 && TextUtils.isEmpty(p.tk_vicecamera));

        // 默认状态且没有viewpager的时候也需要布局
        if (p.videoState == VideoState.defult && !hasViewPager) {
            roomDel.doStudentVideoLayout(true);
        }

        // 重置时停止播放该视频的音频
        if ((roomDel.isAudioIsolation() || !p.isOnlyShowTeachersAndVideos) && p.role != 0
                && !p.peerid.equals(TKUserUtil.mySelf().getPeerId())) {
            // Audio stops for a remote peer whose role is nonzero when audio isolation is on or
            // the item is not flagged isOnlyShowTeachersAndVideos. This check compares the item's
            // full peer id, not the signal's user part.
            roomDel.unPlayAudioForPeerId(p.peerid);
        }

        RoomUser roomUser = TKRoomManager.getInstance().getUser(doubleShotPeerid);

        // 换流开关打开了重新设置该学生视频
        if (roomDel.isSpeedModelChecked() && roomUser != null) {
            // With the speed-model switch on, a viewer who is not the teacher closes the video UI
            // of a remote user whose role is nonzero and stops that stream, passing along the loop
            // index and the stream part.
            if (roomUser.getRole() != 0
                    && !roomUser.getPeerId().equals(TKUserUtil.mySelf_peerId())
                    && !TKUserUtil.mySelf_isTeacher()) {
                roomDel.onCloseVideoUi(roomUser, index, true, doubleShotPeerid_upPeer);
                roomDel.unPlayVideoForPeerId(p.peerid, doubleShotPeerid_upPeer);
            }
        }

        // The reset comes after the branches above, which read the previous videoState.
        p.videoState = VideoState.defult;
        p.isDrag = false;
        p.moveScale = 0;
        p.isFirstMove = true;

        if (hasViewPager) {
            if (p.isOnlyShowTeachersAndVideos && rootHolder != null) {
                // 视频在 rel_students 中或已无父容器时，放回 ViewPager
                boolean hasParentInStudents = (p.parent.getParent() == rootHolder.rel_students);
                boolean hasNoParent = (p.parent.getParent() == null);
                if (hasParentInStudents || hasNoParent) {
                    roomDel.onShowPlaceView(p.page, p.number, View.GONE);
                    VideoViewPagerManager.getInstance().addView(p, p.page, p.number);
                }
            }
        }
    }

    /**
     * 处理第一次拖动到指定区域的情况
     */
    private void handleFirstDragToBoard(VideoItemToMany p, String doubleShotPeerid, String doubleShotPeerid_upPeer, int status, OneToManyRootHolder rootHolder) {
        // Statuses 3 and 2 gate video and statuses 3 and 1 gate audio. Video is started through
        // the delegate before the window moves, and started again on sf_video after the backing
        // image is hidden and the surface shown. Any other status, including -1, only relocates
        // the window when the pager is open.
        OneToManyRoomDelegate roomDel = this.roomDelegate;
        if (status == 3 || status == 2) {
            // 有视频流时重新播放视频
            roomDel.playVideoForItem(p, doubleShotPeerid, doubleShotPeerid_upPeer);
            // doLayout and videoLayout both size from getPrintWidth/getPrintHeight, which prefer
            // the drag-state size over the default size.
            OneToManyFreeLayoutUtil.getInstance().doLayout((int) getPrintWidth(), (int) getPrintHeight(), p, -1, -1);
        }

        if (VideoViewPagerManager.getInstance().isOpenViewPager()) {
            // ViewPager已打开的情况
            TkVideoViewCatchUtils.getmInstance().removeSelfFromParent(p.parent);
            roomDel.addViewToStudents(p.parent);
            OnetoManyLayoutUtil.videoLayout(p, (int) getPrintWidth(), (int) getPrintHeight());
        }

        if (status == 3 || status == 1) {
            roomDel.playAudioForPeerId(doubleShotPeerid);
        }

        if (status == 3 || status == 2) {
            // 有视频流时播放视频
            p.img_video_back.setVisibility(View.GONE);
            if (p.sf_video != null) {
                p.sf_video.setVisibility(View.VISIBLE);
            }
            TKRoomManager.getInstance().playVideo(doubleShotPeerid, p.sf_video, RendererCommon.ScalingType.SCALE_ASPECT_BALANCED, doubleShotPeerid_upPeer);
        }
    }

    /**
     * 处理ViewPager相关的视频播放管理
     */
    private void handleVideoViewPager(VideoItemToMany p, String doubleShotPeerid, String doubleShotPeerid_upPeer, int status, OneToManyRootHolder rootHolder) {
        // With the pager closed, only playback is handled: status 3 or 2 shows the surface and
        // plays into it, and nothing is reparented.
        if (!VideoViewPagerManager.getInstance().isOpenViewPager()) {
            if (status == 3 || status == 2) {
                // 未打开ViewPager - 有视频流时显示并播放视频
                p.img_video_back.setVisibility(View.GONE);
                if (p.sf_video != null) {
                    p.sf_video.setVisibility(View.VISIBLE);
                }
                TKRoomManager.getInstance().playVideo(doubleShotPeerid, p.sf_video, RendererCommon.ScalingType.SCALE_ASPECT_BALANCED, doubleShotPeerid_upPeer);
            }
            return;
        }

        // 打开了ViewPager
        if (p.page != VideoViewPagerManager.getInstance().getmCurrent()) {
            // 当前视频不在当前页面也要重新播放一下
            TKRoomManager.getInstance().playVideo(doubleShotPeerid, p.sf_video, RendererCommon.ScalingType.SCALE_ASPECT_BALANCED, doubleShotPeerid_upPeer);
        }

        // With the pager open, a window on another page is replayed regardless of status. Items
        // flagged isOnlyShowTeachersAndVideos leave a placeholder and are detached. The index
        // check adds the window to rel_students only once, which also covers windows
        // handleFirstDragToBoard has already moved.
        OneToManyRoomDelegate roomDel = this.roomDelegate;

        if (p.isOnlyShowTeachersAndVideos) {
            // 显示占位视图并从原父容器移出
            roomDel.onShowPlaceView(p.page, p.number, View.VISIBLE);
            TkVideoViewCatchUtils.getmInstance().removeSelfFromParent(p.parent);
        }

        if (roomDel.indexOfChildInStudents(p.parent) == -1) {
            roomDel.addViewToStudents(p.parent);
        }
    }

    /**
     * 应用移动缩放比例
     */
    private int[] applyMoveScale(VideoItemToMany p, OneToManyRootHolder rootHolder) {
        // Returns the drag-state size times moveScale (1 when unset), e.g. 160x90 at 1.5 gives
        // 240x135. Without a drag-state size it falls back to resolveMovedVideoSize. When the
        // window already sits in rel_students, zoomMsgMouldVideoItem sizes it and the resulting
        // layout-param size is returned instead.
        VideoSize videoSize = getDragStateVideoSize();
        if (videoSize == null) {
            return resolveMovedVideoSize(p);
        }

        float scale = p.moveScale > 0 ? p.moveScale : 1.0f;
        int videoWidth = (int) (videoSize.width * scale);
        int videoHeight = (int) (videoSize.height * scale);

        // 如果在rel_students中，需要特殊处理
        if (p.parent.getParent() == rootHolder.rel_students) {
            ArrayList<VideoItemToMany> videoItems = roomDelegate.getVideoItems();
            BoundsContext bounds = getBoundsContext();
            int screenHeight = bounds != null ? bounds.screenHeight : 0;
            // With exactly one item, the available height is the screen height minus the toolbar's
            // layout height, where screenHeight is 0 without bounds. Otherwise it is the
            // whiteboard container's current height.
            int heightContainer = videoItems != null && videoItems.size() == 1 ?
                    screenHeight - rootHolder.rel_tool_bar.getLayoutParams().height : rootHolder.rel_wb_container.getHeight();
            LayoutZoomOrIn.zoomMsgMouldVideoItem(p, scale, videoSize.width, videoSize.height,
                    heightContainer);
            // 使用缩放后的参数宽高
            videoWidth = p.parent.getLayoutParams().width;
            videoHeight = p.parent.getLayoutParams().height;
        }

        return new int[]{videoWidth, videoHeight};
    }

    private int[] resolveMovedVideoSize(VideoItemToMany item) {
        // With a context, DragStateVideoScale derives the size from moveScale. The branch below
        // multiplies the drag-state size by moveScale, or by 1 when moveScale is not positive, and
        // yields {0, 0} when no size is available.
        if (videoInteractionContext == null) {
            VideoSize videoSize = getDragStateVideoSize();
            if (videoSize == null) {
                return new int[]{0, 0};
            }
            float scale = item.moveScale > 0 ? item.moveScale : 1.0f;
            return new int[]{(int) (videoSize.width * scale), (int) (videoSize.height * scale)};
        }
        return DragStateVideoScale.resolveSizeArray(videoInteractionContext, item.moveScale);
    }

    /**
     * 将百分比转换为实际像素位置
     */
    private float[] percentToPixel(VideoItemToMany p, float percentTop, float percentLeft, int teaWid, int videoWidth, int videoHeight, OneToManyRootHolder rootHolder) {
        // Maps fractions onto the distance a window can travel inside the drag zone. Example: zone
        // width 1000 and window width 200 leave 800 px, so percentLeft 0.25 lands at dragZoneLeft
        // + 200. A window larger than the zone gets a span of 0 and sits at the zone's corner.
        // Without bounds the result is (0, 0).
        BoundsContext bounds = getBoundsContext();
        if (bounds == null) {
            return new float[]{0.0F, 0.0F};
        }
        
        // 计算拖动区域的实际像素范围
        int maxX = bounds.dragZoneWidth - videoWidth;
        int maxY = bounds.dragZoneHeight - videoHeight;
        
        // 确保范围有效
        if (maxX < 0) maxX = 0;
        if (maxY < 0) maxY = 0;
        
        // 将百分比转换为像素偏移（相对于拖动区域）
        float offsetX = percentLeft * maxX;
        float offsetY = percentTop * maxY;
        
        // 加上拖动区域的起始位置
        float moveLeft = bounds.dragZoneLeft + offsetX;
        float moveTop = bounds.dragZoneTop + offsetY;

        return new float[]{moveLeft, moveTop};
    }

    /**
     * 恢复ViewPager滚动
     */
    private void restoreViewPagerScroll() {
        // Undoes the setNoScroll(true) from onTouchStart; touch end, drag end and drag cancel all
        // call it.
        OneToManyRootHolder rootHolder = getRootHolder();
        if (rootHolder != null && rootHolder.vpVideolist != null) {
            rootHolder.vpVideolist.setNoScroll(false);
        }
    }

    /**
     * 如果视频在 rel_students 中，则返回到 ViewPager
     * @param videoItem 视频 item
     */
    private void returnToViewPagerIfNeeded(VideoItemToMany videoItem) {
        // 如果没有打开 ViewPager，不需要返回
        if (!VideoViewPagerManager.getInstance().isOpenViewPager()) {
            return;
        }
        
        // 角色为0的视频不返回
        if (videoItem.role == 0) {
            return;
        }
        
        // This uses the same pager and role conditions as onTouchStart. A window found in
        // rel_students goes back to its recorded page and slot, and the placeholder is hidden.
        OneToManyRoomDelegate roomDel = this.roomDelegate;
        if (roomDel == null) {
            return;
        }
        
        // 判断视频容器是否在 rel_students 中
        if (roomDel.indexOfChildInStudents(videoItem.parent) != -1) {
            // 将视频放ViewPager
            roomDel.onShowPlaceView(videoItem.page, videoItem.number, View.GONE);
            VideoViewPagerManager.getInstance().addView(videoItem, videoItem.page, videoItem.number);
        }
    }

    /**
     * 边界限制：左侧
     */
    private float clampLeft(float moveLeft, int teaWid, int videoWidth) {
        // Raises moveLeft to the drag zone's left edge, or to 0 without bounds. Example: 30 with
        // an edge of 50 becomes 50, while 400 is kept.
        BoundsContext bounds = getBoundsContext();
        float borderLeft = bounds != null ? bounds.dragZoneLeft : 0.0F;
        if (moveLeft < borderLeft) {
            moveLeft = borderLeft;
        }
        return moveLeft;
    }

    /**
     * 边界限制：顶部
     */
    private float clampTop(float moveTop) {
        // Same rule for the top edge: values above dragZoneTop are pulled down to it, and with no
        // bounds the floor is 0.
        BoundsContext bounds = getBoundsContext();
        float borderTop = bounds != null ? bounds.dragZoneTop : 0.0F;
        if (moveTop < borderTop) {
            moveTop = borderTop;
        }
        return moveTop;
    }

    /**
     * 恢复Z序
     */
    private void restoreZOrder(BaseVideoItem videoItem) {
        // Lowers the media-overlay Z order that onEnterDragState raised; items of other types are
        // ignored.
        if (videoItem instanceof VideoItemToMany) {
            VideoItemToMany toManyItem = (VideoItemToMany) videoItem;
            if (toManyItem.sf_video != null) {
                toManyItem.sf_video.setZOrderMediaOverlay(false);
            }
        }
    }

    /**
     * "u1:cam" gives ["u1", "cam"]; an id without a colon gives [the id, null].
     */
    private String[] parseDoubleShotPeerId(String peerid) {
        String userId = peerid;
        String streamId = null;
        // Only the first colon splits the id, so "u1:cam:2" gives "u1" and "cam:2".
        if (peerid.contains(":")) {
            userId = peerid.substring(0, peerid.indexOf(":"));
            streamId = peerid.substring(peerid.indexOf(":") + 1);
        }
        return new String[]{userId, streamId};
    }

    private int calculateVideoWidth(VideoItemToMany p, double printWidth) {
        // For a moving window, a positive moveScale means the layout-param width holds the scaled
        // size; otherwise the measured width is used. Other states return printWidth truncated to
        // int.
        if (p.videoState == VideoState.Move) {
            float moveScaleX = p.moveScale;
            TkVideoRelativeLayout difRelativeLayout = p.parent;
            return moveScaleX > 0 ? difRelativeLayout.getLayoutParams().width : difRelativeLayout.getMeasuredWidth();
        } else {
            return (int) printWidth;
        }
    }

    private int calculateVideoHeight(VideoItemToMany p, double printHeight) {
        // Height counterpart of calculateVideoWidth with the same rule: layout-param height when
        // scaled, measured height when moving unscaled, and printHeight otherwise.
        float scaleY;
        if (p.videoState == VideoState.Move) {
            scaleY = p.moveScale;
            TkVideoRelativeLayout difRelativeLayout = p.parent;
            return scaleY > 0 ? difRelativeLayout.getLayoutParams().height : difRelativeLayout.getMeasuredHeight();
        } else {
            return (int) printHeight;
        }
    }

    private ArrayList<VideoItemToMany> getVideoItems() {
        OneToManyRoomDelegate roomDel = this.roomDelegate;
        return roomDel != null ? roomDel.getVideoItems() : null;
    }

    /**
     * Returns whatever the delegate's getVideoItems returns, or null when no delegate is set.
     */
    public ArrayList<VideoItemToMany> getCurrentVideoItems() {
        return getVideoItems();
    }

    private BoundsContext getBoundsContext() {
        return videoInteractionContext != null ? videoInteractionContext.getBoundsContext() : null;
    }

    private VideoSize getDefaultVideoSize() {
        // Uses the context's default size when a context exists; otherwise it builds one from the
        // bounds' print size, or returns null.
        if (videoInteractionContext != null) {
            return videoInteractionContext.getDefaultVideoSize();
        }
        BoundsContext ctx = getBoundsContext();
        if (ctx == null) {
            return null;
        }
        return new VideoSize(ctx.printWidth, ctx.printHeight);
    }

    private VideoSize getDragStateVideoSize() {
        return videoInteractionContext != null ? videoInteractionContext.getDragStateVideoSize() : null;
    }

    /**
     * Falls back from the drag-state size to the default size, then to 0; getPrintHeight follows
     * the same order.
     */
    private double getPrintWidth() {
        VideoSize size = getDragStateVideoSize();
        if (size != null) {
            return size.width;
        }
        size = getDefaultVideoSize();
        return size != null ? size.width : 0;
    }

    private double getPrintHeight() {
        VideoSize size = getDragStateVideoSize();
        if (size != null) {
            return size.height;
        }
        size = getDefaultVideoSize();
        return size != null ? size.height : 0;
    }

    private OneToManyRootHolder getRootHolder() {
        return roomDelegate != null ? roomDelegate.getRootHolder() : null;
    }

    /**
     * Returns the dispatcher's adapter only when it is the one-to-many type. Callers treat null as
     * nothing to send.
     */
    private OneToManySignalingAdapter getSignalingAdapter() {
        if (videoInteractionContext != null && videoInteractionContext.getSignalingDispatcher() != null) {
            Object adapter = videoInteractionContext.getSignalingDispatcher().getSignalingAdapter();
            if (adapter instanceof OneToManySignalingAdapter) {
                return (OneToManySignalingAdapter) adapter;
            }
        }
        return null;
    }

}
