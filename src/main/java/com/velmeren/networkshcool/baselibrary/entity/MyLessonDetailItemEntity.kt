package com.velmeren.networkshcool.baselibrary.entity

/**
 * Durations stay as hh:mm:ss strings; only change_consume_lessons and actual_duration may be null.
 */
data class MyLessonDetailItemEntity(
    val room_id:Int,//--课程id
    val room_name :String,//-课程名
    val course_name: String,//-课程大类
    val starttime:Long,// 开始时间 , 时间戳
    val endtime:Long,//  结束时间 , 时间戳
    var consume_lessons: String,//完成课程消耗多少课时
    val change_consume_lessons: String?,// 移调课程时课时变化
    val reason:String,// --移调原因
    val id:String,// 记录id
    val creater_name:String="",//-- 申请人姓名
    val state:Int,//状态  --1 通过  2 拒绝 3 待审核
    var actual_duration:String?,
    var times:String,//课堂播放时长，hh:mm:ss
    var start_lesson_time: String// 开课时间 HH:mm:ss
)
