package com.tencent.rtmp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the video SDK's global settings, as far as the app calls them: the licence. There
 * is no licence service here, so every licence that is set is refused (result -1), on the main
 * looper, to the listener set with {@link #setListener}; {@link #isLicenceValid()} stays false.
 */
public class TXLiveBase {

    /** The result a refused licence reports. */
    public static final int LICENCE_REFUSED = -1;

    private static final TXLiveBase INSTANCE = new TXLiveBase();
    private static TXLiveBaseListener listener;

    private String licenceUrl;

    public static TXLiveBase getInstance() {
        return INSTANCE;
    }

    public static void setListener(TXLiveBaseListener l) {
        listener = l;
    }

    /** Keeps the licence's address and refuses it: the stand-in has no licence service to ask. */
    public void setLicence(Context context, String url, String key) {
        licenceUrl = url;
        new Handler(Looper.getMainLooper()).post(() -> {
            TXLiveBaseListener l = listener;
            if (l != null) {
                l.onLicenceLoaded(LICENCE_REFUSED, "licence refused: no licence service for " + licenceUrl);
            }
        });
    }

    /** Always false: no licence is ever accepted here. */
    public boolean isLicenceValid() {
        return false;
    }
}
