package com.tencent.txcplayeradapter.model;

/**
 * Stand-in for the video SDK's player adapter: a video's stream address.
 */
public class TXCStreamingInfo {
    public String playUrl;
}
