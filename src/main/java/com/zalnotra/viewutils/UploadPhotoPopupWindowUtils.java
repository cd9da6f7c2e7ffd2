package com.zalnotra.viewutils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import com.zalnotra.R;
import com.zalnotra.interfaces.UploadPhotoPopupWindowClick;

/**
 * The student's photo upload of the title bar: a photo taken with the camera or one chosen in the
 * album (both turned in the photo's settings first, type 1005); the button is unchecked when the
 * choice closes.
 */
public class UploadPhotoPopupWindowUtils {

    public static final int PHOTO_TYPE = 1005;
    private static UploadPhotoPopupWindowUtils instance;
    private PopupWindow popupWindow;

    public static synchronized UploadPhotoPopupWindowUtils getInstance() {
        if (instance == null) {
            instance = new UploadPhotoPopupWindowUtils();
        }
        return instance;
    }

    public void showPopupWindow(Activity activity, View anchor, UploadPhotoPopupWindowClick click) {
        View view = LayoutInflater.from(activity).inflate(R.layout.tk_popup_upload_photo, null);
        view.findViewById(R.id.tv_take_photo).setOnClickListener(v -> {
            setDismiss();
            click.cameraClickListener();
        });
        view.findViewById(R.id.tv_choose_photo).setOnClickListener(v -> {
            setDismiss();
            click.photosClickListener(PHOTO_TYPE);
        });
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(() -> {
            if (anchor instanceof CompoundButton) {
                ((CompoundButton) anchor).setChecked(false);
            }
        });
        popupWindow.showAsDropDown(anchor);
    }

    public void setDismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }
}
