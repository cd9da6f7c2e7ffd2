package com.velmeren.networkshcool

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.common.VariableConfig
import com.velmeren.networkshcool.baselibrary.ui.activities.AgreedCourseActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.CourseBagDetailActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.MainMenuActivity
import com.velmeren.networkshcool.baselibrary.ui.fragment.AppointFragment
import com.velmeren.networkshcool.baselibrary.entity.AppointEntity
import com.velmeren.networkshcool.baselibrary.utils.FastDoubleClickUtils
import com.velmeren.networkshcool.server.SchoolServer
import com.zalnotra.ui.activity.LivePlayBackActivity
import com.google.gson.JsonObject
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.android.schedulers.AndroidSchedulers
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.time.LocalTime
import java.time.YearMonth
import java.time.ZoneId

/**
 * The Appoint tab of the main menu, a class package's lessons and the booking of a lesson, as the
 * student Zhang Min taps through them, against the stand-in server of stubs/server.
 */
@RunWith(RobolectricTestRunner::class)
class AppointTabTest {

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

    private lateinit var menuController: ActivityController<MainMenuActivity>
    private lateinit var menu: MainMenuActivity

    @Before
    fun setUp() {
        VariableConfig.checkIdentityFlag = false
        FastDoubleClickUtils.isFastDoubleClick(View.NO_ID)
        menuController = Robolectric.buildActivity(MainMenuActivity::class.java, SignIn.withPassword("13800000003", "learn1003")).setup()
        menu = menuController.get()
        // Answers reach the screens through the main looper, after the tap that asked for them, as on a phone.
        RxAndroidPlugins.setMainThreadSchedulerHandler { AndroidSchedulers.from(Looper.getMainLooper()) }
        menu.findViewById<View>(R.id.tv_appoint).performClick()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun tab(): View = menu.supportFragmentManager.findFragmentByTag("tab" + MainMenuActivity.TAB_APPOINT)!!.requireView()

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    private fun rows(list: RecyclerView, width: Int = 480): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, width, 2000)
        return (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
    }

    /** The package's lessons as the server holds them. */
    private fun lessonsOf(packageId: Int): List<JsonObject> =
        server.appointPackages().single { it["id"].asInt == packageId }.getAsJsonArray("lessons").map { it.asJsonObject }

    /** The booked lessons of the packages in use, on the server. */
    private fun bookedOnServer() = server.appointPackages().filter { it["end_day_offset"].asInt >= 0 }
        .sumOf { p -> p.getAsJsonArray("lessons").count { it.asJsonObject["status"].asInt == 2 } }

    private fun openPackage(row: Int): CourseBagDetailActivity {
        rows(tab().findViewById(R.id.rvAppoint))[row].performClick()
        val detail = Robolectric.buildActivity(CourseBagDetailActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
        idle()
        return detail
    }

    /** The rows of the package's lesson list (its first page). */
    private fun lessonRows(detail: CourseBagDetailActivity): List<View> {
        val pager: ViewPager2 = detail.binding.vpCourseBag
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 480, 2000)
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        return rows(page.findViewById(R.id.rvAppoint)).filter { it.visibility == View.VISIBLE }
    }

    private fun lessonRow(detail: CourseBagDetailActivity, title: String) = lessonRows(detail).single { text(it, R.id.tvLessonTitle) == title }

    /** Opens the booking of the package's lesson from its detail, on tomorrow's page of the calendar. */
    private fun bookTomorrow(packageRow: Int, lesson: String): AgreedCourseActivity {
        val detail = openPackage(packageRow)
        lessonRow(detail, lesson).findViewById<View>(R.id.tvLessonState1).performClick()
        val booking = Robolectric.buildActivity(AgreedCourseActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        idle()
        val today = LocalDate.now()
        val tomorrow = today.plusDays(1)
        if (tomorrow.monthValue != today.monthValue) {
            booking.binding.ivNextMonth.performClick()
        } else {
            rows(booking.binding.rvCalendar, 3000)[tomorrow.dayOfMonth - 1].performClick()
        }
        idle()
        return booking
    }

    /** Anna Berg chosen from the list of all teachers, then the next page of teachers asked for. */
    private fun chooseAnnaThenLoadMore(booking: AgreedCourseActivity) {
        booking.binding.tvSeeMoreTea.performClick()
        idle()
        val list = booking.supportFragmentManager.findFragmentByTag("AppointTeaListDialog")!!.requireView()
        rows(list.findViewById(R.id.rvTeaList))[1].performClick()
        list.findViewById<View>(R.id.rtvOk).performClick()
        idle()
        assertEquals("Anna Berg", text(rows(booking.binding.rvTea)[0], R.id.tvTeaName))
        booking.onLoadMore(booking.binding.refreshLayout)
        idle()
    }

    /** A finger's tap: a view that does not take clicks ignores it. */
    private fun tap(view: View) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        idle()
    }

