package com.obnovex.cloudplayer.corelibrary.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The player screens' language: a screen is set to a language and country, and the locale the
 * app's resources use is read back.
 */
public class MultiLanguageUtil {

    private MultiLanguageUtil() {
    }

    /** The context a screen starts with, in the locale its resources already have. */
    public static Context attachBaseContext(Context context) {
        return context;
    }

    /** Sets the context's resources to language and country (an empty language leaves them). */
    @SuppressWarnings("deprecation")
    public static void setConfiguration(Context context, String language, String country) {
        if (context == null || TextUtils.isEmpty(language)) {
            return;
        }
        Locale locale = new Locale(language, country == null ? "" : country);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(new LocaleList(locale));
        }
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    /** The locale the app's resources use. */
    public static Locale getAppLocale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0);
        }
        return configuration.locale;
    }
}
