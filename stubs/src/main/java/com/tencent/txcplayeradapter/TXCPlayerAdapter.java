package com.tencent.txcplayeradapter;

import android.os.Handler;
import android.os.Looper;

import com.tencent.txcplayeradapter.model.TXCStreamingInfo;

/**
 * Stand-in for the video SDK's player adapter, which asks the video cloud for a signed video's
 * streams. That cloud cannot be reached here: every request reports an error on the main looper.
 */
public final class TXCPlayerAdapter {

    /** The error a request reports. */
    public static final int ERR_NO_SERVICE = -1;

    private TXCPlayerAdapter() {
    }

    public static void init(int appId) {
    }

    public static void setLogEnable(boolean enable) {
    }

    public static ITXCPlayerAssistor createPlayerAssistor(String fileId, String psign) {
        return new ITXCPlayerAssistor() {
            @Override
            public void requestVideoInfo(ITXCRequestVideoInfoCallback callback) {
                new Handler(Looper.getMainLooper()).post(() ->
                        callback.onError(ERR_NO_SERVICE, "no video cloud for file " + fileId));
            }

            @Override
            public TXCStreamingInfo getStreamingInfo() {
                return null;
            }

            @Override
            public Object getVideoBasicInfo() {
                return null;
            }

            @Override
            public Object getImageSpriteInfo() {
                return null;
            }

            @Override
            public Object getKeyFrameDescInfo() {
                return null;
            }
        };
    }

    public static void destroyPlayerAssistor(ITXCPlayerAssistor assistor) {
    }
}
