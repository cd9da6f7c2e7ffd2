package com.zalnotra.screenshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmeren.room.TKRoomManager;
import com.zalnotra.R;

/**
 * The own screen shared with the room: the system's capture permission is asked for (its answer
 * comes back to the classroom as request code {@link #REQUEST_CODE}), the room shares the screen,
 * and a small bar with "Stop sharing" floats over the classroom while it lasts. For a student whom
 * the teacher lets share, a tip points at the share button.
 */
public class ScreenSharePopupWindow {

    public interface CallBack {
        /** The sharing stopped from the bar. */
        void onStop();
    }

    public static final int REQUEST_CODE = 1002;
    private static ScreenSharePopupWindow instance;

    private PopupWindow sharingBar;
    private PopupWindow studentTips;
    private CallBack callBack;

    public static synchronized ScreenSharePopupWindow getInstance() {
        if (instance == null) {
            instance = new ScreenSharePopupWindow();
        }
        return instance;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /** Asks the system for the screen capture. */
    public void publishShareScreen(Activity activity) {
        MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        activity.startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CODE);
    }

    /** The capture was allowed: the room shares the screen. */
    public void startShareScreen(Intent data) {
        TKRoomManager.getInstance().startShareScreen(data);
    }

    public void stopShareScreen() {
        TKRoomManager.getInstance().stopShareScreen();
        if (sharingBar != null && sharingBar.isShowing()) {
            sharingBar.dismiss();
        }
        sharingBar = null;
    }

    /** The bar over the share area (anchor), shown in the classroom's window (parent). */
    public void showPopupWindow(View parent, View anchor) {
        if (parent.getWindowToken() == null) {
            return;
        }
        TextView stop = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.tk_popup_share_screen, null);
        stop.setOnClickListener(v -> {
            stopShareScreen();
            if (callBack != null) {
                callBack.onStop();
            }
        });
        sharingBar = new PopupWindow(stop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sharingBar.showAsDropDown(anchor == null ? parent : anchor);
    }

    public void showStudentShareButtonTips(View shareButton) {
        if (shareButton.getWindowToken() == null || (studentTips != null && studentTips.isShowing())) {
            return;
        }
        TextView tips = (TextView) LayoutInflater.from(shareButton.getContext()).inflate(R.layout.tk_popup_share_screen, null);
        tips.setText(R.string.tk_share_screen_tips);
        tips.setBackgroundResource(R.drawable.tk_bg_classroom_bar);
        studentTips = new PopupWindow(tips, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        studentTips.setOutsideTouchable(true);
        studentTips.showAsDropDown(shareButton);
    }

    public void dismissStudentShareTips() {
        if (studentTips != null && studentTips.isShowing()) {
            studentTips.dismiss();
        }
        studentTips = null;
    }
}
