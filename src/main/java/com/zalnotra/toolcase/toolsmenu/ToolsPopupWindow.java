package com.zalnotra.toolcase.toolsmenu;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.zalnotra.R;
import com.zalnotra.room.RoomSession;
import com.zalnotra.toolcase.ToolCaseMgr;
import com.zalnotra.tools.PopupWindowTools;
import com.zalnotra.toolcase.groups.ManualGroupingDetailsPopupWindow;
import com.zalnotra.toolcase.groups.RandomGroupingDetailsPopupWindow;
import com.zalnotra.utils.TKVoiceTestUtil;

/**
 * The tool case's menu under the title bar: the answer tool, the voice answer, the responder, the small
 * whiteboard, co-editing, the Go board and the random and manual groupings. An open tool's entry
 * is marked until the tool closes; while the class is in groups the tools for the whole class and
 * a second grouping are off, and during a screen share the tools over the whiteboard are off.
 */
public class ToolsPopupWindow implements View.OnClickListener {

    private static volatile ToolsPopupWindow instance;

    private PopupWindow popupWindow;
    private View contentView;
    private PopupWindow.OnDismissListener onDismissListener;
    private boolean isGrouping;
    private int layoutState;

    private ToolsPopupWindow() {
    }

    public static ToolsPopupWindow getInstance() {
        if (instance == null) {
            synchronized (ToolsPopupWindow.class) {
                if (instance == null) {
                    instance = new ToolsPopupWindow();
                }
            }
        }
        return instance;
    }

    /** Opens the menu under anchor; buttonView is the title bar's tool case button. */
    public void showPopupWindow(View buttonView, View anchor, int layoutState) {
        this.layoutState = layoutState;
        Activity activity = PopupWindowTools.findActivity(buttonView.getContext());
        ToolCaseMgr.getInstance().setActivity(activity);
        boolean answerOpen = contentView != null && contentView.findViewById(R.id.tk_tool_answer).isSelected();
        contentView = LayoutInflater.from(activity).inflate(R.layout.tk_popup_tools_menu, null);
        contentView.findViewById(R.id.tk_tool_answer).setSelected(answerOpen);
        for (int id : new int[]{R.id.tk_tool_answer, R.id.tk_tool_voice_answer, R.id.tk_tool_responder, R.id.tk_tool_small_white_board,
                R.id.tk_tool_sync_edit, R.id.tk_tool_wei_qi, R.id.tk_tool_group_random, R.id.tk_tool_group_manual}) {
            contentView.findViewById(id).setOnClickListener(this);
        }
        popupWindow = new PopupWindow(contentView, -2, -2, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(() -> {
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        });
        refreshEntries();
        if (!activity.isFinishing()) {
            popupWindow.showAsDropDown(anchor);
        }
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /** The tool closed: its entry is no longer marked. */
    public void setSmallToolReset(SmallToolsEnum tool) {
        if (contentView != null && tool == SmallToolsEnum.answer) {
            contentView.findViewById(R.id.tk_tool_answer).setSelected(false);
        }
    }

    /** A screen share began or ended. */
    public void screenShare() {
        refreshEntries();
    }

    public void updateForGrouping(boolean isGrouping) {
        this.isGrouping = isGrouping;
        refreshEntries();
    }

    private void refreshEntries() {
        if (contentView == null) {
            return;
        }
        // In the layouts of videos only (2 and 3) the whiteboard is hidden, and a share covers it.
        boolean board = !RoomSession.isShareScreen && layoutState != 2 && layoutState != 3;
        contentView.findViewById(R.id.tk_tool_answer).setEnabled(!isGrouping);
        contentView.findViewById(R.id.tk_tool_voice_answer).setEnabled(!isGrouping);
        contentView.findViewById(R.id.tk_tool_responder).setEnabled(!isGrouping);
        contentView.findViewById(R.id.tk_tool_small_white_board).setEnabled(board);
        contentView.findViewById(R.id.tk_tool_sync_edit).setEnabled(board);
        contentView.findViewById(R.id.tk_tool_wei_qi).setEnabled(board && !isGrouping);
        contentView.findViewById(R.id.tk_tool_group_random).setEnabled(!isGrouping);
        contentView.findViewById(R.id.tk_tool_group_manual).setEnabled(!isGrouping);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        ToolCaseMgr mgr = ToolCaseMgr.getInstance();
        if (id == R.id.tk_tool_answer) {
            v.setSelected(true);
            mgr.openAnswer();
        } else if (id == R.id.tk_tool_voice_answer) {
            // The room's voice answer opens for the teacher from its "open" message.
            TKVoiceTestUtil.getInstance().openVoiceAnswer();
        } else if (id == R.id.tk_tool_responder) {
            ToolCaseMgr.sendResponder(true, "", "");
        } else if (id == R.id.tk_tool_small_white_board) {
            mgr.openSmallWhiteBoard();
        } else if (id == R.id.tk_tool_sync_edit) {
            mgr.openSyncEdit();
        } else if (id == R.id.tk_tool_wei_qi) {
            mgr.openWeiQi();
        } else if (id == R.id.tk_tool_group_random) {
            RandomGroupingDetailsPopupWindow.getInstance().openSetup(mgr.getActivity(), mgr.rel_wb_container);
        } else if (id == R.id.tk_tool_group_manual) {
            ManualGroupingDetailsPopupWindow.getInstance().openSetup(mgr.getActivity(), mgr.rel_wb_container);
        }
        dismiss();
    }
}
