package com.zalnotra.ui.activity

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.velmeren.networkshcool.SignIn
import com.velmeren.networkshcool.baselibrary.ui.activities.LessonDetailActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.MainMenuActivity
import com.velmeren.networkshcool.server.SchoolServer
import com.velmeren.room.TKRoomManager
import com.velmeren.room.TKRoomManagerObserver
import com.velmeren.room.entity.RoomUser
import com.zalnotra.R
import com.zalnotra.room.RoomSession
import com.zalnotra.ui.holder.VideoItem
import com.zalnotra.ui.holder.VideoState
import com.zalnotra.utils.TKUserUtil
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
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
    private val sent = mutableListOf<Pair<String, JSONObject>>()

    @After
    fun leave() {
        for (name in listOf("videoDraghandle", "VideoChangeSize", "ClassBegin")) {
            TKRoomManager.getInstance().delMsg(name, name, "__all", "")
        }
        idle()
        TKRoomManager.getInstance().destroy()
    }

    /** The main looper run for a while, so that layouts and delayed posts happen. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    /** Runs the main looper while the requests on the way answer, until done says so. */
    private fun awaitUntil(done: () -> Boolean) {
        for (i in 0 until 500) {
            if (done()) return
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun join(phone: String, password: String): OneToOneActivity {
        TKRoomManager.getInstance().destroy()
        Robolectric.buildActivity(MainMenuActivity::class.java, SignIn.withPassword(phone, password)).setup()
        idle()
        val intent = Intent(ApplicationProvider.getApplicationContext(), LessonDetailActivity::class.java).putExtra("serial", "880501")
        val detail = Robolectric.buildActivity(LessonDetailActivity::class.java, intent).setup().get()
        idle()
        detail.binding.tvEnterRoom.performClick()
        var next: Intent? = null
        awaitUntil {
            next = generateSequence { shadowOf(detail).nextStartedActivity }.firstOrNull { it.component!!.className.startsWith("com.zalnotra") }
            next != null
        }
        val screen = Robolectric.buildActivity(OneToOneActivity::class.java, next).setup().get()
        idle()
        TKRoomManager.getInstance().registerRoomObserver(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TKRoomManagerObserver::class.java)) { proxy, method, args ->
            if (method.name == "onRemotePubMsg" && args[1] in listOf("videoDraghandle", "VideoChangeSize")) {
                sent += args[1] as String to JSONObject(args[3] as String)
            }
            if (method.name == "equals") proxy === args[0] else null
        } as TKRoomManagerObserver)
        return screen
    }

    private fun teacherBeginsTheClass(): OneToOneActivity {
        val screen = join("13800000001", "teach1001")
        screen.findViewById<TextView>(R.id.txt_class_begin).performClick()
        awaitUntil { RoomSession.isClassBegin }
        idle()
        return screen
    }

    /** Touches on the tile as a finger gives them: one pointer, or two for a pinch. */
    private fun touch(tile: VideoItem, action: Int, vararg points: Pair<Float, Float>, wait: Long = 600) {
        val now = SystemClock.uptimeMillis()
        val properties = Array(points.size) { MotionEvent.PointerProperties().apply { id = it } }
        val coords = Array(points.size) { MotionEvent.PointerCoords().apply { x = points[it].first; y = points[it].second } }
        tile.parent.dispatchTouchEvent(MotionEvent.obtain(now, now, action, points.size, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(wait))
    }

    private fun drag(tile: VideoItem, dx: Float, dy: Float) {
        touch(tile, MotionEvent.ACTION_DOWN, 80f to 60f)
        touch(tile, MotionEvent.ACTION_MOVE, 80f + dx to 60f + dy)
        touch(tile, MotionEvent.ACTION_UP, 80f + dx to 60f + dy)
    }

    private fun params(tile: VideoItem) = tile.parent.layoutParams as RelativeLayout.LayoutParams

    /** The tile's place and size, its top from the drag zone's top: the same on every screen. */
    private fun placed(screen: OneToOneActivity, tile: VideoItem) = params(tile).let {
        listOf(it.leftMargin, it.topMargin - screen.videoInteractionContext.boundsContext.dragZoneTop, it.width, it.height)
    }

    @Test
    fun aTileTheTeacherDragsOntoTheBoardMovesThereOnTheTeachersAndTheStudentsScreen() {
        val screen = teacherBeginsTheClass()
        val teacherId = TKUserUtil.mySelf_peerId()
        val tile = screen.teaVideoItem
        val zone = screen.videoInteractionContext.boundsContext
        assertEquals(zone.dragZoneBottom, params(tile).topMargin)

        drag(tile, 60f, -130f)
        val (name, data) = sent.last()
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
        val onTeachersScreen = placed(screen, tile)

        // The student's screen, with the teacher on the stage, applies the teacher's signal.
        TKRoomManager.getInstance().destroy()
        val studentsScreen = join("13800000003", "learn1003")
        val teacher = RoomUser()
        teacher.setPeerId(teacherId)
        teacher.properties.putAll(mapOf("nickname" to "Li Wei", "role" to 0, "publishstate" to 0, "hasvideo" to true))
        TKRoomManager.getInstance().users[teacherId] = teacher
        TKRoomManager.getInstance().changeUserProperty(teacherId, "__all", "publishstate", 3)
        idle()
        TKRoomManager.getInstance().pubMsg(name, name, "__all", data.toString(), false, null, null)
        idle()
        assertEquals(VideoState.Move, studentsScreen.teaVideoItem.videoState)
        assertEquals(onTeachersScreen, placed(studentsScreen, studentsScreen.teaVideoItem))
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
        val scale = sent[0].second.getJSONObject("ScaleVideoData").getJSONObject(tile.peerid).getDouble("scale")
        assertTrue(scale > 1.5)
        assertEquals((before * scale).toFloat(), params(tile).height.toFloat(), 2f)

        // The teacher's double tap sends the tile back to its place, here and on every screen.
        sent.clear()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            touch(tile, action, 10f to 10f, wait = 100)
        }
        idle()
        assertFalse(sent.single().second.getJSONObject("otherVideoStyle").getJSONObject(tile.peerid).getBoolean("isDrag"))
        assertEquals(VideoState.defult, tile.videoState)
        assertEquals(screen.findViewById<View>(R.id.rel_teacher_video).height, params(tile).height)
    }

    @Test
    fun aStudentJoinsSeesTheClassAndRaisesAHand() {
        val screen = join("13800000003", "learn1003")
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
