package com.zalnotra.toolcase.groups;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnotra.R;
import com.zalnotra.entity.RandomGroupingDetailsBean;
import com.zalnotra.toolcase.minimize.ToolsMinimizeType;
import com.zalnotra.utils.GroupingNumsUtil;
import com.zalnotra.utils.StartGroupingDataUtil;

import java.util.List;

/**
 * The random grouping: the teacher chooses how many groups, and the students who can join a
 * grouping are shuffled into them.
 */
public class RandomGroupingDetailsPopupWindow extends GroupingDetailsPopupWindow {

    private static volatile RandomGroupingDetailsPopupWindow instance;

    private RandomGroupingDetailsPopupWindow() {
    }

    public static RandomGroupingDetailsPopupWindow getInstance() {
        if (instance == null) {
            synchronized (RandomGroupingDetailsPopupWindow.class) {
                if (instance == null) {
                    instance = new RandomGroupingDetailsPopupWindow();
                }
            }
        }
        return instance;
    }

    /** count is the number of groups, allSendJson the grouping message as sent (may be empty). */
    public void setPopVisibility(Activity activity, View view, boolean isShow, String count,
                                 List<RandomGroupingDetailsBean> list, boolean opened, String allSendJson) {
        showDetails(activity, view, isShow, list, opened, allSendJson);
    }

    @Override
    protected ToolsMinimizeType minimizeType() {
        return ToolsMinimizeType.group_random;
    }

    @Override
    protected String groupMode() {
        return "1";
    }

    @Override
    protected int titleRes() {
        return R.string.tk_group_random;
    }

    @Override
    protected void initSetup(View contentView) {
        contentView.findViewById(R.id.tk_et_group_num).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.tk_rv_group_students).setVisibility(View.GONE);
        contentView.findViewById(R.id.tk_tv_group_make).setVisibility(View.GONE);
        ((TextView) contentView.findViewById(R.id.tk_tv_group_students)).setText(
                mActivity.getString(R.string.tk_group_students, GroupingNumsUtil.canGroupingStudentNum()));
    }

    @Override
    protected List<RandomGroupingDetailsBean> makeGroups() {
        String num = ((EditText) contentView.findViewById(R.id.tk_et_group_num)).getText().toString().trim();
        return num.isEmpty() ? null : StartGroupingDataUtil.getGroupList(num);
    }
}
