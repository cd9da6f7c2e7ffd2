package com.zalnotra.toolcase.groups;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.zalnotra.R;
import com.zalnotra.entity.RandomGroupingDetailsBean;
import com.zalnotra.toolcase.minimize.MinimizeToolsPopupWindow;
import com.zalnotra.toolcase.minimize.ToolsMinimizeType;
import com.zalnotra.utils.StartGroupingDataUtil;
import com.velmeren.room.TKRoomManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The teacher's grouping window, of the random and the manual grouping: the setup, then the groups
 * with, for each, the teacher's entering to discuss or to look on, whether the teacher's audio and
 * video reach every group, and the grouping's start and end. What the teacher does goes to the
 * room: the grouping as "Grouping" (StartGroupingDataUtil's message, its state "opened" or
 * "closed"), the entering as "DiscussionOrView" {groupid, type "discussion" or "view"}, and the
 * teacher's audio and video as "SynchronizeTeacherAV" {isSynchronize}.
 */
public abstract class GroupingDetailsPopupWindow {

    public static final String MSG_GROUPING = "Grouping";
    public static final String MSG_DISCUSSION_OR_VIEW = "DiscussionOrView";
    public static final String MSG_SYNCHRONIZE_TEACHER_AV = "SynchronizeTeacherAV";

    protected Activity mActivity;
    protected View mAnchor;
    protected PopupWindow popupWindow;
    protected View contentView;
    protected List<RandomGroupingDetailsBean> groups = new ArrayList<>();
    /** The grouping message as sent, to end or start it again. */
    protected String sendJson;
    protected boolean isOpened;
    private String teacherGroupId;
    private String teacherType;
    private boolean isMinimize;

    protected abstract ToolsMinimizeType minimizeType();

    /** "0" manual, "1" random. */
    protected abstract String groupMode();

    protected abstract int titleRes();

    /** Sets the setup views of the window's kind up; called with the window's views made. */
    protected abstract void initSetup(View contentView);

    protected void init(Activity activity, View anchor) {
        mActivity = activity;
        mAnchor = anchor;
        if (contentView == null) {
            contentView = LayoutInflater.from(activity).inflate(R.layout.tk_popup_grouping, null);
            ((TextView) contentView.findViewById(R.id.tk_tv_group_title)).setText(titleRes());
            contentView.findViewById(R.id.tk_iv_minimize).setOnClickListener(v -> doMinimizeEvent(true));
            contentView.findViewById(R.id.tk_iv_close).setOnClickListener(v -> {
                if (isOpened) {
                    showExceptionRemind(R.string.group, activity.getString(R.string.quit_group_tip),
                            activity.getString(R.string.no), activity.getString(R.string.exit), 1, null);
                } else {
                    dismiss();
                }
            });
            CheckBox sync = contentView.findViewById(R.id.tk_cb_group_sync);
            sync.setOnClickListener(v -> sendSynchronize(sync.isChecked()));
            contentView.findViewById(R.id.tk_tv_group_action).setOnClickListener(v -> onAction());
            popupWindow = new PopupWindow(contentView, -2, -2);
        }
    }

    protected void show() {
        isMinimize = false;
        if (!popupWindow.isShowing() && mActivity != null && !mActivity.isFinishing()) {
            popupWindow.showAtLocation(mAnchor, Gravity.CENTER, 0, 0);
        }
    }

    /** The setup of a new grouping. */
    public void openSetup(Activity activity, View anchor) {
        init(activity, anchor);
        isOpened = false;
        groups = new ArrayList<>();
        sendJson = null;
        contentView.findViewById(R.id.tk_ll_group_setup).setVisibility(View.VISIBLE);
        initSetup(contentView);
        showGroups();
        show();
    }

    /** The groups made: shown, with the grouping opened (discussing) or closed. */
    protected void showDetails(Activity activity, View anchor, boolean isShow, List<RandomGroupingDetailsBean> list, boolean opened, String json) {
        init(activity, anchor);
        if (!isShow) {
            dismiss();
            return;
        }
        groups = list == null ? new ArrayList<>() : list;
        isOpened = opened;
        if (json != null && !json.isEmpty()) {
            sendJson = json;
        } else if (StartGroupingDataUtil.mSendGroupMsgDataBean != null) {
            sendJson = new Gson().toJson(StartGroupingDataUtil.mSendGroupMsgDataBean);
        }
        contentView.findViewById(R.id.tk_ll_group_setup).setVisibility(View.GONE);
        showGroups();
        if (!MinimizeToolsPopupWindow.getInstance().isMinimize(minimizeType())) {
            show();
        }
    }

    /** The groups made in the setup are sent as the room's grouping, which opens. */
    protected void startGrouping(List<RandomGroupingDetailsBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        String json = StartGroupingDataUtil.getManualSendGroupMsgData(list, groupMode());
        TKRoomManager.getInstance().pubMsg(MSG_GROUPING, MSG_GROUPING, RoomPubMsgToIdUtil.getInstance().getToAll(),
                json, true, "ClassBegin", null);
        showDetails(mActivity, mAnchor, true, list, true, json);
    }

    private void onAction() {
        if (contentView.findViewById(R.id.tk_ll_group_setup).getVisibility() == View.VISIBLE) {
            startGrouping(makeGroups());
        } else if (isOpened) {
            showExceptionRemind(R.string.group, mActivity.getString(R.string.quit_group_tip),
                    mActivity.getString(R.string.no), mActivity.getString(R.string.exit), 1, null);
        } else if (sendJson != null) {
            // The closed grouping opens again with the same groups.
            startGrouping(groups);
        }
    }

