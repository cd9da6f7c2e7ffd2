package com.tencent.imsdk.v2;

/** Stand-in for the chat SDK's callback of an operation that answers a value. */
public interface V2TIMValueCallback<T> {
    void onSuccess(T t);

    void onError(int code, String desc);
}
