package com.rennelix.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the live room's lists.
 */
public class DataUtil {

    /** A time in seconds, as the server sends it, in the given pattern; "" when it is no number. */
    public static String onFormatDate(String pattern, String seconds) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(seconds.trim()) * 1000));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** When a question or answer of the live Q&A was made (seconds), as "MM-dd HH:mm". */
    public static String formatDate(String createTime) {
        return onFormatDate("MM-dd HH:mm", createTime == null ? "" : createTime);
    }

    /** A length of time in seconds as "HH:mm:ss". */
    public static String formatTime(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
