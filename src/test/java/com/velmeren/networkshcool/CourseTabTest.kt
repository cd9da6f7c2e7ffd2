package com.velmeren.networkshcool

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import android.content.Intent
import com.velmeren.networkshcool.baselibrary.R
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.velmeren.networkshcool.baselibrary.ui.activities.CalendarCourseActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.HomeworkListActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.LessonNotifyDialogActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.MainMenuActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.NoticeActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.TestListActivity
import com.velmeren.networkshcool.baselibrary.ui.adapter.CommonFragmentPagerAdapter
import com.velmeren.networkshcool.baselibrary.ui.fragment.CourseFragment
import com.velmeren.networkshcool.baselibrary.ui.fragment.LessonListFragment
import com.velmeren.networkshcool.baselibrary.common.VariableConfig
import com.velmeren.networkshcool.baselibrary.entity.InviteInfoEntity
import com.velmeren.networkshcool.baselibrary.entity.LessonFilesEntity
import com.velmeren.networkshcool.baselibrary.entity.LessonInfoEntity
import com.velmeren.networkshcool.baselibrary.presenters.CourseMainPresenter
import com.velmeren.networkshcool.baselibrary.presenters.LessonListPresenter
import com.velmeren.networkshcool.baselibrary.entity.FileEntity
import com.velmeren.networkshcool.baselibrary.ui.activities.BrowserActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.CourseDetailActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.CreateCompanyActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.VacateActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.VacateDetailActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.VODCourseActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.VODCourseDetailActivity
import com.rennelix.utils.CommonUtil
import com.velmeren.networkshcool.baselibrary.ui.dialog.ActiveRecordDialog
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.utils.FastDoubleClickUtils
import com.velmeren.networkshcool.baselibrary.views.CourseMainView
import com.velmeren.networkshcool.baselibrary.views.LessonListView
import com.velmeren.networkshcool.server.SchoolServer
import com.zalnotra.ui.activity.LivePlayBackActivity
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * The course tab's data (the days with lessons, a day's lessons) and the screens it opens, against
 * the stand-in server of stubs/server.
 */
@RunWith(RobolectricTestRunner::class)
class CourseTabTest {

