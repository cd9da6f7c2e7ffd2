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
}
