package com.rennelix.ui.activity

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.rennelix.room.TkLiveCheck
import com.velmeren.networkshcool.baselibrary.ui.activities.LessonDetailActivity
import com.velmeren.networkshcool.server.SchoolServer
import com.velmeren.room.TKRoomManager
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The live check's jobs in a live lesson joined from its Join: the device prompts and the kick-out's block. */
@RunWith(RobolectricTestRunner::class)
class LivePagesTest {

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

    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun leave() {
        TKRoomManager.getInstance().destroy()
    }

    private fun kickedOut(room: String, msAgo: Long) = context.getSharedPreferences("KickOutPersonInfo", Context.MODE_PRIVATE).edit()
            .putString("RoomNumber", room).putLong("Time", System.currentTimeMillis() - msAgo).commit()

    @Test
    fun aStudentPutOutOfTheLiveRoomCannotJoinItAgainAtOnce() {
        val screen = LiveRoomTest.join()
        val me = TKRoomManager.getInstance().mySelf
        screen.onKickout(me, "", 0, "1001", false)
        LiveRoomTest.idle()
        assertTrue(screen.isFinishing)

        val intent = Intent(context, LessonDetailActivity::class.java).putExtra("serial", "880508")
        val detail = Robolectric.buildActivity(LessonDetailActivity::class.java, intent).setup().get()
        LiveRoomTest.idle()
        detail.binding.tvEnterRoom.performClick()
        LiveRoomTest.idle()
        assertEquals("You have been removed from this room", ShadowToast.getTextOfLatestToast())
        assertFalse(generateSequence { shadowOf(detail).nextStartedActivity }.any { it.component!!.className.startsWith("com.rennelix") })
    }

    @Test
    fun theKickOutBlocksTheSameRoomForThreeMinutesOnly() {
        val check = TkLiveCheck.getInstance()
        kickedOut("880508", 179_000)
        assertTrue(check.checkKickOut(context, "880508"))
        assertFalse(check.checkKickOut(context, "880501"))
        kickedOut("880508", 181_000)
        assertFalse(check.checkKickOut(context, "880508"))
    }

    @Test
    fun aCameraTheRoomCannotUseAsksForTheAppsSettings() {
        val screen = LiveRoomTest.join()
        TKRoomManager.getInstance().changeUserProperty(TKRoomManager.getInstance().mySelf.peerId, "__all", "hasvideo", false)
        LiveRoomTest.idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Allow Network School to use the camera", shadowOf(dialog).message.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        LiveRoomTest.idle()
        val settings = shadowOf(screen).nextStartedActivity
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.action)
        assertEquals("package:" + context.packageName, settings.dataString)
    }
}
