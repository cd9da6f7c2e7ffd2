package com.obnovex.cloudplayer.corelibrary;

import android.content.Context;

/** The player module's hold on the application's context, set by the first player view. */
public class TKBaseApplication {

    public static Context myApplication;

    private TKBaseApplication() {
    }
}
