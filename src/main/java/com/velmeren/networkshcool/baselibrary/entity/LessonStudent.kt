/*
 * Mutable data holder for a student's id, nickname and avatar string.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class LessonStudent(
    var id: Int,
    var nickname: String,
    var avatar: String
)
