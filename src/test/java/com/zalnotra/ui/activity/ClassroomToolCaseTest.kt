package com.zalnotra.ui.activity

import com.zalnotra.ui.activity.ClassroomJoin.idle
import com.zalnotra.ui.activity.ClassroomJoin.awaitUntil
import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velmeren.networkshcool.server.SchoolServer
import com.velmeren.room.TKRoomManager
import com.velmeren.room.entity.RoomUser
import com.zalnotra.R
import com.zalnotra.room.RoomSession
import com.zalnotra.toolcase.TKToolVoiceAnswerDialog
import com.zalnotra.toolcase.ToolCaseMgr
import com.zalnotra.toolcase.answer.AnswerPopupWindow
import com.zalnotra.ui.dialog.ResponderFeedbackDialog
import com.zalnotra.ui.view.ClassRoomTitleBarView
import com.zalnotra.utils.TKUserUtil
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.Duration

/** The tool case's jobs in a classroom joined from a lesson, through the tools menu as the user taps. */
@RunWith(RobolectricTestRunner::class)
class ClassroomToolCaseTest {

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

    /** The class ends and the room forgets its tools' messages, so that the next join finds none. */
    @After
    fun leave() {
        TKRoomManager.getInstance().delMsg("ClassBegin", "ClassBegin", "__all", "")
        TKRoomManager.getInstance().delMsg("", "__AllAll", "__none", null)
        idle()
        TKRoomManager.getInstance().destroy()
    }

    private fun join(phone: String, password: String, serial: String = "880501"): BaseClassRoomActivity {
        val screen = ClassroomJoin.join(phone, password, serial)
        TKRoomManager.getInstance().registerRoomObserver(ClassroomJoin.recorder(sent))
        return screen
    }

    private fun teacher(serial: String = "880501"): BaseClassRoomActivity {
        val screen = join("13800000001", "teach1001", serial)
        screen.findViewById<TextView>(R.id.txt_class_begin).performClick()
        awaitUntil { RoomSession.isClassBegin }
        idle()
        return screen
    }

    /** A student in the room, as the room reports a user who joins. */
    private fun student(peerId: String, name: String) {
        val user = RoomUser()
        user.setPeerId(peerId)
        user.properties.putAll(mapOf("nickname" to name, "role" to 2, "publishstate" to 0, "tk_version" to TKUserUtil.mySelf().tkVersion))
        TKRoomManager.getInstance().users[peerId] = user
        RoomSession.getInstance().onUserJoined(user, false)
    }

    private fun popup() = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

    /** Opens the title bar's tool case and taps the tool's entry. */
    private fun tool(id: Int) {
        ClassRoomTitleBarView.cb_tool_case.performClick()
        idle()
        popup().contentView.findViewById<View>(id).performClick()
        idle()
    }

    private fun answerView() = AnswerPopupWindow.getInstance().popupWindow.contentView

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    private fun tapOption(position: Int) {
        val grid = answerView().findViewById<GridView>(R.id.gv_answer)
        grid.adapter.getView(position, null, grid).findViewById<CheckBox>(R.id.checkbox).toggle()
    }

    private fun last(name: String) = JSONObject(sent.last { it.first == name }.second)

    @Test
    fun theAnswerToolPublishesAQuestionCountsAStudentsAnswerAndEnds() {
        teacher()
        student("1003", "Zhang Min")
        tool(R.id.tk_tool_answer)
        assertTrue(AnswerPopupWindow.getInstance().isShowing)
        tapOption(0)
        answerView().findViewById<View>(R.id.btn_answer).performClick()
        idle()
        assertEquals(View.VISIBLE, answerView().findViewById<View>(R.id.answer_statistics_view).visibility)
        assertEquals("Answered 0/1", text(answerView(), R.id.tv_answer_number))

        // The student's answer, as the room hands it to the teacher.
        val question = last("Question")
        val answer = JSONObject().put("clientStudentId", "1003").put("stuName", "Zhang Min")
                .put("quesID", question.getString("quesID")).put("actions", JSONObject().put("0", 1))
        TKRoomManager.getInstance().pubMsg("AnswerCommit", "Question_880501", "__all", answer.toString(), false, "Question", null)
        assertEquals("Answered 1/1", text(answerView(), R.id.tv_answer_number))

        answerView().findViewById<View>(R.id.btn_answer_end).performClick()
        idle()
        assertTrue(text(answerView(), R.id.tv_answer_result).startsWith("Correct: A\nAccuracy: 100%\nZhang Min: A"))
        answerView().findViewById<View>(R.id.tools_img_close).performClick()
        idle()
        assertFalse(AnswerPopupWindow.getInstance().isShowing)
    }

