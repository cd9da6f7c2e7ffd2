package com.tencent.txcplayeradapter;

import com.tencent.txcplayeradapter.model.TXCStreamingInfo;

/**
 * Stand-in for the video SDK's player adapter: the helper that asks the video cloud for a signed
 * video's streams. The cloud cannot be reached here, so a request always fails (see
 * {@link TXCPlayerAdapter}) and every info stays null.
 */
public interface ITXCPlayerAssistor {

    void requestVideoInfo(ITXCRequestVideoInfoCallback callback);

    TXCStreamingInfo getStreamingInfo();

    Object getVideoBasicInfo();

    Object getImageSpriteInfo();

    Object getKeyFrameDescInfo();
}
