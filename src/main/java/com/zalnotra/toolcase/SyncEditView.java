package com.zalnotra.toolcase;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zalnotra.R;
import com.zalnotra.toolcase.minimize.MinimizeToolsPopupWindow;
import com.zalnotra.toolcase.minimize.ToolsMinimizeType;
import com.zalnotra.utils.TKUserUtil;

/**
 * Co-editing of the tool case: a text over the whiteboard area that the teacher, and a student
 * whom the teacher lets draw, can edit; minimized to the minimize bar or closed.
 */
public class SyncEditView {

    private final Activity mActivity;
    private final PopupWindow popupWindow;
    private final EditText text;
    private View anchor;

    public SyncEditView(Activity activity) {
        mActivity = activity;
        View content = LayoutInflater.from(activity).inflate(R.layout.tk_popup_sync_edit, null);
        text = content.findViewById(R.id.tk_et_sync_edit);
        content.findViewById(R.id.tk_iv_minimize).setOnClickListener(v -> doMinimizeEvent(true));
        content.findViewById(R.id.tk_iv_close).setOnClickListener(v -> close());
        popupWindow = new PopupWindow(content, -2, -2, true);
        setPropertyCanDraw(TKUserUtil.mySelf_isTeacher());
    }

    public void show(View anchor) {
        this.anchor = anchor;
        if (!popupWindow.isShowing() && !mActivity.isFinishing()) {
            popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }

    /** The user's right to draw is the right to edit. */
    public void setPropertyCanDraw(boolean canDraw) {
        text.setEnabled(canDraw || TKUserUtil.mySelf_isTeacher());
    }

    public void doMinimizeEvent(boolean isMinimize) {
        if (isMinimize) {
            popupWindow.dismiss();
            MinimizeToolsPopupWindow.getInstance().addMinimizeTool(mActivity, ToolsMinimizeType.synchronous_edit,
                    mActivity.getString(R.string.tk_tools_sync_edit), true);
        } else if (anchor != null) {
            show(anchor);
        }
    }

    public void close() {
        popupWindow.dismiss();
    }
}
