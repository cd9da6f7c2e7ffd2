package com.velmeren.networkshcool.baselibrary.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.velmeren.networkshcool.baselibrary.entity.UpdateInfo;

/**
 * Gets the offered update. The version check names no file, so the update comes from the app
 * store's page of this package (the web page where no store app is installed).
 */
public class UpdateAppUtils {

    private Activity activity;

    public UpdateAppUtils(Activity activity) {
        this.activity = activity;
    }

    public void startDownload(UpdateInfo updateInfo) {
        if (activity == null || updateInfo == null || updateInfo.getResult() != 0) {
            return;
        }
        String pkg = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
            } catch (ActivityNotFoundException ignored) {
                ToastUtils.showShortToast(pkg);
            }
        }
    }

    /** Drops the activity so it is not kept after it ends. */
    public void onDestroy() {
        activity = null;
    }
}