    @Test
    fun theAnswerToolOpensWithItsLeftEdgeOnTheScreen() {
        teacher()
        tool(R.id.tk_tool_answer)
        assertTrue((answerView().rootView.layoutParams as WindowManager.LayoutParams).x >= 0)
    }

    @Test
    fun aStudentAnswersTheTeachersQuestionAndTheResponder() {
        join("13800000003", "learn1003")
        // The teacher's question and responder, as the room hands them on.
        val question = JSONObject().put("quesID", "ques_1").put("options", org.json.JSONArray("[{},{},{}]"))
                .put("rightOptions", org.json.JSONArray("[1]")).put("state", JSONObject().put("questionType", "ChoiceQuestion"))
        TKRoomManager.getInstance().pubMsg("Question", "Question_880501", "__all", question.toString(), true, "ClassBegin", null)
        idle()
        assertTrue(AnswerPopupWindow.getInstance().isShowing)
        tapOption(1)
        answerView().findViewById<View>(R.id.btn_answer).performClick()
        assertEquals("{\"1\":1}", last("AnswerCommit").getJSONObject("actions").toString())

        ToolCaseMgr.sendResponder(true, "", "")
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(TKUserUtil.mySelf_peerId(), last(ToolCaseMgr.RESPONDER).getString("userAdmin"))
    }

    @Test
    fun theResponderShowsTheTeacherTheFirstStudentToAnswer() {
        teacher()
        tool(R.id.tk_tool_responder)
        assertTrue(last(ToolCaseMgr.RESPONDER).getBoolean("begin"))
        ToolCaseMgr.sendResponder(true, "1003", "Zhang Min")
        idle()
        val dialog = ShadowDialog.getLatestDialog() as ResponderFeedbackDialog
        assertTrue(dialog.isShowing)
        assertEquals("Zhang Min", text(dialog.window!!.decorView, R.id.tvStudentName))
    }

    @Test
    fun theTeachersTimerChoiceShowsTheTimeOnline() {
        val screen = join("13800000001", "teach1001")
        screen.titleBarView.iv_time_arrow.performClick()
        idle()
        popup().contentView.findViewById<View>(R.id.tv_timer_online).performClick()
        idle()
        assertEquals(View.VISIBLE, screen.titleBarView.ll_online_time.visibility)
        assertEquals(View.GONE, screen.titleBarView.ll_time_text.visibility)
    }

