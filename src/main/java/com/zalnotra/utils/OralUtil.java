package com.zalnotra.utils;

import android.os.CountDownTimer;

/**
 * The oral test's state in the classroom: the answer time's countdown, whether the microphone
 * permission was refused (asked under {@link #REQUEST_CODED}) and whether the own audio is
 * published.
 */
public class OralUtil {

    private static OralUtil instance;

    public final int REQUEST_CODED = 1101;
    public boolean isGrantDenied;
    public boolean isOpenAudio;
    public CountDownTimer cdTimer;

    public static synchronized OralUtil getInstance() {
        if (instance == null) {
            instance = new OralUtil();
        }
        return instance;
    }

    /** Ends a running oral test on this side: its countdown stops. */
    public void closeAllORalPop() {
        if (cdTimer != null) {
            cdTimer.cancel();
            cdTimer = null;
        }
    }
}
