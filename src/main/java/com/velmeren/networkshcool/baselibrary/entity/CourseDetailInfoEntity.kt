package com.velmeren.networkshcool.baselibrary.entity

/** A course's detail: its name, kind, teachers, how many of its lessons are over, and its introduction. */
data class CourseDetailInfoEntity(
    val id: String?,
    val name: String?,
    val type_name: String?,
    val teacher_name: String?,
    val schedule: String?,
    val intro: String?
)