    @Test
    fun aStudentInTheRoomAtTheStartRecordsAfterTheReadyAnimation() {
        val screen = join("13800000003", "learn1003")
        shadowOf(screen.application).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO)
        // The teacher's start, as the room hands it on: Japanese, 60 s.
        val start = JSONObject().put("status", "start").put("time", 60).put("lang", "ja")
        TKRoomManager.getInstance().pubMsg("VoiceAnswering", "VoiceAnswering", "__allExceptAuditor", start.toString(), true, "VoiceAnswering", null)
        idle()
        val dialog = TKToolVoiceAnswerDialog.getInstance().requireView()
        fun shown(vararg ids: Int) = ids.map { dialog.findViewById<View>(it).visibility == View.VISIBLE }
        awaitUntil { shown(R.id.tk_tv_va_summit)[0] }
        // The ready animation over; the teacher's settings, round and title stay hidden.
        val teachers = intArrayOf(R.id.tk_av_lav_ready, R.id.tk_tv_va_title, R.id.tk_iv_va_close, R.id.tk_va_cl_lang, R.id.tk_tv_va_start,
                R.id.tk_tv_va_tea_time, R.id.tk_rv_va_submit)
        val students = intArrayOf(R.id.tk_tv_va_stu_time, R.id.tv_lav_av_record, R.id.tk_tv_va_redo, R.id.tk_tv_va_summit)
        assertEquals(List(7) { false } + List(4) { true }, shown(*teachers, *students))
        val left = text(dialog, R.id.tk_tv_va_stu_time).removeSuffix("S").toInt()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("${left - 2}S", text(dialog, R.id.tk_tv_va_stu_time))
        assertTrue(screen.getExternalFilesDir("audio")!!.list()!!.any { it.endsWith(".mp3") })
    }

    @Test
    fun theVoiceAnswerOpensForTheTeacherAgainInASecondClassroom() {
        val first = teacher()
        tool(R.id.tk_tool_voice_answer)
        assertEquals("open", last("VoiceAnswering").getString("status"))
        val firstDialog = TKToolVoiceAnswerDialog.getInstance()
        assertTrue(firstDialog.isAdded)

        first.titleBarView.llyt_back.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(first.isFinishing)
        assertFalse(firstDialog.isAdded)

        val second = teacher("880502")
        tool(R.id.tk_tool_voice_answer)
        assertEquals("open", last("VoiceAnswering").getString("status"))
        assertSame(second, TKToolVoiceAnswerDialog.getInstance().activity)
        assertEquals(View.VISIBLE, TKToolVoiceAnswerDialog.getInstance().requireView().findViewById<View>(R.id.tk_tv_va_start).visibility)
    }

    /** Taps an entry of the minimize bar, as its row takes a touch. */
    private fun restoreFromMinimizeBar() {
        val list = popup().contentView.findViewById<RecyclerView>(R.id.tk_recyclerView)
        val holder = list.adapter!!.createViewHolder(list, list.adapter!!.getItemViewType(0))
        @Suppress("UNCHECKED_CAST")
        (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, 0)
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            holder.itemView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, 0f, 0))
        }
        idle()
    }

    @Test
    fun theSmallWhiteboardMinimizesAndRestoresAndSyncEditCloses() {
        teacher()
        tool(R.id.tk_tool_small_white_board)
        val board = popup()
        assertTrue(board.isShowing)
        board.contentView.findViewById<View>(R.id.tk_iv_minimize).performClick()
        idle()
        assertFalse(board.isShowing)
        assertEquals("Small whiteboard", text(popup().contentView, R.id.tk_tv_title))
        restoreFromMinimizeBar()
        assertTrue(board.isShowing)

        tool(R.id.tk_tool_sync_edit)
        val edit = popup()
        assertTrue(edit.contentView.findViewById<EditText>(R.id.tk_et_sync_edit).isEnabled)
        edit.contentView.findViewById<View>(R.id.tk_iv_close).performClick()
        assertFalse(edit.isShowing)
    }

    @Test
    fun theGoBoardOpensItsPageForTheRoom() {
        teacher()
        tool(R.id.tk_tool_wei_qi)
        val board = popup()
        assertTrue(board.isShowing)
        val page = shadowOf(board.contentView.findViewById<android.webkit.WebView>(R.id.tk_wv_weiqi)).lastLoadedUrl
        assertTrue(page, page.startsWith("http://127.0.0.1:${server.port()}/static/wei_qi/index.html?client_type=app&role=0"))
        assertTrue(sent.any { it.first == "WeiQi" })
    }

    @Test
    fun aRandomGroupingStartsADiscussionShownInTheTitleAndEnds() {
        teacher("880502")
        student("1002", "Li Lei")
        student("1003", "Zhang Min")
        tool(R.id.tk_tool_group_random)
        val window = popup()
        window.contentView.findViewById<EditText>(R.id.tk_et_group_num).setText("2")
        window.contentView.findViewById<View>(R.id.tk_tv_group_action).performClick()
        idle()
        assertEquals("opened", last("Grouping").getString("state"))
        val groups = window.contentView.findViewById<LinearLayout>(R.id.tk_ll_groups)
        assertEquals(2, groups.childCount)
        assertEquals(View.VISIBLE, ClassRoomTitleBarView.ll_group_discussing.visibility)

        groups.getChildAt(0).findViewById<View>(R.id.tk_tv_group_discuss).performClick()
        idle()
        assertEquals("discussion", last("DiscussionOrView").getString("type"))
        assertTrue(groups.getChildAt(0).findViewById<View>(R.id.tk_tv_group_discuss).isSelected)

        window.contentView.findViewById<View>(R.id.tk_tv_group_action).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("closed", last("Grouping").getString("state"))
        assertEquals(View.GONE, ClassRoomTitleBarView.ll_group_discussing.visibility)
    }

    @Test
    fun studentsWithoutAGroupWhenTheTeachersScreenTakesBackARandomGroupingAreSpreadOverItsGroups() {
        val screen = teacher("880502") as OneToManyActivity
        student("1004", "Wang Fang")
        student("1005", "Chen Jie")
        val grouping = JSONObject().put("state", "opened").put("groupMode", "1").put("groups", org.json.JSONArray()
                .put(JSONObject().put("nickName", "Li Lei").put("userId", "1002").put("group", org.json.JSONArray().put("g1")))
                .put(JSONObject().put("nickName", "Zhang Min").put("userId", "1003").put("group", org.json.JSONArray().put("g2"))))
        // The room's list hands the grouping on (inList), as after the teacher's join.
        screen.onRemotePubMsg("Grouping", "Grouping", 0, grouping.toString(), true, "")
        idle()
        assertEquals(listOf("g1", "g2"), listOf("1004", "1005").map { TKRoomManager.getInstance().users[it]!!.properties["group"] })
    }

    @Test
    fun aStudentsTitleShowsTheGroupTheStudentDiscussesIn() {
        join("13800000003", "learn1003", "880502")
        val me = TKUserUtil.mySelf_peerId()
        val grouping = JSONObject().put("state", "opened").put("groupMode", "1").put("groups", org.json.JSONArray()
                .put(JSONObject().put("nickName", "Li Lei").put("userId", "1002").put("group", org.json.JSONArray().put("g1")))
                .put(JSONObject().put("nickName", "Zhang Min").put("userId", me).put("group", org.json.JSONArray().put("g2"))))
        TKRoomManager.getInstance().pubMsg("Grouping", "Grouping", "__all", grouping.toString(), true, "ClassBegin", null)
        idle()
        assertEquals("Group 2 is discussing", ClassRoomTitleBarView.tv_group_discussing.text.toString())
        TKRoomManager.getInstance().delMsg("Grouping", "Grouping", "__all", null)
        assertEquals(View.GONE, ClassRoomTitleBarView.ll_group_discussing.visibility)
    }

    /** The teacher's red packet in the chat, as the room hands it on, tapped by the student. */
    private fun tapRedPacket(screen: BaseClassRoomActivity) {
        val packet = JSONObject().put("type", 0).put("msgtype", "redenvelope").put("toId", "__all")
                .put("redpacket_id", "rp-880501-1").put("redpacket_blessing", "Well done")
                .put("user", JSONObject().put("peerId", "1001").put("nickName", "Teacher").put("role", 0))
        TKRoomManager.getInstance().pubMsg("ChatMessage", "ChatMessage_1", "__all", packet.toString(), true, null, null)
        idle()
        val rows = screen.findViewById<RecyclerView>(R.id.rv_chat)
        rows.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        rows.layout(0, 0, 320, 2000)
        rows.findViewHolderForAdapterPosition(rows.adapter!!.itemCount - 1)!!.itemView.findViewById<View>(R.id.tk_redpaket).performClick()
    }

    @Test
    fun theChatsRedPacketOpensItsStateFromTheClassroomsServer() {
        tapRedPacket(join("13800000003", "learn1003"))
        awaitUntil { RoomSession.chatList.last().redpacketState == 1 }
        assertEquals(1, RoomSession.chatList.last().redpacketState)
        assertTrue(com.zalnotra.ui.dialog.TkLiveRedPacketDialog.getInstance().dialog!!.isShowing)
        com.zalnotra.ui.dialog.TkLiveRedPacketDialog.getInstance().dismiss()
        idle()
    }

    /** The packet's state asked while the classroom's server answers with an error: the dialog says so. */
    @Test
    fun aRedPacketsStateTheServerFailsToGiveIsToldAsFailed() {
        val screen = join("13800000003", "learn1003")
        server.stop()
        val broken = HttpServer.create(InetSocketAddress("127.0.0.1", SchoolServer.configuredPort()), 0)
        broken.createContext("/") { it.sendResponseHeaders(500, -1); it.close() }
        broken.start()
        try {
            tapRedPacket(screen)
            val failed = screen.getString(R.string.tklive_request_failed)
            awaitUntil { ShadowToast.getTextOfLatestToast() == failed }
            assertEquals(failed, ShadowToast.getTextOfLatestToast())
        } finally {
            broken.stop(0)
            server = SchoolServer.start()
        }
        com.zalnotra.ui.dialog.TkLiveRedPacketDialog.getInstance().dismiss()
        idle()
    }

    /** A student on a phone's browser can't be grouped; a tap on the row, once the device is told as a number, is taken. */
    @Test
    fun aStudentWhoCannotBeGroupedTakesATapWhateverItsDevice() {
        teacher("880502")
        student("1002", "Li Lei")
        student("1003", "Zhang Min")
        val phone = TKRoomManager.getInstance().users["1003"]!!
        phone.properties["devicetype"] = "MobileBrowser"
        tool(R.id.tk_tool_group_manual)
        val students = popup().contentView.findViewById<RecyclerView>(R.id.tk_rv_group_students)
        @Suppress("UNCHECKED_CAST")
        val adapter = students.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val rows = (0 until adapter.itemCount).map { adapter.createViewHolder(students, 0).apply { adapter.bindViewHolder(this, it) }.itemView }
        val row = rows.single { it.findViewById<TextView>(R.id.tv_manual_grouping_student).text.toString() == "Zhang Min" }
        row.findViewById<View>(R.id.cl_manual_grouping_student).performClick()
        assertEquals(rows[0].context.getString(R.string.group_phone_browser_tip), ShadowToast.getTextOfLatestToast())
        phone.properties["devicetype"] = 3
        row.findViewById<View>(R.id.cl_manual_grouping_student).performClick()
    }

    @Test
    fun aManualGroupingMakesAGroupOfTheTickedStudent() {
        teacher("880502")
        student("1002", "Li Lei")
        student("1003", "Zhang Min")
        tool(R.id.tk_tool_group_manual)
        val window = popup().contentView
        val students = window.findViewById<RecyclerView>(R.id.tk_rv_group_students)
        val row = students.adapter!!.createViewHolder(students, 0)
        @Suppress("UNCHECKED_CAST")
        (students.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(row, 0)
        val ticked = row.itemView.findViewById<TextView>(R.id.tv_manual_grouping_student).text.toString()
        row.itemView.findViewById<View>(R.id.cl_manual_grouping_student).performClick()
        window.findViewById<View>(R.id.tk_tv_group_make).performClick()
        window.findViewById<View>(R.id.tk_tv_group_action).performClick()
        idle()
        val grouping = last("Grouping")
        assertEquals("0", grouping.getString("groupMode"))
        val groups = grouping.getJSONArray("groups")
        val inGroup = (0 until groups.length()).map { groups.getJSONObject(it) }.filter { it.getJSONArray("group").getString(0) != "unGrouped" }
        assertEquals(listOf(ticked), inGroup.map { it.getString("nickName") })
    }
}
