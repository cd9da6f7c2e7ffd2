package com.velmeren.networkshcool

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.ui.activities.MainMenuActivity
import com.velmeren.networkshcool.baselibrary.ui.fragment.DealFragment
import com.velmeren.networkshcool.baselibrary.ui.fragment.DealListFragment
import com.velmeren.networkshcool.baselibrary.utils.FastDoubleClickUtils
import com.velmeren.networkshcool.server.SchoolServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The main menu's to-do tab, against the stand-in server of stubs/server: Li Wei, a teacher, has
 * two open to-dos (publish homework, review homework) and a handled lesson remark.
 */
@RunWith(RobolectricTestRunner::class)
class DealTabTest {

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

    private lateinit var menu: MainMenuActivity

    @Before
    fun setUp() {
        FastDoubleClickUtils.isFastDoubleClick(View.NO_ID)
        menu = Robolectric.buildActivity(MainMenuActivity::class.java, SignIn.withPassword("13800000001", "teach1001"))
            .setup().get()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The to-do tab's badge in the menu's bar (the groups of the list have a count of that id too). */
    private fun badge(): TextView = menu.findViewById<View>(R.id.bottom_menu).findViewById(R.id.tv_deal_num)

    /** The to-do tab opened, the list of its page of the status (0 open, 1 handled), laid out. */
    private fun page(status: Int): RecyclerView {
        val tab = menu.supportFragmentManager.findFragmentByTag("tab" + MainMenuActivity.TAB_DEAL) as DealFragment
        val list = tab.childFragmentManager.fragments.filterIsInstance<DealListFragment>()[status]
        val rv = list.binding.rvDataList
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 480, 3000)
        return rv
    }

    private fun group(rv: RecyclerView, position: Int): View = rv.findViewHolderForAdapterPosition(position)!!.itemView

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    @Test
    fun theToDosStandByTypeAndOneHandledCountsTheBadgeDown() {
        assertEquals("2", badge().text.toString())
        menu.findViewById<View>(R.id.tv_deal).performClick()
        idle()

        val open = page(0)
        assertEquals(3, open.adapter!!.itemCount)
        val publish = group(open, 0)
        assertEquals(menu.getString(R.string.mk_pub_hw_tag), text(publish, R.id.tv_deal_title))
        assertEquals("1", text(publish, R.id.tv_deal_num))
        assertEquals("Publish homework", text(publish, R.id.class_name))
        assertEquals(menu.getString(R.string.deal_type_review), text(group(open, 1), R.id.tv_deal_title))
        assertEquals("Review homework", text(group(open, 1), R.id.class_name))
        assertEquals(View.VISIBLE, group(open, 2).findViewById<View>(R.id.tv_empty).visibility)

        publish.findViewById<View>(R.id.ll_selected).performClick()
        idle()

        assertEquals(1, server.todos().first { it.get("id").asInt == 1 }.get("status").asInt)
        assertEquals("1", badge().text.toString())
        assertEquals("0", text(group(page(0), 0), R.id.tv_deal_num))
        val handled = page(1)
        assertEquals("1", text(group(handled, 0), R.id.tv_deal_num))
        assertEquals("1", text(group(handled, 2), R.id.tv_deal_num))
    }

    @Test
    fun aTypeWithoutToDosShowsItsEmptyTextAndChangesNothing() {
        menu.findViewById<View>(R.id.tv_deal).performClick()
        idle()
        val tab = menu.supportFragmentManager.findFragmentByTag("tab" + MainMenuActivity.TAB_DEAL) as DealFragment
        tab.childFragmentManager.fragments.filterIsInstance<DealListFragment>()[0].binding.allTypeLl.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.tv_ktdp).performClick()
        dialog.findViewById<View>(R.id.goto_result).performClick()
        idle()

        val open = page(0)
        assertEquals(1, open.adapter!!.itemCount)
        assertEquals(menu.getString(R.string.mk_class_review_tag), text(group(open, 0), R.id.tv_deal_title))
        assertEquals("0", text(group(open, 0), R.id.tv_deal_num))
        assertEquals(View.VISIBLE, group(open, 0).findViewById<View>(R.id.tv_empty).visibility)
        assertEquals(2, server.todos().count { it.get("user").asString == "1001" && it.get("status").asInt == 0 })
        assertEquals("2", badge().text.toString())
    }
}
