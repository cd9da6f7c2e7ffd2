package com.rennelix.ui.activity

import android.widget.CheckBox
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.TKLiveUISDK.R
import com.rennelix.room.TkLiveControler
import com.rennelix.ui.ModelManager.RenneLixModelManager
import com.rennelix.ui.activity.LiveRoomTest.Companion.idle
import com.rennelix.ui.activity.LiveRoomTest.Companion.join
import com.rennelix.ui.vlive.TKLiveSignDialog
import com.rennelix.ui.vlive.TKSignalingManager
import com.rennelix.ui.vlive.anwser.AnswerAdapter
import com.rennelix.ui.vlive.anwser.TKAnswerDialog
import com.rennelix.utils.BlackListUtil
import com.talmeno.bean.AnswerBean
import com.velmeren.networkshcool.server.SchoolServer
import com.velmeren.room.TKRoomManager
import com.velmeren.room.TKRoomManagerObserver
import com.zalnotra.utils.SharePreferencesHelper
import org.json.JSONArray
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Proxy
import java.time.Duration

/** The teacher's tools in a live lesson (880508), each from the Join: the teacher's room message, the dialog, the student's answer. */
@RunWith(RobolectricTestRunner::class)
class LiveToolsTest {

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
    fun leave() {
        TKRoomManager.getInstance().destroy()
    }

