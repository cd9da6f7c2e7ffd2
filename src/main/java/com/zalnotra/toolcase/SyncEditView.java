package com.zalnotra.toolcase;

import android.app.Activity;
import android.widget.EditText;

import com.zalnotra.R;
import com.zalnotra.toolcase.minimize.ToolsMinimizeType;
import com.zalnotra.utils.TKUserUtil;

/**
 * Co-editing of the tool case: a text over the whiteboard area that the teacher, and a student
 * whom the teacher lets draw, can edit; minimized to the minimize bar or closed.
 */
public class SyncEditView extends ToolPopupWindow {

    /** The room's message of co-editing opened for the class. */
    public static final String MSG_NAME = "CoopEditor";

    private final EditText text;

    public SyncEditView(Activity activity) {
        super(activity, R.layout.tk_popup_sync_edit, true, ToolsMinimizeType.synchronous_edit, R.string.tk_tools_sync_edit, MSG_NAME);
        text = content.findViewById(R.id.tk_et_sync_edit);
        setPropertyCanDraw(TKUserUtil.mySelf_isTeacher());
    }

    /** The user's right to draw is the right to edit. */
    public void setPropertyCanDraw(boolean canDraw) {
        text.setEnabled(canDraw || TKUserUtil.mySelf_isTeacher());
    }
}
