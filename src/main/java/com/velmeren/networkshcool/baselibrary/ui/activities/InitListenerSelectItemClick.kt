package com.velmeren.networkshcool.baselibrary.ui.activities

import android.content.Intent

/**
 * The toolbar menu of the lesson detail: 0 edits the lesson on the class-create screen, 1
 * deletes it (onDeleteLesson follows).
 */
class InitListenerSelectItemClick(private val activity: LessonDetailActivity) : (String, Int) -> Unit {

    override fun invoke(item: String, index: Int) {
        val lesson = activity.lessonDetailInfo ?: return
        when (index) {
            0 -> {
                val intent = Intent(activity, ClassCreateActivity::class.java)
                intent.putExtra("lessonId", lesson.serial)
                intent.putExtra("startTime", lesson.starttime)
                intent.putExtra("endTime", lesson.endtime)
                intent.putExtra("className", lesson.roomname)
                activity.startActivity(intent)
            }
            1 -> activity.lessonDetailPresenter.deleteClass(lesson.serial)
        }
    }
}
