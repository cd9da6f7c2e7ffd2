/*
 * Copies a view's on-screen pixels out of its activity window with PixelCopy. The asynchronous
 * path reports the result through a callback posted to the main thread. The synchronous path waits
 * up to 500 ms on a latch while the copy callback runs on a dedicated background thread. A static
 * isCapturing flag is set before each request and cleared in the copy callback or when the request
 * is rejected, and both methods refuse to start while it is set. A returned bitmap belongs to the
 * caller, who can save it with saveBitmap and release it with recycle.
 */
package com.zalnotra.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SafeViewShotUtils {

    // 回调接口
    public interface ShotCallback {
        void onSuccess(Bitmap bitmap);
        void onFail(String msg);
    }
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static HandlerThread sShotThread;
    private static Handler sShotHandler;

    // 同步截图超时时间
    private static final long SYNC_TIMEOUT_MS = 500;

    /**
     * Creates the background thread once, on first use. The synchronous capture blocks its calling
     * thread on the latch, so the copy callback must run on another looper, or it could not fire
     * until the wait had timed out.
     */
    private static synchronized Handler getShotHandler() {
        if (sShotHandler == null) {
            sShotThread = new HandlerThread("SafeViewShot-Sync");
            sShotThread.start();
            sShotHandler = new Handler(sShotThread.getLooper());
        }
        return sShotHandler;
    }

    private static boolean isCapturing = false;

    public static void shotViewSafely(Activity activity, View targetView, ShotCallback callback) {
        // The busy check comes before argument validation, so a pending capture is reported even
        // when the arguments are invalid. With a null callback, failures are silently dropped.
        if (isCapturing) {
            if (callback != null) {
                callback.onFail("正在截图中，请稍后");
            }
            return;
        }

        if (activity == null || targetView == null || callback == null) {
            if (callback != null) {
                callback.onFail("参数不能为空");
            }
            return;
        }

        // A zero width or height means the view has not been laid out, and Bitmap.createBitmap
        // rejects zero dimensions.
        if (targetView.getWidth() <= 0 || targetView.getHeight() <= 0) {
            callback.onFail("View未渲染完成");
            return;
        }

        isCapturing = true;
        final int width = targetView.getWidth();
        final int height = targetView.getHeight();
        int[] location = new int[2];
        targetView.getLocationInWindow(location);
        // Window coordinates match what PixelCopy expects for a window source. Example: location
        // (10,20) with a 100x50 view gives the rect (10,20,110,70).
        Rect srcRect = new Rect(location[0], location[1], location[0] + width, location[1] + height);

        // 创建截图位图
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        try {
            PixelCopy.request(activity.getWindow(), srcRect, bitmap,
                    (copyResult) -> {
                        isCapturing = false;
                        // On success the bitmap passes to the callback, which must recycle it. On
                        // failure it is recycled first, so onFail never sees it.
                        if (copyResult == PixelCopy.SUCCESS) {
                            // 必须在主线程回调UI
                            MAIN_HANDLER.post(() -> callback.onSuccess(bitmap));
                        } else {
                            bitmap.recycle(); // 失败，立即收回
                            MAIN_HANDLER.post(() -> callback.onFail("截图失败，错误码：" + copyResult));
                        }
                    }, MAIN_HANDLER);
        } catch (IllegalArgumentException e) {
            // When request throws, the listener never runs, so the flag and the bitmap must be
            // released here.
            isCapturing = false;
            bitmap.recycle();
            callback.onFail("截图失败：" + e.getMessage());
        }
    }

    /**
     * Returns null when busy, when the input is invalid, when the request is rejected, when the
     * copy fails or when the 500 ms wait expires.
     */
    public static Bitmap shotViewSafelySync(Activity activity, View targetView) {
        if (isCapturing) return null;
        if (activity == null || targetView == null || targetView.getWidth() <= 0 || targetView.getHeight() <= 0) {
            return null;
        }

        isCapturing = true;
        final int width = targetView.getWidth();
        final int height = targetView.getHeight();
        int[] location = new int[2];
        targetView.getLocationInWindow(location);
        Rect srcRect = new Rect(location[0], location[1], location[0] + width, location[1] + height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        CountDownLatch latch = new CountDownLatch(1);
        // One-element arrays let the lambda write results. result also serves as the lock shared
        // by the copy callback and the waiting thread.
        final Bitmap[] result = new Bitmap[1];
        final boolean[] abandoned = new boolean[1];

        try {
            PixelCopy.request(activity.getWindow(), srcRect, bitmap, (copyResult) -> {
                // Holding the lock means either the callback sees abandoned and recycles the
                // bitmap, or the caller sees a count of 0 and takes it, never both.
                synchronized (result) {
                    isCapturing = false;
                    if (copyResult == PixelCopy.SUCCESS && !abandoned[0]) {
                        result[0] = bitmap;
                    } else {
                        bitmap.recycle();
                    }
                    latch.countDown();
                }
            }, getShotHandler());
        } catch (IllegalArgumentException e) {
            isCapturing = false;
            bitmap.recycle();
            return null;
        }

        try {
            // The boolean returned by await is ignored, and an interrupt only restores the flag.
            // Both cases are settled by the count check below.
            latch.await(SYNC_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        // On timeout the pending copy still owns the bitmap; it frees it and clears the flag
        // when it finishes, so later calls are not rejected forever. The method then returns null.
        synchronized (result) {
            if (latch.getCount() > 0) {
                abandoned[0] = true;
                return null;
            }
        }

        // Null here means the copy finished but did not succeed.
        return result[0];
    }

    /**
     * 保存 Bitmap 到 PNG 文件
     */
    public static boolean saveBitmap(Bitmap bitmap, String filePath) {
        // A null or already recycled bitmap returns false without touching the file system.
        if (bitmap == null || bitmap.isRecycled()) return false;
        File file = new File(filePath);
        if (!file.getParentFile().exists()) {
            // The result of mkdirs is not checked. If the directory is still missing, opening the
            // stream throws IOException and the method returns false.
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // The quality argument has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 安全回收 Bitmap (由调用方在用完后调用)
     */
    public static void recycle(Bitmap bitmap) {
        // Null or already recycled bitmaps are skipped, so calling this more than once on the same
        // bitmap is harmless.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
