/*
 * Returns the lowercased text after a path's last dot, or "" when there is none; "a/B.SRT" gives
 * "srt".
 */
package com.obnovex.cloudplayer.corelibrary.srt;

public class FileUtil {

    public static String getFileExt(String filePath) {
        String result = "";
        int t = filePath.lastIndexOf(".");
        if (t == -1) {
            result = "";
        } else {
            result = filePath.substring(t + 1).toLowerCase();
        }
        return result;
    }
}
