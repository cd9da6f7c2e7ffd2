/*
 * Data class holding only a teacher's nickname, compared by value.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class LessonTeacher(
    var nickname:String
)
