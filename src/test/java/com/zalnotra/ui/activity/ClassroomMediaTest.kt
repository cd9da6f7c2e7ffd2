package com.zalnotra.ui.activity

import com.zalnotra.ui.activity.ClassroomJoin.idle
import com.zalnotra.ui.activity.ClassroomJoin.awaitUntil
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talmeno.manage.WhiteBoardManager
import com.velmeren.networkshcool.server.SchoolServer
import com.velmeren.room.TKRoomManager
import com.velmeren.room.entity.RoomUser
import com.zalnotra.R
import com.zalnotra.room.RoomSession
import com.zalnotra.screenshare.ScreenSharePopupWindow
import com.zalnotra.toolcase.LayoutPopupWindow
import com.zalnotra.ui.dialog.CourseDialog
import com.zalnotra.utils.TKUserUtil
import com.zalnotra.viewutils.TeacherRaseHandPopWindowUtil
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
import java.util.TimeZone

/** The classroom's media and sharing jobs, in a classroom joined from a lesson. */
@RunWith(RobolectricTestRunner::class)
class ClassroomMediaTest {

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

    /** The room's messages sent after the join: name and data. */
    private val sent = mutableListOf<Pair<String, String>>()

    @After
    fun leave() {
        TKRoomManager.getInstance().delMsg("ClassBegin", "ClassBegin", "__all", "")
        TKRoomManager.getInstance().delMsg("", "__AllAll", "__none", null)
        idle()
        TKRoomManager.getInstance().destroy()
        LayoutPopupWindow.getInstance().layoutState = 1
    }

    private fun join(phone: String, password: String, serial: String = "880501"): BaseClassRoomActivity {
        val screen = ClassroomJoin.join(phone, password, serial)
        awaitUntil { RoomSession.isInRoom }
        TKRoomManager.getInstance().registerRoomObserver(ClassroomJoin.recorder(sent))
        return screen
    }

    private fun teacher(serial: String = "880501"): BaseClassRoomActivity {
        val screen = join("13800000001", "teach1001", serial)
        screen.titleBarView.txt_class_begin.performClick()
        awaitUntil { RoomSession.isClassBegin }
        idle()
        return screen
    }

    /** A student in the room, as the room reports a user who joins. */
    private fun student(peerId: String, name: String, vararg properties: Pair<String, Any>): RoomUser {
        val user = RoomUser()
        user.setPeerId(peerId)
        user.properties.putAll(mapOf("nickname" to name, "role" to 2, "publishstate" to 0, "tk_version" to TKUserUtil.mySelf().tkVersion) + properties)
        TKRoomManager.getInstance().users[peerId] = user
        RoomSession.getInstance().onUserJoined(user, false)
        idle()
        return user
    }

    private fun popup() = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

    private fun last(name: String) = JSONObject(sent.last { it.first == name }.second)

    @Test
    fun theTeachersLayoutChoiceGoesToTheRoomAndTheScreenTakesIt() {
        val screen = teacher()
        screen.titleBarView.cb_layout.performClick()
        idle()
        val window = popup()
        assertTrue(window.contentView.findViewById<View>(R.id.tk_layout_video_row).isSelected)
        window.contentView.findViewById<View>(R.id.tk_layout_video_top).performClick()
        idle()
        assertEquals(5, last("switchLayout").getInt("nowLayout"))
        assertEquals(5, screen.mLayoutState)
        assertFalse(window.isShowing)
        assertFalse(screen.titleBarView.cb_layout.isChecked)
    }

    @Test
    fun aStudentsScreenShowsTheTeachersLayout() {
        val screen = join("13800000003", "learn1003", "880502") as OneToManyActivity
        val board = screen.findViewById<View>(R.id.rel_wb)
        val row = screen.findViewById<View>(R.id.rel_students)
        // The teacher's "All video", then "Video on top", as the room hands them on.
        for (layout in listOf(3, 5)) {
            TKRoomManager.getInstance().pubMsg("switchLayout", "switchLayout", "__all", "{\"nowLayout\":$layout}", true, "ClassBegin", null)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            assertEquals(layout == 5, board.isShown)
        }
        assertEquals(board.top, row.bottom)
        assertEquals(5, screen.videoInteractionContext.boundsContext.layoutState)
    }

