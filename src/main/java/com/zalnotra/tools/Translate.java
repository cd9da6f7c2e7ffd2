package com.zalnotra.tools;

import com.rennelix.interfaces.TranslateCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.velmeren.networkshcool.baselibrary.utils.MultiLanguageUtil;

import java.util.Collections;
import java.util.HashMap;

/**
 * The classroom chat's translation: a message's text goes to the chat SDK's translation into the
 * user's translation language, and the callback gets it back with the chat row's position
 * (onResult(position, translation)).
 */
public class Translate {

    private static final Translate INSTANCE = new Translate();

    private TranslateCallback callback;

    public static Translate getInstance() {
        return INSTANCE;
    }

    public TranslateCallback getCallback() {
        return callback;
    }

    public void setCallback(TranslateCallback callback) {
        this.callback = callback;
    }

    public void translate(int position, String text) {
        String target = MultiLanguageUtil.getInstance().getTransLanguage();
        V2TIMManager.getMessageManager().translateText(Collections.singletonList(text), null, target,
                new V2TIMValueCallback<HashMap<String, String>>() {
                    @Override
                    public void onSuccess(HashMap<String, String> result) {
                        String translation = result.get(text);
                        if (callback != null && translation != null) {
                            callback.onResult(position, translation);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
    }
}
