package com.zalnotra.viewutils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.zalnotra.R;
import com.zalnotra.tools.Tools;

/**
 * Eye protection: a warm, half-transparent layer over the whole screen that lets touches through.
 * It is a window above the app, so it needs the overlay permission, which {@link #showDialog}
 * asks for (the classroom hears the answer as request code {@link #REQUEST_CODE}).
 */
public class EyeProtectionUtil {

    public static final int REQUEST_CODE = 100;
    private static View overlay;

    public static void showDialog(Activity activity) {
        Tools.showDialog(activity, R.string.remind, activity.getString(R.string.tk_eye_protection_permission), dialog -> {
            dialog.dismiss();
            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())), REQUEST_CODE);
        });
    }

    public static void openSuspensionWindow(Activity activity, boolean open) {
        WindowManager windowManager = (WindowManager) activity.getApplicationContext().getSystemService(Activity.WINDOW_SERVICE);
        if (open && overlay == null) {
            overlay = new View(activity.getApplicationContext());
            overlay.setBackgroundColor(activity.getResources().getColor(R.color.tk_eye_protection));
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT);
            windowManager.addView(overlay, params);
        } else if (!open && overlay != null) {
            windowManager.removeView(overlay);
            overlay = null;
        }
    }
}
