package com.velmeren.networkshcool.baselibrary.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Window;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.databinding.DailogSysversionupdateBinding;
import com.velmeren.networkshcool.baselibrary.entity.UpdateInfo;
import com.velmeren.networkshcool.baselibrary.ui.activities.PermissionsActivity;

/**
 * Gets the offered update: a dialog shows its version and what it brings, and its confirm
 * downloads the package that the version check names (storage asked for first where the system
 * needs it), or, where it names none, opens the app store's page of this package (the web page
 * where no store app is installed).
 */
public class UpdateAppUtils {

    private Activity activity;
    private Dialog dialog;

    public UpdateAppUtils(Activity activity) {
        this.activity = activity;
    }

    public void startDownload(UpdateInfo updateInfo) {
        if (activity == null || updateInfo == null || updateInfo.getResult() != 0) {
            return;
        }
        DailogSysversionupdateBinding binding = DailogSysversionupdateBinding.inflate(activity.getLayoutInflater());
        binding.tvVersionName.setText(activity.getString(R.string.update_version_name,
                updateInfo.getVersion() == null ? "" : updateInfo.getVersion()));
        binding.tvUpdateContent.setText(updateInfo.getContent());
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());
        binding.ivClose.setOnClickListener(v -> dialog.dismiss());
        binding.tvConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (TextUtils.isEmpty(updateInfo.getUrl())) {
                openStore();
                return;
            }
            // Below Android 10 the public download folder needs the storage permission.
            String[] permissions = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                    ? new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE} : new String[0];
            PermissionsActivity.startActivity(activity, new PermissionsActivity.PermissionsListener() {
                @Override
                public void onPermissionsGranted() {
                    download(updateInfo);
                }
            }, permissions);
        });
        dialog.show();
    }

    /** The package, into the download folder through the system's downloads. */
    private void download(UpdateInfo updateInfo) {
        if (activity == null) {
            return;
        }
        Uri uri = Uri.parse(updateInfo.getUrl());
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(activity.getString(R.string.update_version_name, updateInfo.getVersion()));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    private void openStore() {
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

    /** Closes the dialog and drops the activity so it is not kept after it ends. */
    public void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        activity = null;
    }
}
