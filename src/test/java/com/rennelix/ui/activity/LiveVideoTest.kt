package com.rennelix.ui.activity

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.TKLiveUISDK.R
import com.rennelix.adapter.TkLiveVideoAdapater
import com.rennelix.tools.TxVideoViewCatchUtils
import com.rennelix.ui.ModelManager.RenneLixModelManager
import com.rennelix.ui.activity.LiveRoomTest.Companion.idle
import com.rennelix.ui.activity.LiveRoomTest.Companion.join
import com.rennelix.ui.view.TkLiveFloatLayout
import com.velmeren.networkshcool.server.SchoolServer
import com.velmeren.room.TKRoomManager
import com.velmeren.room.entity.RoomUser
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The live room's video in a live lesson (880508), from the student's Join: the teacher's tile and the floating video. */
@RunWith(RobolectricTestRunner::class)
class LiveVideoTest {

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

        /** A user of the room who comes on stage with video. */
        fun onStage(id: String, name: String, role: Int) {
            val user = RoomUser()
            user.peerId = id
            user.properties.putAll(mapOf("nickname" to name, "role" to role, "publishstate" to 0, "hasvideo" to true))
            TKRoomManager.getInstance().users[id] = user
            TKRoomManager.getInstance().changeUserProperty(id, "__all", "publishstate", 3)
            idle()
        }

        /** The student's live screen, where the teacher (1001) comes on stage. */
        fun teacherOnStage(): RenneLixActivity {
            val screen = join()
            onStage("1001", "Li Wei", 0)
            return screen
        }
    }

    @After
    fun leave() {
        TKRoomManager.getInstance().destroy()
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    @Test
    fun theStudentSeesTheTeachersVideoFromThePullStream() {
        val screen = teacherOnStage()
        val tile = screen.floatVideoItem!!
        assertEquals(listOf("1001", "Li Wei"), listOf(tile.peerid, tile.txt_name.text.toString()))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tk_live_float_layout).visibility)
        // The student plays the teacher's pull stream (the room check's address) in the tile's live player view.
        assertEquals(View.VISIBLE, tile.txsf_video.visibility)
        val pool = TxVideoViewCatchUtils.getmInstance()
        assertEquals("1001", pool.playerArrayList.values.single())
        assertTrue((pool.urlArrayList["1001"] as String).endsWith(":${server.port()}/live/880508.flv?serial=880508"))
    }

    @Test
    fun theTeacherLeavingTakesTheTileAway() {
        val screen = teacherOnStage()
        val teacher = TKRoomManager.getInstance().users.remove("1001")!!
        screen.onUserLeft(teacher, 0)
        assertNull(screen.floatVideoItem)
        assertTrue(RenneLixModelManager.getInstance().videoItemList.isEmpty())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.tk_live_float_layout).visibility)
        assertEquals("", TxVideoViewCatchUtils.getmInstance().playerArrayList.values.single())
    }

    @Test
    fun theFloatingVideoIsDraggedWithinTheScreenAndClosed() {
        val screen = teacherOnStage()
        val float = screen.findViewById<TkLiveFloatLayout>(R.id.tk_live_float_layout)
        val tile = screen.floatVideoItem!!.parent
        assertTrue(float.width > 0)
        // Dragged past the screen's bottom right, it stops at the edges; past the top left, at the origin.
        touch(tile, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(tile, MotionEvent.ACTION_MOVE, 2000f, 3000f)
        touch(tile, MotionEvent.ACTION_UP, 2000f, 3000f)
        val metrics = screen.resources.displayMetrics
        assertEquals(listOf(metrics.widthPixels - float.width, metrics.heightPixels - float.height), listOf(float.translationX.toInt(), float.translationY.toInt()))
        touch(tile, MotionEvent.ACTION_DOWN, 100f, 100f)
        touch(tile, MotionEvent.ACTION_MOVE, -3000f, -3000f)
        assertEquals(listOf(0f, 0f), listOf(float.translationX, float.translationY))

        // The overlay's floating-video button closes it.
        screen.cLMainView.findViewById<View>(R.id.tk_live_floating).performClick()
        assertEquals(View.GONE, float.visibility)
        assertNull(screen.floatVideoItem)
    }

    @Test
    fun theWhiteboardTakesTheFloatingTeachersPlaceInTheVideoList() {
        val screen = teacherOnStage()
        onStage("1004", "Wang Fang", 2)
        val list = screen.findViewById<RecyclerView>(R.id.tk_live_video_list)
        val board = (list.adapter as TkLiveVideoAdapater).whiteBoardView
        fun cell(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView as ViewGroup
        // The teacher's place (first) holds the board, 16:9 at the cell's width; the placeholder keeps the cell's size.
        val width = (screen.resources.displayMetrics.heightPixels / 3.5f).toInt()
        assertSame(cell(0), board.parent)
        assertEquals(listOf(width, width * 9 / 16), listOf(board.layoutParams.width, board.layoutParams.height))
        assertEquals(listOf(View.VISIBLE, width * 3 / 4), cell(0).findViewById<View>(R.id.v_temp).let { listOf(it.visibility, it.layoutParams.height) })
        assertSame(cell(1), RenneLixModelManager.getInstance().videoItemList[1].parent.parent)

        // A tap on the board brings the teacher's video back to its place.
        (board.getChildAt(0) as ViewGroup).getChildAt(2).performClick()
        idle()
        assertNull(screen.floatVideoItem)
        assertFalse(screen.cLMainView.isFloating)
        assertSame(cell(0), RenneLixModelManager.getInstance().videoItemList[0].parent.parent)
        assertEquals(View.GONE, cell(0).findViewById<View>(R.id.v_temp).visibility)
    }
}
