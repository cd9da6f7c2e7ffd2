package com.velmeren.networkshcool

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.velmeren.networkshcool.baselibrary.R
import androidx.appcompat.app.AppCompatActivity
import android.content.ClipboardManager
import android.content.Context
import com.velmeren.networkshcool.baselibrary.ui.activities.BrowserActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.ClassCreateActivity
import com.velmeren.networkshcool.baselibrary.ui.dialog.SelectCommonDialog
import com.velmeren.networkshcool.baselibrary.ui.activities.HomeworkRemarkActivity
import com.velmeren.networkshcool.baselibrary.ui.dialog.LessonMoreDialog
import com.velmeren.networkshcool.baselibrary.ui.dialog.MKShareDialog
import com.velmeren.networkshcool.baselibrary.ui.dialog.NormalListDialog
import java.net.URL
import com.velmeren.networkshcool.baselibrary.ui.activities.LessonDetailActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.MainMenuActivity
import com.velmeren.networkshcool.baselibrary.ui.fragment.LessonListFragment
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import com.velmeren.networkshcool.baselibrary.ui.activities.LessonReportActivity
import com.velmeren.networkshcool.baselibrary.ui.dialog.LocaleSelectDialog
import com.velmeren.networkshcool.baselibrary.utils.FastDoubleClickUtils
import com.velmeren.networkshcool.baselibrary.weiget.RatingBarView
import com.velmeren.networkshcool.server.SchoolServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A day's lessons, a lesson's detail, the teacher's remark and the student's report, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LessonDetailTest {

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
        FastDoubleClickUtils.isFastDoubleClick(View.NO_ID)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 480, 2000)
        return list
    }

    /** Signs the teacher in and opens the main menu, which keeps the teacher's schools for the lesson screens. */
    private fun teacherSignedIn() {
        Robolectric.buildActivity(MainMenuActivity::class.java, SignIn.withPassword("13800000001", "teach1001")).setup()
        idle()
    }

    @Test
    fun aDaysLessonListShowsTheServersLessonsAndOpensOne() {
        teacherSignedIn()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val day = Instant.now().plusSeconds(600).atZone(ZoneId.systemDefault()).toLocalDate().toString()
        val fragment = LessonListFragment.newInstance(day)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fragment.userVisibleHint = true
        idle()
        val list = laidOut(fragment.requireView().findViewById(R.id.rv_data_list))
        // Today's lesson of the teacher, then the "no more" footer.
        assertEquals(2, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Algebra: equations", row.findViewById<TextView>(R.id.class_name).text.toString())
        row.findViewById<View>(R.id.cl_content).performClick()
        val next = shadowOf(host).nextStartedActivity
        assertEquals(LessonDetailActivity::class.java.name, next.component!!.className)
        assertEquals("880501", next.getStringExtra("serial"))
    }

    @Test
    fun aLessonsDetailShowsTheLessonAndItsStudents() {
        teacherSignedIn()
        val intent = Intent(ApplicationProvider.getApplicationContext(), LessonDetailActivity::class.java).putExtra("serial", "880501")
        val detail = Robolectric.buildActivity(LessonDetailActivity::class.java, intent).setup().get()
        idle()
        val b = detail.binding
        assertEquals("Algebra: equations", b.tvLessonName.text.toString())
        assertEquals("Algebra", b.tvLessonBelong.text.toString())
        assertEquals("45 min", b.tvClassDuration.text.toString())
        val students = laidOut(b.rvStu)
        val names = (0 until 2).map {
            students.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_students_name).text.toString()
        }
        assertEquals(listOf("Anna Berg", "Zhang Min"), names)
    }

    private fun teachersLesson(serial: String): LessonDetailActivity {
        teacherSignedIn()
        val intent = Intent(ApplicationProvider.getApplicationContext(), LessonDetailActivity::class.java).putExtra("serial", serial)
        return Robolectric.buildActivity(LessonDetailActivity::class.java, intent).setup().get().also { idle() }
    }

    @Test
    fun theTeacherWhoRunsTheLessonsSchoolInvitesThroughTheShareDialog() {
        val detail = teachersLesson("880501")
        assertEquals(View.VISIBLE, detail.binding.inviteStu.visibility)
        detail.binding.inviteStu.performClick()
        val share = detail.supportFragmentManager.findFragmentByTag("MKShareDialog") as MKShareDialog
        share.binding.mCYIv.performClick()
        val clipboard = detail.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.contains("invite/?serial=880501"))
    }

    @Test
    fun aLessonsFilesAreListedFromItsMoreMenuAndOneOpens() {
        val detail = teachersLesson("880501")
        detail.binding.btMore.performClick()
        idle()
        val more = detail.supportFragmentManager.findFragmentByTag("LessonMoreDialog") as LessonMoreDialog
        // The preparation files come first.
        laidOut(more.binding.rvMoreItems).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        val rows = detail.supportFragmentManager.fragments.filterIsInstance<NormalListDialog>().single().binding.mSelectContainerLl
        val files = (0 until rows.childCount).map { rows.getChildAt(it) }.filterIsInstance<TextView>()
        assertEquals(listOf(detail.getString(R.string.mk_lesson_preparation_material) + "Week 1.pdf", "Syllabus.docx"), files.map { it.text.toString() })
        files[0].performClick()
        val browser = Robolectric.buildActivity(BrowserActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        assertEquals("Week 1.pdf", browser.binding.wvTitleTv.text.toString())
        assertTrue(URL(shadowOf(browser.binding.webview1).lastLoadedUrl).readText().startsWith("Week 1: linear equations"))
    }

    @Test
    fun anEditedLessonsNewNameShowsOnItsDetailAndOnTheServer() {
        val detail = teachersLesson("880502")
        detail.binding.tbvLessonDetail.ivTitleMore.performClick()
        idle()
        val menu = detail.supportFragmentManager.fragments.filterIsInstance<SelectCommonDialog>().single().binding.mSelectContainerLl
        (0 until menu.childCount).map { menu.getChildAt(it) }.filterIsInstance<TextView>()
            .single { it.text == detail.getString(R.string.mk_edit) }.performClick()
        val edit = Robolectric.buildActivity(ClassCreateActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        edit.findViewById<EditText>(R.id.edit_txt).setText("Functions and graphs")
        val at = LocalDate.now().plusDays(1).atTime(15, 30)
        pickTime(edit.findViewById(R.id.ll_start_time), at)
        edit.findViewById<View>(R.id.save).performClick()
        idle()
        assertTrue(edit.isFinishing)
        assertEquals("Functions and graphs", detail.binding.tvLessonName.text.toString())
        val held = server.lessons().single { it.get("serial").asString == "880502" }
        assertEquals("Functions and graphs", held.get("roomname").asString)
        assertEquals(at.atZone(ZoneId.systemDefault()).toEpochSecond(), held.get("starttime").asLong)
        assertEquals(45 * 60L, held.get("endtime").asLong - held.get("starttime").asLong)
    }

    @Test
    fun aTeachersRemarkOfAStudentIsHeldByTheServer() {
        SignIn.withPassword("13800000001", "teach1001")
        assertNull(server.remarkOf("880501", "1003"))
        val intent = Intent(ApplicationProvider.getApplicationContext(), HomeworkRemarkActivity::class.java)
            .putExtra("lessonId", "880501").putExtra("studentid", 1003)
        val remark = Robolectric.buildActivity(HomeworkRemarkActivity::class.java, intent).setup().get()
        idle()
        val row = laidOut(remark.findViewById(R.id.remark_rv)).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Work in class", row.findViewById<TextView>(R.id.remark_name).text.toString())
        val stars = row.findViewById<RatingBarView>(R.id.remark_star)
        stars.layout(0, 0, 250, 50)
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 170f, 25f, 0))
        row.findViewById<TextView>(R.id.mJobTitleEt).text = "Solved every equation."
        remark.findViewById<View>(R.id.mCommentSubmitBtn).performClick()
        idle()

        val held = server.remarkOf("880501", "1003")!!.get(0).asJsonObject
        assertEquals("Work in class", held.get("name").asString)
        assertEquals(4, held.getAsJsonObject("star").get("value").asInt)
        assertEquals("Solved every equation.", held.getAsJsonObject("text").get("value").asString)
    }

    @Test
    fun theLessonReportShowsTheServersReport() {
        SignIn.withPassword("13800000003", "learn1003")
        val intent = Intent(ApplicationProvider.getApplicationContext(), LessonReportActivity::class.java)
            .putExtra("lessonId", "880503")
        val report = Robolectric.buildActivity(LessonReportActivity::class.java, intent).setup().get()
        idle()
        val b = report.binding
        assertEquals("Reading club", b.tvLessonTitle.text.toString())
        assertEquals("52 min", b.tvInMin.text.toString())
        assertEquals("3 min", b.tvLateMin.text.toString())
        assertEquals("60 min", b.tvTotalMinus.text.toString())
        assertEquals("7", b.tvTotalCups.text.toString())
        val row = laidOut(b.remarkRv).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Read aloud well, ask more questions.", row.findViewById<TextView>(R.id.remark_content).text.toString())
    }

    @Test
    fun aReportsRemarkIsTranslatedIntoTheChosenLanguage() {
        SignIn.withPassword("13800000003", "learn1003")
        val intent = Intent(ApplicationProvider.getApplicationContext(), LessonReportActivity::class.java)
            .putExtra("lessonId", "880503")
        val report = Robolectric.buildActivity(LessonReportActivity::class.java, intent).setup().get()
        idle()
        fun remark() = laidOut(report.binding.remarkRv).findViewHolderForAdapterPosition(0)!!.itemView
        remark().findViewById<View>(R.id.tv_translate).performClick()
        idle()
        // The languages are offered; German is chosen and the choice closed.
        val languages = report.supportFragmentManager.fragments.filterIsInstance<LocaleSelectDialog>().single()
        val list = laidOut(languages.binding.rvLocale)
        (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
            .single { it.findViewById<TextView>(R.id.tv_locale).text == report.getString(R.string.german) }.performClick()
        languages.dismiss()
        idle()
        val row = remark()
        val name = row.findViewById<TextView>(R.id.remark_name).text.toString()
        assertEquals("[de] Read aloud well, ask more questions.", row.findViewById<TextView>(R.id.translation_content).text.toString())
        assertEquals("[de] $name", row.findViewById<TextView>(R.id.translation_name).text.toString())
        assertEquals(report.getString(R.string.collapse_translation), row.findViewById<TextView>(R.id.tv_translate).text.toString())
    }
}
