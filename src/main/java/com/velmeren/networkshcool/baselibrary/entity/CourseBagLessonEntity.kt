/*
 * Holds one lesson's data as nullable fields with defaults, except teacher, which every
 * constructor call must supply, even as null.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class CourseBagLessonEntity(
    var id: Int? = 0,
    var room_id: Int? = 0,
    var number: Int? = 0,
    var status: Int? = 0,
    var name: String? = "",//"课程名"
    var start_lesson_time: String? = "",//"开课时间"
    var starttime: String? = "",
    var endtime: String? = "",
    val teacher: Teacher?,
    //判断这节课发的时候是否是取消状态
    val is_cancel:Int? = 0
)
