package com.velmeren.networkshcool.baselibrary;

import android.app.Application;

/**
 * Base application of the school app: keeps the running instance for code that has no context
 * at hand.
 */
public class TKBaseApplication extends Application {

    public static TKBaseApplication myApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        myApplication = this;
    }
}
