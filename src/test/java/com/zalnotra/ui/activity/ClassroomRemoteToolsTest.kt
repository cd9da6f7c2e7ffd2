package com.zalnotra.ui.activity

import android.Manifest
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velmeren.networkshcool.server.SchoolServer
import com.velmeren.room.TKRoomManager
import com.velmeren.room.TKRoomManagerObserver
import com.zalnotra.R
import com.zalnotra.room.RoomSession
import com.zalnotra.toolcase.TKToolVoiceAnswerDialog
import com.zalnotra.toolcase.ToolCaseMgr
import com.zalnotra.ui.activity.ClassroomJoin.awaitUntil
import com.zalnotra.ui.activity.ClassroomJoin.idle
import com.zalnotra.ui.dialog.TkLiveRedPacketDialog
import com.zalnotra.ui.view.ClassRoomTitleBarView
import com.zalnotra.utils.TKVoiceTestUtil
import org.json.JSONObject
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
import java.lang.reflect.Proxy
import java.time.Duration

/** The teacher's tools as the room hands them to the other screens, a student's voice answer on its way to the teacher, and the chat's red packet grabbed in class. */
@RunWith(RobolectricTestRunner::class)
class ClassroomRemoteToolsTest {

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

    /** The room's messages after the join: "+name" published, "-name" taken away. */
    private val sent = mutableListOf<String>()

    @After
    fun leave() {
        TKRoomManager.getInstance().delMsg("ClassBegin", "ClassBegin", "__all", "")
        TKRoomManager.getInstance().delMsg("", "__AllAll", "__none", null)
        idle()
        TKRoomManager.getInstance().destroy()
    }

