package com.zalnotra.ui.activity

import com.zalnotra.ui.activity.ClassroomJoin.idle
import com.zalnotra.ui.activity.ClassroomJoin.awaitUntil
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talmeno.common.JSWhitePadInterface
import com.talmeno.manage.WhiteBoardManager
import com.velmeren.networkshcool.server.SchoolServer
import com.velmeren.room.TKRoomManager
import com.zalnotra.R
import com.zalnotra.room.RoomSession
import com.zalnotra.ui.dialog.CourseDialog
import com.zalnotra.ui.view.PagesViewTemp
import com.zalnotra.utils.TKUserUtil
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The whiteboard's jobs in the classroom of lesson 880501, each from the lesson's Join: the page's
 * drawing, the page bar, the drawing tools, the zoom in step, the courseware dialog's file on the
 * board. The board's page runs no script here, so the test calls its bridge as the page does.
 */
@RunWith(RobolectricTestRunner::class)
class ClassroomBoardTest {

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

    private val page = JSWhitePadInterface.getInstance()

    /** The class ended and the room's kept messages gone, so that the next join finds a fresh room. */
    @After
    fun leave() {
        TKRoomManager.getInstance().delMsg("ClassBegin", "ClassBegin", "__all", "")
        TKRoomManager.getInstance().delMsg("__AllAll", "__AllAll", "__all", "")
        idle()
        TKRoomManager.getInstance().destroy()
    }

    private fun join(phone: String, password: String) = ClassroomJoin.join(phone, password) as OneToOneActivity

    private fun teacherInClass(): OneToOneActivity {
        val screen = join("13800000001", "teach1001")
        screen.titleBarView.txt_class_begin.performClick()
        awaitUntil { RoomSession.isClassBegin }
        page.onPageFinished()
        idle()
        return screen
    }

    /** The script that the board's page was last asked to run. */
    private fun OneToOneActivity.pageScript() = shadowOf(wbView.webView).lastEvaluatedJavascript ?: ""

    private fun OneToOneActivity.pageBar() = pagesViewTemp.findViewById<TextView>(R.id.tv_page).text.toString()

    @Test
    fun aDrawingOfTheBoardsPageGoesThroughTheRoomOnceTheClassBegunAndBackToThePage() {
        val screen = join("13800000001", "teach1001")
        page.onPageFinished()
        val line = """{"name":"SharpsChange","id":"line_1","toID":"__all","data":{"eventType":"shapeSaveEvent","shape":{"type":"line","points":[10,10,40,30],"color":"#E53935"}}}"""
        page.pubMsg(line)
        idle()
        assertFalse(screen.pageScript().contains("line_1"))

        screen.titleBarView.txt_class_begin.performClick()
        awaitUntil { RoomSession.isClassBegin }
        page.pubMsg(line)
        idle()
        val script = screen.pageScript()
        assertTrue(script, script.startsWith("javascript:JsSocket.pubMsg(") && script.contains("\"id\":\"line_1\"") && script.contains("#E53935"))
    }

    @Test
    fun thePageBarTurnsTheShownCoursewareThroughTheRoomWithinItsPages() {
        val screen = teacherInClass()
        // A dynamic PPT of three pages shown in the room: the page loads it and tells it loaded.
        TKRoomManager.getInstance().pubMsg("ShowPage", "DocumentFilePage_ShowPage", "__all",
                """{"isDynamicPPT":true,"filedata":{"fileid":"f301","filename":"Fractions.pptx","currpage":1,"pagenum":3,"swfpath":"/dynamic/f301"}}""", true, null, null)
        idle()
        assertTrue(screen.pageScript(), screen.pageScript().contains("JsSocket.loadCourseware(") && screen.pageScript().contains("f301"))
        page.docLoadSuccess("""{"scale":1.78}""")
        idle()
        assertEquals("1 / 3", screen.pageBar())
        val left = screen.pagesViewTemp.findViewById<View>(R.id.iv_left)
        val right = screen.pagesViewTemp.findViewById<View>(R.id.iv_right)
        assertFalse(left.isEnabled)

        right.performClick()
        idle()
        assertTrue(screen.pageScript(), screen.pageScript().contains("JsSocket.changePage(") && screen.pageScript().contains("\"currentPage\":2"))
        assertEquals(2, PagesViewTemp.teacherCurrentPage)
        assertEquals("2 / 3", screen.pageBar())

        right.performClick()
        idle()
        right.performClick()
        idle()
        assertEquals("3 / 3", screen.pageBar())
        assertFalse(right.isEnabled)
        assertEquals(3, WhiteBoardManager.getInstance().currentFileDoc.currentPage)
    }