    /** The teacher's message as the room hands it to everyone in it. */
    private fun teacher(name: String, id: String, data: Any, save: Boolean = true) {
        TKRoomManager.getInstance().pubMsg(name, id, "__all", data.toString(), save, null, null)
        idle()
    }

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 300) {
            if (done()) return
            Thread.sleep(20)
            idle()
        }
    }

    /** The messages that the room hands to this student from now on. */
    private fun heard(): MutableList<Pair<String, String>> {
        val messages = mutableListOf<Pair<String, String>>()
        TKRoomManager.getInstance().registerRoomObserver(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TKRoomManagerObserver::class.java)) { _, method, args ->
            if (method.name == "onRemotePubMsg") messages.add(args[1] as String to args[3] as String)
            if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        } as TKRoomManagerObserver)
        return messages
    }

    @Test
    fun theTeachersSignInAsksTheStudentWhoSignsInOnTheServer() {
        join()
        teacher("InitSignIn", "InitSignIn", JSONObject().put("timer", 30000).put("prompt", "Sign in for graphs").put("signinid", "s1"))
        val dialog = ShadowDialog.getLatestDialog() as TKLiveSignDialog
        assertTrue(dialog.isShowing)
        assertEquals("Sign in for graphs", dialog.findViewById<TextView>(R.id.tv_live_sign_desc).text.toString())

        dialog.findViewById<TextView>(R.id.tv_live_sign_btn).performClick()
        waitFor { !dialog.isShowing }
        assertFalse(dialog.isShowing)
        val sign = server.signIns().single()
        assertEquals(listOf("880508", "s1", TKRoomManager.getInstance().mySelf.peerId), listOf(sign["serial"].asString, sign["signinid"].asString, sign["userid"].asString))
    }

    @Test
    fun theStudentAnswersTheCardAndSeesTheResult() {
        val screen = join()
        val heard = heard()
        val options = JSONArray((0 until 4).map { JSONObject().put("content", it) })
        teacher("Question", "Question_880508", JSONObject().put("quesID", "q1").put("options", options)
                .put("rightOptions", JSONArray(listOf(1))).put("state", JSONObject().put("questionType", "ChoiceQuestion")))
        val dialog = ShadowDialog.getLatestDialog() as TKAnswerDialog
        val grid = dialog.findViewById<GridView>(R.id.tk_live_select_answer_list)
        assertEquals(4, grid.adapter.count)
        // One right option: a single choice, the last tap wins.
        grid.adapter.getView(0, null, grid).findViewById<CheckBox>(R.id.checkbox).isChecked = true
        grid.adapter.getView(1, null, grid).findViewById<CheckBox>(R.id.checkbox).isChecked = true
        dialog.findViewById<TextView>(R.id.tk_live_answer_button).performClick()
        idle()
        val answer = JSONObject(heard.single { it.first == "AnswerCommit" }.second)
        assertEquals(1, answer.getInt("isRight"))
        assertEquals("{\"1\":1}", answer.getJSONObject("actions").toString())
        assertEquals(screen.getString(R.string.tklive_submitted), dialog.findViewById<TextView>(R.id.tk_live_answer_button).text.toString())

        // The teacher ends the question and then shows the right answer.
        val state = JSONObject().put("result", JSONArray(listOf(0, 1, 0, 0))).put("rightOptions", JSONArray(listOf(1))).put("correctRate", "100%")
                .put("detailData", JSONArray().put(JSONObject().put("actions", answer.getJSONObject("actions")).put("stuName", "Student").put("clientStudentId", TKRoomManager.getInstance().mySelf.peerId).put("time", 12)))
        teacher("Question", "Question_880508", JSONObject().put("quesID", "q1").put("state", state).put("ansTime", 20).put("hasPub", false))
        assertEquals("Accuracy: 100%", dialog.findViewById<TextView>(R.id.tk_live_answer_correct_rate).text.toString())
        assertEquals("My answer: B", dialog.findViewById<TextView>(R.id.tk_live_answer_my).text.toString())
        teacher("PublishResult", "PublishResult", JSONObject().put("quesID", "q1"))
        assertEquals("Right", dialog.findViewById<TextView>(R.id.tk_live_answer_type_tv).text.toString())
        assertEquals("My answer: B(Correct: B)", dialog.findViewById<TextView>(R.id.tk_live_answer_my).text.toString())
    }

    @Test
    fun theTeachersTimerCountsDownAndStops() {
        val screen = join()
        teacher("timer", "timer", JSONObject().put("isStatus", true).put("timerArry", JSONArray(listOf(0, 5, 3, 0))))
        val timer = screen.supportFragmentManager.findFragmentByTag("timer") as DialogFragment
        val digits = timer.dialog!!.findViewById<TextView>(R.id.tvTimer)
        val first = digits.text.toString()
        assertTrue(first, first.matches(Regex("05:[23][0-9]")))
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(digits.text.toString(), digits.text.toString() < first)
        // Paused: the teacher's digits stay.
        teacher("timer", "timer", JSONObject().put("isStatus", false).put("timerArry", JSONArray(listOf(1, 2, 3, 4))))
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("12:34", digits.text.toString())
        TKRoomManager.getInstance().delMsg("timer", "timer", "__all", "")
        idle()
        assertEquals(null, screen.supportFragmentManager.findFragmentByTag("timer"))
    }

    @Test
    fun theTeachersNoticeShowsAndOpensAgainFromTheTitle() {
        val screen = join()
        teacher("LiveNotice", "LiveNotice", JSONObject().put("title", "Homework").put("content", "Read chapter 3"))
        var notice = screen.supportFragmentManager.findFragmentByTag("notice") as DialogFragment
        assertEquals("Read chapter 3", notice.dialog!!.findViewById<TextView>(R.id.tv_notice_content).text.toString())
        notice.dialog!!.findViewById<TextView>(R.id.tv_notice_known).performClick()
        idle()
        assertEquals(null, screen.supportFragmentManager.findFragmentByTag("notice"))
        screen.findViewById<android.view.View>(R.id.tk_live_notice).performClick()
        idle()
        notice = screen.supportFragmentManager.findFragmentByTag("notice") as DialogFragment
        assertEquals("Homework", notice.dialog!!.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun theBlacklistBansTheStudentsChatForEightHoursAcrossJoins() {
        join()
        TKRoomManager.getInstance().changeUserProperty(TKRoomManager.getInstance().mySelf.peerId, "__all", "inblacklist", true)
        idle()
        assertTrue(BlackListUtil.getInstance().isBan())
        assertEquals(R.string.tklive_black_list, BlackListUtil.getInstance().getBanString())
        TKRoomManager.getInstance().destroy()
        // Joined again within the 8 hours: still banned.
        join()
        assertTrue(BlackListUtil.getInstance().isBan())
    }

    @Test
    fun theTeachersQuestionnaireOpensItsFormAndItsEndSendsTheSavedAnswers() {
        val screen = join()
        teacher("LiveQuestionnaire", "LiveQuestionnaire", JSONObject().put("action", "pub").put("id", "f1").put("form_number", "1"))
        val web = (screen.supportFragmentManager.findFragmentByTag("questionnaire") as DialogFragment).dialog!!.findViewById<com.rennelix.ui.live.TKLiveWebView>(R.id.wv_live_wj)
        waitFor { shadowOf(web).lastLoadedUrl != null }
        val page = android.net.Uri.parse(shadowOf(web).lastLoadedUrl)
        assertEquals(listOf("/static/webform/index.html", "write", "f1"), listOf(page.path, page.getQueryParameter("mode"), page.getQueryParameter("form_id")))
        // The page keeps the typed answer in the app; the teacher's end sends it.
        web.webFormAction(JSONObject().put("type", "webFormAction_save").put("data", JSONObject().put("answer", JSONArray(listOf("Slopes")))).toString())
        TKRoomManager.getInstance().delMsg("LiveQuestionnaire", "LiveQuestionnaire", "__all", "")
        waitFor { server.formAnswers().isNotEmpty() }
        idle()
        val sent = server.formAnswers().single()
        assertEquals(listOf("f1", "1", "Slopes"), listOf(sent["formid"].asString, sent["form_number"].asString, sent["answer[0]"].asString))
        assertEquals(null, screen.supportFragmentManager.findFragmentByTag("questionnaire"))
    }

    // ---- The rules that the tools rest on ----

    @Test
    fun aBanOlderThanEightHoursIsDroppedAtTheJoin() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val nineHours = System.currentTimeMillis() - 9 * 3600_000L
        val old = JSONObject().put("880508", JSONObject().put("peerid", "1003").put("role", 2).put("ts", nineHours))
                .put("880501", JSONObject().put("peerid", "1001").put("role", 2).put("ts", nineHours))
                .put("880502", JSONObject().put("peerid", "1001").put("role", 2).put("ts", System.currentTimeMillis()))
        SharePreferencesHelper.putString(context, "inblacklist_path", "inblacklist", old.toString())
        join()
        assertFalse(BlackListUtil.getInstance().isBan())
        val kept = JSONObject(SharePreferencesHelper.getString(context, "inblacklist_path", "inblacklist", "{}"))
        assertEquals(listOf("880502"), kept.keys().asSequence().toList())
    }

    @Test
    fun theAnswerIsRightOnlyWithExactlyTheRightOptions() {
        val adapter = AnswerAdapter(ApplicationProvider.getApplicationContext())
        fun right(vararg checked: Int): Boolean {
            val list = (0 until 4).map { AnswerBean(TKAnswerDialog.answerNames[it], it in checked) }
            adapter.setData(list)
            return TKSignalingManager.isRight(adapter, JSONArray(listOf(1, 3)), list)
        }
        assertTrue(right(1, 3))
        assertFalse(right(1))
        assertFalse(right(1, 2))
        assertFalse(right(0, 1, 3))
        assertFalse(right())
    }

    @Test
    fun theTimerCountsFromItsDigitsLessTheTimeSinceItsMessage() {
        val screen = join()
        // 1:40 published 30 s ago: 70 s left (the countdown runs a second past it).
        RenneLixModelManager.getInstance().onToolMessage(screen, "timer", System.currentTimeMillis() / 1000 - 30,
                JSONObject().put("isStatus", true).put("timerArry", JSONArray(listOf(0, 1, 4, 0))).toString(), false, true)
        idle()
        val timer = screen.supportFragmentManager.findFragmentByTag("timer") as DialogFragment
        assertTrue(timer.dialog!!.findViewById<TextView>(R.id.tvTimer).text.matches(Regex("01:1[01]")))
    }

    @Test
    fun theRoomsSwitchesEachReadTheirOwnPlace() {
        val saved = TkLiveControler.chairmanControl
        try {
            val on = { place: Int -> TkLiveControler.chairmanControl = "0".repeat(200).replaceRange(place, place + 1, "1") }
            on(169); assertTrue(TkLiveControler.isShowLiveNotice()); assertFalse(TkLiveControler.isShowOnlineNumber())
            on(176); assertTrue(TkLiveControler.isShowOnlineNumber()); assertFalse(TkLiveControler.isShowLiveNotice())
            on(83); assertTrue(TkLiveControler.isShowChatList()); assertFalse(TkLiveControler.isShowLiveIntroduce())
            on(53); assertTrue(TkLiveControler.isChatAllowSendImage()); assertFalse(TkLiveControler.isQAAllowSendImage())
            // A string too short for a switch leaves it off.
            TkLiveControler.chairmanControl = "1".repeat(100)
            assertTrue(TkLiveControler.isShowChatList())
            assertFalse(TkLiveControler.isShowLiveNotice())
            assertFalse(TkLiveControler.isHideChatButton())
        } finally {
            TkLiveControler.chairmanControl = saved
        }
    }
}
