package com.velmeren.networkshcool

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.common.VariableConfig
import com.velmeren.networkshcool.baselibrary.entity.HomeworkStudentDetailEntity
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.HomeworkApiService
import com.velmeren.networkshcool.baselibrary.ui.activities.HomeworkCommentActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.HomeworkDetailActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.HomeworkListActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.HomeworkPublishActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.HomeworkWriteActivity
import com.velmeren.networkshcool.baselibrary.ui.dialog.SelectStudentDialog
import com.velmeren.networkshcool.baselibrary.utils.FastDoubleClickUtils
import com.velmeren.networkshcool.server.SchoolServer
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The homework screens against the stand-in server of stubs/server, a fresh one per test. */
@RunWith(RobolectricTestRunner::class)
class HomeworkFlowTest {

    private lateinit var server: SchoolServer

    @Before
    fun setUp() {
        server = SchoolServer.start()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        VariableConfig.checkIdentityFlag = false
        FastDoubleClickUtils.isFastDoubleClick(View.NO_ID)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun api() = RetrofitServiceManager.getInstance()
        .getService(HomeworkApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v3")

    /** A student's homework as the server holds it, asked for by the signed-in user. */
    private fun held(homeworkId: String, studentId: String): HomeworkStudentDetailEntity =
        api().getHomeworkTeacherDetailsV3(homeworkId, studentId).blockingFirst().body()!!.data

    private fun rows(list: RecyclerView): List<View> {
        list.measure(0, 0)
        list.layout(0, 0, 480, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun aStudentsListShowsThePublishedHomeworkOfTheirLessons() {
        SignIn.withPassword("13800000003", "learn1003")
        val activity = Robolectric.buildActivity(HomeworkListActivity::class.java).setup().get()
        idle()
        val page = activity.binding.vpHw.getChildAt(0) as RecyclerView
        val titles = rows(page).map { it.findViewById<TextView>(R.id.tv_hw_title).text.toString() }
        // The teacher's draft stays hidden; the newest homework comes first.
        assertEquals(listOf("Equations: exercise sheet", "Reading club: summary"), titles)
    }

    @Test
    fun aStudentsSubmittedAnswerIsHeldByTheServer() {
        SignIn.withPassword("13800000003", "learn1003")
        val intent = Intent().putExtra("KEY_PARAM1", "1").putExtra("KEY_PARAM2", "1003")
        val activity = Robolectric.buildActivity(HomeworkWriteActivity::class.java, intent.setClassName(
            "com.velmeren.networkshcool", HomeworkWriteActivity::class.java.name)).setup().get()
        idle()
        activity.binding.mWriteCommonView.findViewById<EditText>(R.id.mJobContentEt).setText("x = 4 and y = -2")
        activity.binding.mWriteSubmitBtn.performClick()
        idle()
        val answer = held("1", "1003")
        assertEquals("2", answer.status)
        assertEquals("x = 4 and y = -2", answer.records.single().content)
        // Handed in, the answer is no longer open to writing.
        assertEquals(View.GONE, activity.binding.mWriteSubmitBtn.visibility)
    }

    @Test
    fun aTeachersPublishedHomeworkGoesToTheLessonsStudents() {
        SignIn.withPassword("13800000001", "teach1001")
        val intent = Intent().putExtra("KEY_PARAM2", "880501").putExtra("KEY_PARAM3", "Algebra: equations")
        val controller = Robolectric.buildActivity(HomeworkPublishActivity::class.java, intent.setClassName(
            "com.velmeren.networkshcool", HomeworkPublishActivity::class.java.name)).setup()
        idle()
        val activity = controller.get()
        activity.binding.mJobCommonView.findViewById<EditText>(R.id.mJobContentEt).setText("Exercises 5 to 9.")
        activity.binding.mJobSubmitBtn.performClick()
        idle()
        assertTrue(activity.isFinishing)
        val list = api().getHomeworkList("2", 1).blockingFirst().body()!!.data.data!!
        val published = list.single { it.title == "Algebra: equations" }
        assertEquals(2, published.unsubmits)
        SignIn.withPassword("13800000003", "learn1003")
        assertEquals("Exercises 5 to 9.", held(published.id!!, "1003").content)
    }

    @Test
    fun aTeachersHomeworkGoesToTheChosenStudentsOnly() {
        SignIn.withPassword("13800000001", "teach1001")
        val intent = Intent().putExtra("KEY_PARAM2", "880501").putExtra("KEY_PARAM3", "Equations: only Zhang")
        val activity = Robolectric.buildActivity(HomeworkPublishActivity::class.java, intent.setClassName(
            "com.velmeren.networkshcool", HomeworkPublishActivity::class.java.name)).setup().get()
        idle()
        activity.binding.mJobSelectStudentTv.performClick()
        idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<SelectStudentDialog>().single()
        // Both of the lesson's students come chosen: "Select all" chooses none, then one is found by name.
        assertEquals(listOf("Anna Berg", "Zhang Min"), rows(dialog.binding.mRecyclerView).map { it.findViewById<TextView>(R.id.mUserNameTv).text.toString() })
        dialog.binding.mAllSelectLl.performClick()
        dialog.binding.mSearchEt.setText("zhang")
        idle()
        rows(dialog.binding.mSearchRecycleView).single().performClick()
        dialog.binding.mConfirmBtn.performClick()
        idle()
        assertEquals(activity.getString(R.string.mk_hw_students, 1), activity.binding.mJobSelectStudentTv.text.toString())
        activity.binding.mJobCommonView.findViewById<EditText>(R.id.mJobContentEt).setText("Exercises 1 to 4.")
        activity.binding.mJobSubmitBtn.performClick()
        idle()
        assertTrue(activity.isFinishing)
        val published = api().getHomeworkList("2", 1).blockingFirst().body()!!.data.data!!.single { it.title == "Equations: only Zhang" }
        // The server holds it for Zhang Min alone.
        assertEquals(1, published.unsubmits)
        SignIn.withPassword("13800000003", "learn1003")
        assertEquals("Exercises 1 to 4.", held(published.id!!, "1003").content)
    }

    @Test
    fun aTeacherOpensASubmissionFromTheDetailAndRemarksOnIt() {
        SignIn.withPassword("13800000001", "teach1001")
        val intent = Intent().putExtra("homeworkId", "2").putExtra("serial", "880503")
        val detail = Robolectric.buildActivity(HomeworkDetailActivity::class.java, intent.setClassName(
            "com.velmeren.networkshcool", HomeworkDetailActivity::class.java.name)).setup().get()
        idle()
        assertEquals("Reading club: summary",
            detail.binding.mJobCommonView.findViewById<EditText>(R.id.mJobTitleEt).text.toString())
        val submitted = rows(detail.binding.contactViewPager.getChildAt(0) as RecyclerView)
        assertEquals("Zhang Min", submitted.single().findViewById<TextView>(R.id.tv_name).text.toString())
        submitted.single().performClick()
        val next = shadowOf(detail).nextStartedActivity
        assertEquals(HomeworkCommentActivity::class.java.name, next.component!!.className)
        val comment = Robolectric.buildActivity(HomeworkCommentActivity::class.java, next).setup().get()
        idle()
        assertEquals(1, comment.binding.mRecordContainerLl.childCount)
        comment.binding.mCommentEditView.mCommentEt.setText("A clear summary.")
        comment.binding.mCommentEditView.findViewById<View>(R.id.mCommentSubmitBtn).performClick()
        idle()
        val remark = held("2", "1003").records.single().remark!!
        assertEquals("A clear summary.", remark.content)
        assertEquals("Li Wei", remark.teacher?.name)
        assertEquals("3", held("2", "1003").status)
        assertTrue(comment.binding.mCommentTitleTv.text.endsWith("1/1"))
    }

    @Test
    fun aDraftStaysWithTheStudentUntilItIsHandedIn() {
        SignIn.withPassword("13800000003", "learn1003")
        val intent = Intent().putExtra("KEY_PARAM1", "1").putExtra("KEY_PARAM2", "1003").setClassName(
            "com.velmeren.networkshcool", HomeworkWriteActivity::class.java.name)
        val first = Robolectric.buildActivity(HomeworkWriteActivity::class.java, intent).setup().get()
        idle()
        first.binding.mWriteCommonView.findViewById<EditText>(R.id.mJobContentEt).setText("x = 4")
        first.binding.mHeaderBar.getRightView().performClick()
        idle()
        assertEquals("0", held("1", "1003").status)
        // Opened again, the screen goes on with the draft and hands it in.
        val again = Robolectric.buildActivity(HomeworkWriteActivity::class.java, intent).setup().get()
        idle()
        assertEquals("x = 4", again.binding.mWriteCommonView.findViewById<EditText>(R.id.mJobContentEt).text.toString())
        again.binding.mWriteSubmitBtn.performClick()
        idle()
        assertEquals("2", held("1", "1003").status)
        assertEquals(1, held("1", "1003").records.size)
    }
}
