package com.zalnotra.ui.activity

import com.zalnotra.ui.activity.ClassroomJoin.awaitUntil
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.velmeren.networkshcool.server.SchoolServer
import com.velmeren.room.TKRoomManager
import com.velmeren.room.entity.RoomUser
import com.zalnotra.R
import com.zalnotra.room.RoomSession
import com.zalnotra.ui.holder.BaseVideoItem
import com.zalnotra.ui.holder.VideoState
import com.zalnotra.utils.TKUserUtil
import com.zalnotra.videointeraction.VideoInteractionContext
import com.zalnotra.videointeraction.dragzone.ZoneBorderOverlay
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The video tiles dragged, pinched and double tapped, and a student's own jobs, each from a lesson's Join. */
@RunWith(RobolectricTestRunner::class)
class ClassroomTilesTest {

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

    /** The tiles' signals that the room hands back, by name, in the order sent. */
    private val sent = mutableListOf<Pair<String, String>>()

    @After
    fun leave() {
        for (name in listOf("videoDraghandle", "VideoChangeSize", "DoubleClickVideo", "ClassBegin")) {
            TKRoomManager.getInstance().delMsg(name, name, "__all", "")
        }
        idle()
        TKRoomManager.getInstance().destroy()
    }

    /** The main looper run for a while, so that layouts and delayed posts happen. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    /** The tiles' signals, those the join hands on (inList) too, are kept from before the join. */
    private inline fun <reified T : BaseClassRoomActivity> join(phone: String, password: String, serial: String = "880501"): T {
        val screen = ClassroomJoin.join(phone, password, serial, ClassroomJoin.recorder(sent, "videoDraghandle", "VideoChangeSize", "DoubleClickVideo")) as T
        idle()
        return screen
    }

    private fun teacherBeginsTheClass(): OneToOneActivity {
        val screen = join<OneToOneActivity>("13800000001", "teach1001")
        screen.findViewById<TextView>(R.id.txt_class_begin).performClick()
        awaitUntil { RoomSession.isClassBegin }
        idle()
        return screen
    }

    /** Touches on the tile as a finger gives them: one pointer, or two for a pinch. */
    private fun touch(tile: BaseVideoItem, action: Int, vararg points: Pair<Float, Float>, wait: Long = 600) {
        val now = SystemClock.uptimeMillis()
        val properties = Array(points.size) { MotionEvent.PointerProperties().apply { id = it } }
        val coords = Array(points.size) { MotionEvent.PointerCoords().apply { x = points[it].first; y = points[it].second } }
        tile.parent.dispatchTouchEvent(MotionEvent.obtain(now, now, action, points.size, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(wait))
    }

    private fun drag(tile: BaseVideoItem, dx: Float, dy: Float) {
        touch(tile, MotionEvent.ACTION_DOWN, 80f to 60f)
        touch(tile, MotionEvent.ACTION_MOVE, 80f + dx to 60f + dy)
        touch(tile, MotionEvent.ACTION_UP, 80f + dx to 60f + dy)
    }

    private fun doubleTap(tile: BaseVideoItem) {
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            touch(tile, action, 10f to 10f, wait = 100)
        }
        idle()
    }

    private fun params(tile: BaseVideoItem) = tile.parent.layoutParams as RelativeLayout.LayoutParams

    /** The tile's place and size, its top from the drag zone's top: the same on every screen. */
    private fun placed(screen: VideoInteractionContext, tile: BaseVideoItem) = params(tile).let {
        listOf(it.leftMargin, it.topMargin - screen.boundsContext.dragZoneTop, it.width, it.height)
    }

    /** The teacher's user in the student's room, on the stage. */
    private fun teacherOnStage(teacherId: String) {
        val teacher = RoomUser()
        teacher.setPeerId(teacherId)
        teacher.properties.putAll(mapOf("nickname" to "Li Wei", "role" to 0, "publishstate" to 0, "hasvideo" to true))
        TKRoomManager.getInstance().users[teacherId] = teacher
        TKRoomManager.getInstance().changeUserProperty(teacherId, "__all", "publishstate", 3)
        idle()
    }

