package com.velmeren.networkshcool.baselibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velmeren.networkshcool.baselibrary.TKBaseApplication;

/**
 * Network state of the device.
 */
public class NetworkUtils {

    public static boolean isConnected() {
        if (TKBaseApplication.myApplication == null) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) TKBaseApplication.myApplication
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