    /** Joins the lesson and records the room's messages from then on. */
    private fun join(phone: String, password: String): BaseClassRoomActivity {
        val screen = ClassroomJoin.join(phone, password)
        TKRoomManager.getInstance().registerRoomObserver(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TKRoomManagerObserver::class.java)) { _, m, a ->
            if (m.name == "onRemotePubMsg") sent += "+" + a[1]
            if (m.name == "onRemoteDelMsg") sent += "-" + a[1]
            if (m.returnType == java.lang.Boolean.TYPE) false else null
        } as TKRoomManagerObserver)
        return screen
    }

    private fun popup() = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

    @Test
    fun theTeachersSmallWhiteboardIsSentToTheRoomAndTakenAwayAtItsClose() {
        val screen = join("13800000001", "teach1001")
        screen.findViewById<TextView>(R.id.txt_class_begin).performClick()
        awaitUntil { RoomSession.isClassBegin }
        ClassRoomTitleBarView.cb_tool_case.performClick()
        idle()
        popup().contentView.findViewById<View>(R.id.tk_tool_small_white_board).performClick()
        idle()
        val board = popup()
        assertTrue(board.isShowing)
        board.contentView.findViewById<View>(R.id.tk_iv_close).performClick()
        idle()
        assertFalse(board.isShowing)
        assertEquals(listOf("+BlackBoard_new", "-BlackBoard_new"), sent.filter { it.endsWith("BlackBoard_new") })
    }

    @Test
    fun aStudentsScreenOpensAndClosesTheTeachersSmallWhiteboardCoEditingAndGoBoard() {
        join("13800000003", "learn1003")
        // The teacher's tools, as the room hands them on.
        val windows = listOf("BlackBoard_new", "CoopEditor", "WeiQi").map {
            TKRoomManager.getInstance().pubMsg(it, it, "__all", null, true, "ClassBegin", null)
            idle()
            popup().also { window -> assertTrue(it, window.isShowing) }
        }
        assertFalse(windows[1].contentView.findViewById<EditText>(R.id.tk_et_sync_edit).isEnabled)
        val board = windows[2].contentView.findViewById<WebView>(R.id.tk_wv_weiqi)
        val page = shadowOf(board).lastLoadedUrl
        assertTrue(page, page.contains("/static/wei_qi/index.html?client_type=app&role=2"))
        // The teacher's move on the Go board before its page has loaded: the loaded page is handed it.
        TKRoomManager.getInstance().pubMsg("WeiQi_play", "WeiQi_playId_1", "__all", "{\"x\":3,\"y\":4}", true, "WeiQi", "")
        shadowOf(board).webViewClient.onPageFinished(board, page)
        idle()
        assertEquals("javascript:JsSocket.pubMsg({\"name\":\"WeiQi_play\",\"data\":\"{\\\"x\\\":3,\\\"y\\\":4}\"})", shadowOf(board).lastEvaluatedJavascript)
        // A move while the board is minimized reaches its page when the minimize bar restores it.
        windows[2].contentView.findViewById<View>(R.id.tk_iv_minimize).performClick()
        TKRoomManager.getInstance().pubMsg("WeiQi_play", "WeiQi_playId_2", "__all", "{\"x\":5,\"y\":6}", true, "WeiQi", "")
        ToolCaseMgr.getInstance().doMinimizeWeiQi(false)
        idle()
        assertTrue(shadowOf(board).lastEvaluatedJavascript, shadowOf(board).lastEvaluatedJavascript.contains("\\\"x\\\":5"))

        listOf("BlackBoard_new", "CoopEditor", "WeiQi").forEach { TKRoomManager.getInstance().delMsg(it, it, "__all", null) }
        idle()
        assertTrue(windows.none { it.isShowing })
    }

    @Test
    fun aStudentGrabsTheChatsRedPacketInClass() {
        val screen = join("13800000003", "learn1003")
        // The dialog is one for the app: one left open on an earlier screen is closed.
        TkLiveRedPacketDialog.getInstance().dialog?.dismiss()
        // The class begun and the teacher's red packet in the chat, as the room hands them on.
        TKRoomManager.getInstance().pubMsg("ClassBegin", "ClassBegin", "__all", "{}", true, null, null)
        val packet = JSONObject().put("type", 0).put("msgtype", "redenvelope").put("toId", "__all")
                .put("redpacket_id", "rp-880501-1").put("redpacket_blessing", "Well done")
                .put("user", JSONObject().put("peerId", "1001").put("nickName", "Teacher").put("role", 0))
        TKRoomManager.getInstance().pubMsg("ChatMessage", "ChatMessage_1", "__all", packet.toString(), true, null, null)
        idle()
        val rows = screen.findViewById<RecyclerView>(R.id.rv_chat)
        rows.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        rows.layout(0, 0, 320, 2000)
        rows.findViewHolderForAdapterPosition(rows.adapter!!.itemCount - 1)!!.itemView.findViewById<View>(R.id.tk_redpaket).performClick()
        idle()
        val dialog = TkLiveRedPacketDialog.getInstance().dialog!!
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tk_rl_open_redpacket).visibility)

        dialog.findViewById<View>(R.id.tk_open_redpacket).performClick()
        val amount = dialog.findViewById<TextView>(R.id.tk_number_redpacket)
        awaitUntil { amount.text.toString() == "12" }
        assertEquals("12", amount.text.toString())
    }

    @Test
    fun aStudentsVoiceAnswerIsUploadedAndItsAddressReachesTheTeachersList() {
        val screen = join("13800000003", "learn1003")
        shadowOf(screen.application).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO)
        val results = mutableListOf<Pair<String, String>>()
        TKRoomManager.getInstance().registerRoomObserver(ClassroomJoin.recorder(results, "SendVoiceAnsweringResult"))
        // The teacher's start, as the room hands it on: the student records once the ready animation has played, and submits.
        val start = JSONObject().put("status", "start").put("time", 60).put("lang", "ja")
        TKRoomManager.getInstance().pubMsg("VoiceAnswering", "VoiceAnswering", "__allExceptAuditor", start.toString(), true, "VoiceAnswering", null)
        idle()
        val dialog = TKToolVoiceAnswerDialog.getInstance().requireView()
        // The ready animation's end starts the recording and its time.
        awaitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); TKVoiceTestUtil.getInstance().isTimerTick }
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tk_av_lav_ready).visibility)
        assertEquals(1, screen.getExternalFilesDir("audio")!!.list()!!.size)
        dialog.findViewById<View>(R.id.tk_tv_va_summit).performClick()
        awaitUntil { results.isNotEmpty() }
        val base = "http://127.0.0.1:${server.port()}/"
        val address = JSONObject(results.single().second).getString("audioUrl")
        assertTrue(address, address.startsWith(base + "upload/880501/voice/1003/"))
        assertNotNull(server.stored(address.removePrefix(base)))

        // The teacher who comes in is handed the round and the answer by the room: the answers' list holds it.
        join("13800000001", "teach1001")
        awaitUntil { TKVoiceTestUtil.getInstance().voiceAnswerBean?.summitUserBeanList?.isNotEmpty() == true }
        assertEquals(listOf(address), TKVoiceTestUtil.getInstance().voiceAnswerBean.summitUserBeanList.map { it.audioUrl })
        val list = TKToolVoiceAnswerDialog.getInstance().requireView().findViewById<RecyclerView>(R.id.tk_rv_va_submit)
        val row = list.adapter!!.createViewHolder(list, 0)
        @Suppress("UNCHECKED_CAST")
        (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(row, 0)
        assertEquals("Zhang Min", row.itemView.findViewById<TextView>(R.id.tv_voice_name).text.toString())
    }
}
