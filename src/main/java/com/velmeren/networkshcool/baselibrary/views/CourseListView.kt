package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.networkshcool.baselibrary.entity.CourseListEntity

/**
 * onCourseList is required and always receives a non-null entity.
 */
interface CourseListView : IBaseView {
    fun onCourseList(data:CourseListEntity)
}
