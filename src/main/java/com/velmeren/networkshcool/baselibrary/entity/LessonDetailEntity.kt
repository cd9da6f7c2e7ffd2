/*
 * Lesson record combining room entry data, teacher and student lists, timing and course details;
 * only roomtype can be reassigned.
 */
package com.velmeren.networkshcool.baselibrary.entity

/**
 * teachers, students, type_name, course, intro and roomtype are nullable, so callers must handle
 * null; endtime is Int while starttime is Long.
 */
data class LessonDetailEntity(
   val room_id:String,
   val enter_room_url:String,
   val pwd:String,
   val state:String,
   val nickname:String,
   val teachers: List<TeacherOrAssitantEntity>?,
   val students: List<LessonInfoEntity.StudentItem>?,
   val type_name: String?,
   val type:Int,
   val name: String,
   val endtime: Int,
   val starttime: Long,
   val company_id: String,
   val course: Course?,
   val intro: String?,
   var roomtype: String?

)
