package com.zalnotra.room;

import android.app.Activity;

import com.zalnotra.R;
import com.zalnotra.tools.PermissionUtil;
import com.zalnotra.tools.Tools;

/**
 * The classroom's permission prompts: a refused permission is explained, and OK opens the app's
 * page of the system settings, where it can be given.
 */
public class RoomCheck {

    private static final RoomCheck INSTANCE = new RoomCheck();

    public static RoomCheck getInstance() {
        return INSTANCE;
    }

    /** Storage was refused, so no photo can be picked or saved. */
    public void checkStorage(Activity activity) {
        Tools.showDialog(activity, R.string.remind, activity.getString(R.string.tklive_storge_hint,
                activity.getApplicationInfo().loadLabel(activity.getPackageManager())), dialog -> {
            activity.startActivity(PermissionUtil.getAppDetailSettingIntent(activity));
            dialog.dismiss();
        });
    }
}
