/*
 * Report and translation callbacks; each translated text or error carries the position it applies
 * to. No IBaseView hooks.
 */
package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.networkshcool.baselibrary.entity.LessonReportEntity

interface LessonReportView {

    fun onLessonReport(data: LessonReportEntity)

    fun onNameTranslated(content: String, position: Int)

    fun onContentTranslated(content: String, position: Int)

    fun showTranslateError(message: String, position: Int)
}
