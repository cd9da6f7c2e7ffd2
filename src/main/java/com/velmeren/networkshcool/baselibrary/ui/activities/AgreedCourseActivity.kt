/*
 * Drives a course-booking screen where the user picks a day from a month calendar, a teacher and a
 * time, then confirms in a dialog that sends the booking request. Intent extras and taps feed
 * presenter requests. The presenter answers through view callbacks (teacher page, free times,
 * adjusted grid, booking result), which refill the shared lists and refresh the RecyclerView
 * adapters. consumeType picks one of two time pickers: a list of fixed slots with single
 * selection, or a dense grid where a contiguous run of cells is selected and merged into one span.
 * The two tabs change whether the teacher request carries a date and the vertical order of the
 * teacher and time sections.
 */
package com.velmeren.networkshcool.baselibrary.ui.activities

import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.internal.ViewUtils
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseMvpVBActivity
import com.velmeren.networkshcool.baselibrary.databinding.ActivityAgreedCourseBinding
import com.velmeren.networkshcool.baselibrary.entity.AppointCalendar
import com.velmeren.networkshcool.baselibrary.entity.AppointTeaDetail
import com.velmeren.networkshcool.baselibrary.entity.AppointTeaEntity
import com.velmeren.networkshcool.baselibrary.entity.AppointTeaFreetTime
import com.velmeren.networkshcool.baselibrary.entity.Teacher
import com.velmeren.networkshcool.baselibrary.presenters.AgreedCoursePresenter
import com.velmeren.networkshcool.baselibrary.ui.adapter.MKBaseAdapter
import com.velmeren.networkshcool.baselibrary.ui.adapter.appoint.AppointCalendarAdapter
import com.velmeren.networkshcool.baselibrary.ui.adapter.appoint.AppointSelectTeaAdapter
import com.velmeren.networkshcool.baselibrary.ui.adapter.appoint.AppointSelectTimeAdapter
import com.velmeren.networkshcool.baselibrary.ui.adapter.appoint.AppointSelectTimeByFloatAdapter
import com.velmeren.networkshcool.baselibrary.ui.dialog.AppointCommitDialog
import com.velmeren.networkshcool.baselibrary.ui.dialog.AppointTeaListDialog
import com.velmeren.networkshcool.baselibrary.utils.MKDateUtils
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils
import com.velmeren.networkshcool.baselibrary.views.AgreedCoursesView

import java.util.Calendar

import kotlin.properties.Delegates

/**
 * des：约课
 */
class AgreedCourseActivity : BaseMvpVBActivity<ActivityAgreedCourseBinding>(), AgreedCoursesView, View.OnClickListener, TabLayout.OnTabSelectedListener, AppointCommitDialog.OnCommitClickListener, OnRefreshLoadMoreListener, AppointTeaListDialog.OnSelectTeaListener {

    /**
     * Guards against duplicate submissions: set when a booking request starts, cleared in
     * onAppointSuccess, and while true onClickCommit returns at once.
     */
    private var isRequestAppoint = false
    /**
     * Number of grid cells currently selected in consumeType 2 mode; 0 disables the submit button,
     * 1 means a single cell, more means a range.
     */
    private var selectedCount = 0
    /**
     * Created on first use so it gets the fully constructed activity as both context and view.
     */
    private val mPresenter: AgreedCoursePresenter by lazy {
        AgreedCoursePresenter(this, this)
    }
    private val calendarArrayList: MutableList<AppointCalendar> = mutableListOf()
    private val teaArrayList: MutableList<Teacher> = mutableListOf()
    private val timeArrayList: MutableList<AppointTeaFreetTime> = mutableListOf()
    /**
     * Grid cells shown in consumeType 2 mode, filled only from adjustTimeList; timeArrayList holds
     * the raw slots from the server.
     */
    private val floatTimeArrayList: MutableList<AppointTeaFreetTime> = mutableListOf()
    /**
     * notNull delegates throw if read before assignment, so these must be set in initData and
     * calendarData before any request builds the date string.
     */
    private var appointId: Int by Delegates.notNull()
    private var appointTitle: String by Delegates.notNull()
    private var appointLessonId: Int by Delegates.notNull()
    private var currentYear: Int by Delegates.notNull()
    private var currentMonth: Int by Delegates.notNull()
    private var currentDay: Int by Delegates.notNull()
    /**
     * Selected slot in consumeType 1 mode; its from_time must be non-empty for the submit click to
     * open the commit dialog.
     */
    private var currentTeaFreetTime: AppointTeaFreetTime = AppointTeaFreetTime()
    /**
     * Selected teacher; userid -1 marks that no teacher is available and blocks submission.
     */
    private var currentTea: Teacher = Teacher()
    private var consumeType: Int by Delegates.notNull()

