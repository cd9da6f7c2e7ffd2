package com.velmeren.networkshcool.baselibrary.entity

import java.io.Serializable

/**
 * One of the latest lessons. The three flags are kept on the device only: whether the lesson was
 * announced in the app, entered, and is being announced now.
 */
data class LessonEntity(
    val id: Int,
    val starttime: Long,
    val roomname: String?,
    var isShowInApp: Boolean = false,
    var isEnter: Boolean = false,
    var isNowShow: Boolean = false
) : Serializable
