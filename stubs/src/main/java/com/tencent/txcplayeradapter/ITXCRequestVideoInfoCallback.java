package com.tencent.txcplayeradapter;

/**
 * Stand-in for the video SDK's player adapter: the answer to a video-info request.
 */
public interface ITXCRequestVideoInfoCallback {

    void onError(int errCode, String errMsg);

    void onSuccess();
}
