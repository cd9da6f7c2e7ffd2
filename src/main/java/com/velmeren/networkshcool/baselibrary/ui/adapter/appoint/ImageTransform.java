/*
 * A Glide bitmap transformation that widens narrow images to a target width while keeping their
 * aspect ratio; images already at least that wide come back unchanged and are never shrunk.
 * equals, hashCode and updateDiskCacheKey identify every instance as the same transformation for
 * Glide's caches.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter.appoint;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.velmeren.networkshcool.baselibrary.TKBaseApplication;
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class ImageTransform extends BitmapTransformation {
    private static final String ID
            = "com.velmeren.networkshcool.baselibrary.ui.adapter.appoint.ImageTransform";
    private static final byte[] ID_BYTES = ID.getBytes(StandardCharsets.UTF_8);

    //转换过程
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The target is getScreenWidth minus dp2px(40), both taken from the application object;
        // outWidth and outHeight are not used.
        int screenWidth = ScreenUtils.getInstance().getScreenWidth(TKBaseApplication.myApplication) - ScreenUtils.getInstance().dp2px(TKBaseApplication.myApplication, 40);

        if (toTransform.getWidth() == 0) {
            return toTransform;
        }

        //按比例放大图片至目标宽度
        if (toTransform.getWidth() < screenWidth) {
            // For example, with a target of 960 and a 480x240 bitmap, the ratio is 0.5 and the
            // result is 960x480.
            double precent = (double) toTransform.getHeight() / (double) toTransform.getWidth();
            int w = screenWidth;
            int h = (int) (w * precent);

            // A very flat bitmap can round h down to 0, and createScaledBitmap rejects zero sizes.
            if (h == 0 || w == 0) {
                return toTransform;
            }
            return Bitmap.createScaledBitmap(toTransform, w, h, false);
        }
        return toTransform;

    }

    //唯一性
    @Override
    public boolean equals(Object o) {
        return o instanceof ImageTransform;
    }


    //生成key的字节数组
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }


    //hashcode
    @Override
    public int hashCode() {
        return -120019585;
    }
}