    companion object {
        private lateinit var server: SchoolServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = SchoolServer.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        VariableConfig.checkIdentityFlag = false
        FastDoubleClickUtils.isFastDoubleClick(View.NO_ID)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Logs in with the password through the login screen. */
    private fun login(mobile: String, password: String) {
        SignIn.withPassword(mobile, password)
        assertTrue(AppPrefsUtil.getUserToken().isNotEmpty())
    }

    private fun day(minutesFromNow: Long): String =
        Instant.now().plusSeconds(minutesFromNow * 60).atZone(ZoneId.systemDefault()).toLocalDate().toString()

    private fun datesOfLessons(activity: Activity): List<String> {
        var dates: List<String>? = null
        CourseMainPresenter(object : CourseMainView {
            override fun onCourseDateList(dateList: List<String>) {
                dates = dateList
            }
        }, activity).getCourseDate()
        return dates!!
    }

    private class DayView : LessonListView {
        var lessons: List<LessonInfoEntity>? = null
        var failure: String? = null
        override fun onLessonList(data: MutableList<LessonInfoEntity>?) {
            lessons = data
        }
        override fun onLessonListFail(errMsg: String) {
            failure = errMsg
        }
        override fun onLessonFileList(data: MutableList<LessonFilesEntity>?, serial: String?) {}
        override fun onLessonInvite(data: InviteInfoEntity?) {}
    }

    @Test
    fun aStudentsDayTabsEachListTheLessonsOfThatDay() {
        login("13800000003", "learn1003")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The student's lessons: yesterday's, today's (in 10 minutes) and tomorrow's.
        val dates = datesOfLessons(activity)
        assertEquals(listOf(day(-1440), day(10), day(1440)).distinct(), dates)
        val byDay = dates.associateWith { date ->
            val view = DayView()
            LessonListPresenter(activity, view).getLessonList(date)
            view.lessons!!.map { it.roomname }
        }
        assertEquals(listOf("Algebra: equations"), byDay[day(10)])
        assertEquals(listOf("Reading club", "Algebra live: slopes"), byDay[day(-1440)])
        assertTrue(byDay.getValue(day(1440)).contains("Algebra: functions"))
        // A day without lessons is an empty list.
        val empty = DayView()
        LessonListPresenter(activity, empty).getLessonList(LocalDate.now().plusDays(9).toString())
        assertEquals(emptyList<LessonInfoEntity>(), empty.lessons)
    }

    @Test
    fun aDaysListIsNotAskedForWithoutAnIdentityOrADay() {
        login("13800000003", "learn1003")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val blank = DayView()
        LessonListPresenter(activity, blank).getLessonList("  ")
        assertEquals(activity.getString(com.velmeren.networkshcool.baselibrary.R.string.mk_no_date), blank.failure)
        val empty = DayView()
        LessonListPresenter(activity, empty).getLessonList("")
        assertEquals(activity.getString(com.velmeren.networkshcool.baselibrary.R.string.mk_no_date), empty.failure)
        VariableConfig.checkIdentityFlag = true
        val noIdentity = DayView()
        LessonListPresenter(activity, noIdentity).getLessonList(day(0))
        assertEquals(activity.getString(com.velmeren.networkshcool.baselibrary.R.string.mk_no_identity), noIdentity.failure)
        assertEquals(null, noIdentity.lessons)
    }

    @Test
    fun recordedCoursesByStateOpenTheirChapters() {
        login("13800000003", "learn1003")
        val courses = Robolectric.buildActivity(VODCourseActivity::class.java).setup().get()
        idle()
        val list = courses.supportFragmentManager.fragments[0].requireView()
            .findViewById<RecyclerView>(com.velmeren.networkshcool.baselibrary.R.id.rv_data_list)
        list.measure(0, 0)
        list.layout(0, 0, 480, 2000)
        // The first tab holds the courses being learnt: one, then the "no more" footer.
        assertEquals(2, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Algebra, recorded", row.findViewById<TextView>(com.velmeren.networkshcool.baselibrary.R.id.tv_title).text.toString())
        // One of three sections learnt.
        assertEquals(33, row.findViewById<android.widget.ProgressBar>(R.id.pb_progress).progress)
        row.performClick()
        val next = shadowOf(courses).nextStartedActivity
        assertEquals(VODCourseDetailActivity::class.java.name, next.component!!.className)
        val detail = Robolectric.buildActivity(VODCourseDetailActivity::class.java, next).setup().get()
        idle()
        assertEquals("Algebra, recorded", detail.findViewById<TextView>(com.velmeren.networkshcool.baselibrary.R.id.tv_title).text.toString())
        val catalogue = detail.findViewById<LinearLayout>(com.velmeren.networkshcool.baselibrary.R.id.ll_catalogue)
        val lines = (0 until catalogue.childCount).map { (catalogue.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf("Equations", "Linear equations  12:30", "Systems of equations  18:05", "Functions", "What a function is  15:00"), lines)
    }

    @Test
    fun aUserCreatesTheirOrganisationOnce() {
        login("13800000003", "learn1003")
        val create = Robolectric.buildActivity(CreateCompanyActivity::class.java).setup().get()
        create.binding.mUserSaveBtn.performClick()
        idle()
        assertEquals(create.getString(com.velmeren.networkshcool.baselibrary.R.string.create_company_hint), ShadowToast.getTextOfLatestToast())
        assertTrue(!create.isFinishing)
        create.binding.mUserNameEt.setText("Zhang's Study Room")
        create.binding.mUserSaveBtn.performClick()
        idle()
        assertTrue(create.isFinishing)
        // The server now holds the organisation; a second one is refused and the screen stays.
        val again = Robolectric.buildActivity(CreateCompanyActivity::class.java).setup().get()
        again.binding.mUserNameEt.setText("Another one")
        again.binding.mUserSaveBtn.performClick()
        idle()
        assertEquals("You cannot create an organisation", ShadowToast.getTextOfLatestToast())
        assertTrue(!again.isFinishing)
    }

    @Test
    fun aStudentsLeaveRequestOpensWithItsLessons() {
        login("13800000003", "learn1003")
        val leaves = Robolectric.buildActivity(VacateActivity::class.java).setup().get()
        idle()
        val list = leaves.binding.rvVacate
        list.measure(0, 0)
        list.layout(0, 0, 480, 2000)
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("English", row.findViewById<TextView>(R.id.tv_vacate_course_name).text.toString())
        row.performClick()
        val next = shadowOf(leaves).nextStartedActivity
        val detail = Robolectric.buildActivity(VacateDetailActivity::class.java, next).setup().get()
        idle()
        assertEquals("English", detail.binding.tvVacateCourse.text.toString())
        assertEquals("A visit to the doctor", detail.binding.tvVacateReasonContent.text.toString())
        assertEquals(detail.getString(R.string.mk_contain_lesson_d, 1), detail.binding.tvVacateCourseLesson.text.toString())
    }

    @Test
    fun aLiveCourseShowsItsTeacherAndProgress() {
        login("13800000001", "teach1001")
        val intent = Intent(ApplicationProvider.getApplicationContext(), CourseDetailActivity::class.java).putExtra("courseId", "32")
        val course = Robolectric.buildActivity(CourseDetailActivity::class.java, intent).setup().get()
        idle()
        assertEquals("English", course.binding.tvCourseName.text.toString())
        assertEquals("Li Wei", course.binding.tvCourseTeacher.text.toString())
        assertEquals("6/12", course.binding.tvCourseProcess.text.toString())
    }

    @Test
    fun aLiveCoursesTabsListItsLessonsAndMaterials() {
        login("13800000003", "learn1003")
        // The Mine tab's live courses: "In progress", the first tab, holds the running English course,
        // not the recorded course that starts in February.
        val live = Robolectric.buildActivity(com.velmeren.networkshcool.baselibrary.ui.activities.LiveCourseActivity::class.java).setup().get()
        idle()
        assertEquals(live.getString(R.string.mk_in_progress), live.binding.tpTabLayout.getTabAt(0)!!.text.toString())
        val pager = live.binding.contactViewPager
        val courses = (pager.adapter as CommonFragmentPagerAdapter).getItem(0).requireView().findViewById<RecyclerView>(R.id.rv_data_list)
        courses.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0)
        courses.layout(0, 0, 480, 4000)
        val listed = (0 until courses.childCount).map { courses.getChildAt(it) }
        assertTrue(listed.none { it.findViewById<TextView>(R.id.course_name)?.text == "English reading, recorded" })
        listed.single { it.findViewById<TextView>(R.id.course_name)?.text == "English" }.performClick()
        val course = Robolectric.buildActivity(CourseDetailActivity::class.java, shadowOf(live).nextStartedActivity).setup().get()
        idle()
        val tabs = course.binding.tpTabLayout
        assertEquals(listOf(course.getString(R.string.mk_lesson), course.getString(R.string.course_detail_materials)),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        fun rows(id: Int): RecyclerView {
            val list = course.findViewById<RecyclerView>(id)
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0)
            list.layout(0, 0, 480, 2000)
            return list
        }
        // The lessons tab: the student's lesson of the course, over; a tap shows the lesson.
        val lessons = rows(R.id.rv_lessonList)
        val lesson = lessons.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Reading club", lesson.findViewById<TextView>(R.id.class_name).text.toString())
        assertEquals(course.getString(R.string.mk_course_finished), lesson.findViewById<TextView>(R.id.class_des).text.toString())
        lesson.performClick()
        val detail = shadowOf(course).nextStartedActivity
        assertEquals(com.velmeren.networkshcool.baselibrary.ui.activities.LessonDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("880503", detail.getStringExtra("serial"))
        // The materials tab: the course's files; a tap previews one.
        tabs.getTabAt(1)!!.select()
        idle()
        val files = rows(R.id.rv_course_material)
        val names = (0 until 2).map { files.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_file_name).text.toString() }
        assertEquals(listOf("Reading list.pdf", "Talking cards.pptx"), names)
        files.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val preview = shadowOf(course).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, preview.component!!.className)
        assertTrue(preview.getStringExtra("url")!!.endsWith("/course/2"))
    }

    @Test
    fun theBrowserShowsAFilesPreviewOrAPageUnderItsTitle() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val file = Intent(context, BrowserActivity::class.java)
            .putExtra("KEY_PARAM1", FileEntity("Equations.pdf", "http://files.example/1.pdf", "http://files.example/1.html", "12K"))
        val preview = Robolectric.buildActivity(BrowserActivity::class.java, file).setup().get()
        assertEquals("Equations.pdf", preview.binding.wvTitleTv.text.toString())
        assertEquals("http://files.example/1.html", shadowOf(preview.binding.webview1).lastLoadedUrl)
        // A page without a title bar.
        val page = Intent(context, BrowserActivity::class.java).putExtra("url", "http://files.example/report").putExtra("isShowTitle", false)
        val report = Robolectric.buildActivity(BrowserActivity::class.java, page).setup().get()
        assertEquals(View.GONE, report.binding.wvHeaderBarRl.visibility)
        assertEquals("http://files.example/report", shadowOf(report.binding.webview1).lastLoadedUrl)
    }

