package com.obnovex.cloudplayer.corelibrary.utils;

import android.content.Context;

/** Converts sizes for the player's views. */
public class ScreenUtil {

    private ScreenUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