    @Test
    fun aTileTheTeacherDragsOntoTheBoardMovesThereOnTheTeachersAndTheStudentsScreen() {
        val screen = teacherBeginsTheClass()
        val teacherId = TKUserUtil.mySelf_peerId()
        val tile = screen.teaVideoItem
        val zone = screen.videoInteractionContext.boundsContext
        assertEquals(zone.dragZoneBottom, params(tile).topMargin)

        drag(tile, 60f, -130f)
        val name = sent.last().first
        val data = JSONObject(sent.last().second)
        assertEquals("videoDraghandle", name)
        val style = data.getJSONObject("otherVideoStyle").getJSONObject(teacherId)
        assertTrue(style.getBoolean("isDrag"))
        assertEquals(VideoState.Move, tile.videoState)
        assertEquals(style.getDouble("percentLeft").toFloat(), tile.moveLeft, 0.001f)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tv_teacher_place_name).visibility)
        // The tile takes the drag state's size (0.15 of the zone's width) within the zone.
        val size = screen.videoInteractionContext.dragStateVideoSize
        assertEquals(listOf(size.width, size.height), listOf(params(tile).width, params(tile).height))
        assertTrue(params(tile).leftMargin >= zone.dragZoneLeft && params(tile).topMargin + size.height <= zone.dragZoneBottom)
        val onTeachersScreen = placed(screen.videoInteractionContext, tile)

        // The student's screen, with the teacher on the stage, applies the teacher's signal.
        val studentsScreen = join<OneToOneActivity>("13800000003", "learn1003")
        teacherOnStage(teacherId)
        TKRoomManager.getInstance().pubMsg(name, name, "__all", data.toString(), false, null, null)
        idle()
        assertEquals(VideoState.Move, studentsScreen.teaVideoItem.videoState)
        assertEquals(onTeachersScreen, placed(studentsScreen.videoInteractionContext, studentsScreen.teaVideoItem))
    }

    @Test
    fun aOneToManyTileDraggedAndDoubleTappedIsFullScreenOnTheTeachersAndTheStudentsScreenThenBack() {
        val screen = join<OneToManyActivity>("13800000001", "teach1001", "880502")
        screen.findViewById<TextView>(R.id.txt_class_begin).performClick()
        awaitUntil { screen.videoItems.isNotEmpty() }
        idle()
        val tile = screen.videoItems.single()
        val zone = screen.videoInteractionContext.boundsContext
        drag(tile, (zone.dragZoneLeft + zone.dragZoneRight) / 2f - params(tile).let { it.leftMargin + it.width / 2f },
                (zone.dragZoneTop + zone.dragZoneBottom) / 2f - params(tile).let { it.topMargin + it.height / 2f })
        val moved = sent.last { it.first == "videoDraghandle" }
        assertTrue(JSONObject(moved.second).getJSONObject("otherVideoStyle").getJSONObject(tile.peerid).getBoolean("isDrag"))
        assertEquals(VideoState.Move, tile.videoState)
        val onTeachersScreen = placed(screen.videoInteractionContext, tile)

        doubleTap(tile)
        assertEquals(tile, screen.fullScreenItem)
        assertEquals(listOf(screen.view.width, screen.view.height), params(tile).let { listOf(it.width, it.height) })
        doubleTap(tile)
        assertEquals(null, screen.fullScreenItem)
        assertEquals(onTeachersScreen, placed(screen.videoInteractionContext, tile))

        // The student's screen: the join hands on the teacher's last full-screen signal (back); with the
        // teacher on the stage, the tile shows full screen and back again, where it was dragged.
        val studentsScreen = join<OneToManyActivity>("13800000003", "learn1003", "880502")
        val back = JSONObject(sent.last { it.first == "DoubleClickVideo" }.second)
        assertFalse(back.getBoolean("isFullScreen"))
        teacherOnStage(tile.peerid)
        val full = JSONObject(back.toString()).put("isFullScreen", true)
        for ((name, data) in listOf(moved, "DoubleClickVideo" to full, "DoubleClickVideo" to back)) {
            TKRoomManager.getInstance().pubMsg(name, name, "__all", data.toString(), false, null, null)
            idle()
            if (data === full) {
                assertEquals(listOf(studentsScreen.view.width, studentsScreen.view.height), params(studentsScreen.fullScreenItem!!).let { listOf(it.width, it.height) })
            }
        }
        assertEquals(null, studentsScreen.fullScreenItem)
        assertEquals(onTeachersScreen, placed(studentsScreen.videoInteractionContext, studentsScreen.videoItems.single()))
    }

    @Test
    fun aDraggedTilePinchedGrowsOnEveryScreenAndADoubleTapPutsItBack() {
        val screen = teacherBeginsTheClass()
        val tile = screen.teaVideoItem
        drag(tile, 60f, -130f)
        val before = params(tile).height
        sent.clear()

        touch(tile, MotionEvent.ACTION_DOWN, 10f to 10f)
        touch(tile, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10f to 10f, 30f to 20f)
        touch(tile, MotionEvent.ACTION_MOVE, 10f to 10f, 70f to 50f)
        touch(tile, MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10f to 10f, 70f to 50f)
        touch(tile, MotionEvent.ACTION_UP, 10f to 10f)
        assertEquals(listOf("VideoChangeSize", "videoDraghandle"), sent.map { it.first })
        val scale = JSONObject(sent[0].second).getJSONObject("ScaleVideoData").getJSONObject(tile.peerid).getDouble("scale")
        assertTrue(scale > 1.5)
        assertEquals((before * scale).toFloat(), params(tile).height.toFloat(), 2f)

        // The teacher's double tap sends the tile back to its place, here and on every screen.
        sent.clear()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            touch(tile, action, 10f to 10f, wait = 100)
        }
        idle()
        assertFalse(JSONObject(sent.single().second).getJSONObject("otherVideoStyle").getJSONObject(tile.peerid).getBoolean("isDrag"))
        assertEquals(VideoState.defult, tile.videoState)
        assertEquals(screen.findViewById<View>(R.id.rel_teacher_video).height, params(tile).height)
    }

    @Test
    fun aDragThatASecondFingerTurnsIntoAPinchHidesTheBoardsBorder() {
        val screen = teacherBeginsTheClass()
        val tile = screen.teaVideoItem
        val parent = screen.mRootHolder.tk_rel_parent
        val border = (0 until parent.childCount).map { parent.getChildAt(it) }.single { it is ZoneBorderOverlay }
        touch(tile, MotionEvent.ACTION_DOWN, 80f to 60f)
        touch(tile, MotionEvent.ACTION_MOVE, 140f to -70f)
        assertEquals(1f, border.alpha)

        touch(tile, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 140f to -70f, 160f to -60f)
        touch(tile, MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 140f to -70f, 160f to -60f)
        touch(tile, MotionEvent.ACTION_UP, 140f to -70f)
        assertEquals(0f, border.alpha)
    }

    @Test
    fun aStudentJoinsSeesTheClassAndRaisesAHand() {
        val screen = join<OneToOneActivity>("13800000003", "learn1003")
        assertEquals("Algebra: equations", screen.findViewById<TextView>(R.id.tv_room_name).text.toString())
        assertEquals(View.GONE, screen.titleBarView.txt_class_begin.visibility)
        val place = screen.findViewById<View>(R.id.rel_student_video)
        assertEquals(listOf(place.left + (place.parent as View).left, place.width), params(screen.stuVideoItem).let { listOf(it.leftMargin, it.width) })
        // The student's chat, member list and settings.
        screen.findViewById<View>(R.id.tv_chat_input).performClick()
        val input = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        input.findViewById<EditText>(R.id.et_chat_input).setText("May I ask a question?")
        input.findViewById<View>(R.id.tv_chat_send).performClick()
        idle()
        assertEquals("May I ask a question?", RoomSession.chatList.last().message)
        for (button in listOf(screen.titleBarView.cb_member_list, screen.titleBarView.cb_setting)) {
            button.performClick()
            idle()
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.isShowing)
        }
        val hand = screen.titleBarView.rl_hand_up
        assertEquals(View.VISIBLE, hand.visibility)
        hand.performClick()
        idle()
        assertTrue(TKUserUtil.mySelf().isRaiseHand)
        assertEquals(screen.getString(R.string.tk_hand_down), screen.titleBarView.txt_hand_up.text.toString())
    }
}