    @Test
    fun theMainMenuKeepsTheSchoolsSettingsForTheCourseScreens() {
        login("13800000003", "learn1003")
        Robolectric.buildActivity(com.velmeren.networkshcool.baselibrary.ui.activities.MainMenuActivity::class.java).setup()
        idle()
        val school = com.velmeren.networkshcool.baselibrary.utils.AppCacheManager.getInstance().userCompanyMap[1]!!
        assertEquals("North Hill School", school.companyName)
        assertEquals(3, school.config!!.courseConfig!!.userLeave.number)
    }

    @Test
    fun aStudentAsksForLeaveFromTheLessonsOfACourse() {
        login("13800000003", "learn1003")
        // The main menu keeps the school's settings, which allow three leaves a course.
        Robolectric.buildActivity(com.velmeren.networkshcool.baselibrary.ui.activities.MainMenuActivity::class.java).setup()
        idle()
        val form = Robolectric.buildActivity(com.velmeren.networkshcool.baselibrary.ui.activities.VacateSendActivity::class.java).setup().get()
        idle()
        form.binding.tvVacateCourseSelect.performClick()
        idle()
        val dialog = form.supportFragmentManager.fragments.filterIsInstance<com.velmeren.networkshcool.baselibrary.ui.dialog.SelectCommonDialog>().single()
        val rows = dialog.binding.mSelectContainerLl
        (0 until rows.childCount).map { rows.getChildAt(it) }.filterIsInstance<TextView>().single { it.text == "Algebra" }.performClick()
        idle()
        // Around tomorrow's lessons of the course (its classroom lesson and its live lesson).
        val tomorrow = java.time.LocalDateTime.now().plusDays(1).withSecond(0).withNano(0)
        pickTime(form.binding.tvVacateStartTimeSelect, tomorrow.minusHours(1))
        pickTime(form.binding.tvVacateEndTimeSelect, tomorrow.plusHours(2))
        assertTrue(form.binding.rtvVacateCommit.isEnabled)
        assertEquals(form.getString(R.string.mk_adjusted_Lessons, 2), form.binding.tvVacateCourseLesson.text.toString())
        form.binding.etVacateReason.setText("A family trip")
        form.binding.rtvVacateCommit.performClick()
        idle()
        assertTrue(form.isFinishing)
        // The new request heads the student's list.
        val leaves = Robolectric.buildActivity(VacateActivity::class.java).setup().get()
        idle()
        val list = leaves.binding.rvVacate
        list.measure(0, 0)
        list.layout(0, 0, 480, 2000)
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("Algebra", list.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<TextView>(R.id.tv_vacate_course_name).text.toString())
    }

