package com.zalnotra.ui.activity

import com.zalnotra.ui.activity.ClassroomJoin.idle
import com.zalnotra.ui.activity.ClassroomJoin.awaitUntil
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.velmeren.networkshcool.server.SchoolServer
import com.velmeren.room.TKRoomManager
import com.velmeren.room.entity.RoomUser
import com.zalnotra.R
import com.zalnotra.room.RoomInfo
import com.zalnotra.room.RoomOperation
import com.zalnotra.room.RoomSession
import com.zalnotra.utils.MemberRaiseHandUtil
import com.zalnotra.utils.TKUserUtil
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The classroom's jobs, each from a lesson's Join: the own video, the title bar's clock, the member list, the exit. */
@RunWith(RobolectricTestRunner::class)
class ClassroomJobsTest {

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

    /** The class ended, as its teacher ends it, so that the room's next join finds it not begun. */
    @After
    fun leave() {
        TKRoomManager.getInstance().delMsg("ClassBegin", "ClassBegin", "__all", "")
        idle()
        TKRoomManager.getInstance().destroy()
    }

    private fun join(phone: String, password: String) = ClassroomJoin.join(phone, password) as OneToOneActivity

    private fun beginClass(screen: OneToOneActivity) {
        screen.findViewById<TextView>(R.id.txt_class_begin).performClick()
        awaitUntil { RoomSession.isClassBegin }
        idle()
    }

    @Test
    fun theTeachersOwnTileShowsItsVideoOnceTheClassBegins() {
        val screen = join("13800000001", "teach1001")
        beginClass(screen)
        val tile = screen.teaVideoItem
        assertEquals(TKUserUtil.mySelf_peerId(), tile.peerid)
        assertNotNull(tile.sf_video)
        assertTrue(generateSequence(tile.sf_video.parent) { it.parent }.any { it === tile.rlVideoRoot })
        assertEquals(View.VISIBLE, tile.sf_video.visibility)
    }

    /** The title bar's time in seconds. */
    private fun seconds(screen: OneToOneActivity) =
        screen.titleBarView.getTimeString().split(":").fold(0L) { sum, part -> sum * 60 + part.toLong() }

    @Test
    fun theTitleBarCountsDownToTheLessonThenCountsTheClassTime() {
        RoomInfo.getInstance().starttime = 0 // no room's start known yet, as at the app's first join
        val screen = join("13800000001", "teach1001")
        val toStart = TKRoomManager.getInstance().roomProperties.getLong("starttime") - System.currentTimeMillis() / 1000
        assertTrue("${seconds(screen)} s shown, $toStart s to the start", seconds(screen) in toStart - 1..toStart + 1)

        beginClass(screen)
        Thread.sleep(2100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(screen.titleBarView.getTimeString(), seconds(screen) >= 2)

        // A student who comes into the running class counts from the class's beginning, not from the join.
        val student = join("13800000003", "learn1003")
        awaitUntil { RoomOperation.serviceTime > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(student.titleBarView.getTimeString(), seconds(student) >= 2)
    }

    @Test
    fun theMemberListGivesAStudentWhoRaisedAHandTheAudioAndThePenAtOneTapEach() {
        val screen = join("13800000001", "teach1001")
        beginClass(screen)
        // A student comes into the room, as the room reports a user who joins, and raises a hand.
        val student = RoomUser()
        student.setPeerId("1003")
        student.properties.putAll(mapOf("nickname" to "Zhang Min", "role" to 2, "publishstate" to 0,
                "tk_version" to TKUserUtil.mySelf().tkVersion, "hasaudio" to true, "hasvideo" to true))
        TKRoomManager.getInstance().users["1003"] = student
        RoomSession.getInstance().onUserJoined(student, false)
        TKRoomManager.getInstance().changeUserProperty("1003", "__all", "raisehand", true)
        idle()
        assertEquals(listOf(student), MemberRaiseHandUtil.getInstance().allRaseHandList)

        val button = screen.titleBarView.cb_member_list
        button.performClick()
        idle()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        assertFalse(button.isEnabled)
        val list = popup.contentView.findViewById<ListView>(R.id.lv_member_list)
        assertEquals(1, list.adapter.count)
        fun row() = list.adapter.getView(0, null, list)
        fun icon(row: View, id: Int) = shadowOf(row.findViewById<ImageView>(id).drawable).createdFromResId
        var row = row()
        assertEquals("Zhang Min", row.findViewById<TextView>(R.id.tv_student_name).text.toString())
        assertEquals(R.drawable.tkedu_userlist_close_draw_member, icon(row, R.id.iv_student_pen))
        assertEquals(R.drawable.tkedu_userlist_close_audio, icon(row, R.id.iv_student_audio))

        // One tap on the audio: the student speaks, and the hand goes down; then the pen.
        row.findViewById<View>(R.id.iv_student_audio).performClick()
        idle()
        assertEquals(1, student.publishState)
        assertFalse(student.isRaiseHand)
        assertTrue(MemberRaiseHandUtil.getInstance().allRaseHandList.isEmpty())
        row().findViewById<View>(R.id.iv_student_pen).performClick()
        idle()
        assertEquals(true, student.properties["candraw"])
        assertEquals(1, student.publishState)
        row = row()
        assertEquals(R.drawable.tkedu_userlist_open_draw_member, icon(row, R.id.iv_student_pen))
        assertEquals(R.drawable.tkedu_userlist_open_audio, icon(row, R.id.iv_student_audio))

        // Closed, the list gives the member button back.
        popup.dismiss()
        assertTrue(button.isEnabled && !button.isChecked)
    }

    @Test
    fun theExitDialogLeavesTheRoomBackToTheLesson() {
        val screen = join("13800000003", "learn1003")
        screen.titleBarView.llyt_back.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(screen.isFinishing)
        assertTrue(!ClassroomJoin.detail.isFinishing)
    }
}
