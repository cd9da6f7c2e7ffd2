/*
 * Snapshots caller-supplied layout values and live view measurements into a new BoundsContext. The
 * short build overload derives the courseware ratio and delegates to the long one. The long one
 * copies the scalars and reads the parent and container sizes. It then places the wb rectangle,
 * either from the whiteboard view's on-screen offset relative to the parent or from a
 * screen-minus-margin fallback, and finally centres a drag zone inside that rectangle. Views
 * report size 0 before layout, which is why each view-based step has a fallback.
 */
package com.zalnotra.videointeraction.bounds;

public class BoundsContextBuilder {

    public static BoundsContext build(
            final int layoutState,
            final int screenWidth, final int screenHeight,
            final int allMargin,
            final int widRatio, final int hidRatio,
            final int printWidth, final int printHeight,
            final int surfaceVideoWidth, final int surfaceVideoHeight,
            final boolean isHaiping, final boolean isDevicePad,
            final int toolBarHeight, final int statusBarHeight,
            final android.view.View parentView,
            final android.view.View whiteboardView,
            final android.view.View wbContainerView,
            final android.view.View wbRealView) {

        // 课件宽高比取 widRatio/hidRatio，hidRatio 无效时默认 16:9
        double defaultCoursewareRatio = (hidRatio > 0) ? ((double)widRatio / (double)hidRatio) : (16.0 / 9.0);

        // With widRatio 4 and hidRatio 3 the ratio is 1.333; a hidRatio of 0 or less gives 16/9
        // instead of an infinite or NaN ratio.
        return build(layoutState, screenWidth, screenHeight, allMargin, widRatio, hidRatio,
                printWidth, printHeight, surfaceVideoWidth, surfaceVideoHeight,
                isHaiping, isDevicePad, toolBarHeight, statusBarHeight,
                parentView, whiteboardView, wbContainerView, wbRealView, defaultCoursewareRatio);
    }

    /**
     * @param coursewareRatio 课件宽高比（width/height）
     */
    public static BoundsContext build(
            final int layoutState,
            final int screenWidth, final int screenHeight,
            final int allMargin,
            final int widRatio, final int hidRatio,
            final int printWidth, final int printHeight,
            final int surfaceVideoWidth, final int surfaceVideoHeight,
            final boolean isHaiping, final boolean isDevicePad,
            final int toolBarHeight, final int statusBarHeight,
            final android.view.View parentView,
            final android.view.View whiteboardView,
            final android.view.View wbContainerView,
            final android.view.View wbRealView,
            final double coursewareRatio) {

        // Every non-view parameter is copied verbatim with no range checks, so callers own their
        // validity.
        BoundsContext ctx = new BoundsContext();
        ctx.layoutState = layoutState;
        ctx.screenWidth = screenWidth;
        ctx.screenHeight = screenHeight;
        ctx.allMargin = allMargin;
        ctx.widRatio = widRatio;
        ctx.hidRatio = hidRatio;
        ctx.printWidth = printWidth;
        ctx.printHeight = printHeight;
        ctx.surfaceVideoWidth = surfaceVideoWidth;
        ctx.surfaceVideoHeight = surfaceVideoHeight;
        ctx.isHaiping = isHaiping;
        ctx.isDevicePad = isDevicePad;
        ctx.toolBarHeight = toolBarHeight;
        ctx.statusBarHeight = statusBarHeight;

        // A null parent leaves parentWidth/parentHeight at 0 and also makes both wb offsets below
        // 0.
        if (parentView != null) {
            ctx.parentWidth = parentView.getWidth();
            ctx.parentHeight = parentView.getHeight();
        }

        if (wbContainerView != null) {
            ctx.wbContainerWidth = wbContainerView.getWidth();
            int measuredHeight = wbContainerView.getHeight();

            // Before the container is laid out getHeight() is 0, so the height requested in its
            // layout params is used; that value is itself negative for MATCH_PARENT (-1) or
            // WRAP_CONTENT (-2).
            if (measuredHeight <= 0 && wbContainerView.getLayoutParams() != null) {
                measuredHeight = wbContainerView.getLayoutParams().height;
            }

            ctx.wbContainerHeight = measuredHeight;
        }

        // Measured whiteboard geometry is used only when both sides are positive; the offsets are
        // differences of on-screen positions, so the rectangle is in the parent's coordinate
        // space.
        if (whiteboardView != null && whiteboardView.getWidth() > 0 && whiteboardView.getHeight() > 0) {
            ctx.wbWidth = whiteboardView.getWidth();
            ctx.wbHeight = whiteboardView.getHeight();
            ctx.wbLeft = getViewOffsetX(whiteboardView, parentView);
            ctx.wbTop = getViewOffsetY(whiteboardView, parentView);
            ctx.wbRight = ctx.wbLeft + ctx.wbWidth;
            ctx.wbBottom = ctx.wbTop + ctx.wbHeight;
        } else {
            // Fallback insets the screen by allMargin on every side and also removes toolBarHeight
            // from the bottom: 1920x1080 with margin 20 and toolbar 100 gives left 20, top 20,
            // right 1900, bottom 960, so 1880x940.
            ctx.wbLeft = allMargin;
            ctx.wbTop = allMargin;
            ctx.wbRight = screenWidth - allMargin;
            ctx.wbBottom = screenHeight - toolBarHeight - allMargin;
            ctx.wbWidth = ctx.wbRight - ctx.wbLeft;
            ctx.wbHeight = ctx.wbBottom - ctx.wbTop;
        }

        ctx.coursewareRatio = coursewareRatio;
        // Must run after all wb fields are final, because the zone is derived only from them.
        computeDragZone(ctx, coursewareRatio);

        return ctx;
    }

