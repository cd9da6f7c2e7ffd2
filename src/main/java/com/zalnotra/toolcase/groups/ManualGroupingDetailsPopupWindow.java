package com.zalnotra.toolcase.groups;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.R;
import com.zalnotra.adapter.ManualGroupingStudentAdapter;
import com.zalnotra.entity.ManualGroupingStudentBean;
import com.zalnotra.entity.ManualGroupingStudentDetailsBean;
import com.zalnotra.entity.RandomGroupingDetailsBean;
import com.zalnotra.toolcase.minimize.ToolsMinimizeType;
import com.zalnotra.utils.GroupingNumsUtil;
import com.zalnotra.utils.ManualGroupDataHoldingUtil;
import com.zalnotra.utils.StartGroupingDataUtil;
import com.velmeren.room.entity.RoomUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The manual grouping: the teacher ticks students and makes a group of them, group after group;
 * the students left over are the ungrouped. Students who cannot join a grouping are shown but
 * cannot be ticked. The groups made are kept in ManualGroupDataHoldingUtil.
 */
public class ManualGroupingDetailsPopupWindow extends GroupingDetailsPopupWindow {

    private static volatile ManualGroupingDetailsPopupWindow instance;

    private ManualGroupingDetailsPopupWindow() {
    }

    public static ManualGroupingDetailsPopupWindow getInstance() {
        if (instance == null) {
            synchronized (ManualGroupingDetailsPopupWindow.class) {
                if (instance == null) {
                    instance = new ManualGroupingDetailsPopupWindow();
                }
            }
        }
        return instance;
    }

    /**
     * Shows the groups of ManualGroupDataHoldingUtil, opened or closed; position, checked and type
     * are the teacher's entry in a group as kept there (-1 for none).
     */
    public void setPopVisibility(Activity activity, View view, boolean isShow, boolean opened, int position, boolean checked, int type) {
        ManualGroupDataHoldingUtil.ManualGroupDiscussioningMPositionSendServiceData = position;
        ManualGroupDataHoldingUtil.ManualGroupDiscussioningMCheckedServiceData = checked;
        ManualGroupDataHoldingUtil.ManualGroupDiscussioningMTypeData = type;
        showDetails(activity, view, isShow, ManualGroupDataHoldingUtil.ManualGroupDiscussioningData, opened,
                ManualGroupDataHoldingUtil.ManualGroupDiscussioningSendServiceData);
    }

    @Override
    protected ToolsMinimizeType minimizeType() {
        return ToolsMinimizeType.group_manual;
    }

    @Override
    protected String groupMode() {
        return "0";
    }

    @Override
    protected int titleRes() {
        return R.string.tk_group_manual;
    }

    @Override
    protected void initSetup(View contentView) {
        List<ManualGroupingStudentBean> students = new ArrayList<>();
        for (RoomUser user : GroupingNumsUtil.canGroupingStudentLists()) {
            students.add(student(user, true));
        }
        for (RoomUser user : GroupingNumsUtil.notCanGroupingStudentList()) {
            students.add(student(user, false));
        }
        ManualGroupDataHoldingUtil.manualGroupingRightDataList = students;
        ManualGroupDataHoldingUtil.manualGroupingLeftDataList = new ArrayList<>();
        contentView.findViewById(R.id.tk_et_group_num).setVisibility(View.GONE);
        RecyclerView list = contentView.findViewById(R.id.tk_rv_group_students);
        list.setVisibility(View.VISIBLE);
        list.setLayoutManager(new LinearLayoutManager(mActivity));
        ManualGroupingStudentAdapter adapter = new ManualGroupingStudentAdapter(mActivity, students);
        adapter.setManualGroupingStudentAdapterClick((position, isChecked) -> {
            students.get(position).setChecked(isChecked);
            adapter.notifyItemChanged(position);
        });
        list.setAdapter(adapter);
        TextView make = contentView.findViewById(R.id.tk_tv_group_make);
        make.setVisibility(View.VISIBLE);
        make.setOnClickListener(v -> {
            makeGroupOfChecked(students);
            adapter.notifyDataSetChanged();
        });
        updateCount();
    }

    private static ManualGroupingStudentBean student(RoomUser user, boolean canGroup) {
        ManualGroupingStudentBean bean = new ManualGroupingStudentBean();
        bean.setPeerId(user.getPeerId());
        bean.setNickName(user.getNickName());
        bean.setTag(canGroup);
        return bean;
    }

    /** The ticked students become a group and leave the list. */
    private void makeGroupOfChecked(List<ManualGroupingStudentBean> students) {
        List<ManualGroupingStudentDetailsBean.StudentAttr> members = new ArrayList<>();
        List<ManualGroupingStudentBean> grouped = new ArrayList<>();
        for (ManualGroupingStudentBean student : students) {
            if (student.isChecked()) {
                ManualGroupingStudentDetailsBean.StudentAttr attr = new ManualGroupingStudentDetailsBean.StudentAttr();
                attr.setPeerIdDetails(student.getPeerId());
                attr.setNickNameDetails(student.getNickName());
                members.add(attr);
                grouped.add(student);
            }
        }
        if (members.isEmpty()) {
            return;
        }
        students.removeAll(grouped);
        ManualGroupingStudentDetailsBean group = new ManualGroupingStudentDetailsBean();
        group.setList(members);
        ManualGroupDataHoldingUtil.manualGroupingLeftDataList.add(group);
        updateCount();
    }

    private void updateCount() {
        ((TextView) contentView.findViewById(R.id.tk_tv_group_students)).setText(mActivity.getString(
                R.string.tk_group_made, ManualGroupDataHoldingUtil.manualGroupingLeftDataList.size()));
    }

    @Override
    protected List<RandomGroupingDetailsBean> makeGroups() {
        if (ManualGroupDataHoldingUtil.manualGroupingLeftDataList == null || ManualGroupDataHoldingUtil.manualGroupingLeftDataList.isEmpty()) {
            return null;
        }
        // Only the students who can join a grouping are left ungrouped in the message.
        List<ManualGroupingStudentBean> ungrouped = new ArrayList<>();
        for (ManualGroupingStudentBean student : ManualGroupDataHoldingUtil.manualGroupingRightDataList) {
            if (student.isTag()) {
                ungrouped.add(student);
            }
        }
        List<RandomGroupingDetailsBean> list = StartGroupingDataUtil.getManualGroupList(ManualGroupDataHoldingUtil.manualGroupingLeftDataList, ungrouped);
        ManualGroupDataHoldingUtil.ManualGroupDiscussioningData = list;
        return list;
    }
}
