package com.zalnotra.viewutils;

import android.widget.RelativeLayout;

import com.zalnotra.ui.holder.VideoItemToMany;

/**
 * A student's tile in the one-to-many video row: it takes the row's tile size, and its
 * renderers and icons follow; where the tile sits is left to its container.
 */
public class OnetoManyLayoutUtil {

    public static void videoLayout(VideoItemToMany item, int width, int height) {
        RelativeLayout.LayoutParams params = item.parent.getLayoutParams() instanceof RelativeLayout.LayoutParams
                ? (RelativeLayout.LayoutParams) item.parent.getLayoutParams()
                : new RelativeLayout.LayoutParams(width, height);
        params.width = width;
        params.height = height;
        item.setParentLayoutParams(params);
    }
}
