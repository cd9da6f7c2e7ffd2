package com.velmeren.networkshcool.baselibrary.entity

/** The lessons of a month; the calendar that shows them is not part of this code. */
class LessonMonthEntity
