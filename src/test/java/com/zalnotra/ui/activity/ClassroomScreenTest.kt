package com.zalnotra.ui.activity

import com.zalnotra.ui.activity.ClassroomJoin.idle
import com.zalnotra.ui.activity.ClassroomJoin.awaitUntil
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.velmeren.networkshcool.SignIn
import com.velmeren.networkshcool.baselibrary.ui.activities.LessonDetailActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.MainMenuActivity
import com.velmeren.networkshcool.server.SchoolServer
import com.velmeren.room.TKRoomManager
import com.zalnotra.R
import com.zalnotra.room.RoomSession
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A lesson's Join opens the classroom screen of its room, whose teacher begins the class. */
@RunWith(RobolectricTestRunner::class)
class ClassroomScreenTest {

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

    @Test
    fun theTeachersJoinOpensTheOneToOneScreenWhereTheClassBegins() {
        TKRoomManager.getInstance().destroy()
        Robolectric.buildActivity(MainMenuActivity::class.java, SignIn.withPassword("13800000001", "teach1001")).setup()
        idle()
        val intent = Intent(ApplicationProvider.getApplicationContext(), LessonDetailActivity::class.java).putExtra("serial", "880501")
        val detail = Robolectric.buildActivity(LessonDetailActivity::class.java, intent).setup().get()
        idle()
        detail.binding.tvEnterRoom.performClick()
        var next: Intent? = null
        awaitUntil {
            next = generateSequence { shadowOf(detail).nextStartedActivity }.firstOrNull { it.component!!.className.startsWith("com.zalnotra") }
            next != null
        }
        assertEquals(OneToOneActivity::class.java.name, next!!.component!!.className)

        val screen = Robolectric.buildActivity(OneToOneActivity::class.java, next).setup().get()
        idle()
        assertEquals("Algebra: equations", screen.findViewById<TextView>(R.id.tv_room_name).text.toString())
        val begin = screen.findViewById<TextView>(R.id.txt_class_begin)
        assertEquals(View.VISIBLE, begin.visibility)
        assertEquals(screen.getString(R.string.tk_begin_class), begin.text.toString())

        begin.performClick()
        awaitUntil { RoomSession.isClassBegin }
        assertTrue(RoomSession.isClassBegin)
        assertEquals(screen.getString(R.string.tk_end_class), begin.text.toString())
        TKRoomManager.getInstance().leaveRoom()
        idle()
        assertTrue(screen.isFinishing)
        TKRoomManager.getInstance().destroy()
    }
}
