package com.zalnotra.toolcase;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.zalnotra.R;
import com.zalnotra.toolcase.minimize.MinimizeToolsPopupWindow;
import com.zalnotra.toolcase.minimize.ToolsMinimizeType;
import com.zalnotra.utils.TKUserUtil;

/**
 * A tool of the tool case in a window over the whiteboard area, with its minimize and close
 * buttons: minimized, it waits on the minimize bar under its title; restored, it shows again.
 */
public class ToolPopupWindow {

    protected final Activity mActivity;
    protected final PopupWindow popupWindow;
    protected final View content;
    private final ToolsMinimizeType type;
    private final int title;
    private View anchor;

    /** msgName: the tool's room message, taken away when the teacher closes the tool. */
    protected ToolPopupWindow(Activity activity, int layout, boolean focusable, ToolsMinimizeType type, int title, String msgName) {
        mActivity = activity;
        this.type = type;
        this.title = title;
        content = LayoutInflater.from(activity).inflate(layout, null);
        content.findViewById(R.id.tk_iv_minimize).setOnClickListener(v -> doMinimizeEvent(true));
        content.findViewById(R.id.tk_iv_close).setOnClickListener(v -> {
            closePopWindow();
            if (!TKUserUtil.mySelf_isStudent()) {
                ToolCaseMgr.sendTool(msgName, false);
            }
        });
        popupWindow = new PopupWindow(content, -2, -2, focusable);
    }

    public void show(View anchor) {
        this.anchor = anchor;
        if (!popupWindow.isShowing() && !mActivity.isFinishing()) {
            popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }

    public void doMinimizeEvent(boolean isMinimize) {
        if (isMinimize) {
            popupWindow.dismiss();
            MinimizeToolsPopupWindow.getInstance().addMinimizeTool(mActivity, type, mActivity.getString(title), true);
        } else if (anchor != null) {
            show(anchor);
        }
    }

    public void closePopWindow() {
        popupWindow.dismiss();
    }
}