    /**
     * Initialised only in the consumeType 2 branch of initTimeRv, so code that touches it must run
     * only in that mode.
     */
    private lateinit var appointSelectTimeByFloatAdapter: AppointSelectTimeByFloatAdapter

    /**
     * Holds the merged span of the selected grid cells: earliest from_time and latest to_time,
     * filled by updateTimeRange.
     */
    private var currentTeaFreetTimeByFloat: AppointTeaFreetTime = AppointTeaFreetTime()


    /**
     * Anchor of a range selection: the next tap selects everything between this index and the
     * tapped one.
     */
    private var lastSelectedPosition: Int = RecyclerView.NO_POSITION // 上次单击的位置

    /**
     * Page of the teacher list; 1 makes onAppointTeaListSuccess replace the list, higher values
     * append.
     */
    private var page = 1

    override fun initUiView() {
        // Tablets go full screen; phones keep the status bar, so the tab bar, back button and
        // background are pushed down 30dp to clear it.
        if (ScreenUtils.getInstance().isPad(this)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            val tlAppointParams = binding.tlAppoint.layoutParams as RelativeLayout.LayoutParams
            val ivBackParams = binding.ivBack.layoutParams as RelativeLayout.LayoutParams
            val VBgParams = binding.VBg.layoutParams as RelativeLayout.LayoutParams

            tlAppointParams.topMargin = ViewUtils.dpToPx(this, 30).toInt()
            VBgParams.topMargin = ViewUtils.dpToPx(this, 30).toInt()
            ivBackParams.topMargin = ViewUtils.dpToPx(this, 30).toInt()
        }
        binding.tlAppoint.addTab(
            binding.tlAppoint.newTab().setText(R.string.agreed_courses_tab1)
        )
        binding.tlAppoint.addTab(
            binding.tlAppoint.newTab().setText(R.string.agreed_courses_tab2)
        )
        // The calendar opens on the current month and earlier months are not bookable, so the
        // previous-month arrow starts greyed out and inert.
        binding.ivLastMonth.setImageResource(R.drawable.icon_lastmonth_not)
        binding.ivLastMonth.isClickable = false
        binding.refreshLayout.setOnRefreshLoadMoreListener(this)
        // Only load-more paging is enabled here; onAppointTeaListSuccess turns it on or off per
        // page.
        binding.refreshLayout.setEnableRefresh(false)
        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    private fun initTimeRv() {
        // Mode 1 keeps exactly one slot selected, tracked by currentTeaFreetTime.
        if (consumeType == 1) {
            val appointTeaFreetTimeAdapter = AppointSelectTimeAdapter(
                this,
                timeArrayList,
                R.layout.item_appoint_selecttime
            )
            appointTeaFreetTimeAdapter.setOnItemClickListener(object : MKBaseAdapter.OnItemClickListener {
                override fun onItemClick(v: View, position: Int) {
                    // Tapping the already selected slot does nothing, which also avoids clearing
                    // and re-setting the same item.
                    if (position == timeArrayList.indexOf(currentTeaFreetTime)) {
                        return
                    }
                    currentTeaFreetTime.isSelect = false
                    appointTeaFreetTimeAdapter.notifyItemChanged(timeArrayList.indexOf(currentTeaFreetTime))
                    timeArrayList[position].isSelect = true
                    currentTeaFreetTime = timeArrayList[position]
                    appointTeaFreetTimeAdapter.notifyItemChanged(position)

                }
            })

            // Six columns on tablets, two on phones.
            binding.rvTime.layoutManager = GridLayoutManager(
                this, if (ScreenUtils.getInstance()
                        .isPad(this)
                ) 6 else 2
            )
            binding.rvTime.adapter = appointTeaFreetTimeAdapter
        } else if (consumeType == 2) {
            // Mode 2 swaps the slot list for the dense grid and shows the hint row that explains
            // range selection.
            binding.rvTimeByFloat.isVisible = true
            binding.llHint.isVisible = true
            binding.rvTime.visibility = View.GONE
            binding.tvSelectTimeHint.text = getString(R.string.TKHasSelectTimePeroid)
            appointSelectTimeByFloatAdapter = AppointSelectTimeByFloatAdapter(
                this,
                floatTimeArrayList,
                R.layout.item_appoint_selecttime_by_float
            )
            binding.rvTimeByFloat.adapter = appointSelectTimeByFloatAdapter



            // Sixteen columns on tablets, eight on phones.
            binding.rvTimeByFloat.layoutManager = GridLayoutManager(
                this, if (ScreenUtils.getInstance()
                        .isPad(this)
                ) 16 else 8
            )
            appointSelectTimeByFloatAdapter.setOnItemClickListener(object : MKBaseAdapter.OnItemClickListener {
                override fun onItemClick(v: View, position: Int) {
                    // 检查position是否合法，防止点击无效项
                    if (position < 0 || position >= floatTimeArrayList.size) return

                    // Example: tap 3 selects one cell (count 1, anchor 3). Tap 6 with no status-0
                    // cell in 3..6 selects 3..6 (count 4, anchor 6). Tap 8 then clears the range,
                    // finds no anchor and selects only cell 8.
                    val currentPosition = position
                    val currentItem = floatTimeArrayList[currentPosition]

                    // 获取当前item的状态（不可选或者禁止的情况）
                    if (currentItem.status == 0) return

                    // 只选中了一个时间段且再次点击它时，清空所有选择
                    if (selectedCount == 1 && currentItem.isSelect) {
                        // Leaves nothing selected, so the submit button is disabled and the
                        // selected-time label is blanked by resetAllItemsSelection.
                        resetAllItemsSelection(floatTimeArrayList) // 清除所有选择
                        lastSelectedPosition = RecyclerView.NO_POSITION // 重置lastSelectedPosition
                        selectedCount = 0
                        appointSelectTimeByFloatAdapter.notifyDataSetChanged() // 通知数据变化
                        updateSubmitButtonState(selectedCount) // 更新按钮状态
                        return
                    }
                    // 已选中多个时间段时，先清空选择
                    if (selectedCount > 1) {
                        resetAllItemsSelection(floatTimeArrayList) // 清除所有选择
                        selectedCount = 0
                        lastSelectedPosition = RecyclerView.NO_POSITION
                    }
                    // 每点击一个时间段，判断是否可以选择当前的时间点
                    if (lastSelectedPosition != RecyclerView.NO_POSITION && lastSelectedPosition != currentPosition) {
                        val start = minOf(lastSelectedPosition, currentPosition)
                        val end = maxOf(lastSelectedPosition, currentPosition)
                        // 检查范围内是否有任何对象的status为0
                        val hasInvalidItems = isInvalidRange(floatTimeArrayList, start, end)
                        // A blocked cell inside the range clears everything and shows a toast
                        // instead of allowing a range with a gap.
                        if (hasInvalidItems) {
                            resetAllItemsSelection(floatTimeArrayList)
                            selectedCount = 0
                            lastSelectedPosition = RecyclerView.NO_POSITION
                            appointSelectTimeByFloatAdapter.notifyDataSetChanged()
                            val message = getString(R.string.TKSelectTimeAllowRect)
                            showToastAndUpdateSubmitButton(message, selectedCount)
                            return
                        } else {
                            // 选择范围内的时间段
                            selectTimeRange(floatTimeArrayList, start, end)
                            // Inclusive count, e.g. anchor 2 and tap 5 give 5 - 2 + 1 = 4 cells.
                            selectedCount = end - start + 1  // 包括从start到end的所有时间段
                        }
                    } else {
                        // 如果只选择了一个时间段
                        currentItem.isSelect = true
                        selectedCount = 1 // 选择了一个时间段
                    }
                    // 通知更新适配器
                    appointSelectTimeByFloatAdapter.notifyDataSetChanged()
                    // 更新lastSelectedPosition为当前点击的时间点
                    lastSelectedPosition = currentPosition
                    // 更新提交按钮的状态
                    updateSubmitButtonState(selectedCount)
                    // Recomputes the merged span label from every cell now flagged selected.
                    updateTimeRange(floatTimeArrayList)
                }
            })
        }
    }

    /**
     * Teachers scroll horizontally; picking one loads that teacher's free times for the selected
     * day.
     */
    private fun initTeaRv() {
        val appointTeaListAdapter = AppointSelectTeaAdapter(
            this,
            teaArrayList,
            R.layout.item_appoint_selecttea
        )
        appointTeaListAdapter.setOnItemClickListener(object : MKBaseAdapter.OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                // Tapping the current teacher is ignored so the free-time request is not repeated.
                if (position == teaArrayList.indexOf(currentTea)) {
                    return
                }
                currentTea.isSelect = false
                appointTeaListAdapter.notifyItemChanged(teaArrayList.indexOf(currentTea))
                currentTea = teaArrayList[position]
                currentTea.isSelect = true
                appointTeaListAdapter.notifyItemChanged(position)
                // The day is sent unpadded, e.g. year-3-7, built from currentYear, currentMonth
                // and currentDay.
                mPresenter.getTeaFreetTimeList(
                    appointId,
                    teaArrayList[position].userid,
                    "$currentYear-$currentMonth-$currentDay",
                    "$appointLessonId"
                )
            }
        })
        binding.rvTea.adapter = appointTeaListAdapter
        binding.rvTea.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * The calendar list holds one item per day of the shown month, so position p is day p + 1 and
     * currentDay - 1 is the selected position.
     */
    private fun initDateRv() {
        val calendarAdapter = AppointCalendarAdapter(
            this,
            calendarArrayList,
            R.layout.item_appoint_calendar
        )
        binding.rvCalendar.adapter = calendarAdapter
        binding.rvCalendar.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        calendarAdapter.setOnItemClickListener(object : MKBaseAdapter.OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                // Tapping the already selected day does nothing.
                if (position == currentDay - 1) {
                    return
                }
                // Builds yyyyMMdd with a zero-padded month and day (month 3, day 7 become 03 and
                // 07), so both eight-digit strings compare as integers in calendar order.
                val selectDate = "${calendarArrayList[position].year}${calendarArrayList[position].month?.padStart(2, '0')}${
                    if (calendarArrayList[position].day.length < 2) "0${calendarArrayList[position].day}" else calendarArrayList[position].day
                }"
                val compareDate = "${Calendar.getInstance().get(Calendar.YEAR)}${(Calendar.getInstance().get(Calendar.MONTH) + 1).toString().padStart(2, '0')}${Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString().padStart(2, '0')}"
                // Days before today cannot be selected; today itself passes.
                if (selectDate.toInt() < compareDate.toInt()){
                    return
                }
                calendarArrayList[currentDay - 1].isSelect = false
                calendarAdapter.notifyItemChanged(currentDay - 1)
                currentDay = position + 1
                calendarAdapter.notifyItemChanged(position)
                calendarArrayList[position].isSelect = true
                // Tab 0 reloads the dated teacher list, whose first teacher then gets its free
                // times fetched; tab 1 keeps the chosen teacher and only refetches that teacher's
                // free times.
                if (binding.tlAppoint.selectedTabPosition == 0) {
                    page = 1
                    mPresenter.getTeaList(appointId, page, "$currentYear-$currentMonth-$currentDay", "")
                } else {
                    mPresenter.getTeaFreetTimeList(
                        appointId,
                        currentTea.userid,
                        "$currentYear-$currentMonth-$currentDay",
                        "$appointLessonId"
                    )
                }
            }
        })
    }

    /**
     * The four extras default to 1 when absent; a missing title becomes the string "null" through
     * toString.
     */
    override fun initData() {
        appointId = intent.getIntExtra("KEY_PARAM1", 1)
        appointLessonId = intent.getIntExtra("KEY_PARAM3", 1)
        appointTitle = intent.getStringExtra("KEY_PARAM2").toString()
        consumeType = intent.getIntExtra("KEY_PARAM4", 1)
        // Adapters are attached before calendarData so its notifyDataSetChanged reaches the
        // calendar adapter.
        initDateRv()
        initTeaRv()
        initTimeRv()
        // Must precede the request below, since calendarData assigns currentYear, currentMonth and
        // currentDay that the date string reads.
        calendarData(MKDateUtils.getYear(), MKDateUtils.getMonth())
        mPresenter.getTeaList(appointId, page, "$currentYear-$currentMonth-$currentDay", "")
    }

    override fun initListener() {
        binding.tlAppoint.addOnTabSelectedListener(this)
        binding.ivLastMonth.setOnClickListener(this)
        binding.ivNextMonth.setOnClickListener(this)
        binding.tvSeeMoreTea.setOnClickListener(this)
        binding.rtvAppointCourse.setOnClickListener(this)
    }

    fun adjustTimeArrayListAsync(callback: (List<AppointTeaFreetTime>) -> Unit) {
        // Same presenter call as adjustTimeArrayListAsyncByFloat.
        mPresenter.adjustTimeArrayList(timeArrayList)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivLastMonth -> {
                // The target month is derived from the first calendar item, which carries the
                // shown year and month.
                var jzYear = calendarArrayList[0].year?.toInt()
                val newMonth =
                    if (calendarArrayList[0].month?.toInt()?.minus(1)!! < 1) {
                        jzYear = jzYear?.minus(1)
                        12
                    } else {
                        calendarArrayList[0].month?.toInt()?.minus(1)!!
                    }
                if (jzYear != null) {
                    calendarData(jzYear, newMonth)
                }
                // Back on the current month the arrow is disabled again, so the calendar cannot
                // move into past months.
                if (jzYear == MKDateUtils.getYear() && newMonth == MKDateUtils.getMonth()) {
                    binding.ivLastMonth.isClickable = false
                } else {
                    binding.ivLastMonth.isClickable = true
                }
                binding.ivLastMonth.setImageResource(if (binding.ivLastMonth.isClickable) R.drawable.icon_lastmonth else R.drawable.icon_lastmonth_not)
                // Only tab 0 reloads teachers, because only that tab's teacher request is tied to
                // the date.
                if (binding.tlAppoint.selectedTabPosition == 0) {
                    page = 1
                    mPresenter.getTeaList(appointId, page, "$currentYear-$currentMonth-$currentDay", "")
                }
            }
            R.id.ivNextMonth -> {
                var jzYear = calendarArrayList[0].year?.toInt()
                val newMonth =
                    if (calendarArrayList[0].month?.toInt()?.plus(1)!! > 12) {
                        jzYear = jzYear?.plus(1)
                        1
                    } else {
                        calendarArrayList[0].month?.toInt()?.plus(1)!!
                    }
                if (jzYear != null) {
                    calendarData(jzYear, newMonth)
                }
                // Any later month can go back, so the previous-month arrow is always re-enabled
                // here.
                binding.ivLastMonth.isClickable = true
                binding.ivLastMonth.setImageResource(R.drawable.icon_lastmonth)
                if (binding.tlAppoint.selectedTabPosition == 0) {
                    page = 1
                    mPresenter.getTeaList(appointId, page, "$currentYear-$currentMonth-$currentDay", "")
                }
            }
            R.id.tvSeeMoreTea -> {
                // The dialog receives the presenter and the shared teacher list; its pick returns
                // through onSelectTea.
                val appointTea = AppointTeaListDialog(
                    appointId, mPresenter, teaArrayList,
                    binding.tlAppoint.selectedTabPosition == 0,
                    "$currentYear-$currentMonth-$currentDay",
                    this
                )
                appointTea.show(this)
            }
            R.id.rtvAppointCourse -> {
                // Needs an available teacher and a non-empty slot in currentTeaFreetTime; mode 2
                // then passes the merged grid span instead of that slot.
                if (currentTea.userid != -1 && currentTeaFreetTime.from_time.isNotEmpty()) {
                    if (consumeType == 2) {
                        val appointCommit = AppointCommitDialog(
                            appointId, appointLessonId, appointTitle,
                            currentYear, currentMonth, currentDay, currentTea, currentTeaFreetTimeByFloat, this
                        )
                        appointCommit.show(this)
                    } else {
                        val appointCommit = AppointCommitDialog(
                            appointId, appointLessonId, appointTitle,
                            currentYear, currentMonth, currentDay, currentTea, currentTeaFreetTime, this
                        )
                        appointCommit.show(this)
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the month and chooses the selected day: today in the current month, day 1 in any
     * other month; only today gets the today flag.
     */
    private fun calendarData(year: Int, month: Int) {
        calendarArrayList.clear()
        // Zero-pads single-digit months in the title, e.g. month 3 shows as year-03.
        binding.tvTimeTitle.text = if (month < 10) "$year-0$month" else "$year-$month"
        currentYear = year
        currentMonth = month
        for (i in 0 until MKDateUtils.getDays(year, month)) {
            val (isSelect, isToday) = if (year == MKDateUtils.getYear() && month == MKDateUtils.getMonth()) {
                Pair((i + 1) == MKDateUtils.getToDay(), (i + 1) == MKDateUtils.getToDay())
            } else {
                Pair(i == 0, false)
            }

            if (isSelect) {
                // Exactly one day matches isSelect per month, so currentDay always ends on today
                // or 1.
                currentDay = i + 1
            }
            calendarArrayList.add(
                i, AppointCalendar(
                    year.toString(), month.toString(),
                    (i + 1).toString(), isSelect, isToday
                )
            )
        }
        binding.rvCalendar.adapter?.notifyDataSetChanged()
        // Brings the selected day into view, which matters when today is late in the month.
        binding.rvCalendar.scrollToPosition(currentDay - 1)
    }

    /**
     * Reorders the sections with BELOW rules: tab 0 stacks time, then teachers, then the button;
     * tab 1 stacks teachers, then time, then the button.
     */
    private fun tabChange(position: Int) {
        val teaParams = binding.rrlTea.layoutParams as RelativeLayout.LayoutParams
        val timeParams = binding.rrlTime.layoutParams as RelativeLayout.LayoutParams
        val btnParams = binding.rrlSelectTime.layoutParams as RelativeLayout.LayoutParams
        teaParams.addRule(RelativeLayout.BELOW, if (position == 0) binding.rrlTime.id else binding.tlAppoint.id)
        timeParams.addRule(RelativeLayout.BELOW, if (position == 0) binding.tlAppoint.id else binding.rrlTea.id)
        btnParams.addRule(RelativeLayout.BELOW, if (position == 0) binding.rrlTea.id else binding.rrlTime.id)
        // Reassigning the params makes the changed rules take effect in the next layout pass.
        binding.rrlTea.layoutParams = teaParams
        binding.rrlTime.layoutParams = timeParams
        binding.rrlSelectTime.layoutParams = btnParams
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        if (tab != null) {
            tabChange(tab.position)
            // Tab 0 jumps back to the current month and asks for teachers free on that day; tab 1
            // sends an empty date, so the teacher request carries no date.
            if (tab.position == 0) {
                calendarData(MKDateUtils.getYear(), MKDateUtils.getMonth())
                page = 1
                mPresenter.getTeaList(appointId, page, "$currentYear-$currentMonth-$currentDay", "")
            } else {
                page = 1
                mPresenter.getTeaList(appointId, page, "", "")
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // do nothing
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // do nothing
    }

    override fun onAppointTeaListSuccess(it: AppointTeaEntity) {
        // Page 1 replaces the list; later pages append and close the load-more indicator.
        if (page == 1) {
            binding.refreshLayout.finishRefresh()
            teaArrayList.clear()
        } else {
            binding.refreshLayout.finishLoadMore()
        }
        // A page with fewer than 50 teachers is treated as the last one, so load-more is turned
        // off; a full page of 50 keeps it on.
        if (it.data.size < 50) {
            binding.refreshLayout.setEnableLoadMore(false)
        } else {
            binding.refreshLayout.setEnableLoadMore(true)
        }
        teaArrayList.addAll(it.data)
        // On a fresh first page the first teacher is preselected in either tab and its free times
        // are requested for the selected day.
        if (page == 1 && teaArrayList.isNotEmpty()) {
            binding.rtvAppointCourse.setBackgroundColor(getColor(R.color.mk_color_primary))
            if (binding.tlAppoint.selectedTabPosition == 0) {
                teaArrayList[0].isSelect = true
                currentTea = teaArrayList[0]
                mPresenter.getTeaFreetTimeList(
                    appointId,
                    teaArrayList[0].userid,
                    "$currentYear-$currentMonth-$currentDay",
                    "$appointLessonId"
                )
            } else {
                teaArrayList[0].isSelect = true
                currentTea = teaArrayList[0]
                mPresenter.getTeaFreetTimeList(
                    appointId,
                    teaArrayList[0].userid,
                    "$currentYear-$currentMonth-$currentDay",
                    "$appointLessonId"
                )
            }
            binding.tvNotTea.visibility = View.GONE
            binding.tvSeeMoreTea.visibility = View.VISIBLE
        } else if (page == 1) {
            // No teachers: userid -1 blocks the submit click, and the slot lists are emptied so
            // stale times from the previous teacher disappear.
            currentTea.userid = -1
            binding.tvNotTea.visibility = View.VISIBLE
            binding.tvNotTimeSlot.isVisible = true
            binding.tvSeeMoreTea.visibility = View.INVISIBLE
            timeArrayList.clear()
            binding.rvTime.adapter?.notifyDataSetChanged()
            if (consumeType == 2) {
                // In grid mode the emptied slot list is also sent for adjustment so the grid is
                // cleared through adjustTimeList.
                adjustTimeArrayListAsyncByFloat()
            }
            binding.rtvAppointCourse.setBackgroundColor(getColor(R.color.mk_color_primary_50))
        }
        binding.rvTea.adapter?.notifyDataSetChanged()
    }

    /**
     * Replaces the raw slots; in mode 1 the first slot is preselected, and in mode 2 the raw slots
     * go to the presenter for the grid.
     */
    override fun onAppointTeaFreetTimeSuccess(it: MutableList<AppointTeaFreetTime>) {
        timeArrayList.clear()
        timeArrayList.addAll(it)
        if (consumeType == 2) {
            adjustTimeArrayListAsyncByFloat()
        }
        if (it.isNotEmpty()) {
            // Preselects the first slot so the submit check on from_time passes without a tap.
            currentTeaFreetTime = it[0]
            it[0].isSelect = true
            binding.tvNotTimeSlot.isVisible = false
            binding.rtvAppointCourse.setBackgroundColor(getColor(R.color.mk_color_primary))

        } else {
            // Blanking from_time makes the submit click do nothing until a teacher with free slots
            // is loaded.
            currentTeaFreetTime.isSelect = false
            currentTeaFreetTime.from_time = ""
            currentTeaFreetTime.to_time = ""
            binding.tvNotTimeSlot.isVisible = true
            binding.rtvAppointCourse.setBackgroundColor(getColor(R.color.mk_color_primary_50))
        }
        binding.rvTime.adapter?.notifyDataSetChanged()
        binding.rvTimeByFloat.adapter?.notifyDataSetChanged()
    }

    fun adjustTimeArrayListAsyncByFloat() {
        mPresenter.adjustTimeArrayList(timeArrayList)
    }

    //筛选后的时间列表
    override fun adjustTimeList(it: MutableList<AppointTeaFreetTime>) {
        // Replaces the grid contents, drops any previous range and disables submit until the user
        // selects cells again.
        if (it.isEmpty()) {
            binding.tvNotTimeSlot.isVisible = true
        } else {
            binding.tvNotTimeSlot.isVisible = false
        }
        floatTimeArrayList.clear()
        floatTimeArrayList.addAll(it)
        lastSelectedPosition = RecyclerView.NO_POSITION // 重置
        resetAllItemsSelection(it)
        updateSubmitButtonState(0)
        // Uses the lateinit grid adapter, so this callback relies on consumeType 2 having run
        // initTimeRv's second branch.
        appointSelectTimeByFloatAdapter.notifyDataSetChanged()
    }

    //更新按钮状态
    private fun updateSubmitButtonState(selectedCount: Int) {
        if (selectedCount > 0) {
            binding.rtvAppointCourse.isClickable = true
            binding.rtvAppointCourse.setBackgroundColor(getColor(R.color.mk_color_primary))
        } else {
            binding.rtvAppointCourse.isClickable = false
            binding.rtvAppointCourse.setBackgroundColor(getColor(R.color.mk_color_primary_50))
        }
    }

    private fun showToastAndUpdateSubmitButton(message: String, selectedCount: Int) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        updateSubmitButtonState(selectedCount)
    }

    /**
     * Strings are compared lexicographically, so the min and max are the earliest and latest only
     * when times share one fixed-width format such as zero-padded HH:mm.
     */
    private fun updateTimeRange(adjustedList: MutableList<AppointTeaFreetTime>) {
        // 获取所有选中的时间项
        val selectedItems = adjustedList.filter { it.isSelect }

        // 取出选中项的 from_time 和 to_time
        val fromTimes = selectedItems.map { it.from_time }
        val toTimes = selectedItems.map { it.to_time }

        // 检查 fromTimes 和 toTimes 是否有时间
        if (fromTimes.isNotEmpty() && toTimes.isNotEmpty()) {
            currentTeaFreetTimeByFloat.from_time = fromTimes.minOrNull()!!  // 使用最小值
            currentTeaFreetTimeByFloat.to_time = toTimes.maxOrNull()!!      // 使用最大值
            binding.tvSelectTime.text = "${currentTeaFreetTimeByFloat.from_time}-${currentTeaFreetTimeByFloat.to_time}"
        }
    }

    //重置所有对象的选择状态
    private fun resetAllItemsSelection(adjustedList: MutableList<AppointTeaFreetTime>) {
        if (adjustedList.isNotEmpty()) {
            adjustedList.forEach { it.isSelect = false }
            binding.tvSelectTime.text = ""
        }else{
            binding.tvSelectTime.text =""
        }
    }

    /**
     * 检查指定范围内的时间项是否有无效的状态
     */
    private fun isInvalidRange(adjustedList: MutableList<AppointTeaFreetTime>, start: Int, end: Int): Boolean {
        if (adjustedList.isEmpty()) return true
        val safeStart = start.coerceAtLeast(0)
        val safeEnd = end.coerceAtMost(adjustedList.lastIndex)
        // Inclusive range: any cell with status 0 between the two ends invalidates the selection.
        for (i in safeStart..safeEnd) {
            if (adjustedList.getOrNull(i)?.status == 0) {
                return true
            }
        }
        return false
    }

    /**
     * 选择指定范围内的时间项
     */
    private fun selectTimeRange(adjustedList: MutableList<AppointTeaFreetTime>, start: Int, end: Int) {
        if (adjustedList.isEmpty()) return
        val safeStart = start.coerceAtLeast(0)
        val safeEnd = end.coerceAtMost(adjustedList.lastIndex)
        for (i in safeStart..safeEnd) {
            adjustedList.getOrNull(i)?.isSelect = true
        }
    }

    /**
     * Called from the commit dialog; mode 2 sends the merged grid span, while mode 1 sends the
     * slot passed back by the dialog.
     */
    override fun onClickCommit(
        appointId: Int,
        appointLessonId: Int,
        currentYear: Int,
        currentMonth: Int,
        currentDay: Int,
        currentTea: Teacher,
        currentTeaFreetTime: AppointTeaFreetTime
    ) {
        if (consumeType == 2) {
            // A second confirm while a request is pending is dropped until onAppointSuccess clears
            // the flag.
            if (isRequestAppoint) {
                return
            }
            isRequestAppoint = true
            showLoading()
            mPresenter.onCommitAppoint(
                appointId, appointLessonId, currentTea.userid,
                "$currentYear-$currentMonth-$currentDay",
                currentTeaFreetTimeByFloat.from_time, currentTeaFreetTimeByFloat.to_time
            )

        } else {
            if (isRequestAppoint) {
                return
            }
            isRequestAppoint = true
            showLoading()
            mPresenter.onCommitAppoint(
                appointId, appointLessonId, currentTea.userid,
                "$currentYear-$currentMonth-$currentDay",
                currentTeaFreetTime.from_time, currentTeaFreetTime.to_time
            )
        }
    }

    /**
     * Resetting to page 1 makes the result replace the teacher list; the date is sent only on tab
     * 0.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        mPresenter.getTeaList(
            appointId, page, if (binding.tlAppoint.selectedTabPosition == 0
            ) "$currentYear-$currentMonth-$currentDay" else "", ""
        )
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Requests the next page with the same tab-dependent date rule; the result is appended.
        page += 1
        mPresenter.getTeaList(
            appointId, page, if (binding.tlAppoint.selectedTabPosition == 0
            ) "$currentYear-$currentMonth-$currentDay" else "", ""
        )
    }

    /**
     * Moves the picked teacher to the front: an existing entry with the same userid is removed
     * first, so the list never holds that teacher twice.
     */
    override fun onSelectTea(teas: Teacher) {
        for (teacher in teaArrayList) {
            if (teacher != null && teacher.userid == teas.userid) {
                teaArrayList.remove(teacher)
                break
            }
        }
        // The previous teacher is deselected before the swap so only one item shows as selected.
        currentTea.isSelect = false
        teaArrayList.add(0, teas)
        currentTea = teas
        currentTea.isSelect = true
        binding.rvTea.adapter?.notifyDataSetChanged()
        binding.rvTea.scrollToPosition(0)
        // Loads the new teacher's free times for the selected day, which refreshes the time
        // section.
        mPresenter.getTeaFreetTimeList(
            appointId,
            currentTea.userid,
            "$currentYear-$currentMonth-$currentDay",
            "$appointLessonId"
        )
    }

    override fun onAppointTeaDetailSuccess(it: AppointTeaDetail, type: Int) {}

    /**
     * Clears the pending flag whatever the result; success closes the screen, failure shows the
     * server message only when one is given.
     */
    override fun onAppointSuccess(it: Boolean, msg: String) {
        hideLoading()
        isRequestAppoint = false
        if (it) {
            ToastUtils.showShortToast(getString(R.string.appoint_success))
            finish()
        } else {
            if (msg.isNotEmpty()) {
                ToastUtils.showShortToast(msg)
            }
        }
    }

}
