/*
 * Deal callbacks, all with empty defaults; in courseListCallback both the list and its elements
 * may be null.
 */
package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.networkshcool.baselibrary.entity.CourseEntity
import com.velmeren.networkshcool.baselibrary.entity.DealBeanEntity

interface DealView : IBaseView {
    fun dealCallback(){}
    fun dealListCallback(data: DealBeanEntity?){}
    fun courseListCallback(data: List<CourseEntity?>?){}
}
