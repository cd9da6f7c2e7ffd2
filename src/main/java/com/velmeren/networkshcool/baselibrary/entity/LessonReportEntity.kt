/*
 * Holds one lesson report: schedule and state fields with snake_case names, plus a Performance, a
 * list of TeacherRemarkEntity remarks and a Userinfo.
 */
package com.velmeren.networkshcool.baselibrary.entity

/**
 * Only companyid is var, so it alone can change after construction; equals and copy cover all
 * twenty-two properties.
 */
data class LessonReportEntity(
    var companyid: String,
    val actual_end_time: Int,
    val actual_start_time: Int,
    val create_by: Int,
    val create_time: String,
    val delete_time: Int,
    val endtime: Int,
    val id: Int,
    val intro: String,
    val intro_teacheronly: Int,
    val is_over: Int,
    val live_serial: String,
    val online: Int,
    val performance: Performance,
    val remark: List<TeacherRemarkEntity>,
    val roomname: String,
    val roomtype: Int,
    val starttime: Int,
    val state: Int,
    val teacher_id: Int,
    val update_time: String,
    val userinfo: Userinfo
)
