package com.tencent.qcloud.tuikit.tuitranslationplugin;

/**
 * Stand-in for the chat kit's translation plug-in settings (a vendor module that no registry
 * serves): it keeps the language that chat messages are translated into.
 */
public class TUITranslationConfigs {

    private static final TUITranslationConfigs INSTANCE = new TUITranslationConfigs();

    private String targetLanguageLocaleName;

    public static TUITranslationConfigs getInstance() {
        return INSTANCE;
    }

    public String getTargetLanguageLocaleName() {
        return targetLanguageLocaleName;
    }

    public void setTargetLanguageLocaleName(String targetLanguageLocaleName) {
        this.targetLanguageLocaleName = targetLanguageLocaleName;
    }
}
