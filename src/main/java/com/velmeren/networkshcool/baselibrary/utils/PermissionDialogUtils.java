package com.velmeren.networkshcool.baselibrary.utils;

import android.app.Activity;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.ui.dialog.MKCommonDialog;

/**
 * Explains why a permission is needed before the system asks for it; the listener's onEnsure
 * goes on to the request.
 */
public class PermissionDialogUtils {

    public static void showPermissionDialog(Activity activity, String text, MKCommonDialog.OnClickListener listener) {
        MKCommonDialog dialog = new MKCommonDialog(R.string.mk_warm_tip, text, R.string.mk_cancel, R.string.mk_confirm);
        dialog.setListener(listener);
        dialog.show(activity);
    }
}
