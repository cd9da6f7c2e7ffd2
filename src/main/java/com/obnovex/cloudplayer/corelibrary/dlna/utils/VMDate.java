package com.obnovex.cloudplayer.corelibrary.dlna.utils;

import java.util.Locale;

/** Times of the cast device's position. */
public class VMDate {

    private VMDate() {
    }

    /** "hh:mm:ss" of a time in ms, e.g. 3723000 gives "01:02:03". */
    public static String toTimeString(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
