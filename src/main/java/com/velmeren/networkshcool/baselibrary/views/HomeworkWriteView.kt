/*
 * Homework writing callbacks on UploadView; the entity here is non-null, and isDraft arrives as a
 * String.
 */
package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.networkshcool.baselibrary.entity.HomeworkStudentDetailEntity

interface HomeworkWriteView:UploadView {
    fun showHomeworkInfo(entity: HomeworkStudentDetailEntity)
    fun rollbackHomeworkSuccess()
    fun submitHomeworkSuccess(isDraft:String)
}
