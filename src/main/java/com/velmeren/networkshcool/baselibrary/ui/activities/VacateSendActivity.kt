/*
 * Builds and submits a leave (调课) request, either for a course over a chosen time range or, when
 * the intent carries isFromLessonDetail, for the single lesson described by the intent extras. In
 * course mode the user picks a course from the list the presenter delivers to onGetCourseList,
 * then a start and an end time. Each valid change re-checks the submit button and, once start is
 * before end, asks the presenter for the lessons in that range, which onGetLessonList loads into
 * lessonList. Whether editing is allowed comes from the course's company config in AppCacheManager
 * and is stored in isEditable, which setEditableState and checkSubmitState both read, so it must
 * be set before they run. Times are Unix seconds, and 0 means not chosen yet.
 */
package com.velmeren.networkshcool.baselibrary.ui.activities

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseMvpVBActivity
import com.velmeren.networkshcool.baselibrary.databinding.ActivityVacateSendBinding
import com.velmeren.networkshcool.baselibrary.entity.MessageEvent
import com.velmeren.networkshcool.baselibrary.entity.VacateCourseEntity
import com.velmeren.networkshcool.baselibrary.entity.VacateDetailEntity
import com.velmeren.networkshcool.baselibrary.entity.VacateLessonInfo
import com.velmeren.networkshcool.baselibrary.presenters.VacatePresenter
import com.velmeren.networkshcool.baselibrary.ui.adapter.VacateLessonAdapter
import com.velmeren.networkshcool.baselibrary.ui.dialog.SelectCommonDialog
import com.velmeren.networkshcool.baselibrary.utils.AppCacheManager
import com.velmeren.networkshcool.baselibrary.utils.MKDateUtils
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import com.velmeren.networkshcool.baselibrary.utils.SpannableStringUtils
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils
import com.velmeren.networkshcool.baselibrary.views.VacateView
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class VacateSendActivity : BaseMvpVBActivity<ActivityVacateSendBinding>(), VacateView,
    View.OnClickListener {

    /**
     * Created on first use and passed this activity twice, as context and as the VacateView that
     * receives its callbacks.
     */
    private val mPresenter by lazy {
        VacatePresenter(this, this)
    }
    /**
     * Filled only by onGetCourseList and given to the course dialog, so the dialog lists nothing
     * until that callback has delivered a non-empty list.
     */
    private lateinit var courseList: MutableList<VacateCourseEntity>
    private lateinit var selectCourseDialog: SelectCommonDialog
    /**
     * Stays null until a course is picked in the dialog, and checkSubmitState keeps the commit
     * button disabled while it is null.
     */
    private var currentCourse: VacateCourseEntity? = null
    /**
     * Unix seconds, not milliseconds: every check divides System.currentTimeMillis() by 1000
     * before comparing. A value of 0 means unset, which is why every range check starts at 1.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0
    /**
     * True only after a course or lesson passes the company leave checks. It gates the commit
     * click, the time selectors and the reason field.
     */
    private var isEditable = true
    /**
     * Handed to the adapter in initData and then changed in place, so the adapter must be
     * refreshed after each change.
     */
    private lateinit var lessonList: MutableList<VacateLessonInfo>
    private lateinit var adapter: VacateLessonAdapter

    override fun onBeforeSetContentLayout() {
        PublicPracticalMethodFromJAVA.getInstance().transparentStatusBar(this, true, true, R.color.color_white)
    }

    override fun initUiView() {
        binding.clTitleBar.ivTitleBack.setOnClickListener(this)
        binding.tvVacateCourseSelect.setOnClickListener(this)
        binding.ivVacateCourseSelect.setOnClickListener(this)
        binding.tvVacateStartTimeSelect.setOnClickListener(this)
        binding.ivVacateStartTimeSelect.setOnClickListener(this)
        binding.tvVacateEndTimeSelect.setOnClickListener(this)
        binding.ivVacateEndTimeSelect.setOnClickListener(this)
        binding.rtvVacateCommit.setOnClickListener(this)
        binding.clTitleBar.tvTitleContent.text = getString(R.string.mk_send_vacate)
        // The commit button starts disabled with the faded colour. Only checkSubmitState turns it
        // on, once a course and a valid time range are set.
        binding.rtvVacateCommit.isEnabled = false
        binding.rtvVacateCommit.setBackgroundColor(getColor(R.color.mk_color_primary_45))
        binding.rtvVacateByLessonCommit.setBackgroundColor(getColor(R.color.mk_color_primary_45))
        // 从课节详情进入时，切换为按课节调课模式并填充数据
        if (intent?.getBooleanExtra("isFromLessonDetail", false) == true) {
            // Switches the screen to single-lesson mode and fills it from the intent extras,
            // replacing the course and time selection flow.
            updateUIForVacateEditMode()
        }
    }

    override fun initData() {
        courseList = mutableListOf()
        // The result arrives asynchronously in onGetCourseList, which appends to the list created
        // just above.
        mPresenter.getCourseList()
        lessonList = mutableListOf()
        adapter = VacateLessonAdapter(this, lessonList, R.layout.item_vacate_lesson)
        binding.rvVacateLesson.layoutManager = LinearLayoutManager(this)
        binding.rvVacateLesson.adapter = adapter
        binding.rvVacateLesson.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                // Adds 8dp below every lesson row; the value is converted to pixels for the
                // current screen density.
                outRect.bottom = ScreenUtils.getInstance().dp2px(this@VacateSendActivity, 8f)
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_title_back -> finish()
            R.id.tv_vacate_course_select, R.id.iv_vacate_course_select -> showCourseDialog()
            // The start and end rows share one picker; the TextView passed in decides, by its id,
            // which field is updated.
            R.id.tv_vacate_start_time_select, R.id.iv_vacate_start_time_select -> showTimePicker(
                binding.tvVacateStartTimeSelect
            )

            R.id.tv_vacate_end_time_select, R.id.iv_vacate_end_time_select -> showTimePicker(
                binding.tvVacateEndTimeSelect
            )

            R.id.rtv_vacate_commit -> {
                // When the chosen course is not eligible, the tap is ignored and no request is
                // sent.
                if (!isEditable) return

                // The button is disabled first so repeated taps cannot send a second request. Each
                // early return below re-enables it, and so does vacatFailed after a failed
                // request.
                v?.isEnabled = false
                if (lessonList.isEmpty()) {
                    ToastUtils.showShortToast(R.string.mk_vacate_lesson_empty)
                    v?.isEnabled = true
                    return
                }
                // The start time is checked again at submit because it may have passed while the
                // screen was open, for example if it was picked one minute ahead.
                if (startTime < System.currentTimeMillis() / 1000) {
                    ToastUtils.showShortToast(R.string.mk_start_big_cur_time)
                    v?.isEnabled = true
                    return
                }
                val reason = binding.etVacateReason.text.toString()
                val params = mapOf(
                    "course_id" to currentCourse?.id.toString(),
                    "start_time" to startTime.toString(),
                    "end_time" to endTime.toString(),
                    "remark" to if (reason.isEmpty()) "" else reason,
                )
                // The button stays disabled from here until vacatFailed re-enables it or
                // vacateSuccess closes the screen.
                mPresenter.vacate(params)
            }
        }
    }

    override fun vacatFailed() {
        // Undoes the disable done in onClick, so the user can retry after a failed submit.
        binding.rtvVacateCommit.isEnabled = true
    }

    private fun showCourseDialog() {
        // A new dialog is built on every open, with the current selection passed in so it can be
        // marked.
        selectCourseDialog = SelectCommonDialog()
        selectCourseDialog.showTitle2(getString(R.string.mk_vacate_course))
        selectCourseDialog.setItemContentList5(courseList, currentCourse)
        selectCourseDialog.setSelectVacateCourseItemClickListener { entity, index ->
            if (currentCourse?.id == entity.id) {
                // Picking the course that is already selected keeps its lessons and settings
                // unchanged.
                return@setSelectVacateCourseItemClickListener
            }
            // The old course's lessons are dropped and the lesson panel is hidden before the new
            // course is evaluated.
            lessonList.clear()
            binding.clVacateCourseLesson.visibility = View.GONE
            currentCourse = entity
            // This must run before checkSubmitState, because it resets isEditable for the new
            // course and the button state depends on it.
            setVacateInfo(currentCourse!!)
            checkSubmitState(startTime, endTime)
            // A lesson fetch happens only for type 0 courses that already have both times. A start
            // time in the past shows a toast and skips the fetch, leaving the times for the user
            // to change.
            if (entity.type == 0 && startTime > 0 && endTime > 0) {
                if (startTime <= System.currentTimeMillis() / 1000) {
                    ToastUtils.showShortToast(R.string.mk_start_big_cur_time)
                    return@setSelectVacateCourseItemClickListener
                }
                val urlParams = mutableMapOf(
                    "start_time" to startTime.toString(),
                    "end_time" to endTime.toString(),
                )
                mPresenter.getLessonList(currentCourse!!.id.toString(), urlParams)
            }
        }
        selectCourseDialog.show(this)
    }

    override fun onGetCourseList(list: MutableList<VacateCourseEntity>) {
        // New items are appended; an empty result leaves courseList as it was.
        if (list.isNotEmpty()) {
            courseList.addAll(list)
        }
    }

    private fun setVacateInfo(entity: VacateCourseEntity) {
        binding.tvVacateCourseSelect.text = entity.name
        // Editing is turned off first and turned back on only in the branch where leaves remain,
        // so every other outcome leaves the course read-only.
        isEditable = false
        val builder: SpannableStringBuilder
        // 当前课程不是1vn
        if (entity.type == 0) {
            // Looked up by the course's company_id. A missing entry shows the not-supported text.
            val userCompanyMap = AppCacheManager.getInstance().userCompanyMap
            // 各个机构中未获取到该课程所属机构信息
            if (userCompanyMap.isEmpty() || userCompanyMap[entity.company_id] == null) {
                builder =
                    SpannableStringUtils.getBuilder(getString(R.string.mk_vacate_not_support))
                        .setForegroundColor(getColor(R.color.color_e55e67)).create()
            }
            // 该课程所在机构未开启调课功能
            else if (userCompanyMap[entity.company_id]?.config?.courseConfig?.userLeave?.`switch` != 1) {
                builder =
                    SpannableStringUtils.getBuilder(getString(R.string.mk_vacate_close))
                        .setForegroundColor(getColor(R.color.color_e55e67)).create()
            }
            // 该课程所在机构有开启调课功能
            else {
                val userLeave =
                    userCompanyMap[entity.company_id]?.config?.courseConfig?.userLeave
                val leavesCount = userLeave?.number
                // 某课程所在机构的调课功能下，已经设置可调课次数为0即此课程不可调课
                if (leavesCount == 0) {
                    builder =
                        SpannableStringUtils.getBuilder(getString(R.string.mk_vacate_not_support))
                            .setForegroundColor(getColor(R.color.color_e55e67)).create()
                }
                // 该课程可调课
                else if (leavesCount!! > 0 && entity.leaves_count < leavesCount) {
                    isEditable = true
                    builder =
                        SpannableStringUtils.getBuilder(getString(R.string.mk_month_vacate_count))
                            .setForegroundColor(getColor(R.color.color_black_45))
                            .append(" " + (leavesCount - entity.leaves_count))
                            .setForegroundColor(getColor(R.color.color_e55e67)).create()
                }
                // 该课程可调课次数已用完
                else {
                    builder =
                        SpannableStringUtils.getBuilder(getString(R.string.mk_vacate_forbid))
                            .setForegroundColor(getColor(R.color.color_e55e67)).create()
                }
                //根据后台的可调课类型动态调整适配器
                adapter.vacateMethod = userLeave?.method!!
            }
        }
        // 当前课程为1vn 不可调课
        else {
            builder =
                SpannableStringUtils.getBuilder(getString(R.string.mk_vacate_1vn_not_support))
                    .setForegroundColor(getColor(R.color.color_e55e67)).create()
        }
        binding.tvVacateTimes.text = builder
        // Applies the new isEditable to the reason field and the time selectors; the course
        // selector is left alone so another course can still be chosen.
        setEditableState()
    }

    /**
     * The reason field is locked by removing its focusability rather than disabling it, while the
     * time text views and icons are disabled outright.
     */
    private fun setEditableState() {
        binding.etVacateReason.isFocusable = isEditable
        binding.etVacateReason.isFocusableInTouchMode = isEditable
        binding.tvVacateStartTimeSelect.isEnabled = isEditable
        binding.ivVacateStartTimeSelect.isEnabled = isEditable
        binding.tvVacateEndTimeSelect.isEnabled = isEditable
        binding.ivVacateEndTimeSelect.isEnabled = isEditable
    }

    private fun checkSubmitState(startTime: Long, endTime: Long) {
        // All five conditions must hold: for example, course set, start 1000, end 2000 and
        // editable gives true; start equal to end gives false.
        val finish =
            currentCourse != null && startTime > 0 && endTime > 0 && startTime < endTime && isEditable

        binding.rtvVacateCommit.isEnabled = finish
        binding.rtvVacateCommit.setBackgroundColor(
            getColor(if (finish) R.color.mk_color_primary else R.color.mk_color_primary_45)
        )
    }

    override fun onGetLessonList(list: MutableList<VacateLessonInfo>) {
        // The contents are replaced rather than appended, because each fetch covers the whole
        // current time range.
        lessonList.clear()
        lessonList.addAll(list)
        if (lessonList.isNotEmpty()) {
            binding.clVacateCourseLesson.visibility = View.VISIBLE
            val string =
                getString(R.string.mk_adjusted_Lessons, lessonList.size)
            binding.tvVacateCourseLesson.text = string
            // Needed because the adapter's list was changed in place above.
            adapter.notifyDataSetChanged()
        } else {
            binding.clVacateCourseLesson.visibility = View.GONE
        }
    }

    override fun vacateSuccess() {
        // Tells other screens through EventBus that a leave was sent, then closes this one.
        EventBus.getDefault().post(MessageEvent("event_vacate"))
        finish()
    }

    private fun showTimePicker(tvTime: TextView) {
        // Its current date and time supply the pickers' starting values.
        val calendar: Calendar = Calendar.getInstance()
        val datePickerDialog = DatePickerDialog(
            this,
            R.style.MKPickerDialog,
            { _, year, monthOfYear, dayOfMonth ->
                val month = monthOfYear + 1
                val timePickerDialog = TimePickerDialog(
                    this,
                    R.style.MKPickerDialog,
                    TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
                        val time = "$year-$month-$dayOfMonth ${
                            MKDateUtils.formatTime(
                                hourOfDay,
                                minute
                            )
                        }"

                        if (tvTime.id == R.id.tv_vacate_start_time_select) {
                            // Parses the picked text into Unix seconds. A start earlier than now
                            // is rejected and the old value is kept.
                            val stampS = MKDateUtils.date2StampS(time)
                            if (stampS < System.currentTimeMillis() / 1000) {
                                ToastUtils.showShortToast(R.string.mk_start_big_cur_time)
                                checkSubmitState(startTime, endTime)
                                return@OnTimeSetListener
                            }
                            // A start is rejected if an end is already set (end > 0) and is not
                            // after it. For example, with end 1000 a new start of 1000 is refused;
                            // with end 0 any future start is accepted.
                            if (endTime in 1..stampS) {
                                ToastUtils.showShortToast(R.string.mk_pub_hw_time_tips)
                                checkSubmitState(startTime, endTime)
                                return@OnTimeSetListener
                            }
                            startTime = stampS
                        } else if (tvTime.id == R.id.tv_vacate_end_time_select) {
                            val stampS = MKDateUtils.date2StampS(time)
                            // The range is empty while startTime is 0, so any end is accepted
                            // before a start exists. Once a start is set, an end at or before it
                            // is refused.
                            if ((1..startTime).contains(stampS)) {
                                ToastUtils.showShortToast(R.string.mk_pub_hw_time_tips)
                                checkSubmitState(startTime, endTime)
                                return@OnTimeSetListener
                            }
                            endTime = stampS
                        }
                        // The label changes only after the value passed its checks; every rejected
                        // pick returns above and leaves both the text and the stored time as they
                        // were.
                        tvTime.text = time
                        checkSubmitState(startTime, endTime)

                        // Fetches lessons after each accepted change that leaves a complete range.
                        // Unlike the course dialog, this path does not check the course type.
                        if (currentCourse != null && startTime > 0 && endTime > 0 && startTime < endTime) {
                            val urlParams = mutableMapOf(
                                "start_time" to startTime.toString(),
                                "end_time" to endTime.toString()
                            )
                            mPresenter.getLessonList(currentCourse!!.id.toString(), urlParams)
                        }
                    },
                    if (tvTime.id == R.id.tv_vacate_end_time_select) 23 else calendar.get(Calendar.HOUR_OF_DAY),
                    // 如果是在选择开始时间的情况下，则分钟在原来的基础上向上偏移1分钟。
                    if (tvTime.id == R.id.tv_vacate_end_time_select) 59 else (calendar.get(
                        Calendar.MINUTE
                    ) + 1),
                    true
                )
                timePickerDialog.show()
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        val datePicker = datePickerDialog.datePicker
        // Dates before today cannot be picked; times before now are caught by the start check
        // above.
        datePicker.minDate = System.currentTimeMillis()
        datePickerDialog.show()
    }

    override fun initListener() {
    }

    /**
     * 更新UI为“选择调课”模式
     */
    private fun updateUIForVacateEditMode() {
        // 隐藏指定的UI控件
        binding.tvVacateCourse.visibility = View.GONE
        // In lesson mode the course and time rows are display only: their icons are hidden and the
        // text views lose their click listeners below. The single-lesson button replaces the
        // normal commit button.
        binding.ivVacateCourseSelect.visibility = View.GONE
        binding.ivVacateStartTimeSelect.visibility = View.GONE
        binding.ivVacateEndTimeSelect.visibility = View.GONE
        binding.rtvVacateCommit.visibility = View.GONE
        binding.rtvVacateByLessonCommit.visibility = View.VISIBLE
        binding.clVacateCourseLesson.visibility = View.GONE

        // 显示提示文字
        binding.tvHint.visibility = View.VISIBLE

        // 修改标签文本
        binding.tvVacateStartTime.text = getString(R.string.mk_original_into_lesson)
        binding.tvVacateEndTime.text = getString(R.string.mk_new_into_lesson)

        // 禁用相关选择器
        binding.tvVacateCourseSelect.setOnClickListener(null)
        binding.tvVacateStartTimeSelect.setOnClickListener(null)
        binding.tvVacateEndTimeSelect.setOnClickListener(null)

        // 从Intent获取课节信息
        val original_enter_time = intent.getIntExtra("leaves_count",0);
        val originalStartTime = intent.getLongExtra("start_time", 0L)
        val originalEndTime = intent.getLongExtra("new_starttime", 0L)
        val originalLessonName = intent.getStringExtra("roomname") ?: ""
        val company_id = intent.getIntExtra("company_id", 0)
        val detailEntity = VacateDetailEntity(
            roomname = originalLessonName,
            start_time = originalStartTime,
            new_starttime = originalEndTime,
            leaves_count = original_enter_time,
            company_id = company_id
        )
        // This sets isEditable, so it must run before the button colour and enabled state below
        // are derived from it.
        setVacateInfoByLesson(detailEntity)
        // 更新提交按钮状态
        binding.rtvVacateByLessonCommit.setBackgroundColor(getColor(if (isEditable) R.color.mk_color_primary else R.color.mk_color_primary_45))
        binding.rtvVacateByLessonCommit.isEnabled = isEditable



        // 从数据对象中获取需要的信息
        val originalStartTime1 = detailEntity.start_time
        val originalEndTime1 = detailEntity.new_starttime
        val originalLessonName1 = detailEntity.roomname

        val formattedOriginalTime = formatTimestampToDate(originalStartTime1)
        val formattedNewTime = formatTimestampToDate(originalEndTime1)

        // The start and end rows are relabelled in this mode to show the lesson's original and new
        // times, formatted from the same seconds values.
        binding.tvVacateStartTimeSelect.text = formattedOriginalTime
        binding.tvVacateEndTimeSelect.text = formattedNewTime
        binding.tvVacateCourseSelect.text = originalLessonName1

        // --- 提交调课 ---
        binding.rtvVacateByLessonCommit.setOnClickListener {
            // Disabled until onLeaveLessonSuccess closes the screen or onLeaveLessonFailed
            // re-enables it, so repeated taps cannot send twice.
            binding.rtvVacateByLessonCommit.isEnabled = false
            // 1. 获取用户填写的原因
            val reason = binding.etVacateReason.text.toString().trim()

            // 2. 调用 Presenter 的新方法，传入所需数据
            mPresenter.leaveByLesson(
                intent.getStringExtra("id").toString(), // 课程ID
                originalEndTime1,           // new_starttime
                reason           // 调课原因
            )
        }
    }

    /**
     * 将时间戳转换为 "yyyy-MM-dd HH:mm" 格式的字符串
     * @param timestamp Unix timestamp
     * @return 格式化后的时间字符串
     */
    private fun formatTimestampToDate(timestamp: Long): String {
        // Formats in the device's default time zone and locale, so the same stamp shows
        // differently across devices.
        val date = Date(timestamp * 1000) // Unix时间戳是秒，需要乘以1000转为毫秒
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        return sdf.format(date)
    }

    override fun onLeaveLessonSuccess() {
        ToastUtils.showShortToast(R.string.mk_successfully_submitted)
        // Returns RESULT_OK with key1 set to "vacateSuccess" to a caller that started this screen
        // for a result, and also posts "event_vacate_send" for EventBus listeners.
        val resultIntent = Intent()
        resultIntent.putExtra("key1", "vacateSuccess")
        setResult(Activity.RESULT_OK, resultIntent)
        EventBus.getDefault().post(MessageEvent("event_vacate_send"))
        // 操作成功后，关闭当前页面
        finish()

    }

    override fun onLeaveLessonFailed(errorMessage: String) {
        // Re-enables the button so the user can retry; errorMessage is not shown.
        binding.rtvVacateByLessonCommit.isEnabled = true
    }

    private fun setVacateInfoByLesson(lessonInfo: VacateDetailEntity) {
        // 初始化默认值
        var canVacate = true
        var builder: SpannableStringBuilder

        // 1. 安全地获取公司信息
        val company = AppCacheManager.getInstance().userCompanyMap[lessonInfo.company_id]

        // 2. 从公司信息中提取最大请假次数
        var leavesCount = 3 // 默认值
        // When the company has leave settings, their number replaces the default limit, and the
        // end-time group is shown only when method is 1. Without a company, the group's visibility
        // is left as it was.
        if (company != null) {
            company.config?.courseConfig?.userLeave?.let { userLeave ->
                leavesCount = userLeave.number
            }

            // 3. 根据公司信息显示或隐藏结束时间区域
            binding.groupEndTime.visibility = when (company.config?.courseConfig?.userLeave?.method) {
                1 -> View.VISIBLE
                else -> View.GONE
            }
        }

        // 4. 根据课程实时数据设置UI
        if (company == null) {
            // 未获取到该课程所属机构信息
            canVacate = false
            builder = SpannableStringUtils.getBuilder(getString(R.string.mk_vacate_not_support))
                .setForegroundColor(getColor(R.color.color_e55e67))
                .create()
        } else if (company.config?.courseConfig?.userLeave?.`switch` != 1) {
            // 该课程所在机构未开启调课功能
            canVacate = false
            builder = SpannableStringUtils.getBuilder(getString(R.string.mk_vacate_close))
                .setForegroundColor(getColor(R.color.color_e55e67))
                .create()
        } else if (lessonInfo.leaves_count >= leavesCount) {
            // 不可调课
            canVacate = false
            builder = SpannableStringUtils.getBuilder(getString(R.string.mk_vacate_forbid))
                .setForegroundColor(getColor(R.color.color_e55e67))
                .create()
        } else {
            // For example, a limit of 3 with 1 used shows " 2" in the highlight colour.
            val remainingCount = leavesCount - lessonInfo.leaves_count
            builder = SpannableStringUtils.getBuilder(getString(R.string.mk_month_vacate_count))
                .setForegroundColor(getColor(R.color.color_black_45))
                .append(" $remainingCount")
                .setForegroundColor(getColor(R.color.color_e55e67))
                .create()
            canVacate = true
        }

        binding.tvVacateTimes.text = builder

        // Unlike setVacateInfo, no course type is checked here; eligibility depends only on the
        // company config and the used count.
        isEditable = canVacate
        setEditableState()
    }
}
