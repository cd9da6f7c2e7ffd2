package com.velmeren.networkshcool

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.obnovex.cloudplayer.corelibrary.TKVd
import com.obnovex.cloudplayer.corelibrary.TKVdStdCourseware
import com.obnovex.cloudplayer.corelibrary.activity.TKPlayerCoursewareActivity
import com.obnovex.cloudplayer.corelibrary.entity.CourseWareEntity
import com.obnovex.cloudplayer.corelibrary.weiget.FreeView
import com.google.gson.Gson
import com.velmeren.networkshcool.server.SchoolServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * The cloud player's video with its courseware slides (TKPlayerCoursewareActivity, started by its
 * intent), against the video service of the stand-in server and the video SDK's stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CoursewarePlayerTest {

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

    @After
    fun tearDown() {
        TKVd.releaseAllVideos()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
            idle()
        }
    }

    /** The player started as a caller starts it, for the asset, once its slides are there. */
    private fun open(asset: String): ActivityController<TKPlayerCoursewareActivity> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), TKPlayerCoursewareActivity::class.java)
            .putExtra("companyId", "1").putExtra("playerId", "1").putExtra("assetId", asset)
            .putExtra("userId", "1003").putExtra("nickName", "Zhang Min")
        val controller = Robolectric.buildActivity(TKPlayerCoursewareActivity::class.java, intent).setup()
        val activity = controller.get()
        waitUntil("the slides") { activity.courseListFrg?.courseListAdapter?.itemCount == 3 }
        idleFor(1)
        assertEquals(TKVd.STATE_PLAYING, activity.tkvdStd.state)
        return controller
    }

    private fun selectedSlide(activity: TKPlayerCoursewareActivity) =
        activity.courseListFrg.courseListAdapter.listInfo.indexOfFirst { it.isSelect }

    @Test
    fun theSlidesFollowTheVideoAndPlayResumesWhereItWasLeft() {
        val controller = open("a9001")
        val activity = controller.get()
        assertEquals("Fractions, with slides", activity.tkvdStd.titleTextView.text.toString())
        assertEquals(0, selectedSlide(activity))
        idleFor(64)
        assertEquals(1, selectedSlide(activity))
        idleFor(90)
        assertEquals(2, selectedSlide(activity))
        // Leaving the screen keeps where the video is; the next start goes on from there.
        controller.pause().stop().destroy()
        waitUntil("the play log and the position") { server.playLogs().isNotEmpty() && server.vodEndTime("1003", "a9001") != null }
        assertEquals("a9001", server.playLogs()[0]["assetId"])
        assertEquals(154L, server.vodEndTime("1003", "a9001"))
        val again = open("a9001").get()
        waitUntil("the kept position") { again.tkvdStd.mediaInterface.currentPosition / 1000 >= 154 }
        idleFor(1)
        assertEquals(2, selectedSlide(again))
    }

    @Test
    fun aDraggedWindowStaysWhereItWasOnTheNextLayout() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val parent = FrameLayout(context)
        val window = FreeView(context)
        parent.addView(window, FrameLayout.LayoutParams(100, 100))
        fun layOut() {
            parent.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            parent.layout(0, 0, 480, 800)
        }
        layOut()
        for ((action, x, y) in listOf(Triple(MotionEvent.ACTION_DOWN, 50f, 50f),
                Triple(MotionEvent.ACTION_MOVE, 150f, 250f), Triple(MotionEvent.ACTION_UP, 150f, 250f))) {
            window.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
        assertEquals(100, window.left)
        assertEquals(200, window.top)
        // Its content changes: the window is measured and laid out again, and stays.
        window.requestLayout()
        layOut()
        assertEquals(100, window.left)
        assertEquals(200, window.top)
    }

    @Test
    fun theSlideOfATime() {
        val slides = Gson().fromJson("""[{"timePoint": 0}, {"timePoint": 60}, {"timePoint": 150}]""",
            Array<CourseWareEntity>::class.java).toList()
        assertEquals(0, TKVdStdCourseware.slideFor(slides, 0))
        assertEquals(0, TKVdStdCourseware.slideFor(slides, 59))
        assertEquals(1, TKVdStdCourseware.slideFor(slides, 60))
        assertEquals(2, TKVdStdCourseware.slideFor(slides, 400))
        assertEquals(-1, TKVdStdCourseware.slideFor(slides.subList(1, 3), 30))
        assertEquals(-1, TKVdStdCourseware.slideFor(null, 30))
    }
}