    /** The groups of the setup. */
    protected abstract List<RandomGroupingDetailsBean> makeGroups();

    private void endGrouping() {
        if (sendJson != null) {
            TKRoomManager.getInstance().pubMsg(MSG_GROUPING, MSG_GROUPING, RoomPubMsgToIdUtil.getInstance().getToAll(),
                    StartGroupingDataUtil.changeSendData(sendJson), true, "ClassBegin", null);
        }
        isOpened = false;
        teacherGroupId = null;
        teacherType = null;
        showGroups();
    }

    private void showGroups() {
        LinearLayout list = contentView.findViewById(R.id.tk_ll_groups);
        list.removeAllViews();
        for (int i = 0; i < groups.size(); i++) {
            RandomGroupingDetailsBean group = groups.get(i);
            View row = LayoutInflater.from(mActivity).inflate(R.layout.tk_item_grouping, list, false);
            StringBuilder names = new StringBuilder();
            if (group.getStudentData() != null) {
                for (RandomGroupingDetailsBean.StudentData student : group.getStudentData()) {
                    names.append(names.length() == 0 ? "" : ", ").append(student.getNickName());
                }
            }
            ((TextView) row.findViewById(R.id.tk_tv_group_name)).setText(mActivity.getString(R.string.tk_group_row, i + 1, names));
            TextView discuss = row.findViewById(R.id.tk_tv_group_discuss);
            TextView view = row.findViewById(R.id.tk_tv_group_view);
            discuss.setSelected(group.getGroupId() != null && group.getGroupId().equals(teacherGroupId) && "discussion".equals(teacherType));
            view.setSelected(group.getGroupId() != null && group.getGroupId().equals(teacherGroupId) && "view".equals(teacherType));
            discuss.setVisibility(isOpened ? View.VISIBLE : View.GONE);
            view.setVisibility(isOpened ? View.VISIBLE : View.GONE);
            discuss.setOnClickListener(v -> sendDiscussionOrView(group.getGroupId(), "discussion"));
            view.setOnClickListener(v -> sendDiscussionOrView(group.getGroupId(), "view"));
            list.addView(row);
        }
        boolean setup = contentView.findViewById(R.id.tk_ll_group_setup).getVisibility() == View.VISIBLE;
        contentView.findViewById(R.id.tk_cb_group_sync).setVisibility(isOpened ? View.VISIBLE : View.GONE);
        ((TextView) contentView.findViewById(R.id.tk_tv_group_action)).setText(
                setup || !isOpened ? R.string.tk_group_start : R.string.tk_group_end);
    }

    private void sendDiscussionOrView(String groupId, String type) {
        JSONObject data = new JSONObject();
        try {
            data.put("groupid", groupId);
            data.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TKRoomManager.getInstance().pubMsg(MSG_DISCUSSION_OR_VIEW, MSG_DISCUSSION_OR_VIEW,
                RoomPubMsgToIdUtil.getInstance().getToAll(), data.toString(), true, "ClassBegin", null);
        changeDVButton(groupId, type, true);
    }

    private void sendSynchronize(boolean isSynchronize) {
        JSONObject data = new JSONObject();
        try {
            data.put("isSynchronize", isSynchronize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TKRoomManager.getInstance().pubMsg(MSG_SYNCHRONIZE_TEACHER_AV, MSG_SYNCHRONIZE_TEACHER_AV,
                RoomPubMsgToIdUtil.getInstance().getToAll(), data.toString(), true, "ClassBegin", null);
    }

    public boolean isShowing() {
        return (popupWindow != null && popupWindow.isShowing()) || isMinimize;
    }

    /** The number, from 1, of the group the teacher is in; 0 in none. */
    public int getGroupNumber() {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getGroupId() != null && groups.get(i).getGroupId().equals(teacherGroupId)) {
                return i + 1;
            }
        }
        return 0;
    }

    /** Whether the teacher's audio and video reach every group. */
    public void changeAVButton(boolean isSynchronize) {
        if (contentView != null) {
            ((CheckBox) contentView.findViewById(R.id.tk_cb_group_sync)).setChecked(isSynchronize);
        }
    }

    /** The teacher entered groupId to discuss ("discussion") or to look on ("view"), or left it. */
    public void changeDVButton(String groupId, String type, boolean isIn) {
        teacherGroupId = isIn ? groupId : null;
        teacherType = isIn ? type : null;
        if (contentView != null) {
            showGroups();
        }
    }

    public void doMinimizeEvent(boolean minimize) {
        if (popupWindow == null) {
            return;
        }
        if (minimize) {
            isMinimize = true;
            popupWindow.dismiss();
            MinimizeToolsPopupWindow.getInstance().addMinimizeTool(mActivity, minimizeType(),
                    mActivity.getString(titleRes()), true);
        } else {
            show();
        }
    }

    /**
     * A question before an action: type 1 ends the grouping on the ok; onOk, when given, runs
     * instead.
     */
    public void showExceptionRemind(int titleRes, String content, String cancel, String ok, int type, Runnable onOk) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(mActivity)
                .setTitle(titleRes)
                .setMessage(content)
                .setNegativeButton(cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(ok, (dialog, which) -> {
                    if (onOk != null) {
                        onOk.run();
                    } else if (type == 1) {
                        endGrouping();
                        dismiss();
                    }
                })
                .show();
    }

    public void dismiss() {
        isMinimize = false;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
