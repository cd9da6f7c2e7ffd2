package com.velmeren.networkshcool.baselibrary.ui.activities

import android.view.View
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseVBActivity
import com.velmeren.networkshcool.baselibrary.databinding.ActivityCalendarCourseBinding
import com.velmeren.networkshcool.baselibrary.entity.LessonMonthEntity
import com.velmeren.networkshcool.baselibrary.presenters.CalendarCoursePresenter
import com.velmeren.networkshcool.baselibrary.ui.fragment.LessonListFragment
import com.velmeren.networkshcool.baselibrary.utils.MKDateUtils
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA
import com.velmeren.networkshcool.baselibrary.views.CalendarCourseView
import com.velmeren.networkshcool.baselibrary.weiget.RxViewUtils
import java.util.Locale

/**
 * Month calendar of the user's lessons, opened from the course tab: the days of the shown month
 * that have lessons are marked, and the lessons of the selected day (today at first) are listed
 * under it; the arrows change the month and "back to today" returns to it.
 */
class CalendarCourseActivity : BaseVBActivity<ActivityCalendarCourseBinding>(), RxViewUtils.Action1<View>,
    CalendarCourseView {

    private lateinit var mPresenter: CalendarCoursePresenter

    /** The shown month; its lessons are asked for whenever it changes. */
    private var year = 0
    private var month = 0

    override fun onBeforeSetContentLayout() {
        PublicPracticalMethodFromJAVA.getInstance()
            .transparentStatusBar(this, true, true, R.color.color_white)
    }

    override fun initUiView() {
    }

    override fun initData() {
        mPresenter = CalendarCoursePresenter(this, this)
        val today = java.util.Calendar.getInstance()
        showMonth(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1)
        showLessons(MKDateUtils.getCurDate())
    }

    override fun initListener() {
        binding.calendarView.setOnMonthChangeListener(CalendarView.OnMonthChangeListener { year, month ->
            showMonth(year, month)
        })
        binding.calendarView.setOnCalendarSelectListener(CalendarView.OnCalendarSelectListener { calendar, _ ->
            showLessons(String.format(Locale.US, "%d-%02d-%02d", calendar.year, calendar.month, calendar.day))
        })
        RxViewUtils.getInstance().setOnClickListeners(
            this, 500,
            binding.ivClose, binding.ivPre, binding.clPre, binding.ivNext, binding.clNext, binding.tvBacktoday
        )
    }

    private fun showMonth(year: Int, month: Int) {
        this.year = year
        this.month = month
        binding.tvMonthYear.text = String.format(Locale.US, "%d-%02d", year, month)
        mPresenter.lessonMonth(String.format(Locale.US, "%d-%02d", year, month))
    }

    /** The day's lessons, in the list that the course tab shows for a day; it loads once it is shown. */
    private fun showLessons(date: String) {
        val day = LessonListFragment.newInstance(date, false)
        day.userVisibleHint = true
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_lessonlistfragment_container, day)
            .commitAllowingStateLoss()
    }

    override fun onRxViewClick(v: View) {
        when (v) {
            binding.ivClose -> PublicPracticalMethodFromJAVA.getInstance().activityFinish(this, R.anim.anim_right_out)
            binding.ivPre, binding.clPre -> binding.calendarView.scrollToPre()
            binding.ivNext, binding.clNext -> binding.calendarView.scrollToNext()
            binding.tvBacktoday -> binding.calendarView.scrollToCurrent()
        }
    }

    override fun lessonMonthCallback(lessonMonthEntity: List<LessonMonthEntity>) {
        val schemes = HashMap<String, Calendar>()
        for (day in lessonMonthEntity) {
            val parts = day.date.split("-").mapNotNull { it.toIntOrNull() }
            // An answer for another month than the one now shown (asked before a month change)
            // is dropped.
            if (parts.size != 3 || parts[0] != year || parts[1] != month) continue
            val calendar = Calendar()
            calendar.year = parts[0]
            calendar.month = parts[1]
            calendar.day = parts[2]
            calendar.scheme = day.count.toString()
            schemes[calendar.toString()] = calendar
        }
        binding.calendarView.setSchemeDate(schemes)
    }
}
