package com.zalnotra.tools;

import android.content.Context;

import java.util.Locale;

/**
 * The language the device shows, as language-country ("zh-CN", "en-US").
 */
public class GetSystenLanguageUtil {

    public static String getSysytemLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale.getCountry().isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
    }
}
