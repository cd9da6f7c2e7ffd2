package com.velmeren.networkshcool.baselibrary.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velmeren.networkshcool.baselibrary.TKBaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Prepares local files for upload.
 */
public class FileUtil {

    private static final long MAX_IMAGE_BYTES = 1024 * 1024;
    private static final int MAX_SIDE = 1920;

    /**
     * Photos (jpg, jpeg, png, webp) above 1 MB are scaled to at most 1920 px a side and saved as
     * JPEG in the cache; the path of that copy is returned. Any other file, or one that cannot be
     * read, keeps its own path.
     */
    public static String compressFile(String path, String ext) {
        if (path == null || ext == null) {
            return path;
        }
        String type = ext.toLowerCase();
        if (!(type.equals("jpg") || type.equals("jpeg") || type.equals("png") || type.equals("webp"))) {
            return path;
        }
        File source = new File(path);
        if (!source.isFile() || source.length() <= MAX_IMAGE_BYTES || TKBaseApplication.myApplication == null) {
            return path;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File dir = new File(TKBaseApplication.myApplication.getCacheDir(), "compress");
        dir.mkdirs();
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        File target = new File(dir, (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return target.getAbsolutePath();
        } catch (IOException e) {
            return path;
        } finally {
            bitmap.recycle();
        }
    }
}
