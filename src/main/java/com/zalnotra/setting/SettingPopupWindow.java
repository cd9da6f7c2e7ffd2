package com.zalnotra.setting;

import android.app.Activity;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import com.zalnotra.R;
import com.zalnotra.viewutils.EyeProtectionUtil;

/**
 * The title bar's settings: the eye-protection switch (the same as the bar's own), shown under
 * the settings button (ending where it ends), which is unchecked again when the popup closes.
 */
public class SettingPopupWindow {

    private static SettingPopupWindow instance;

    public CheckBox eyemode_iv;
    private PopupWindow popupWindow;

    public static synchronized SettingPopupWindow getInstance() {
        if (instance == null) {
            instance = new SettingPopupWindow();
        }
        return instance;
    }

    public void showPopupWindow(Activity activity, CompoundButton anchor, boolean eyeProtection) {
        View view = LayoutInflater.from(activity).inflate(R.layout.tk_popup_setting, null);
        eyemode_iv = view.findViewById(R.id.eyemode_iv);
        eyemode_iv.setChecked(eyeProtection);
        eyemode_iv.setOnCheckedChangeListener((button, isChecked) -> {
            // Without the overlay permission the switch stays off and the permission is asked for.
            if (isChecked && !Settings.canDrawOverlays(activity)) {
                button.setChecked(false);
                EyeProtectionUtil.showDialog(activity);
            } else {
                EyeProtectionUtil.openSuspensionWindow(activity, isChecked);
            }
        });
        // Its own width, so that it can end where the button ends.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow = new PopupWindow(view, view.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(() -> anchor.setChecked(false));
        popupWindow.showAsDropDown(anchor, 0, 0, Gravity.END);
    }

    public void dissmis() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
        eyemode_iv = null;
    }
}
