package com.zalnotra.entity;

/**
 * The languages a spoken answer can be given and transcribed in: the code sent to the recognition
 * service and the name shown to the teacher.
 */
public enum VoiceLangEnum {
    CHINESE("zh", "中文"),
    ENGLISH("en", "English"),
    JAPANESE("ja", "日本語"),
    KOREAN("ko", "한국어");

    private final String lang;
    private final String desc;

    VoiceLangEnum(String lang, String desc) {
        this.lang = lang;
        this.desc = desc;
    }

    public String getLang() {
        return lang;
    }

    public String getDesc() {
        return desc;
    }
}
