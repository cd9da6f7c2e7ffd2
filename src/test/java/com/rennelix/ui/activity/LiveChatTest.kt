package com.rennelix.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.TKLiveUISDK.R
import com.rennelix.room.TkLiveSession
import com.rennelix.ui.activity.LiveRoomTest.Companion.idle
import com.rennelix.ui.activity.LiveRoomTest.Companion.join
import com.rennelix.ui.dialogFragment.TkLiveRedPacketDialog
import com.velmeren.networkshcool.server.SchoolServer
import com.velmeren.room.TKRoomManager
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The live room's chat tab, from a live lesson's Join (880508): sending, the room's messages, the ban and the filter. */
@RunWith(RobolectricTestRunner::class)
class LiveChatTest {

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

    /** A chat message of the room from another user (role 0 the teacher, 2 a student). */
    private fun says(id: String, name: String, role: Int, data: JSONObject) {
        val user = JSONObject().put("peerId", "p$role$name").put("nickName", name).put("role", role)
        TKRoomManager.getInstance().pubMsg("ChatMessage", id, "__all", data.put("type", 0).put("user", user).toString(), true, null, null)
        idle()
    }

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 300) {
            if (done()) return
            Thread.sleep(20)
            idle()
        }
    }

    /** The chat list's rows, laid out. */
    private fun rows(screen: Activity): RecyclerView {
        val list = screen.findViewById<RecyclerView>(R.id.tk_live_im_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 320, 4000)
        return list
    }

    private fun row(screen: Activity, position: Int): View = rows(screen).findViewHolderForAdapterPosition(position)!!.itemView

    /** The newest row (the room hands its earlier saved chat at each join). */
    private fun last(screen: Activity): View = row(screen, rows(screen).adapter!!.itemCount - 1)

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    /** A view of the chat tab's input (the overlay has an input of its own). */
    private fun <T : View> input(screen: Activity, id: Int): T = screen.findViewById<View>(R.id.tkImInputView).findViewById(id)

    @Test
    fun aLineWithAFaceIsSentToTheRoomAndShownWithItsSender() {
        val screen = join()
        val edit = input<EditText>(screen, R.id.tkLiveImInputEdit)
        edit.setText("Nice graph ")
        edit.setSelection(edit.length())
        input<View>(screen, R.id.tkLiveImInputEm).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val faces = input<RecyclerView>(screen, R.id.tkLiveEmInputEmList)
        assertEquals(View.VISIBLE, input<View>(screen, R.id.tkLiveImEmLayout).visibility)
        faces.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        faces.layout(0, 0, 320, 2000)
        faces.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("Nice graph [em_2]", edit.text.toString())

        edit.onEditorAction(EditorInfo.IME_ACTION_SEND)
        idle()
        assertEquals("", edit.text.toString())
        val shown = last(screen)
        assertEquals("Zhang Min", text(shown, R.id.tk_live_im_name))
        val line = shown.findViewById<TextView>(R.id.tk_live_im_content).text as Spanned
        assertEquals("Nice graph [em_2]", line.toString())
        // The face is drawn over its token.
        val face = line.getSpans(0, line.length, ImageSpan::class.java).single()
        assertEquals(listOf(11, 17), listOf(line.getSpanStart(face), line.getSpanEnd(face)))
    }

    @Test
    fun anAlbumPictureIsUploadedSentAndLoadedFromTheServerAndItsTapOpensIt() {
        val screen = join()
        input<View>(screen, R.id.tkLiveImInputMore).performClick()
        input<View>(screen, R.id.tkLiveImInputAlbum).performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(101, pick.requestCode)
        val photo = File(screen.cacheDir, "graph.png")
        Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, photo.outputStream())
        val before = TkLiveSession.chatList.size
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        waitFor { TkLiveSession.chatList.size > before }
        // Sent as its address on the server that the setting names, and loaded from there.
        assertEquals("http://127.0.0.1:${server.port()}/upload/880508/graph.png", TkLiveSession.chatList.last().image)
        assertNotNull(server.stored("upload/880508/graph.png"))
        val picture = last(screen).findViewById<ImageView>(R.id.tk_live_im_image)
        assertEquals(View.VISIBLE, picture.visibility)
        waitFor { picture.drawable != null }
        val shown = (picture.drawable as BitmapDrawable).bitmap
        assertEquals(shown.height * 2, shown.width) // the 60 x 30 picture, scaled to its row
        val content = screen.findViewById<ViewGroup>(android.R.id.content)
        val layers = content.childCount
        picture.performClick()
        // The picture opens on a layer over the screen.
        assertEquals(layers + 1, content.childCount)
        assertEquals(1, (content.getChildAt(layers) as ViewGroup).childCount)
    }

    @Test
    fun theTeachersBanMutesTheInputUntilItIsTakenAway() {
        val screen = join()
        val edit = input<EditText>(screen, R.id.tkLiveImInputEdit)
        TKRoomManager.getInstance().pubMsg("EveryoneBanChat", "EveryoneBanChat", "__all", "{}", false, null, null)
        idle()
        assertFalse(edit.isEnabled)
        assertEquals("Chat is muted", edit.hint.toString())
        assertEquals(View.VISIBLE, input<View>(screen, R.id.VBanChat).visibility)
        TKRoomManager.getInstance().delMsg("EveryoneBanChat", "EveryoneBanChat", "__all", "")
        idle()
        assertTrue(edit.isEnabled)
        assertEquals(View.GONE, input<View>(screen, R.id.VBanChat).visibility)
    }

    @Test
    fun theFilterShowsTheTeachersAndAssistantsOnlyAndThenEveryoneAgain() {
        val screen = join()
        // The chat emptied of what the room kept from before.
        TKRoomManager.getInstance().pubMsg("ClearChat", "ClearChat", "__all", "{}", false, null, null)
        says("c1", "Li Wei", 0, JSONObject().put("msgtype", "text").put("message", "Open page 3"))
        says("c2", "Li Lei", 2, JSONObject().put("msgtype", "text").put("message", "Done"))
        val filter = screen.findViewById<CheckBox>(R.id.tk_live_im_filter)
        assertEquals(View.VISIBLE, filter.visibility)
        filter.performClick()
        idle()
        fun names() = (0 until rows(screen).adapter!!.itemCount).map { text(row(screen, it), R.id.tk_live_im_name) }
        assertEquals(listOf("Li Wei (teacher)"), names())
        // While filtered, a student's new line stays hidden and an assistant's shows.
        says("c3", "Li Lei", 2, JSONObject().put("msgtype", "text").put("message", "Page 4?"))
        says("c4", "Anna Berg", 1, JSONObject().put("msgtype", "text").put("message", "Yes"))
        assertEquals(listOf("Li Wei (teacher)", "Anna Berg (assistant)"), names())
        filter.performClick()
        idle()
        assertEquals(listOf("Open page 3", "Done", "Page 4?", "Yes"), TkLiveSession.chatList.map { it.message })
    }

    @Test
    fun theTeachersRedPacketsTapOpensTheRedPacket() {
        val screen = join()
        TKRoomManager.getInstance().pubMsg("ClassBegin", "ClassBegin", "__all", "{}", true, null, null)
        says("r1", "Li Wei", 0, JSONObject().put("msgtype", "redenvelope").put("redpacket_id", "rp-880508-1").put("redpacket_blessing", "Well done"))
        val packet = last(screen)
        assertEquals("Well done", text(packet, R.id.tk_live_im_redpacket))
        packet.findViewById<View>(R.id.tk_live_im_redpacket_layout).performClick()
        idle()
        val dialog = TkLiveRedPacketDialog.getInstance().dialog!!
        assertTrue(dialog.isShowing)
        assertEquals(View.VISIBLE, packet.findViewById<View>(R.id.tk_live_im_redpacket_open).visibility)
        // Open grabs a share on the live room's server: one of its two shares of 25.
        dialog.findViewById<View>(R.id.tk_open_redpacket).performClick()
        val amount = dialog.findViewById<TextView>(R.id.tk_number_redpacket)
        for (i in 0 until 500) {
            if (amount.text.toString() == "12") break
            Thread.sleep(20)
            idle()
        }
        assertEquals("12", amount.text.toString())
        TkLiveRedPacketDialog.getInstance().dismiss() // the dialog is one for the app: the next screen shows it afresh
        idle()
    }

    /** A packet that the server doesn't have (result 1): the open spin stops and the grab is told as failed. */
    @Test
    fun aRedPacketTheServerRefusesStopsItsSpinAndSaysSo() {
        val screen = join()
        TKRoomManager.getInstance().pubMsg("ClassBegin", "ClassBegin", "__all", "{}", true, null, null)
        says("r2", "Li Wei", 0, JSONObject().put("msgtype", "redenvelope").put("redpacket_id", "rp-880508-gone").put("redpacket_blessing", "Too late"))
        last(screen).findViewById<View>(R.id.tk_live_im_redpacket_layout).performClick()
        idle()
        val open = TkLiveRedPacketDialog.getInstance().dialog!!.findViewById<View>(R.id.tk_open_redpacket)
        open.performClick()
        // A task at a time: a spin that never stops would keep a whole idle() going.
        for (i in 0 until 500) {
            if (ShadowToast.getTextOfLatestToast() == "Request failed") break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).runOneTask()
        }
        assertEquals("Request failed", ShadowToast.getTextOfLatestToast())
        assertEquals(null, open.animation)
        TkLiveRedPacketDialog.getInstance().dismiss()
        idle()
    }

    // ---- The rules that the chat rests on ----

    @Test
    fun theDeleteKeyTakesAFaceTokenWholeAndOtherTextACharacterAtATime() {
        val screen = join()
        val edit = input<EditText>(screen, R.id.tkLiveImInputEdit)
        val delete = input<View>(screen, R.id.tkLiveEmDel)
        edit.setText("a]b[eem_12]")
        edit.setSelection(edit.length())
        delete.performClick()
        assertEquals("a]b", edit.text.toString())
        delete.performClick()
        delete.performClick()
        // A "]" that closes no face token goes alone.
        assertEquals("a", edit.text.toString())
        edit.setText("[em_1]x[em_7]")
        edit.setSelection(6)
        delete.performClick()
        assertEquals("x[em_7]", edit.text.toString())
    }
}
