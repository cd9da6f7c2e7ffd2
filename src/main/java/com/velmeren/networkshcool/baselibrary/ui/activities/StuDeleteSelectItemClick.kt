package com.velmeren.networkshcool.baselibrary.ui.activities

import com.velmeren.networkshcool.baselibrary.entity.LessonStuEntity

/**
 * The one-item "delete" choice after a long press on a student of the lesson: removes that
 * student from the lesson; the row goes in onDeleteStu.
 */
class StuDeleteSelectItemClick(
    private val activity: LessonDetailActivity,
    private val student: LessonStuEntity.StudentBean?,
    private val position: Int
) : (String, Int) -> Unit {

    override fun invoke(item: String, index: Int) {
        activity.lessonDetailPresenter.deleteStu(activity.serial, student?.id?.toString(), position)
    }
}
