// STAND-IN for the share SDK's board settings. The board (ShareAction.open) is a plain list
// dialog: of these it keeps the cancel button and its text, and the listener of its closing; the
// position, shapes, indicator and title have no place on it.
package com.umeng.socialize.shareboard;

import android.widget.PopupWindow;

public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_BOTTOM = 3;
    public static final int BG_SHAPE_CIRCULAR = 1;

    boolean cancelButtonVisible = true;
    String cancelButtonText;
    PopupWindow.OnDismissListener dismissListener;

    public ShareBoardConfig setShareboardPostion(int position) {
        return this;
    }

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        return this;
    }

    public ShareBoardConfig setCancelButtonVisibility(boolean visible) {
        this.cancelButtonVisible = visible;
        return this;
    }

    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        return this;
    }

    public ShareBoardConfig setTitleVisibility(boolean visible) {
        return this;
    }

    public ShareBoardConfig setCancelButtonText(String text) {
        this.cancelButtonText = text;
        return this;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public boolean isCancelButtonVisible() {
        return cancelButtonVisible;
    }

    public String getCancelButtonText() {
        return cancelButtonText;
    }

    public PopupWindow.OnDismissListener getDismissListener() {
        return dismissListener;
    }
}
