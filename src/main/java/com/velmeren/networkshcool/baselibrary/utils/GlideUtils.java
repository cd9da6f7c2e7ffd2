package com.velmeren.networkshcool.baselibrary.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Image loading for avatars and thumbnails.
 */
public class GlideUtils {

    /** A round avatar. */
    public static void loadHeaderImg(Context context, String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Glide.with(context).load(url).transform(new CircleCrop()).into(imageView);
    }

    /** An image cropped to the view with corners of radius dp. */
    public static void loadRoundImage(Context context, String url, ImageView imageView, float radius) {
        if (imageView == null) {
            return;
        }
        int px = ScreenUtils.getInstance().dp2px(context, radius);
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(Math.max(px, 1))).into(imageView);
    }

    /** The same with corners of 8 dp. */
    public static void loadRoundImage(Context context, String url, ImageView imageView) {
        loadRoundImage(context, url, imageView, 8f);
    }
}
