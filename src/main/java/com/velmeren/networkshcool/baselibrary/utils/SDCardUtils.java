package com.velmeren.networkshcool.baselibrary.utils;

import android.content.Context;

import java.io.File;

/**
 * App-private folders on external storage.
 */
public class SDCardUtils {

    /** The app's external files folder of that type, or the internal one when there is none. */
    public static File getExternalFilesDir(Context context, String type) {
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(context.getFilesDir(), type);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
