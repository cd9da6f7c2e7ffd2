package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the chat SDK's message manager, as far as its text translation goes. No translation
 * service can be had here: each text is answered as itself marked with the target language,
 * "[de] text", so that a screen shows where a translation lands and into which language.
 */
public class V2TIMMessageManager {

    private static final V2TIMMessageManager INSTANCE = new V2TIMMessageManager();

    static V2TIMMessageManager getInstance() {
        return INSTANCE;
    }

    /** Answers each source text with its "translation", keyed by the source text. */
    public void translateText(List<String> sourceTextList, String sourceLanguage, String targetLanguage,
                              V2TIMValueCallback<HashMap<String, String>> callback) {
        if (sourceTextList == null || sourceTextList.isEmpty() || targetLanguage == null || targetLanguage.isEmpty()) {
            callback.onError(6017, "invalid parameters");
            return;
        }
        HashMap<String, String> result = new HashMap<>();
        for (String text : sourceTextList) {
            result.put(text, "[" + targetLanguage + "] " + text);
        }
        callback.onSuccess(result);
    }
}
