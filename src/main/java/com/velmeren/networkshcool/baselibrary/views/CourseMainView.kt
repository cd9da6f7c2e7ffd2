/*
 * One abstract callback delivering course dates as plain strings, plus IBaseView's hooks.
 */
package com.velmeren.networkshcool.baselibrary.views

interface CourseMainView : IBaseView {
    fun onCourseDateList(data:List<String>)
}
