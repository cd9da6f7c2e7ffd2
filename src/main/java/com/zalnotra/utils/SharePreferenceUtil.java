package com.zalnotra.utils;

import android.content.Context;

/**
 * The classroom's saved choices (the speed mode, the layout hint already shown).
 */
public class SharePreferenceUtil {

    static final String FILE_NAME = "classroom";

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    /** The live room's questionnaire page version, as the server last gave it. */
    public static void saveLiveRoomWebFormVersion(Context context, String version) {
        putString(context, "live_web_form_version", version);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
