package com.velmeren.networkshcool.baselibrary.entity

/** A day of the month ("yyyy-MM-dd") on which the user has lessons, and how many. */
data class LessonMonthEntity(val date: String = "", val count: Int = 0)
