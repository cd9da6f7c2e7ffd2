package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.networkshcool.baselibrary.entity.StudentAllEntity

/**
 * A page of students comes back with the name it was searched by.
 */
interface SelectStudentView : IBaseView {
    fun handlerStudentInfo(entity: StudentAllEntity, name: String)
    fun handlerStudentInfoFailed(message: String)
}
