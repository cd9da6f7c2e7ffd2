/*
 * Single abstract callback delivering a month's lessons; unlike most views here, it does not
 * extend IBaseView.
 */
package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.networkshcool.baselibrary.entity.LessonMonthEntity

interface CalendarCourseView {
    fun lessonMonthCallback(lessonMonthEntity:List<LessonMonthEntity>)
}
