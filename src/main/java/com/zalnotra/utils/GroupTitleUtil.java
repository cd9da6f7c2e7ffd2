package com.zalnotra.utils;

import android.app.Activity;
import android.view.View;

import com.zalnotra.R;
import com.zalnotra.ui.holder.TKBaseRootHolder;
import com.zalnotra.ui.view.ClassRoomTitleBarView;

/**
 * The group title of a student in a group discussion: the title bar's group note names the
 * student's group while it discusses, and is hidden after.
 */
public class GroupTitleUtil {

    /** num is the group's number from 1; a number below 1 shows the plain note. */
    public static void setTitle(Activity activity, boolean show, int num) {
        if (ClassRoomTitleBarView.ll_group_discussing == null) {
            return;
        }
        if (show) {
            ClassRoomTitleBarView.tv_group_discussing.setText(title(activity, num));
            ClassRoomTitleBarView.ll_group_discussing.setVisibility(View.VISIBLE);
        } else {
            ClassRoomTitleBarView.ll_group_discussing.setVisibility(View.GONE);
        }
    }

    /** The same note on the playback's bar. */
    public static void setPlayBackTitle(Activity activity, boolean show, int num) {
        if (TKBaseRootHolder.play_back_ll_group_discussing == null) {
            return;
        }
        if (show) {
            if (TKBaseRootHolder.play_back_tv_group_discussing != null) {
                TKBaseRootHolder.play_back_tv_group_discussing.setText(title(activity, num));
            }
            TKBaseRootHolder.play_back_ll_group_discussing.setVisibility(View.VISIBLE);
        } else {
            TKBaseRootHolder.play_back_ll_group_discussing.setVisibility(View.GONE);
        }
    }

    private static String title(Activity activity, int num) {
        return num > 0 ? activity.getString(R.string.group_discussing_num, num) : activity.getString(R.string.group_discussing_1);
    }
}
