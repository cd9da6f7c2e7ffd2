/*
 * Each panel entry pairs an icon with a default title. LessonMoreDialog may replace the title per
 * lesson through the adapter's title override, and it takes display order from its itemOrder list
 * rather than from this declaration order.
 */
package com.velmeren.networkshcool.baselibrary.ui.dialog

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.velmeren.networkshcool.baselibrary.R

/** 课程更多（更多）面板中的入口类型。 */
enum class LessonMoreItem(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int
) {
    PREPARATION(R.drawable.mk_ic_enter_task, R.string.lesson_preparation),
    RELATED_COURSE(R.drawable.mk_ic_courseware, R.string.related_courseware),
    TEST(R.drawable.mk_enter_schedule, R.string.mk_assign_test_tag),
    HOMEWORK(R.drawable.mk_ic_homework, R.string.mk_pub_hw_tag),
    LEARN_ANALYSIS(R.drawable.mk_ic_learn_analysis, R.string.mk_learn_analysis),
    REPORT(R.drawable.mk_ic_report, R.string.mk_class_report),
    REPLY(R.drawable.mk_ic_reply, R.string.mk_reply),
    VACATE(R.drawable.mk_vacate, R.string.mk_vacate),
}
