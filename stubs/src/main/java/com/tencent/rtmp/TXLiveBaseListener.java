package com.tencent.rtmp;

/**
 * Stand-in for the video SDK's listener of its licence check (see {@link TXLiveBase}).
 */
public abstract class TXLiveBaseListener {

    /** result 0 is a valid licence; any other value is a refusal, with its reason. */
    public void onLicenceLoaded(int result, String reason) {
    }
}
