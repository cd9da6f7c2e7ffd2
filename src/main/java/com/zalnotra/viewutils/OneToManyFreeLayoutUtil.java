package com.zalnotra.viewutils;

import android.widget.RelativeLayout;

import com.zalnotra.ui.holder.VideoItemToMany;

/**
 * A tile placed freely over the whiteboard: it takes the given size and, where given, the left
 * and top offsets in its container (-1 keeps the tile's own); its renderers and icons follow.
 */
public class OneToManyFreeLayoutUtil {
    private static OneToManyFreeLayoutUtil mInstance;

    public static synchronized OneToManyFreeLayoutUtil getInstance() {
        if (mInstance == null) {
            mInstance = new OneToManyFreeLayoutUtil();
        }
        return mInstance;
    }

    public void doLayout(int width, int height, VideoItemToMany item, int left, int top) {
        RelativeLayout.LayoutParams params = item.parent.getLayoutParams() instanceof RelativeLayout.LayoutParams
                ? (RelativeLayout.LayoutParams) item.parent.getLayoutParams()
                : new RelativeLayout.LayoutParams(width, height);
        params.width = width;
        params.height = height;
        if (left >= 0) {
            params.leftMargin = left;
        }
        if (top >= 0) {
            params.topMargin = top;
        }
        item.setParentLayoutParams(params);
    }
}
