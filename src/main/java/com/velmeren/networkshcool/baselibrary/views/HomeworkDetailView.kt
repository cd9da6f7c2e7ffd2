package com.velmeren.networkshcool.baselibrary.views

import com.velmeren.networkshcool.baselibrary.entity.HomeworkTeacherDetailEntity

/**
 * The homework detail may be null when the answer has no data.
 */
interface HomeworkDetailView : IBaseView {
    fun showHomeworkInfo(entity: HomeworkTeacherDetailEntity?)
    fun deleteHomeworkSuccess()
}
