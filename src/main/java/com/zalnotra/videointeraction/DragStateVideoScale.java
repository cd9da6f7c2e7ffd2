/*
 * Static helpers that measure how much the rendered video is scaled against a baseline size, and
 * turn a scale back into a size. The baseline is the drag-state size when its width is positive,
 * otherwise the default video size. A scale becomes a size through the context's aspect-ratio
 * strategy. The zone helpers derive a baseline from a container width instead.
 */
package com.zalnotra.videointeraction;

import android.widget.RelativeLayout;

import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.videointeraction.model.VideoSize;

public final class DragStateVideoScale {

    // Share of the small container's width used as the baseline video width
    public static final float DRAG_ZONE_WIDTH_RATIO = 0.15f;

    private DragStateVideoScale() {
    }

    // Prefers the drag-state size, falling back to the default video size
    public static VideoSize getBaselineSize(VideoInteractionContext context) {
        if (context == null) {
            return null;
        }
        VideoSize baseline = context.getDragStateVideoSize();
        // A drag-state size with zero width counts as unset, so the default size is used; that
        // default is returned unchecked and may be null.
        if (baseline != null && baseline.width > 0) {
            return baseline;
        }
        return context.getDefaultVideoSize();
    }

    /**
     * Gives rendered height over baseline height, e.g. 270 over 180 gives 1.5; a missing baseline
     * or any non-positive height yields 1.0, meaning unscaled.
     */
    public static float computeScale(VideoInteractionContext context, int renderedHeight) {
        VideoSize baseline = getBaselineSize(context);
        if (baseline == null || baseline.height <= 0 || renderedHeight <= 0) {
            return 1.0f;
        }
        return (float) renderedHeight / (float) baseline.height;
    }

    public static float computeScaleFromItem(VideoInteractionContext context, BaseVideoItem videoItemView) {
        if (videoItemView == null || videoItemView.parent == null) {
            return 1.0f;
        }
        // The cast requires the parent to sit inside a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoItemView.parent.getLayoutParams();
        // A positive params height wins; MATCH_PARENT and WRAP_CONTENT are negative, so they fall
        // back to the measured height, which is 0 before layout and then gives 1.0.
        int renderedHeight = params.height > 0 ? params.height : videoItemView.parent.getHeight();
        return computeScale(context, renderedHeight);
    }

    public static VideoSize resolveSize(VideoInteractionContext context, float scale) {
        VideoSize baseline = getBaselineSize(context);
        if (baseline == null) {
            return new VideoSize(0, 0);
        }
        // A non-positive scale is treated as 1.0, so the baseline width passes through unchanged;
        // with no baseline, a 0x0 size is returned instead of null.
        float scaleValue = scale > 0 ? scale : 1.0f;
        return context.getAspectRatioStrategy().calculateScaledSize(baseline, scaleValue);
    }

    public static int[] resolveSizeArray(VideoInteractionContext context, float scale) {
        VideoSize size = resolveSize(context, scale);
        return new int[]{size.width, size.height};
    }

    public static int baselineWidthFromZone(int smallContainerWidth) {
        if (smallContainerWidth <= 0) {
            return 0;
        }
        // Truncates toward zero, e.g. a 1080-pixel container gives 162.
        return (int) (smallContainerWidth * DRAG_ZONE_WIDTH_RATIO);
    }

    public static int baselineHeightFromZone(int smallContainerWidth, int videoWidRatio, int videoHidRatio) {
        int baselineWidth = baselineWidthFromZone(smallContainerWidth);
        if (baselineWidth <= 0) {
            return 0;
        }
        // Keeps the videoWidRatio:videoHidRatio proportion in double, then truncates, e.g. width
        // 162 at 16:9 gives 91.
        return (int) ((double) baselineWidth * videoHidRatio / (double) videoWidRatio);
    }
}