    @Test
    fun aRaisedHandShowsInTheTeachersTitleAndItsListUntilItGoesDown() {
        val screen = teacher()
        student("1003", "Zhang Min")
        TKRoomManager.getInstance().changeUserProperty("1003", "__all", "raisehand", true)
        idle()
        val hands = screen.titleBarView.rl_hand_up
        assertEquals(View.VISIBLE, hands.visibility)
        assertEquals("1", screen.titleBarView.txt_hand_up.text.toString())
        hands.performClick()
        idle()
        val list = TeacherRaseHandPopWindowUtil.getInstance().popupWindow.contentView
        assertTrue(TeacherRaseHandPopWindowUtil.getInstance().isShowing)
        assertEquals("Raised hands（1）", list.findViewById<TextView>(R.id.teacher_rase_hand_pop_tv).text.toString())
        val rows = list.findViewById<RecyclerView>(R.id.teacher_rase_hand_pop_rv)
        val row = rows.adapter!!.createViewHolder(rows, 0)
        @Suppress("UNCHECKED_CAST")
        (rows.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(row, 0)
        assertEquals("Zhang Min", row.itemView.findViewById<TextView>(R.id.tv_rase_hand_name).text.toString())

        TKRoomManager.getInstance().changeUserProperty("1003", "__all", "raisehand", false)
        idle()
        assertEquals(View.GONE, hands.visibility)
        assertEquals(0, rows.adapter!!.itemCount)
        TeacherRaseHandPopWindowUtil.getInstance().dismiss()
    }

    @Test
    fun anAudioFileSharedFromTheCoursewareShowsTheMediaBarUntilItIsClosed() {
        val screen = teacher("880502")
        awaitUntil { WhiteBoardManager.getInstance().docList.size == 2 }
        screen.titleBarView.cb_file_person_media_list.performClick()
        idle()
        val root = CourseDialog.getInstance().view!!
        root.findViewById<View>(R.id.tv_title_class).performClick()
        val list = root.findViewById<RecyclerView>(R.id.tk_rv_course_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 320, 1000)
        (0 until list.childCount).map { list.getChildAt(it) }
                .single { it.findViewById<TextView>(R.id.tk_tv_course_name).text.toString() == "Listening.mp3" }.performClick()
        idle()
        val bar = screen.mp3ControlView
        assertTrue(RoomSession.isPublishMp3)
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals(View.VISIBLE, bar.lin_audio_seek.visibility)
        assertEquals("/upload/880502/Listening.mp3", bar.txt_mp3_name.text.toString())

        bar.img_close_mp3.performClick()
        idle()
        assertFalse(RoomSession.isPublishMp3)
        assertEquals(View.GONE, bar.lin_audio_seek.visibility)
    }

    @Test
    fun theMediaBarShowsTheSharedAudiosTimeOnADeviceInAHalfHourZone() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        try {
            val screen = teacher()
            // The shared audio's progress, paused at 2:05 of 3:00, as the room reports it.
            screen.onUpdateAttributeStream("media", 125000, true, hashMapOf<String, Any>("duration" to 180000, "filename" to "Listening.mp3"))
            assertEquals("02:05 /03:00 ", screen.mp3ControlView.txt_mp3_time.text.toString())
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun aStudentAllowedToShareSharesTheScreenUntilTheBarStopsIt() {
        val screen = join("13800000003", "learn1003")
        // The teacher makes the student the speaker, who may then share.
        TKRoomManager.getInstance().changeUserProperty(TKUserUtil.mySelf_peerId(), "__all", "canshare", true)
        idle()
        val share = screen.titleBarView.ivShareScreen
        assertEquals(View.VISIBLE, share.visibility)
        share.performClick()
        val ask = shadowOf(screen).nextStartedActivityForResult
        assertEquals(ScreenSharePopupWindow.REQUEST_CODE, ask.requestCode)
        shadowOf(screen).receiveResult(ask.intent, Activity.RESULT_OK, Intent())
        idle()
        assertTrue(RoomSession.isShareScreen)
        assertEquals(View.GONE, share.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val bar = popup()
        assertTrue(bar.isShowing)
        bar.contentView.performClick()
        idle()
        assertFalse(RoomSession.isShareScreen)
        assertEquals(View.VISIBLE, share.visibility)
    }

    @Test
    fun speedModeClosesTheOtherStudentsVideoForTheStudentAndOpensItAgain() {
        val screen = join("13800000003", "learn1003", "880502")
        val other = student("1002", "Li Lei", "publishstate" to 3)
        val speed = screen.titleBarView.cb_speed_mode
        assertEquals(View.VISIBLE, speed.visibility)
        speed.performClick()
        idle()
        assertEquals(1, other.publishState)
        speed.performClick()
        idle()
        assertEquals(3, other.publishState)
    }

    @Test
    fun aRoomThatBeginsByItselfBeginsTheClassWhenAStudentComesIn() {
        join("13800000001", "teach1001")
        assertFalse(RoomSession.isClassBegin)
        student("1003", "Zhang Min")
        assertTrue(RoomSession.isClassBegin)
        assertTrue(sent.any { it.first == "ClassBegin" })
    }

    @Test
    fun theMemberListShowsAStudentsGiftsAndRewardTitle() {
        val screen = teacher()
        student("1003", "Zhang Min")
        TKRoomManager.getInstance().changeUserProperty("1003", "__all", mapOf("giftnumber" to 3, "trophyTitleId" to "1"))
        idle()
        screen.titleBarView.cb_member_list.performClick()
        idle()
        val list = popup().contentView.findViewById<ListView>(R.id.lv_member_list)
        val row = list.adapter.getView(0, null, list)
        assertEquals("3", row.findViewById<TextView>(R.id.txt_gift_num).text.toString())
        assertEquals("Star of the class", row.findViewById<TextView>(R.id.tv_reward_title).text.toString())
    }
}
