package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.networkshcool.baselibrary.entity.CourseListEntity

/**
 * onCourseList is required; it gets null when the request failed.
 */
interface CourseListView : IBaseView {
    fun onCourseList(data:CourseListEntity?)
}
