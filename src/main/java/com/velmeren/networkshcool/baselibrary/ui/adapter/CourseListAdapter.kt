/*
 * Binds course entries through view binding: the adapter-wide state picks a shadowed or flat card,
 * while each entry's type, state and next lesson decide whether the VOD tag and the next-class row
 * show. Name, period, progress and teachers are written only when present, so a missing field
 * leaves that view's earlier text in place.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.viewbinding.ViewBinding
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.databinding.ItemCourseBinding
import com.velmeren.networkshcool.baselibrary.entity.CourseInfoEntity
import com.velmeren.networkshcool.baselibrary.utils.MKDateUtils
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils

/**
 * 课程列表加载数据适配器
 */
class CourseListAdapter(context: Context, data: List<CourseInfoEntity>, private val state: String) :
    MKBaseAdapter<CourseInfoEntity>(context, data, ItemCourseBinding::inflate) {
    override fun onBindData(viewBinding: ViewBinding, bean: CourseInfoEntity, position: Int) {
        val binding = viewBinding as ItemCourseBinding
        if (state == "3") {
            binding.llItemContent.setBackgroundResource(R.drawable.mk_item_bg_no_shadow)
        } else {
            binding.llItemContent.setBackgroundResource(R.drawable.mk_item_bg_shadow)
        }

        val dp2px = ScreenUtils.getInstance().dp2px(mContext, 18f)
        val dp2px2 = ScreenUtils.getInstance().dp2px(mContext, 30f)
        // Padding is reapplied on every bind: 18dp top and 30dp bottom, converted to pixels for
        // the current screen.
        binding.llItemContent.setPadding(0, dp2px, 0, dp2px2)

        if (bean.type == "1") {
            binding.tvVodTag.visibility = View.VISIBLE
        } else {
            binding.tvVodTag.visibility = View.GONE
        }

        // Visibility is set here first; the next-lesson check below can only hide the row further,
        // so an entry with state "3" stays hidden even when it has a lesson time.
        if (bean.state == "3") {
            binding.llNextClass.visibility = View.GONE
        } else {
            binding.llNextClass.visibility = View.VISIBLE
        }

        // 名称
        if (!TextUtils.isEmpty(bean.name)) {
            binding.courseName.text = bean.name
        }

        // 开课时间
        if (!TextUtils.isEmpty(bean.period)) {
            val time: String = MKDateUtils.formatDateArrayMD(bean.period)
            binding.courseTime.text = time
        }

        //上课进度
        if (bean.schedule != null) {
            // With lesson_sum null or "0" only the schedule shows; otherwise schedule "5" and
            // lesson_sum "20" give "5  (20)", with two spaces before the parenthesis.
            if (bean.lesson_sum == null || bean.lesson_sum == "0") {
                binding.courseProcess.text = bean.schedule
            } else {
                binding.courseProcess.text = bean.schedule + "" + "  (" + bean.lesson_sum + ")"
            }
        }

        //下一节时间
        val nextLesson = bean.next_lesson
        // A missing next lesson or a zero start time hides the next-class row.
        if (nextLesson != null && nextLesson.starttime != 0L) {
            binding.courseNextClass.text =
                MKDateUtils.stampToDate(nextLesson.starttime, 0)
        } else {
            binding.llNextClass.visibility = View.GONE
        }

        //老师集合
        val builder = StringBuilder()
        val teachers = bean.teachers
        if (!teachers.isNullOrEmpty()) {
            val len = teachers.size
            // Type "1" is labelled teacher and any other type assistant; every entry but the last
            // ends with "、", so A (type "1") and B (type "2") give A(teacher)、B(assistant) using
            // the localized labels.
            for (i in 0 until len) {
                builder.append(
                    if (i < teachers.size - 1) {
                        if (teachers[i].type == "1") {
                            teachers[i].name + "(" + mContext.getString(R.string.mk_teacher) + ")、"
                        } else {
                            teachers[i].name + "(" + mContext.getString(R.string.mk_assistant) + ")、"
                        }
                    } else {
                        if (teachers[i].type == "1") {
                            teachers[i].name + "(" + mContext.getString(R.string.mk_teacher) + ")"
                        } else {
                            teachers[i].name + "(" + mContext.getString(R.string.mk_assistant) + ")"
                        }
                    }
                )
            }
            binding.courseTeacher.text = builder.toString()
        }
    }
}
