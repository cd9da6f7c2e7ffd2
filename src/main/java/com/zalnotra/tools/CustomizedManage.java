package com.zalnotra.tools;

import com.zalnotra.R;

/**
 * The classroom's customizable icons: those of a video tile's sound, open and off.
 */
public class CustomizedManage {

    private static final CustomizedManage INSTANCE = new CustomizedManage();

    public static CustomizedManage getInstance() {
        return INSTANCE;
    }

    public int getAudioIconOpen() {
        return R.drawable.tk_icon_voice;
    }

    public int getAudioIconOff() {
        return R.drawable.tk_icon_no_voice;
    }
}