    @Test
    fun theMainMenusCourseTabShowsTodaysLessonsAndOpensItsScreens() {
        val menu = Robolectric.buildActivity(MainMenuActivity::class.java, SignIn.withPassword("13800000003", "learn1003")).setup().get()
        idle()
        val tab = menu.supportFragmentManager.findFragmentByTag("tab" + MainMenuActivity.TAB_COURSE) as CourseFragment
        val root = tab.requireView()
        val days = root.findViewById<TabLayout>(R.id.tl_course)
        // Yesterday, today and tomorrow, with today chosen.
        assertEquals(3, days.tabCount)
        assertEquals(menu.getString(R.string.mk_today), days.getTabAt(days.selectedTabPosition)!!.text.toString())
        val pager = root.findViewById<ViewPager>(R.id.vp_course)
        val today = (pager.adapter as CommonFragmentPagerAdapter).getItem(pager.currentItem) as LessonListFragment
        today.userVisibleHint = true
        idle()
        val list = today.requireView().findViewById<RecyclerView>(R.id.rv_data_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 480, 2000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Algebra: equations", row.findViewById<TextView>(R.id.class_name).text.toString())
        for ((entry, screen) in listOf(R.id.cl_homework to HomeworkListActivity::class.java, R.id.cl_test to TestListActivity::class.java,
                R.id.iv_course_notify to NoticeActivity::class.java, R.id.cl_course_tab to CalendarCourseActivity::class.java)) {
            root.findViewById<View>(entry).performClick()
            assertEquals(screen.name, shadowOf(menu).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun yesterdaysRecordingsAreActivatedOrPlayedFromTheLessonList() {
        val menu = Robolectric.buildActivity(MainMenuActivity::class.java, SignIn.withPassword("13800000003", "learn1003")).setup().get()
        idle()
        val pager = menu.supportFragmentManager.findFragmentByTag("tab" + MainMenuActivity.TAB_COURSE)!!.requireView().findViewById<ViewPager>(R.id.vp_course)
        val yesterday = (pager.adapter as CommonFragmentPagerAdapter).getItem(pager.currentItem - 1) as LessonListFragment
        yesterday.userVisibleHint = true
        idle()
        val list = yesterday.requireView().findViewById<RecyclerView>(R.id.rv_data_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 480, 2000)
        val replay = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_reply)
        // Each tap lists the lesson's three recordings; the chosen one's state decides what follows.
        fun choose(which: Int) {
            CommonUtil.isFastClick(View.NO_ID.toString())
            replay.performClick()
            idle()
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which)
            idle()
        }
        choose(1)
        val records = server.lessons().single { it.get("serial").asString == "880503" }.getAsJsonArray("records")
        assertEquals(0, records[1].asJsonObject.get("state").asInt)
        choose(2)
        assertTrue(ShadowDialog.getLatestDialog() is ActiveRecordDialog)
        choose(0)
        // The reminder of the lesson that starts soon, which the menu asks for at its start, may come first.
        fun nextScreen() = shadowOf(menu).nextStartedActivity
            ?.takeUnless { it.component!!.className == LessonNotifyDialogActivity::class.java.name }
        var next = nextScreen() ?: nextScreen()
        for (i in 0 until 500) {
            if (next != null) break
            Thread.sleep(20) // the recording's room type on its way
            idle()
            next = nextScreen() ?: nextScreen()
        }
        assertEquals(LivePlayBackActivity::class.java.name, next!!.component!!.className)
    }
}

/** Picks the date and then the time in the pickers that the field opens. */
fun pickTime(field: View, at: java.time.LocalDateTime) {
    field.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val date = org.robolectric.shadows.ShadowDatePickerDialog.getLatestDialog() as android.app.DatePickerDialog
    date.updateDate(at.year, at.monthValue - 1, at.dayOfMonth)
    date.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val time = org.robolectric.shadows.ShadowTimePickerDialog.getLatestDialog() as android.app.TimePickerDialog
    time.updateTime(at.hour, at.minute)
    time.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}
