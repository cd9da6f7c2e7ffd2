package com.zalnotra.viewutils;

import android.widget.RelativeLayout;

import com.zalnotra.ui.holder.VideoItemToMany;

/**
 * A tile taken out of the video row and moved or zoomed over the whiteboard: placed by its top
 * left corner in its container, and sized by the scale that a drag or a pinch gave it.
 */
public class LayoutZoomOrIn {

    /** Places the tile at left, top of its container, keeping its size. */
    public static void layoutVideo(VideoItemToMany item, int left, int top) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
        params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.leftMargin = left;
        params.topMargin = top;
        params.rightMargin = 0;
        params.bottomMargin = 0;
        item.parent.setLayoutParams(params);
    }

    /** Places a tile moved onto the whiteboard at left, top, with its size laid out again. */
    public static void layoutMouldVideo(VideoItemToMany item, int left, int top) {
        layoutVideo(item, left, top);
        item.setParentLayoutParams((RelativeLayout.LayoutParams) item.parent.getLayoutParams());
    }

    /**
     * Sizes a moved tile to the drag size times its scale; a tile that would be taller than the
     * container is brought down to its height, keeping the tile's aspect.
     */
    public static void zoomMsgMouldVideoItem(VideoItemToMany item, float scale, int width, int height, int containerHeight) {
        int newWidth = (int) (width * scale);
        int newHeight = (int) (height * scale);
        if (containerHeight > 0 && newHeight > containerHeight && height > 0) {
            newWidth = (int) ((long) width * containerHeight / height);
            newHeight = containerHeight;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
        params.width = newWidth;
        params.height = newHeight;
        item.setParentLayoutParams(params);
    }
}
