package com.rennelix.ui.activity

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.TKLiveUISDK.R
import com.velmeren.networkshcool.SignIn
import com.velmeren.networkshcool.baselibrary.ui.activities.LessonDetailActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.MainMenuActivity
import com.velmeren.networkshcool.server.SchoolServer
import com.velmeren.room.TKRoomManager
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The live room's jobs, each from a live lesson's Join (lesson 880508, room type 8). */
@RunWith(RobolectricTestRunner::class)
class LiveRoomTest {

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

        /** Logs the student in, taps Join on the live lesson's detail and builds the screen that the room check opens. */
        fun join(): RenneLixActivity {
            TKRoomManager.getInstance().destroy()
            Robolectric.buildActivity(MainMenuActivity::class.java, SignIn.withPassword("13800000003", "learn1003")).setup()
            idle()
            val intent = Intent(ApplicationProvider.getApplicationContext(), LessonDetailActivity::class.java).putExtra("serial", "880508")
            val detail = Robolectric.buildActivity(LessonDetailActivity::class.java, intent).setup().get()
            idle()
            detail.binding.tvEnterRoom.performClick()
            var next: Intent? = null
            for (i in 0 until 500) {
                next = generateSequence { shadowOf(detail).nextStartedActivity }.firstOrNull { it.component!!.className.startsWith("com.rennelix") }
                if (next != null) break
                Thread.sleep(20)
                idle()
            }
            val screen = Robolectric.buildActivity(RenneLixActivity::class.java, next).setup().get()
            idle()
            return screen
        }

        fun idle() = shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun leave() {
        TKRoomManager.getInstance().destroy()
    }

    @Test
    fun theLiveScreenShowsTheRoomAndTheClassEndOpensTheEndOfClassScreen() {
        val screen = join()
        assertEquals("Algebra live: graphs", screen.findViewById<TextView>(R.id.tk_live_title).text.toString())
        assertEquals("00:00:00", screen.findViewById<TextView>(R.id.tk_live_open_live_time).text.toString())

        // The teacher begins the class and ends it: the end-of-class screen opens with the room, the live one closes.
        TKRoomManager.getInstance().pubMsg("ClassBegin", "ClassBegin", "__all", "{}", true, null, null)
        idle()
        TKRoomManager.getInstance().delMsg("ClassBegin", "ClassBegin", "__all", "")
        idle()
        val end = shadowOf(screen).nextStartedActivity
        assertEquals(TKEndClassActivity::class.java.name, end.component!!.className)
        assertTrue(screen.isFinishing)
        val endScreen = Robolectric.buildActivity(TKEndClassActivity::class.java, end).setup().get()
        assertEquals("880508", endScreen.findViewById<TextView>(R.id.room_number).text.toString())
    }
}
