package com.zalnotra.ui.activity

import com.zalnotra.ui.activity.ClassroomJoin.idle
import com.zalnotra.ui.activity.ClassroomJoin.awaitUntil
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velmeren.networkshcool.server.SchoolServer
import com.velmeren.room.TKRoomManager
import com.velmeren.room.entity.RoomUser
import com.zalnotra.R
import com.zalnotra.course.CourseThumbnailDialog
import com.zalnotra.ui.dialog.SelectChatUserDialog
import com.zalnotra.ui.view.changenetline.OptimalNetworkDialog
import com.zalnotra.utils.TKUserUtil
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl

/** The chat, the settings and the line choice of the classroom screen that a teacher's Join opens. */
@RunWith(RobolectricTestRunner::class)
class ClassroomChatAndSettingsTest {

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

    /** The teacher's Join of lesson 880501 opens its one-to-one screen. */
    fun join() = ClassroomJoin.join("13800000001", "teach1001") as OneToOneActivity

    private fun latestPopup() = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

    private fun chatRows(screen: OneToOneActivity): RecyclerView = screen.findViewById(R.id.rv_chat)

    private fun lastRow(screen: OneToOneActivity): View {
        val rows = chatRows(screen)
        rows.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        rows.layout(0, 0, 320, 2000)
        return rows.findViewHolderForAdapterPosition(rows.adapter!!.itemCount - 1)!!.itemView
    }

    @After
    fun leave() {
        TKRoomManager.getInstance().leaveRoom()
        idle()
        TKRoomManager.getInstance().destroy()
    }

    @Test
    fun aQuickReplySentShowsInTheChatAndAChosenTargetMakesTheNextMessagePrivate() {
        val screen = join()
        screen.findViewById<View>(R.id.tv_chat_input).performClick()
        val input = latestPopup().contentView
        input.findViewById<View>(R.id.iv_chat_fast_reply).performClick()
        val replies = latestPopup().contentView as ListView
        awaitUntil { replies.adapter.count == 3 }
        replies.performItemClick(null, 1, 0)
        val line = input.findViewById<EditText>(R.id.et_chat_input)
        assertEquals("I understand.", line.text.toString())
        input.findViewById<View>(R.id.tv_chat_send).performClick()
        idle()
        assertEquals(1, chatRows(screen).adapter!!.itemCount)
        assertEquals("I understand.", lastRow(screen).findViewById<TextView>(R.id.txt_ch_msg).text.toString())
        assertEquals(View.GONE, lastRow(screen).findViewById<View>(R.id.tv_chat_private).visibility)

        val student = RoomUser()
        student.peerId = "1002"
        student.properties.putAll(mapOf("nickname" to "Wang Fang", "role" to 2, "tk_version" to "20"))
        TKRoomManager.getInstance().users["1002"] = student
        screen.findViewById<View>(R.id.tv_chat_target).performClick()
        idle()
        val dialog = screen.supportFragmentManager.findFragmentByTag(SelectChatUserDialog::class.java.name) as SelectChatUserDialog
        val users = dialog.requireView().findViewById<RecyclerView>(R.id.rv_chat_user)
        users.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST))
        users.layout(0, 0, 300, 400)
        users.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        assertEquals("Wang Fang", screen.findViewById<TextView>(R.id.tv_chat_target).text.toString())
        screen.findViewById<View>(R.id.tv_chat_input).performClick()
        line.setText("Please open page 2")
        input.findViewById<View>(R.id.tv_chat_send).performClick()
        idle()
        assertEquals(2, chatRows(screen).adapter!!.itemCount)
        assertEquals(View.VISIBLE, lastRow(screen).findViewById<View>(R.id.tv_chat_private).visibility)
    }

    @Test
    fun theSettingsSwitchEyeProtectionOnAndOff() {
        val screen = join()
        ShadowSettings.setCanDrawOverlays(true)
        screen.findViewById<View>(R.id.cb_setting).performClick()
        val eye = latestPopup().contentView.findViewById<CheckBox>(R.id.eyemode_iv)
        val windows = Shadow.extract<ShadowWindowManagerImpl>(screen.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        val amber = screen.getColor(R.color.tk_eye_protection)
        fun layers() = windows.views.count { (it.background as? ColorDrawable)?.color == amber }
        eye.performClick()
        assertEquals(1, layers())
        eye.performClick()
        assertEquals(0, layers())
    }

    @Test
    fun aChosenLineRefreshesTheRoomOnIt() {
        val screen = join()
        screen.findViewById<View>(R.id.llyt_net_line).performClick()
        idle()
        val dialog = screen.supportFragmentManager.findFragmentByTag(CourseThumbnailDialog::class.java.name) as OptimalNetworkDialog
        val lines = dialog.requireView().findViewById<RadioGroup>(R.id.rg_lines)
        assertEquals(listOf("Line 1", "Line 2"), (0 until lines.childCount).map { (lines.getChildAt(it) as RadioButton).text.toString() })
        assertTrue((lines.getChildAt(0) as RadioButton).isChecked)
        lines.getChildAt(1).performClick()
        idle()
        assertEquals("line-2", TKUserUtil.mySelf().serverName)
        assertEquals("Line 2", screen.findViewById<TextView>(R.id.tk_line_name).text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.re_loading).visibility)
    }
}
