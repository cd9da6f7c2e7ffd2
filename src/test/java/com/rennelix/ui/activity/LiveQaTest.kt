package com.rennelix.ui.activity

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.TKLiveUISDK.R
import com.bramerel.picker.photoview.PhotoView
import com.google.android.material.tabs.TabLayout
import com.rennelix.ui.ModelManager.RenneLixModelManager
import com.rennelix.ui.fragment.CloudImQAFragment
import com.rennelix.ui.activity.LiveRoomTest.Companion.idle
import com.rennelix.ui.activity.LiveRoomTest.Companion.join
import com.rennelix.ui.live.TKLiveAnswerView
import com.rennelix.ui.view.ImInputView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.velmeren.networkshcool.server.SchoolServer
import com.velmeren.room.TKRoomManager
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import java.time.Duration

/** The live lesson's Q&A tab (880508), each job from the Join: a question asked, the published answers, a picture opened, the pages. */
@RunWith(RobolectricTestRunner::class)
class LiveQaTest {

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

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 300) {
            if (done()) return
            Thread.sleep(20)
            idle()
        }
    }

    /** The Q&A tab chosen, its list once the server's first pages came. */
    private fun qaTab(screen: RenneLixActivity): View {
        val tabs = screen.findViewById<TabLayout>(R.id.tk_live_tabs)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == screen.getString(R.string.tklive_tab_qa) }.select()
        idle()
        val qa = screen.supportFragmentManager.fragments.first { it is CloudImQAFragment && it.requireArguments().getStringArray("params")!![0] == "1" }
        waitFor { RenneLixModelManager.getInstance().publishQaDataList.isNotEmpty() }
        return qa.requireView()
    }

    /** The picker under the Q&A tab (the tab tapped again), its choice tapped. */
    private fun pick(screen: RenneLixActivity, published: Boolean) {
        val tabs = screen.findViewById<TabLayout>(R.id.tk_live_tabs)
        tabs.getTabAt(tabs.selectedTabPosition)!!.view.performClick()
        idle()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        popup.contentView.findViewById<View>(if (published) R.id.ll_qa_published_title else R.id.ll_qa_my_title).performClick()
        idle()
    }

    /** The rows of the tab's list, each bound as the list binds it. */
    private fun rows(tab: View): List<View> {
        val list = tab.findViewById<RecyclerView>(R.id.tk_live_im_list)
        return (0 until list.adapter!!.itemCount).map { i ->
            val holder = list.adapter!!.createViewHolder(list, 0)
            @Suppress("UNCHECKED_CAST")
            (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, i)
            holder.itemView
        }
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    /** A question typed in the Q&A tab's line and sent from the keyboard. */
    private fun ask(tab: View, question: String) {
        val input = tab.findViewById<ImInputView>(R.id.tkImInputView)
        input.etImInput.setText(question)
        input.etImInput.onEditorAction(EditorInfo.IME_ACTION_SEND)
        waitFor { server.liveQuestions().any { it["content"].asString == question } }
        idle()
    }

    @Test
    fun theStudentsQuestionReachesTheServerAndShowsUnderMyQuestions() {
        val screen = join()
        val tab = qaTab(screen)
        ask(tab, "How do I find the slope?")
        val kept = server.liveQuestions().last()
        assertEquals(listOf("880508", TKRoomManager.getInstance().mySelf.peerId, "0"), listOf(kept["serial"].asString, kept["userId"].asString, kept["isPublish"].asString))
        waitFor { rows(tab).any { text(it, R.id.tv_question_item_content) == "How do I find the slope?" } }
        val row = rows(tab).last()
        assertEquals("How do I find the slope?", text(row, R.id.tv_question_item_content))
        // My own question's line has its date alone, no name.
        assertTrue(text(row, R.id.tv_question_item_date).matches(Regex("\\d\\d-\\d\\d \\d\\d:\\d\\d")))
    }

    @Test
    fun theTeachersAnswerShowsUnderTheQuestionInThePublishedList() {
        val screen = join()
        val tab = qaTab(screen)
        ask(tab, "Is a vertical line's slope infinite?")
        val asked = server.liveQuestions().last()
        // The teacher's console answers and publishes it, and tells the room.
        server.answerQuestion(asked["id"].asString, "Li Wei", "It has no slope: the run is zero.")
        TKRoomManager.getInstance().pubMsg("questionAnswer", "questionAnswer", "__all", JSONObject().put("type", "answer").toString(), false, null, null)
        waitFor { RenneLixModelManager.getInstance().publishQaDataList.any { it.id == asked["id"].asString } }
        pick(screen, published = true)
        val rows = rows(tab)
        val row = rows.single { text(it, R.id.tv_question_item_content) == "Is a vertical line's slope infinite?" }
        // The asker's name and the date over the question; its answer stands under it.
        assertEquals(asked["userName"].asString, text(row, R.id.tv_question_item_name))
        val answer = row.findViewById<LinearLayout>(R.id.ll_answer_container).getChildAt(0) as TKLiveAnswerView
        assertEquals("It has no slope: the run is zero.", (answer.getChildAt(1) as TextView).text.toString())
        assertEquals(listOf("1", "2", asked["id"].asString), RenneLixModelManager.getInstance().publishQaDataList.map { it.id })
        // Back to my questions: the answer stands under mine too.
        pick(screen, published = false)
        assertEquals(RenneLixModelManager.getInstance().myQaDataList, (tab.findViewById<RecyclerView>(R.id.tk_live_im_list).adapter as com.rennelix.adapter.TkLiveQAdapter).getDataList())
    }

    @Test
    fun aPictureQuestionsPictureOpensOverTheScreenAndATapClosesIt() {
        val screen = join()
        val tab = qaTab(screen)
        pick(screen, published = true)
        val picture = rows(tab).single { it.findViewById<View>(R.id.tv_question_item_image).visibility == View.VISIBLE }
        picture.findViewById<ImageView>(R.id.tv_question_item_image).performClick()
        idle()
        val content = screen.findViewById<ViewGroup>(android.R.id.content)
        val layer = content.getChildAt(content.childCount - 1) as ViewGroup
        val photo = (layer.getChildAt(0) as ViewGroup).getChildAt(0) as PhotoView
        assertTrue(photo.isShown)
        // A tap on the picture (or beside it) closes it.
        val now = SystemClock.uptimeMillis()
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(0, layer.childCount)
    }

    @Test
    fun myQuestionsComeInPagesOfTwentyTheOlderOnPull() {
        var screen = join()
        var tab = qaTab(screen)
        for (i in 1..21) {
            ask(tab, "Question $i")
        }
        val mine = server.liveQuestions().filter { it["userId"].asString == TKRoomManager.getInstance().mySelf.peerId }
        TKRoomManager.getInstance().destroy()
        screen = join()
        tab = qaTab(screen)
        waitFor { RenneLixModelManager.getInstance().myQaDataList.size == 20 }
        // The newest 20, in the order asked.
        assertEquals(mine.takeLast(20).map { it["id"].asString }, RenneLixModelManager.getInstance().myQaDataList.map { it.id })
        tab.findViewById<SmartRefreshLayout>(R.id.tk_live_im_refresh).autoRefresh()
        waitFor { RenneLixModelManager.getInstance().myQaDataList.size > 20 }
        assertEquals(mine.map { it["id"].asString }, RenneLixModelManager.getInstance().myQaDataList.map { it.id })
        assertEquals(mine.size, tab.findViewById<RecyclerView>(R.id.tk_live_im_list).adapter!!.itemCount)
        // A last page shorter than 20: no more pulls.
        assertFalse(tab.findViewById<SmartRefreshLayout>(R.id.tk_live_im_refresh).autoRefresh())
    }
}
