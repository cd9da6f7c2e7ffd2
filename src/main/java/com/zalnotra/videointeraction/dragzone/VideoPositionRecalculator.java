/*
 * Reacts to drop-zone changes by repositioning videos that have been moved out of their default
 * place. For each qualifying item it converts the stored percentage position back to pixels
 * through the layout strategy. It shrinks the item's scale if the video would be taller than the
 * new zone, clamps the video inside the zone, sets its size, then animates its layout params
 * toward the target. All inputs come from the shared VideoInteractionContext, which setContext can
 * replace.
 */
package com.zalnotra.videointeraction.dragzone;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.widget.RelativeLayout;

import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.ui.holder.VideoItem;
import com.zalnotra.ui.holder.VideoState;
import com.zalnotra.videointeraction.DragStateVideoScale;
import com.zalnotra.videointeraction.VideoInteractionContext;
import com.zalnotra.videointeraction.adapter.RoomTypeInteractionAdapter;
import com.zalnotra.videointeraction.adapter.impl.OneToOneInteractionAdapter;
import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.bounds.BoundsResolver;
import com.zalnotra.videointeraction.layout.LayoutStrategy;
import com.zalnotra.videointeraction.model.VideoSize;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频位置重新计算器
 * 监听区域变化，根据百分比重新计算移动视频的布局，
 * 并将视频约束在新的区域矩形内
 */
public class VideoPositionRecalculator implements ZoneChangeObserver {

    /**
     * Not final because setContext can replace it; a null context makes onZoneChanged a no-op.
     */
    private VideoInteractionContext context;

    public VideoPositionRecalculator(VideoInteractionContext context) {
        this.context = context;
    }

    /**
     * 当区域边界变化时重新计算位置
     */
    @Override
    public void onZoneChanged(DropZone zone, Rect oldRect, Rect newRect) {
        if (context == null) {
            return;
        }

        BoundsContext boundsContext = context.getBoundsContext();
        // Skipped until bounds exist with a positive drag-zone width and wb width, which does not
        // hold before the first layout.
        if (boundsContext == null || boundsContext.dragZoneWidth <= 0 || boundsContext.wbWidth <= 0) {
            return;
        }

        // 如果 newRect 为空，从 zone 获取
        if (newRect == null && zone != null) {
            newRect = zone.getZoneRect();
        }
        if (newRect == null) {
            return;
        }

        List<BaseVideoItem> movedVideos = findMovedVideos();
        if (movedVideos.isEmpty()) {
            return;
        }

        LayoutStrategy layoutStrategy = context.getLayoutStrategy();
        // The drag-state size is the base for scaling; the default size is used only when no drag
        // size is set.
        VideoSize currentVideoSize = context.getDragStateVideoSize();
        if (currentVideoSize == null) {
            currentVideoSize = context.getDefaultVideoSize();
        }

        for (BaseVideoItem item : movedVideos) {
            // moveLeft/moveTop are read as percentages rather than pixels, so the position follows
            // the zone when it is resized.
            PointF percent = new PointF(item.moveLeft, item.moveTop);
            VideoSize videoSize = resolveSizePreservingScale(item, currentVideoSize, newRect);
            Point pixel = layoutStrategy.percentToPixel(percent.x, percent.y, videoSize.width, videoSize.height);
            // Clamping uses the scaled size, so the whole video, not just its corner, is kept
            // inside newRect.
            int[] clamped = BoundsResolver.clampVideoToZone(
                    pixel.x, pixel.y, videoSize.width, videoSize.height,
                    newRect.left, newRect.top, newRect.right, newRect.bottom);
            Point target = new Point(clamped[0], clamped[1]);

            if (item.parent != null) {
                // The final size is requested at once and the parent is cast to RelativeLayout
                // params; getWidth() in applyPositionWithAnimation still reports the laid-out size
                // until the next layout pass, so the animation starts from the old size.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
                params.width = videoSize.width;
                params.height = videoSize.height;
                item.setParentLayoutParams(params);
            }

            applyPositionWithAnimation(item, target, videoSize);
        }
    }

    private VideoSize resolveSizePreservingScale(BaseVideoItem item, VideoSize fallbackSize, Rect zoneRect) {
        // A stored scale of 0 or below counts as 1.
        float scale = item.moveScale > 0 ? item.moveScale : 1.0f;
        // With base height 200, scale 1.5 and zone height 250, 300 exceeds 250, so scale becomes
        // 1.25; it is written back to the item so later recalculations start from the reduced
        // value.
        if (fallbackSize.height > 0 && zoneRect.height() > 0 && ((float) fallbackSize.height * scale) > zoneRect.height()) {
            scale = (float) zoneRect.height() / (float) fallbackSize.height;
            item.moveScale = scale;
        }

        // The pixel size itself comes from DragStateVideoScale.resolveSize using the possibly
        // reduced scale.
        return DragStateVideoScale.resolveSize(context, scale);
    }

