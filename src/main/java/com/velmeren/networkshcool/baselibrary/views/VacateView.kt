/*
 * Vacate callbacks: course and lesson lists, vacate records, details and lesson details, plus
 * success and failure signals. Every member has an empty default body, so implementers override
 * only the results they handle.
 */
package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.networkshcool.baselibrary.entity.VacateCourseEntity
import com.velmeren.networkshcool.baselibrary.entity.VacateDetailEntity
import com.velmeren.networkshcool.baselibrary.entity.VacateEntity
import com.velmeren.networkshcool.baselibrary.entity.VacateInfoEntity
import com.velmeren.networkshcool.baselibrary.entity.VacateLessonInfo

interface VacateView : IBaseView {

    fun onGetCourseList(list: MutableList<VacateCourseEntity>) {}
    fun onGetLessonList(list: MutableList<VacateLessonInfo>) {}
    fun onGetVacate(entity: VacateEntity) {}
    fun onGetVacateDetail(entity: VacateInfoEntity) {}
    fun onGetVacateLesson(entity: VacateDetailEntity) {}
    fun vacateSuccess() {}
    fun vacatFailed() {}
    fun onResultFailed(){}
    fun onLeaveLessonSuccess(){}
    /**
     * Only this failure carries a message; vacatFailed and onResultFailed carry none.
     */
    fun onLeaveLessonFailed(errorMessage: String){}
}
