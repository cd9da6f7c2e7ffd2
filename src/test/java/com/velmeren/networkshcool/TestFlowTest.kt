package com.velmeren.networkshcool

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.common.VariableConfig
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.ExamApiService
import com.velmeren.networkshcool.baselibrary.ui.activities.AssignTestActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.PaperAnswerActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.StudentTestDetailActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.TeacherTestDetailActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.TestListActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.TestResultActivity
import com.velmeren.networkshcool.baselibrary.utils.FastDoubleClickUtils
import com.velmeren.networkshcool.server.SchoolServer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

/** The test (exam) screens of students and teachers against the stand-in server of stubs/server. */
@RunWith(RobolectricTestRunner::class)
class TestFlowTest {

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
        VariableConfig.checkIdentityFlag = false
        FastDoubleClickUtils.isFastDoubleClick(View.NO_ID)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The titles of the rows of a laid-out list. */
    private fun titles(list: RecyclerView): List<String> {
        list.measure(0, 0)
        list.layout(0, 0, 480, 4000)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_title)?.text?.toString() }
    }

    private fun tabList(activity: FragmentActivity, tab: Int): RecyclerView =
        activity.supportFragmentManager.fragments[tab].requireView().findViewById(R.id.rv_data_list)

    @Test
    fun aStudentsTestListShowsTheServersTestsByState() {
        SignIn.withPassword("13800000003", "learn1003")
        val tests = Robolectric.buildActivity(TestListActivity::class.java).setup().get()
        idle()
        assertEquals(tests.getString(R.string.mk_my_test), tests.findViewById<TextView>(R.id.tv_title_content).text.toString())
        assertTrue(titles(tabList(tests, 0)).contains("Equations check"))
        assertEquals(listOf("Functions check"), titles(tabList(tests, 1)))
    }

    @Test
    fun aStudentStartsAndHandsInATestAndTheResultShowsTheServersScore() {
        SignIn.withPassword("13800000003", "learn1003")
        val detail = Robolectric.buildActivity(StudentTestDetailActivity::class.java,
            Intent().putExtra("id", "91")).setup().get()
        idle()
        val start = detail.findViewById<TextView>(R.id.tv_start_to_answer)
        assertEquals(detail.getString(R.string.mk_start_answering), start.text.toString())
        start.performClick()
        idle()
        val paperIntent = shadowOf(detail).nextStartedActivity
        assertEquals(PaperAnswerActivity::class.java.name, paperIntent.component!!.className)
        assertTrue(paperIntent.getStringExtra("url")!!.contains("examId=91&status=1"))
        val paper = Robolectric.buildActivity(PaperAnswerActivity::class.java, paperIntent).setup().get()
        // The answer sheet is a web page: it hands the answers in and passes the server's result on.
        val result = RetrofitServiceManager.getInstance().getService(ExamApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")
            .submitTest(mapOf("exam_test_id" to 91, "answers" to listOf("B", "false", "")))
            .blockingFirst().body()!!.data
        val bridge = shadowOf(paper.findViewById<WebView>(R.id.web_view)).getJavascriptInterface("JsInterface")
        bridge.javaClass.getMethod("androidFunc", String::class.java).apply { isAccessible = true }
            .invoke(bridge, "{\"action\":\"getResult\",\"data\":" + Gson().toJson(result) + "}")
        val resultIntent = shadowOf(paper).nextStartedActivity
        assertEquals(TestResultActivity::class.java.name, resultIntent.component!!.className)
        val screen = Robolectric.buildActivity(TestResultActivity::class.java, resultIntent).setup().get()
        assertEquals("Equations check", screen.findViewById<TextView>(R.id.tv_test_title).text.toString())
        assertEquals("Accuracy: 33.3%", screen.findViewById<TextView>(R.id.tv_accuracy).text.toString())
        assertEquals("Correct: 1", screen.findViewById<TextView>(R.id.tv_correct_number).text.toString())
        assertEquals("Wrong: 1", screen.findViewById<TextView>(R.id.tv_number_of_error).text.toString())
        assertEquals("Unanswered: 1", screen.findViewById<TextView>(R.id.tv_number_of_unanswered_questions).text.toString())
        // Handed in, the test now offers its answers.
        val again = Robolectric.buildActivity(StudentTestDetailActivity::class.java, Intent().putExtra("id", "91")).setup().get()
        idle()
        assertEquals(again.getString(R.string.mk_view_answers), again.findViewById<TextView>(R.id.tv_start_to_answer).text.toString())
    }

    @Test
    fun aTeacherAssignsAPaperAsATestThatTheServerHolds() {
        SignIn.withPassword("13800000001", "teach1001")
        val intent = Intent().putExtra("lessonId", "880501").putExtra("endtime", System.currentTimeMillis() / 1000 + 7200)
        val assign = Robolectric.buildActivity(AssignTestActivity::class.java, intent).setup().get()
        idle()
        assertEquals("Anna Berg, Zhang Min", assign.binding.tvChooseStudent.text.toString())
        assign.binding.etNameOfTest.setText("Quick check")
        assign.binding.tvPaperName.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        val papers = dialog.findViewById<RecyclerView>(R.id.rw_paper_list)
        assertEquals(listOf("Equations quiz", "Functions quiz"), titles(papers))
        papers.getChildAt(1).performClick()
        dialog.findViewById<View>(R.id.tv_use_paper).performClick()
        assertEquals("Functions quiz", assign.binding.tvPaperName.text.toString())
        assign.binding.tvSave.performClick()
        idle()
        assertTrue(assign.isFinishing)
        val tests = Robolectric.buildActivity(TestListActivity::class.java).setup().get()
        idle()
        assertTrue(titles(tabList(tests, 0)).contains("Quick check"))
    }

    @Test
    fun aTeacherSeesATestsStudentsAndOpensOnesPaper() {
        SignIn.withPassword("13800000001", "teach1001")
        val detail = Robolectric.buildActivity(TeacherTestDetailActivity::class.java,
            Intent().putExtra("id", "92").putExtra("isFromList", true)).setup().get()
        idle()
        assertEquals("Functions check", detail.findViewById<TextView>(R.id.tv_test_name).text.toString())
        val students = tabList(detail, 0)
        students.measure(0, 0)
        students.layout(0, 0, 480, 4000)
        val row = students.getChildAt(0)
        assertEquals("Zhang Min", row.findViewById<TextView>(R.id.tv_student_name).text.toString())
        row.performClick()
        idle()
        val paper = shadowOf(detail).nextStartedActivity
        assertEquals(PaperAnswerActivity::class.java.name, paper.component!!.className)
        assertTrue(paper.getStringExtra("url")!!.contains("studentId=1003&examId=92"))
    }

    @Test
    fun editTappedBeforeATestsDetailsArriveOpensNothing() {
        SignIn.withPassword("13800000001", "teach1001")
        // The screen's requests wait on a scheduler that never runs, so the details never arrive.
        RxJavaPlugins.setIoSchedulerHandler { TestScheduler() }
        try {
            val detail = Robolectric.buildActivity(TeacherTestDetailActivity::class.java,
                Intent().putExtra("id", "93").putExtra("isFromList", true)).setup().get()
            detail.findViewById<View>(R.id.iv_more).performClick()
            val menu = ShadowPopupMenu.getLatestPopupMenu()
            shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(0))
            assertEquals(null, shadowOf(detail).nextStartedActivity)
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null)
        }
    }

    @Test
    fun aTeacherEditsATestAndDeletesItWhileNoneIsHandedIn() {
        SignIn.withPassword("13800000001", "teach1001")
        val open = {
            Robolectric.buildActivity(TeacherTestDetailActivity::class.java,
                Intent().putExtra("id", "93").putExtra("isFromList", true)).setup().get().also { idle() }
        }
        val detail = open()
        detail.findViewById<View>(R.id.iv_more).performClick()
        var menu = ShadowPopupMenu.getLatestPopupMenu()
        assertEquals(2, menu.menu.size())
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(0))
        val edit = Robolectric.buildActivity(AssignTestActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        assertEquals("Fractions check", edit.binding.etNameOfTest.text.toString())
        assertEquals("Equations quiz", edit.binding.tvPaperName.text.toString())
        edit.binding.etNameOfTest.setText("Fractions, second try")
        edit.binding.tvSave.performClick()
        idle()
        assertTrue(edit.isFinishing)
        val edited = open()
        assertEquals("Fractions, second try", edited.findViewById<TextView>(R.id.tv_test_name).text.toString())
        edited.findViewById<View>(R.id.iv_more).performClick()
        menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(1))
        idle()
        (edited.supportFragmentManager.findFragmentByTag("MKCommonDialog") as DialogFragment)
            .requireDialog().findViewById<View>(R.id.mk_tv_ensure).performClick()
        idle()
        assertEquals(TestListActivity::class.java.name, shadowOf(edited).nextStartedActivity.component!!.className)
        val tests = Robolectric.buildActivity(TestListActivity::class.java).setup().get()
        idle()
        assertEquals(listOf("Functions check"), titles(tabList(tests, 1)))
    }
}
