package com.velmeren.networkshcool.baselibrary.entity

/**
 * One Int per reminder type; no defaults, so all seven are required.
 */
data class NotificationCourse(
        var go_to_class: Int, //去上课
        var later: Int, //提前提醒
        var remark: Int, //点评提醒
        var appoint: Int, //预约成功提醒
        var cancel_appoint: Int, //取消预约提醒
        var prepare_lessons: Int, //备课提醒
        var user_leave: Int //请假提醒
)
