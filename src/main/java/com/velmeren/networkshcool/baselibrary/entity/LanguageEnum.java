/*
 * Lists the app's selectable languages, each pairing a string resource for its name, one for its
 * description and the Locale applied when it is chosen. Callers read these through getters. The
 * setters change the single shared constant, so any change is seen by every later reader of that
 * constant.
 */
package com.velmeren.networkshcool.baselibrary.entity;

import com.velmeren.networkshcool.baselibrary.R;

import java.util.Locale;

/**
 * 多语言体系扩充
 */

public enum LanguageEnum {
    //语言译名
    SIMPLIFIED_CHINESE(R.string.lang_zh_cn_name, R.string.lang_zh_cn_desc, Locale.SIMPLIFIED_CHINESE),
    TRADITIONAL_CHINESE(R.string.lang_zh_tw_name, R.string.lang_zh_tw_desc, Locale.TRADITIONAL_CHINESE),
    ENGLISH(R.string.lang_en_name, R.string.lang_en_desc, Locale.US),
    /**
     * Built from the bare language code "id" because Locale has no predefined constant for this
     * language.
     */
    INDONESIA(R.string.lang_indonesia_name, R.string.lang_indonesia_desc, new Locale("id")),
    JAPANESE(R.string.lang_japanese_name, R.string.lang_japanese_desc, Locale.JAPANESE),
    KOREAN(R.string.lang_korean_name, R.string.lang_korean_desc, Locale.KOREAN);


    private int langName;

    public int getLangName() {
        return langName;
    }

    public void setLangName(int langName) {
        this.langName = langName;
    }

    public int getLangDesc() {
        return langDesc;
    }

    public void setLangDesc(int langDesc) {
        this.langDesc = langDesc;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    private int langDesc;
    private Locale locale;


    LanguageEnum(int langName, int langDesc, Locale locale){
        this.langName = langName;
        this.langDesc = langDesc;
        this.locale = locale;
    }

}
