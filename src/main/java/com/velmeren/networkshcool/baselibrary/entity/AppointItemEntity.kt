package com.velmeren.networkshcool.baselibrary.entity

/**
 * lessons and classpackage have no defaults; state defaults to 1.
 */
data class AppointItemEntity(
    var id :Int=0,
    var duration :Int=0,
    var buy_num :Int=0,
    var appoints :Int=0,
    var unappoints :Int=0,
    var consumes :Int = 0,
    var expires :Int=0,
    var is_make :Int=0,
    var cover :String="",
    var name :String ="",
    var introduce :String="",
    var end_time :String ="",
    val lessons :MutableList<CourseBagLessonEntity>,
    var state :Int=1,
    var classpackage :ClasspackageEntity
)
