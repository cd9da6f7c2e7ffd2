/*
 * Plain data holder tying a course, its time-range strings and remark to a list of
 * VacateLessonInfo room entries.
 */
package com.velmeren.networkshcool.baselibrary.entity

/**
 * stuName and the rooms list can change after construction, and data-class equality and hashCode
 * include both.
 */
data class VacateInfoEntity(val id: Int,
                            val course_id: Int,
                            val start_time: String,
                            val end_time: String,
                            val remark: String,
                            val create_time: String,
                            val delete_time: String,
                            val courseInfo: VacateCourseInfo,
                            val room_count: Int,
                            var stuName:String,//学生姓名
                            val rooms: MutableList<VacateLessonInfo>) {



}
