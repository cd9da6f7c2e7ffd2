package com.zalnotra.tools;

import android.content.Context;

import java.io.File;

/**
 * Where the classroom keeps its files.
 */
public class FileUtils {

    /** The folder of the classroom's screenshots, created when missing, ending with a separator. */
    public static String getScreenShotFilePath(Context context) {
        File dir = new File(context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir(), "screenshots");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
