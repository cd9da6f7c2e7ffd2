package com.tencent.imsdk.v2;

/**
 * Stand-in for the chat SDK's manager (the chat service and its sign-in cannot be had here): it
 * signs a user in with any non-empty signature, keeps the profile set for the signed-in user in
 * memory and reports success. Its message manager only translates texts (see V2TIMMessageManager).
 */
public class V2TIMManager {

    private static final V2TIMManager INSTANCE = new V2TIMManager();

    private V2TIMUserFullInfo selfInfo;
    private String loginUser;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return V2TIMMessageManager.getInstance();
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        synchronized (this) {
            selfInfo = info;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
            callback.onError(6017, "invalid userID or userSig");
            return;
        }
        synchronized (this) {
            loginUser = userID;
        }
        callback.onSuccess();
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }
}