    @Test
    fun aDrawingToolTakesTheBoardsTouchesAndWithoutOneTheyPanTheZoomedBoard() {
        val screen = join("13800000001", "teach1001")
        val tools = screen.toolsView
        assertEquals(View.GONE, tools.visibility)
        screen.titleBarView.txt_class_begin.performClick()
        awaitUntil { RoomSession.isClassBegin }
        assertEquals(View.VISIBLE, tools.visibility)
        val pen = tools.findViewById<ImageView>(R.id.iv_tool_pen)
        assertNull(pen.colorFilter)
        TKRoomManager.getInstance().changeUserProperty(TKUserUtil.mySelf_peerId(), "__all", "primaryColor", "#E53935")
        idle()
        assertNotNull(pen.colorFilter)

        screen.pagesViewTemp.findViewById<View>(R.id.iv_large).performClick()
        val board = screen.mRootHolder.rl_course_screenshots
        fun drag() {
            val t = SystemClock.uptimeMillis()
            for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex()) {
                screen.mRootHolder.rl_course_touch.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, action, 250f - i * 30, 60f, 0))
            }
        }
        pen.performClick()
        drag()
        assertEquals(0f, board.translationX, 0f)
        val eraser = tools.findViewById<View>(R.id.iv_tool_eraser)
        eraser.performClick()
        assertTrue(eraser.isSelected && !pen.isSelected)
        drag()
        assertEquals(0f, board.translationX, 0f)

        eraser.performClick()
        drag()
        assertTrue(board.translationX < 0f)
    }

    @Test
    fun theTeachersZoomInStepReachesAStudentWhoJoinsLater() {
        val teacher = teacherInClass()
        teacher.pagesViewTemp.findViewById<View>(R.id.cb_sync).performClick()
        idle()
        assertTrue(PagesViewTemp.courseWorkSync)
        teacher.pagesViewTemp.findViewById<View>(R.id.iv_large).performClick()
        idle()

        val student = join("13800000003", "learn1003")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(1.5f, student.gestureViewBinder.scale, 0f)
        assertFalse(student.pagesViewTemp.findViewById<View>(R.id.iv_large).isEnabled)
    }

    @Test
    fun theCoursewareDialogShowsARoomFileOnTheBoardRenamesAndRemovesItAndBindsAnother() {
        val screen = teacherInClass()
        awaitUntil { WhiteBoardManager.getInstance().docList.size == 2 }
        screen.titleBarView.cb_file_person_media_list.performClick()
        idle()
        val dialog = CourseDialog.getInstance()
        val root = dialog.view!!
        root.findViewById<View>(R.id.tv_title_class).performClick()
        val list = root.findViewById<RecyclerView>(R.id.tk_rv_course_list)
        fun rows(): List<String> {
            list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 320, 1000)
            return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tk_tv_course_name).text.toString() }
        }
        assertEquals(listOf("Lesson plan.pdf", "Linear equations.pdf"), rows())

        list.getChildAt(0).performClick()
        idle()
        assertEquals("u101880501", WhiteBoardManager.getInstance().currentFileDoc.fileid)
        assertEquals("1 / 3", screen.pageBar())
        assertEquals("Lesson plan.pdf", root.findViewById<TextView>(R.id.tk_tv_use1).text.toString())

        // Renamed, then taken from the room: the board goes back to the blank whiteboard.
        list.getChildAt(0).findViewById<View>(R.id.tk_iv_course_more).performClick()
        root.findViewById<View>(R.id.tk_tv_course_rename).performClick()
        root.findViewById<EditText>(R.id.tv_et_rename).setText("Lesson plan, week 1.pdf")
        root.findViewById<View>(R.id.tk_tv_course_rename_commit).performClick()
        awaitUntil { rows().first() == "Lesson plan, week 1.pdf" }
        assertEquals(listOf("Lesson plan, week 1.pdf", "Linear equations.pdf"), rows())
        list.getChildAt(0).findViewById<View>(R.id.tk_iv_course_more).performClick()
        root.findViewById<View>(R.id.tk_tv_course_delect).performClick()
        awaitUntil { WhiteBoardManager.getInstance().currentFileDoc.fileid == "0" }
        assertEquals(listOf("Linear equations.pdf"), rows())
        assertEquals("1 / 1", screen.pageBar())

        // A public file bound to the room joins the class tab.
        root.findViewById<View>(R.id.tv_title_public).performClick()
        awaitUntil { rows().contains("Times tables.pdf") }
        list.getChildAt(rows().indexOf("Times tables.pdf")).performClick()
        root.findViewById<View>(R.id.tk_tv_course_bind).performClick()
        awaitUntil { WhiteBoardManager.getInstance().docList.size == 2 }
        root.findViewById<View>(R.id.tv_title_class).performClick()
        assertEquals(listOf("Linear equations.pdf", "Times tables.pdf"), rows())
        dialog.dismiss()
    }
}