    /**
     * 查找需要重新计算位置的视频
     * 条件: videoState == Move && parent != null
     */
    private List<BaseVideoItem> findMovedVideos() {
        // Only Move-state items with a parent qualify. VideoItem instances also need approval from
        // the one-to-one adapter or, with any other adapter, a set isDrag flag. Other
        // BaseVideoItem subclasses pass on state and parent alone.
        List<BaseVideoItem> result = new ArrayList<>();
        List<BaseVideoItem> allVideos = context.getMovedVideoItems();
        for (BaseVideoItem item : allVideos) {
            if (item.videoState == VideoState.Move && item.parent != null) {
                if (item instanceof VideoItem) {
                    VideoItem videoItem = (VideoItem) item;
                    RoomTypeInteractionAdapter adapter = context.getInteractionAdapter();
                    if (adapter instanceof OneToOneInteractionAdapter) {
                        boolean shouldRecalculate = ((OneToOneInteractionAdapter) adapter).shouldRecalculateOnWhiteboard(videoItem);
                        if (!shouldRecalculate) {
                            continue;
                        }
                    } else if (!videoItem.isDrag) {
                        continue;
                    }
                }
                result.add(item);
            }
        }
        return result;
    }

    /**
     * 应用位置变化并带动画过渡
     * 策略: 大小不变时直接平移；大小变化时先变化大小，再平移位置
     */
    private void applyPositionWithAnimation(final BaseVideoItem item, Point target, VideoSize size) {
        if (item.parent == null) {
            return;
        }
        final int startLeft = item.parent.getLeft();
        final int startTop = item.parent.getTop();
        final int startWidth = item.parent.getWidth();
        final int startHeight = item.parent.getHeight();
        final int endLeft = target.x;
        final int endTop = target.y;
        final int endWidth = size.width;
        final int endHeight = size.height;

        // Nothing to animate when position and size already match.
        if (startLeft == endLeft && startTop == endTop && startWidth == endWidth && startHeight == endHeight) {
            return;
        }

        // A size change runs as two 150 ms steps, resize in place and then move, which matches the
        // 300 ms of a pure move.
        if (startWidth != endWidth || startHeight != endHeight) {
            // 大小变化: 先变化大小，再平移到目标位置
            ValueAnimator sizeAnimator = ValueAnimator.ofFloat(0f, 1f);
            sizeAnimator.setDuration(150);
            sizeAnimator.addUpdateListener(animation -> {
                if (item.parent == null) {
                    return;
                }
                float fraction = animation.getAnimatedFraction();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
                // Linear interpolation: from width 160 to 240 at fraction 0.5 gives 200; the int
                // cast truncates toward zero.
                lp.width = (int) (startWidth + (endWidth - startWidth) * fraction);
                lp.height = (int) (startHeight + (endHeight - startHeight) * fraction);
                // Margins are pinned to the start position and the rules switched to top/left
                // alignment, so the margins measure from the parent's top-left corner during the
                // resize.
                lp.leftMargin = startLeft;
                lp.topMargin = startTop;
                lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                item.setParentLayoutParams(lp);
            });
            sizeAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Every callback rechecks parent, because the item can be detached while an
                    // animation runs.
                    if (item.parent == null) {
                        return;
                    }
                    // The end listener writes exact final values, because truncated interpolation
                    // can stop a pixel short.
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
                    lp.width = endWidth;
                    lp.height = endHeight;
                    item.setParentLayoutParams(lp);
                    // 大小变化完成后，平移到最终位置
                    if (startLeft != endLeft || startTop != endTop) {
                        ValueAnimator moveAnimator = ValueAnimator.ofFloat(0f, 1f);
                        moveAnimator.setDuration(150);
                        moveAnimator.addUpdateListener(moveAnimation -> {
                            if (item.parent == null) {
                                return;
                            }
                            float moveFraction = moveAnimation.getAnimatedFraction();
                            // Alignment rules were already set by the resize step, so only the
                            // margins change here.
                            RelativeLayout.LayoutParams moveParams = (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
                            moveParams.leftMargin = (int) (startLeft + (endLeft - startLeft) * moveFraction);
                            moveParams.topMargin = (int) (startTop + (endTop - startTop) * moveFraction);
                            item.setParentLayoutParams(moveParams);
                        });
                        moveAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator moveAnimation) {
                                if (item.parent == null) {
                                    return;
                                }
                                RelativeLayout.LayoutParams moveParams = (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
                                moveParams.leftMargin = endLeft;
                                moveParams.topMargin = endTop;
                                item.setParentLayoutParams(moveParams);
                            }
                        });
                        moveAnimator.start();
                    }
                }
            });
            sizeAnimator.start();
        } else {
            // A pure move uses a single 300 ms animation of the margins.
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(300);
            animator.addUpdateListener(animation -> {
                if (item.parent == null) {
                    return;
                }
                float fraction = animation.getAnimatedFraction();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
                lp.leftMargin = (int) (startLeft + (endLeft - startLeft) * fraction);
                lp.topMargin = (int) (startTop + (endTop - startTop) * fraction);
                lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                item.setParentLayoutParams(lp);
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (item.parent == null) {
                        return;
                    }
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
                    lp.leftMargin = endLeft;
                    lp.topMargin = endTop;
                    item.setParentLayoutParams(lp);
                }
            });
            animator.start();
        }

    }

    /**
     * Takes effect on the next onZoneChanged; animations already running keep the values they
     * captured.
     */
    public void setContext(VideoInteractionContext context) {
        this.context = context;
    }

}
