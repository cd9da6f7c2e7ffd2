/*
 * Provides two video helpers: one converts a planar I420 frame to packed ARGB pixels, and the
 * other mirrors the shared bitmap bmp, crops it to a width:height ratio and sets it as a view's
 * background. roatePicture needs bmp to be assigned elsewhere first, and polls until it is.
 */
package com.rennelix.utils;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import org.tkwebrtc.VideoFrame;

public class VideoDateUtil {

    /**
     * Source image for roatePicture; while it is null that method keeps rescheduling itself
     * instead of drawing.
     */
    public static Bitmap bmp;

    public static void onSetYuvDate(VideoFrame frame) {
    }

    /**
     * The array must hold the full Y plane (width*height bytes), then the U plane, then the V
     * plane, each a quarter of that size; each output int is one pixel with alpha forced to 0xFF.
     */
    public static int[] yuvI420toARGB(byte[] yuv, int width, int height) {
        final int frameSize = width * height;
        int[] rgb = new int[frameSize];
        for (int j = 0; j < frameSize; j++) {
            int y = (0xff & ((int) yuv[j]));
            // Each 2x2 block of pixels shares one chroma sample, at row j/width/2 and column
            // (j%width)/2 of a plane width/2 wide. For width 4, pixel 10 (row 2, column 2) reads
            // chroma index 3, so U is at 19 and V at 23.
            int u = (0xff & ((int) yuv[(j / width / 2 * (width / 2) + j % width / 2) + frameSize]));
            int v = (0xff & ((int) yuv[(j / width / 2 * (width / 2) + j % width / 2) + frameSize + frameSize / 4]));
            int b = (int) (y + 1.8556 * (u - 128));
            int g = (int) (y - (0.4681 * (v - 128) + (u - 128) * 0.1872));
            int r = (int) (y + 1.5748 * (v - 128));
            // Clamping keeps each channel in 0..255, so the shifts below cannot spill into a
            // neighbouring channel.
            b = b > 255 ? 255 : (b < 0 ? 0 : b);
            g = g > 255 ? 255 : (g < 0 ? 0 : g);
            r = r > 255 ? 255 : (r < 0 ? 0 : r);
            rgb[j] = 0xFF000000 | ((r << 16) & 0xff0000) | ((g << 8) & 0xff00) | (b & 0xff);

        }
        return rgb;
    }

    /**
     * Retry counter shared by every call. The chain of delayed retries stops when it reaches
     * 8, and the counter is then reset.
     */
    private static int RELOAD = 0;

    public static void roatePicture(boolean is, View view, int widRatio, int hidRatio) {
        Bitmap b = null;
        if (view == null) {
            return;
        }
        if (bmp == null) {
            // bitmap not ready yet: retry later
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RELOAD++;
                    if (RELOAD >= 8) {
                        RELOAD = 0;
                        return;
                    }
                    roatePicture(is, view, widRatio, hidRatio);
                }
            }, 100);

            return;
        }
        Camera camera = new Camera();
        camera.save();
        Matrix matrix = new Matrix();
        // A 180-degree turn about Y mirrors left-right; about X it flips top-bottom.
        if (is) {
            camera.rotateY(180);
        } else {
            camera.rotateX(180);
        }
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(bmp.getWidth() >> 1, bmp.getHeight() >> 1);
        matrix.postTranslate(bmp.getWidth(), bmp.getHeight());
        try {
            // Wider target: keeps full width and cuts the height. Example: 640x480 at 16:9 gives
            // height 360, starting at y 60.
            if (widRatio > hidRatio) {
                //src　　源图片资源
                //x　　   开始x坐标点
                //y 　　  开始y坐标点
                //width 　要截的宽度
                //height　要截的高度
                //m　　   系列矩阵可以通过这个矩阵变换图片
                //f　　   图片变换后是否原图片
                b = Bitmap.createBitmap(bmp,
                        0,
                        (bmp.getHeight() - bmp.getWidth() * hidRatio / widRatio) / 2,
                        bmp.getWidth(),
                        bmp.getWidth() * hidRatio / widRatio,
                        matrix, true);
            } else if (widRatio == hidRatio) {
                b = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
            } else {
                // Taller target: keeps the full height and cuts the width. Example: 640x480 at 3:4
                // gives width 480, starting at x 80.
                b = Bitmap.createBitmap(bmp,
                        (int) (bmp.getWidth() * (1 - widRatio / (float) hidRatio)) / 2,
                        0,
                        bmp.getWidth() * widRatio / hidRatio,
                        bmp.getHeight(),
                        matrix, true);
            }
        } catch (IllegalArgumentException e) {
            // A crop region outside the bitmap makes createBitmap throw; b then stays null and the
            // view's background is left as it was.
            e.printStackTrace();
        }
        if (b != null) {
            view.setBackground(new BitmapDrawable(b));
        }
    }
}
