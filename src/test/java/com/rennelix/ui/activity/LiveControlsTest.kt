package com.rennelix.ui.activity

import android.Manifest
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.TKLiveUISDK.R
import com.rennelix.room.TkLiveControler
import com.rennelix.tools.ScreenScale
import com.rennelix.ui.activity.LiveRoomTest.Companion.idle
import com.rennelix.ui.activity.LiveRoomTest.Companion.join
import com.rennelix.utils.TKUserUtil
import com.velmeren.networkshcool.server.SchoolServer
import com.velmeren.room.TKRoomManager
import com.zalnotra.ui.activity.ClassroomJoin
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The live screen's control overlay, its right panel and a live lesson's playback. */
@RunWith(RobolectricTestRunner::class)
class LiveControlsTest {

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

    private fun idleFor(seconds: Long) = shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000 + 100))

    private fun touch(action: Int, x: Float, y: Float): MotionEvent =
        MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0)

    /** The finished live lesson's recording (880509), from yesterday's lesson list: the live screen plays it. */
    fun playback(): RenneLixActivity {
        TKRoomManager.getInstance().destroy()
        val menu = ClassroomJoin.tapYesterdaysPlayback(1)
        var next: Intent? = null
        for (i in 0 until 500) {
            next = generateSequence { shadowOf(menu).nextStartedActivity }.firstOrNull { it.component!!.className.startsWith("com.rennelix") }
            if (next != null) break
            Thread.sleep(20)
            idle()
        }
        assertEquals(RenneLixActivity::class.java.name, next!!.component!!.className)
        val screen = Robolectric.buildActivity(RenneLixActivity::class.java, next).setup().get()
        for (i in 0 until 500) {
            if (screen.cLMainView != null) break
            Thread.sleep(20) // the recording on its way
            idle()
        }
        return screen
    }

    @Test
    fun theOverlayShowsTheRoomClockAndOnlineCountAndHidesAfterFourSecondsUntilATap() {
        val overlay = join().cLMainView
        assertEquals("Algebra live: graphs", overlay.findViewById<TextView>(R.id.tk_live_title).text.toString())
        idleFor(1)
        assertEquals("00:00:00", overlay.findViewById<TextView>(R.id.tk_live_open_live_time).text.toString())
        assertEquals("1 online", overlay.findViewById<TextView>(R.id.tk_live_number).text.toString())
        val controls = overlay.findViewById<View>(R.id.rlMainControll)
        assertEquals(View.VISIBLE, controls.visibility)
        idleFor(4)
        assertEquals(View.GONE, controls.visibility)
        // A tap off the buttons shows the controls again, for another 4 s.
        val at = IntArray(2).also { overlay.getLocationOnScreen(it) }
        overlay.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, at[0] + 20f, at[1] + 80f))
        assertEquals(View.VISIBLE, controls.visibility)
        idleFor(4)
        assertEquals(View.GONE, controls.visibility)
    }

    @Test
    fun theRightPanelRaisesTheHandOnceCameraAndMicrophoneAreAllowedAndSavesAScreenshot() {
        val screen = join()
        val hand = screen.findViewById<View>(R.id.iv_handup)
        assertEquals(View.VISIBLE, hand.visibility)
        hand.performClick()
        assertEquals(12, shadowOf(screen).lastRequestedPermission.requestCode)
        assertEquals(null, TKRoomManager.getInstance().mySelf.properties["raisehand"])
        shadowOf(screen.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        hand.performClick()
        idle()
        // The teacher sees the student's raised hand on the room's user.
        assertEquals(true, TKRoomManager.getInstance().getUser(TKUserUtil.mySelf_peerId()).properties["raisehand"])
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tv_handup).visibility)
        // The teacher lowers it.
        TKRoomManager.getInstance().changeUserProperty(TKUserUtil.mySelf_peerId(), "__all", "raisehand", false)
        idle()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.tv_handup).visibility)

        screen.findViewById<View>(R.id.iv_screen_shot).performClick()
        assertEquals("Saved to the gallery", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aLiveLessonsRecordingPlaysOnTheLiveScreenPausesSeeksAndResumes() {
        val overlay = playback().cLMainView
        val time = overlay.findViewById<TextView>(R.id.txt_play_back_time)
        assertEquals(View.VISIBLE, overlay.findViewById<View>(R.id.seekbar_ll).visibility)
        idleFor(10)
        // Paused about 10 s in, the recording stays where it is.
        overlay.findViewById<View>(R.id.tk_live_play2).performClick()
        val paused = time.text.toString()
        assertTrue(paused, paused == "00:09/05:00" || paused == "00:10/05:00")
        idleFor(30)
        assertEquals(paused, time.text.toString())
        // The seek bar's 50 % is 2:30, and the recording plays on from there.
        val bar = overlay.findViewById<SeekBar>(R.id.sek_play_back)
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, 50, true)
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        assertEquals("02:30/05:00", time.text.toString())
        idleFor(10)
        assertTrue(time.text.toString(), time.text.toString() in listOf("02:39/05:00", "02:40/05:00"))
        assertEquals(53, bar.progress)
    }

    @Test
    fun aPlaybacksAudioOnlyModeSwitchesOnAndOff() {
        val overlay = playback().cLMainView
        val audio = overlay.findViewById<View>(R.id.tk_live_audio)
        assertEquals(View.VISIBLE, audio.visibility)
        audio.performClick()
        assertTrue(overlay.isAudioModeOpen)
        assertEquals("Audio only mode on", ShadowToast.getTextOfLatestToast())
        audio.performClick()
        assertFalse(overlay.isAudioModeOpen)
    }

    /** A drag across the video seeks by the share of the screen's width dragged: half the width is half the recording. */
    @Test
    fun aHorizontalDragSeeksByTheShareOfTheScreenDragged() {
        val overlay = playback().cLMainView
        overlay.findViewById<View>(R.id.tk_live_play2).performClick()
        val bar = overlay.findViewById<SeekBar>(R.id.sek_play_back)
        // From the video above the bottom bar.
        val at = IntArray(2).also { overlay.getLocationOnScreen(it) }
        val x = at[0] + 20f
        val y = at[1] + 80f
        val half = ScreenScale.getScreenWidth() / 2f
        overlay.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y))
        overlay.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, x + half, y))
        overlay.onInterceptTouchEvent(touch(MotionEvent.ACTION_UP, x + half, y))
        assertEquals(50, bar.progress)
        assertEquals("02:30/05:00", overlay.findViewById<TextView>(R.id.txt_play_back_time).text.toString())
    }

    /** The overlay's switches from the room's chairmancontrol: a flag past the string's end is off. */
    @Test
    fun theRoomsSwitchesReadTheirFlagsAndAShortStringTurnsThemOff() {
        val before = TkLiveControler.chairmanControl
        try {
            TkLiveControler.chairmanControl = "0".repeat(176) + "1"
            assertTrue(TkLiveControler.isShowOnlineNumber())
            assertFalse(TkLiveControler.isShowChatList())
            TkLiveControler.chairmanControl = "1".repeat(176)
            assertFalse(TkLiveControler.isShowOnlineNumber())
            assertTrue(TkLiveControler.isShowChatList())
            assertTrue(TkLiveControler.isShowLiveImFilter())
            TkLiveControler.chairmanControl = "1".repeat(100)
            assertFalse(TkLiveControler.isShowLiveImFilter())
        } finally {
            TkLiveControler.chairmanControl = before
        }
    }
}
