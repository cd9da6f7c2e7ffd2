package com.tencent.imsdk.v2;

/**
 * Stand-in for the chat SDK's manager (the chat service and its sign-in cannot be had here): it
 * keeps the profile set for the signed-in user in memory and reports success.
 */
public class V2TIMManager {

    private static final V2TIMManager INSTANCE = new V2TIMManager();

    private V2TIMUserFullInfo selfInfo;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        synchronized (this) {
            selfInfo = info;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
