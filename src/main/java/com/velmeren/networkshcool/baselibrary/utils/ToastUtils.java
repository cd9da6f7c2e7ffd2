package com.velmeren.networkshcool.baselibrary.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.velmeren.networkshcool.baselibrary.TKBaseApplication;

/**
 * Short toasts from any thread, shown with the application context.
 */
public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showShortToast(String msg) {
        if (TextUtils.isEmpty(msg) || TKBaseApplication.myApplication == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(TKBaseApplication.myApplication, msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(TKBaseApplication.myApplication, msg, Toast.LENGTH_SHORT).show());
        }
    }

    public static void showShortToast(int resId) {
        if (TKBaseApplication.myApplication != null) {
            showShortToast(TKBaseApplication.myApplication.getString(resId));
        }
    }
}
