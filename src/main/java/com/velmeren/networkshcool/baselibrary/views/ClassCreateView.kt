/*
 * Three abstract callbacks for creating a class: template list, committed class and course list.
 * It does not extend IBaseView, so implementers get no loading or error hooks here.
 */
package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.networkshcool.baselibrary.entity.ClassInfo
import com.velmeren.networkshcool.baselibrary.entity.ClassTemplate
import com.velmeren.networkshcool.baselibrary.entity.CourseBelongInfoEntity

interface ClassCreateView {
    fun onClassTempList(data: List<ClassTemplate>)
    fun onCommit(data: ClassInfo)
    fun onCourseInfoList(data: List<CourseBelongInfoEntity>)
}