    /**
     * Fits the largest rectangle of the clamped courseware ratio inside the wb rectangle and
     * centres it; an empty wb rectangle or a non-positive, NaN or infinite ratio makes the zone
     * equal the wb rectangle.
     */
    private static void computeDragZone(BoundsContext ctx, double coursewareRatio) {
        if (ctx.wbWidth <= 0 || ctx.wbHeight <= 0 || coursewareRatio <= 0.0 || Double.isNaN(coursewareRatio) || Double.isInfinite(coursewareRatio)) {
            ctx.dragZoneLeft = ctx.wbLeft;
            ctx.dragZoneTop = ctx.wbTop;
            ctx.dragZoneRight = ctx.wbRight;
            ctx.dragZoneBottom = ctx.wbBottom;
            ctx.dragZoneWidth = ctx.wbWidth;
            ctx.dragZoneHeight = ctx.wbHeight;
            return;
        }

        final double RATIO_16_9 = 16.0 / 9.0;
        final double RATIO_4_3 = 4.0 / 3.0;

        double normalizedRatio = coursewareRatio;
        // Ratios outside 4:3..16:9 are pulled to the nearer limit, so 21:9 is treated as 16:9 and
        // 1:1 as 4:3.
        if (normalizedRatio > RATIO_16_9) {
            normalizedRatio = RATIO_16_9;
        } else if (normalizedRatio < RATIO_4_3) {
            normalizedRatio = RATIO_4_3;
        }

        double wbRatio = (double) ctx.wbWidth / (double) ctx.wbHeight;

        int zoneWidth;
        int zoneHeight;

        // A wb rectangle wider than the target ratio is height-limited, otherwise width-limited:
        // wb 1880x940 (ratio 2.0) at 16:9 keeps height 940, width round(1671.1)=1671, offsetX
        // (1880-1671)/2=104.
        if (wbRatio > normalizedRatio) {
            zoneHeight = ctx.wbHeight;
            zoneWidth = (int) Math.round((double) zoneHeight * normalizedRatio);
            // Guards against rounding pushing the zone past the wb edge.
            if (zoneWidth > ctx.wbWidth) {
                zoneWidth = ctx.wbWidth;
            }
        } else {
            zoneWidth = ctx.wbWidth;
            zoneHeight = (int) Math.round((double) zoneWidth / normalizedRatio);
            if (zoneHeight > ctx.wbHeight) {
                zoneHeight = ctx.wbHeight;
            }
        }

        // Integer division drops half a pixel when the slack is odd, leaving the zone one pixel
        // nearer the left/top.
        int offsetX = (ctx.wbWidth - zoneWidth) / 2;
        int offsetY = (ctx.wbHeight - zoneHeight) / 2;

        ctx.dragZoneLeft = ctx.wbLeft + offsetX;
        ctx.dragZoneTop = ctx.wbTop + offsetY;
        ctx.dragZoneWidth = zoneWidth;
        ctx.dragZoneHeight = zoneHeight;
        ctx.dragZoneRight = ctx.dragZoneLeft + zoneWidth;
        ctx.dragZoneBottom = ctx.dragZoneTop + zoneHeight;
    }

    /**
     * Horizontal distance between the two views' on-screen positions, or 0 if either view is null.
     */
    private static int getViewOffsetX(final android.view.View targetView, final android.view.View parentView) {
        if (targetView == null || parentView == null) {
            return 0;
        }

        int[] targetLocation = new int[2];
        int[] parentLocation = new int[2];

        targetView.getLocationOnScreen(targetLocation);
        parentView.getLocationOnScreen(parentLocation);

        return targetLocation[0] - parentLocation[0];
    }

    /**
     * Same as getViewOffsetX on the vertical axis.
     */
    private static int getViewOffsetY(final android.view.View targetView, final android.view.View parentView) {
        if (targetView == null || parentView == null) {
            return 0;
        }

        int[] targetLocation = new int[2];
        int[] parentLocation = new int[2];

        targetView.getLocationOnScreen(targetLocation);
        parentView.getLocationOnScreen(parentLocation);

        return targetLocation[1] - parentLocation[1];
    }

}
