package com.tencent.imsdk.v2;

/** Stand-in for the chat SDK's callback of an operation. */
public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
