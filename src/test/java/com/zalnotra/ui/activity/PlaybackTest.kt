package com.zalnotra.ui.activity

import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velmeren.networkshcool.server.SchoolServer
import com.velmeren.room.TKRoomManager
import com.zalnotra.R
import com.zalnotra.entity.ChatData
import com.zalnotra.room.RoomSession
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

/** A finished lesson's recording, from the lesson list's playback button: its room's messages play back in time order. */
@RunWith(RobolectricTestRunner::class)
class PlaybackTest {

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

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun chat() = RoomSession.chatList.map(ChatData::getMessage)

    @Test
    fun aRecordingPlaysItsChatInTimeOrderAndASeekShowsTheChatUpToThatMoment() {
        val menu = ClassroomJoin.tapYesterdaysPlayback(0)
        idle()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        var next = shadowOf(menu).nextStartedActivity
        for (i in 0 until 500) {
            if (next != null) break
            Thread.sleep(20) // the recording's room type on its way
            idle()
            next = shadowOf(menu).nextStartedActivity
        }
        assertEquals(LivePlayBackActivity::class.java.name, next.component!!.className)
        val controller = Robolectric.buildActivity(LivePlayBackActivity::class.java, next).setup()
        val screen = controller.get()
        for (i in 0 until 500) {
            if (RoomSession.isClassBegin) break
            Thread.sleep(20) // the recording on its way
            idle()
        }
        assertEquals("Reading club", screen.findViewById<TextView>(R.id.tv_room_name).text.toString())
        val time = screen.findViewById<TextView>(R.id.tv_playback_time)
        assertEquals("00:00:00 / 00:10:00", time.text.toString())

        // The class begins at the recording's start; the teacher's first message comes 5 s in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(listOf("Good morning! Open the book at chapter two."), chat())
        assertEquals(1, screen.findViewById<RecyclerView>(R.id.rv_chat).adapter!!.itemCount)

        // Paused, the recording stays where it is.
        screen.findViewById<View>(R.id.cb_playback_play).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals(1, chat().size)

        // Seeking to 1:40 hands the chat up to there, in the order it was said.
        val bar = screen.findViewById<SeekBar>(R.id.sb_playback)
        bar.progress = 100_000
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        assertEquals(listOf("Good morning! Open the book at chapter two.", "Who read it at home?", "Chapter two is my favourite."), chat())
        assertEquals("00:01:40 / 00:10:00", time.text.toString())
        bar.progress = 20_000
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        assertEquals(listOf("Good morning! Open the book at chapter two."), chat())
        assertEquals(true, RoomSession.isClassBegin)

        // Back from the background, a pause of the user's stays; played at twice the speed, 10 s move it 20 s.
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals("00:00:20 / 00:10:00", time.text.toString())
        screen.findViewById<View>(R.id.cb_playback_play).performClick()
        screen.findViewById<View>(R.id.tv_playback_speed).performClick()
        val speeds = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.rv_rate)
        speeds.measure(View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST))
        speeds.layout(0, 0, 150, 600)
        speeds.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10_100))
        assertEquals("00:00:40 / 00:10:00", time.text.toString())
    }
}
