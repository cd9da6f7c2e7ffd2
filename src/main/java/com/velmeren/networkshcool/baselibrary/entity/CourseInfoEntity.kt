package com.velmeren.networkshcool.baselibrary.entity

/**
 * A course of a course list; type "1" is a recorded (VOD) course.
 */
data class CourseInfoEntity(
    val id: String,
    val name: String?,
    val type: String?,
    val state: String?,
    val cover: String?,
    val period: String?,
    val schedule: String?,
    val lesson_sum: String?,
    val next_lesson: NextLesson?,
    val teachers: List<TeacherOrAssitantEntity>?
) {
    data class NextLesson(val starttime: Long)
}
