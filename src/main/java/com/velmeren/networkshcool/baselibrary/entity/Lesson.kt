/*
 * Pairs a lesson id and room name with a LessonTeacher; every field is mutable.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class Lesson(
    var id: Int,
    var roomname: String,
    var teacher: LessonTeacher
)
