/*
 * Loads an image URL as a Bitmap, runs it through ImageTransform to widen narrow images, and
 * delivers the result to the caller's CustomTarget instead of an ImageView.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter.appoint;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;

public class ImageLoad {

    /**
     * 以 Bitmap 加载图片，并按屏幕宽度缩放
     */
    public static void loadPlaceholder(Context context, String urlPath,
                                       CustomTarget<Bitmap> customTarget) {
        Glide.with(context)
                .asBitmap()
                .load(urlPath)
                .transform(new ImageTransform())
                .into(customTarget);

    }


}
