package com.zalnotra.utils;

import com.zalnotra.entity.ManualGroupingStudentBean;
import com.zalnotra.entity.ManualGroupingStudentDetailsBean;
import com.zalnotra.entity.RandomGroupingDetailsBean;

import java.util.List;

/**
 * The manual grouping that is under way, kept between the group messages and the teacher's manual
 * grouping popup: the groups with their students (left), the students in no group (right), the
 * groups as shown, the group message as sent, and which group the teacher is in and how
 * (type 1 view, 0 discussion, -1 none).
 */
public class ManualGroupDataHoldingUtil {

    public static List<ManualGroupingStudentDetailsBean> manualGroupingLeftDataList;
    public static List<ManualGroupingStudentBean> manualGroupingRightDataList;
    public static List<RandomGroupingDetailsBean> ManualGroupDiscussioningData;
    public static String ManualGroupDiscussioningSendServiceData;
    public static boolean ManualGroupDiscussioningMCheckedServiceData = false;
    public static int ManualGroupDiscussioningMPositionSendServiceData = -1;
    public static int ManualGroupDiscussioningMTypeData = -1;

    /** The grouping has closed: nothing is held any more. */
    public static void clearManualGroup() {
        manualGroupingLeftDataList = null;
        manualGroupingRightDataList = null;
        ManualGroupDiscussioningData = null;
        ManualGroupDiscussioningSendServiceData = null;
        ManualGroupDiscussioningMCheckedServiceData = false;
        ManualGroupDiscussioningMPositionSendServiceData = -1;
        ManualGroupDiscussioningMTypeData = -1;
    }
}
