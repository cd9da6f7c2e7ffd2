package com.obnovex.cloudplayer.corelibrary.utils;

import com.obnovex.cloudplayer.corelibrary.TKBaseApplication;

import java.util.Locale;

/** The language and country that the player screens were set to (the app's locale). */
public class MySPUtilsLanguage {

    private static final MySPUtilsLanguage INSTANCE = new MySPUtilsLanguage();

    private MySPUtilsLanguage() {
    }

    public static MySPUtilsLanguage getInstance() {
        return INSTANCE;
    }

    private Locale locale() {
        return TKBaseApplication.myApplication == null ? Locale.getDefault()
                : MultiLanguageUtil.getAppLocale(TKBaseApplication.myApplication);
    }

    public String getLocaleLanguage() {
        return locale().getLanguage();
    }

    public String getLocaleCountry() {
        return locale().getCountry();
    }
}
