/*
 * VOD callbacks: course list, course detail, home page list, lesson detail, play progress upload
 * and a detail failure. Every member defaults to an empty body; both detail payloads may be null,
 * and a course-detail failure arrives as an Int code.
 */
package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.networkshcool.baselibrary.entity.CourseInfoEntity
import com.velmeren.networkshcool.baselibrary.entity.VODCourseDetailEntity
import com.velmeren.networkshcool.baselibrary.entity.VODCourseListEntity
import com.velmeren.networkshcool.baselibrary.entity.VODLessonDetailEntity

interface VODView:IBaseView {
    fun vodCourseListCallback(entities: List<VODCourseListEntity>){}
    fun vodCourseDetailCallback(entity: VODCourseDetailEntity?){}
    fun homePageVODListCallback(entities: List<CourseInfoEntity>){}
    fun vodLessonDetailCallback(entity: VODLessonDetailEntity?){}
    fun uploadPlayProgressCallback(){}
    fun onVodCourseDetailFail(errorCode:Int){}
}
