/*
 * Callbacks for course detail, paged lessons, paged materials and lesson files. Each has an empty
 * default body and a nullable payload, so implementers override only what they show and must
 * handle null data, including a null serial.
 */
package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.networkshcool.baselibrary.entity.CourseDetailInfoEntity
import com.velmeren.networkshcool.baselibrary.entity.LessonFilesEntity
import com.velmeren.networkshcool.baselibrary.entity.LessonInfoByPageEntity
import com.velmeren.networkshcool.baselibrary.entity.ResourceByPageEntity

interface CourseDetailView : IBaseView {
    fun courseDetailCallback(data:CourseDetailInfoEntity?){}
    fun courseDetailByPageCallback(data:LessonInfoByPageEntity?){}
    fun courseMaterialByPageCallback(data:ResourceByPageEntity?){}
    fun lessonFilesCallback(data: List<LessonFilesEntity>?, serial:String?){}
}
