package com.velmeren.networkshcool

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.ui.activities.HomeworkRemarkActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.LessonReportActivity
import com.velmeren.networkshcool.baselibrary.utils.FastDoubleClickUtils
import com.velmeren.networkshcool.baselibrary.weiget.RatingBarView
import com.velmeren.networkshcool.server.SchoolServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
}
