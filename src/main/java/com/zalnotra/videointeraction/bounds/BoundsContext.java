/*
 * Mutable holder for screen, whiteboard, container and drag-zone measurements, filled in field by
 * field by BoundsContextBuilder.build. The layout predicates only compare layoutState against
 * fixed codes: 0 and 8 both count as video-right, and 1 and 7 both count as normal.
 * wbRight/wbBottom and dragZoneRight/dragZoneBottom are stored as left+width and top+height.
 */
package com.zalnotra.videointeraction.bounds;

public class BoundsContext {

    public int screenWidth;
    public int screenHeight;
    public int wbLeft;
    public int wbTop;
    public int wbWidth;
    public int wbHeight;
    public int wbRight;
    public int wbBottom;
    public int allMargin;
    public int wbContainerWidth;
    public int wbContainerHeight;
    public int toolBarHeight;
    public int statusBarHeight;
    public int widRatio;
    public int hidRatio;
    public boolean isHaiping;
    public boolean isDevicePad;
    public int surfaceVideoWidth;
    public int surfaceVideoHeight;
    public int printWidth;
    public int printHeight;
    public int parentWidth;
    public int parentHeight;
    public int layoutState;
    public double coursewareRatio;
    public int dragZoneLeft;
    public int dragZoneTop;
    public int dragZoneRight;
    public int dragZoneBottom;
    public int dragZoneWidth;
    public int dragZoneHeight;

    /**
     * Exactly one predicate can be true for a given code, and codes such as 2, 3 or 4 match none
     * of them.
     */
    public boolean isVideoRightLayout() {
        return layoutState == 0 || layoutState == 8;
    }

    public boolean isNormalLayout() {
        return layoutState == 1 || layoutState == 7;
    }

    public boolean isVideoTopLayout() {
        return layoutState == 5;
    }

    public boolean isVideoDownLayout() {
        return layoutState == 6;
    }

}
