package com.zalnotra.skin;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The colour scheme of the room's skin: 1 is the deep (dark) scheme, 0 the light one.
 */
public class SkinUtil {

    private int deepColorMode;

    private SkinUtil() {
    }

    public static SkinUtil getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        private static final SkinUtil INSTANCE = new SkinUtil();
    }

    public int isDeepColorMode() {
        return deepColorMode;
    }

    /** Set from the room's settings when the room is joined. */
    public void setDeepColorMode(int deepColorMode) {
        this.deepColorMode = deepColorMode;
    }

    /** The room's skin behind a screen: its picture (url) over its colour, each when it is set. */
    public void setBackgroundUI(ViewGroup root, ImageView background, String url, String color) {
        if (!TextUtils.isEmpty(color) && color.startsWith("#")) {
            try {
                root.setBackgroundColor(Color.parseColor(color));
            } catch (IllegalArgumentException ignored) {
                // an unreadable colour leaves the background as it is
            }
        }
        if (!TextUtils.isEmpty(url)) {
            Glide.with(background).load(url).into(background);
        }
    }
}
