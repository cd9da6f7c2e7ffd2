package com.velmeren.networkshcool.baselibrary.ui.activities

import android.text.style.ClickableSpan
import android.view.View

/** The "more" after a cut lesson intro: shows the whole intro in the remark dialog. */
class OnLessonDetailMoreSpan(private val activity: LessonDetailActivity) : ClickableSpan() {

    override fun onClick(widget: View) {
        activity.showRemarkDialog(activity.lessonDetailInfo?.intro)
    }
}