    @Test
    fun theTabShowsTheStudentsPackagesAndTheirBookedLessons() {
        val tab = tab()
        val inUse = rows(tab.findViewById(R.id.rvAppoint))
        assertEquals(listOf("Algebra, one to one", "Speaking practice, free times"), inUse.map { text(it, R.id.tvCourseBagName) })
        assertEquals(menu.getString(R.string.appointment_pro, "1/4"), text(inUse[0], R.id.tvCourseBagNum))
        assertEquals(View.VISIBLE, inUse[0].findViewById<View>(R.id.tvAppointBt).visibility)
        assertEquals("6", text(tab, R.id.tvTotalNum))
        assertEquals(bookedOnServer().toString(), text(tab, R.id.tvAppointNum))
        assertEquals("1", text(tab, R.id.tvDoneNum))

        tab.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tlAppoint).getTabAt(1)!!.select()
        idle()
        val ended = rows(tab.findViewById(R.id.rvAppoint))
        assertEquals(listOf("Summer reading"), ended.map { text(it, R.id.tvCourseBagName) })
        assertEquals(View.GONE, ended[0].findViewById<View>(R.id.tvAppointBt).visibility)
    }

    /** A next page's reply that comes in after a refresh has asked for the first page again. */
    @Test
    fun aNextPagesLateReplyLeavesTheRefreshedList() {
        val fragment = menu.supportFragmentManager.findFragmentByTag("tab" + MainMenuActivity.TAB_APPOINT) as AppointFragment
        fragment.onAppointSuccess(AppointEntity(current_page = 2, data = mutableListOf()))
        assertEquals(2, rows(tab().findViewById(R.id.rvAppoint)).size)
        assertEquals(View.GONE, tab().findViewById<View>(R.id.tvNoData).visibility)
    }

    @Test
    fun aPackagesLessonsCancelABookingAndPlayAFinishedLessonBack() {
        val detail = openPackage(0)
        assertEquals("Algebra, one to one", detail.binding.tvCourseBagTitle.text.toString())
        assertEquals(listOf("Algebra 1", "Algebra 2", "Algebra 3", "Algebra 4"), lessonRows(detail).map { text(it, R.id.tvLessonTitle) })

        val booked = lessonRow(detail, "Algebra 2")
        assertEquals("Li Wei", text(booked, R.id.tvTeaName))
        booked.findViewById<View>(R.id.tvLessonState2).performClick()
        idle()
        assertEquals(1, lessonsOf(9101).single { it["name"].asString == "Algebra 2" }["status"].asInt)
        assertEquals(menu.getString(R.string.appoint_course), text(lessonRow(detail, "Algebra 2"), R.id.tvLessonState1))

        // The finished lesson's recordings: the first of the three plays back.
        val finished = lessonRow(detail, "Algebra 1")
        assertEquals(menu.getString(R.string.mk_reply), text(finished, R.id.tvLessonState1))
        finished.findViewById<View>(R.id.tvLessonState1).performClick()
        idle()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        var next = shadowOf(detail).nextStartedActivity
        for (i in 0 until 500) {
            if (next != null) break
            Thread.sleep(20) // the recording's room type on its way
            idle()
            next = shadowOf(detail).nextStartedActivity
        }
        assertEquals(LivePlayBackActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun aLessonBookedAtATeachersFreeTimeIsShownInTheTab() {
        val before = bookedOnServer()
        val booking = bookTomorrow(0, "Algebra 3")
        val b = booking.binding
        assertEquals(listOf("Li Wei", "Anna Berg"), rows(b.rvTea).map { text(it, R.id.tvTeaName) })
        assertEquals("09:00~10:00", text(rows(b.rvTime)[0], R.id.rtvTimeSlot))

        // All teachers, Li Wei's introduction, then Anna Berg chosen.
        b.tvSeeMoreTea.performClick()
        idle()
        val list = booking.supportFragmentManager.findFragmentByTag("AppointTeaListDialog")!!.requireView()
        val teachers = rows(list.findViewById(R.id.rvTeaList))
        teachers[0].findViewById<View>(R.id.tvTeaDesc).performClick()
        idle()
        val intro = booking.supportFragmentManager.findFragmentByTag("AppointTeaDetailDialog")!!.requireView()
        assertEquals("Li Wei has taught algebra and geometry for twelve years.", text(intro, R.id.tvDesc))
        intro.findViewById<View>(R.id.iv_close).performClick()
        teachers[1].performClick()
        list.findViewById<View>(R.id.rtvOk).performClick()
        idle()
        assertEquals("Anna Berg", text(rows(b.rvTea)[0], R.id.tvTeaName))
        assertEquals("10:00~11:00", text(rows(b.rvTime)[0], R.id.rtvTimeSlot))

        b.rtvAppointCourse.performClick()
        idle()
        val confirm = booking.supportFragmentManager.findFragmentByTag("AppointCommitDialog")!!.requireView()
        assertEquals("Anna Berg", text(confirm, R.id.tvTeaName))
        assertEquals("10:00-11:00", text(confirm, R.id.tvClassTime))
        confirm.findViewById<View>(R.id.rtvOk).performClick()
        idle()
        assertEquals(menu.getString(R.string.appoint_success), ShadowToast.getTextOfLatestToast())
        assertTrue(booking.isFinishing)

        val lesson = lessonsOf(9101).single { it["name"].asString == "Algebra 3" }
        assertEquals(2, lesson["status"].asInt)
        assertEquals("1002", lesson["teacher"].asString)
        val start = LocalDate.now().plusDays(1).atTime(10, 0).atZone(ZoneId.systemDefault()).toEpochSecond()
        assertEquals(start, lesson["starttime"].asLong)

        // Back on the main menu, the tab counts the new booking.
        menuController.pause().resume()
        idle()
        assertEquals(before + 1, bookedOnServer())
        assertEquals(bookedOnServer().toString(), text(tab(), R.id.tvAppointNum))
    }

    /** After more teachers were loaded, a month or a day chosen shows its teachers from the first, with the first chosen. */
    @Test
    fun anotherMonthOrDayShowsItsFirstPageOfTeachers() {
        val booking = bookTomorrow(0, "Algebra 3")
        val b = booking.binding
        chooseAnnaThenLoadMore(booking)
        b.ivNextMonth.performClick()
        idle()
        assertEquals("Li Wei", text(rows(b.rvTea)[0], R.id.tvTeaName))
        chooseAnnaThenLoadMore(booking)
        rows(b.rvCalendar, 3000)[1].performClick()
        idle()
        assertEquals("Li Wei", text(rows(b.rvTea)[0], R.id.tvTeaName))
        // Each month has its own number of days.
        for (i in 0 until 2) {
            assertEquals(YearMonth.parse(b.tvTimeTitle.text).lengthOfMonth(), b.rvCalendar.adapter!!.itemCount)
            b.ivNextMonth.performClick()
            idle()
        }
    }

    @Test
    fun bookingWithoutATimeChosenBooksNothing() {
        val booking = bookTomorrow(1, "Speaking 1")
        val b = booking.binding
        // Times are chosen on the grid of half hours; none is chosen yet, so the button takes no tap.
        assertEquals(View.VISIBLE, b.rvTimeByFloat.visibility)
        assertFalse(b.rtvAppointCourse.isClickable)
        tap(b.rtvAppointCourse)
        assertNull(booking.supportFragmentManager.findFragmentByTag("AppointCommitDialog"))
        assertTrue(lessonsOf(9102).all { it["status"].asInt == 1 })

        // With a free half hour chosen, the same tap asks for the confirmation.
        val free = rows(b.rvTimeByFloat).first { text(it, R.id.rtv_time_slot_by_float_1).isNotEmpty() }
        free.performClick()
        val from = LocalTime.parse(text(free, R.id.rtv_time_slot_by_float_1))
        assertEquals("$from-${from.plusMinutes(30)}", b.tvSelectTime.text.toString())
        tap(b.rtvAppointCourse)
        assertNotNull(booking.supportFragmentManager.findFragmentByTag("AppointCommitDialog"))
        assertTrue(lessonsOf(9102).all { it["status"].asInt == 1 })
    }
}
