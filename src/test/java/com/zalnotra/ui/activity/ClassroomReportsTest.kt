package com.zalnotra.ui.activity

import com.zalnotra.ui.activity.ClassroomJoin.idle
import com.zalnotra.ui.activity.ClassroomJoin.awaitUntil
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.talmeno.manage.WhiteBoardManager
import com.velmeren.networkshcool.server.SchoolServer
import com.velmeren.room.TKRoomManager
import com.velmeren.room.entity.RoomUser
import com.zalnotra.R
import com.zalnotra.photoupload.PhotoSettingActivity
import com.zalnotra.room.RoomSession
import com.zalnotra.ui.dialog.ScreenshotPreviewDialog
import com.zalnotra.utils.TKUserUtil
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The classroom's reports and pictures, each from a lesson's Join: the problem report, a screenshot, a photo for the board. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ClassroomReportsTest {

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
        TKRoomManager.getInstance().delMsg("ClassBegin", "ClassBegin", "__all", "")
        idle()
        TKRoomManager.getInstance().destroy()
    }

    private fun join(phone: String, password: String) = ClassroomJoin.join(phone, password) as OneToOneActivity

    private fun teacher(): OneToOneActivity {
        val screen = join("13800000001", "teach1001")
        screen.findViewById<TextView>(R.id.txt_class_begin).performClick()
        awaitUntil { RoomSession.isClassBegin }
        idle()
        return screen
    }

    /** The title bar's report: the ticked problems and the text go to the server with a screenshot of the classroom. */
    private fun report(screen: OneToOneActivity, text: String, vararg problems: String) {
        screen.titleBarView.ivReportProblem.performClick()
        val dialog = screen.reportProblemDialog
        val list = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        awaitUntil { list.adapter!!.itemCount > 0 && list.childCount > 0 }
        fun rows(v: View): List<TextView> = if (v is ViewGroup) (0 until v.childCount).flatMap { rows(v.getChildAt(it)) } else listOfNotNull(v as? TextView)
        problems.forEach { title -> rows(list).first { it.text == title }.performClick() }
        dialog.findViewById<EditText>(R.id.et_other_content).setText(text)
        dialog.findViewById<View>(R.id.tv_commit).performClick()
        idle()
    }

    @Test
    fun aReportReachesTheServerWithItsProblemsTextAndScreenshotAndASecondAtOnceIsRefused() {
        val screen = teacher()
        report(screen, "The board stays blank", "I cannot hear the students", "The whiteboard does not load")
        awaitUntil { server.workOrders().isNotEmpty() }
        val order = server.workOrders().single()
        assertEquals("[\"111\",\"12\"]", order.get("questionid").toString())
        assertEquals("The board stays blank", order.get("content").asString)
        assertEquals("880501", order.get("serial").asString)
        assertEquals(TKUserUtil.mySelf().peerId, JSONObject(order.get("teaInfo").asString).getString("userid"))
        val shot = server.stored(order.get("attachment").asString)
        val picture = BitmapFactory.decodeByteArray(shot, 0, shot.size)
        assertEquals(screen.view.width, picture.width)
        assertEquals(screen.view.height, picture.height)
        awaitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Report sent", ShadowToast.getTextOfLatestToast())

        // The same user again within the server's interval: refused, with the time of the next report.
        Thread.sleep(2000)
        report(screen, "Still blank")
        awaitUntil { !screen.reportProblemDialog.isShowing && ShadowToast.getTextOfLatestToast() != "Report sent" }
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches(Regex("Already reported. Try again after \\d\\d:\\d\\d(:\\d\\d)?")))
        assertEquals(1, server.workOrders().size)
    }

    @Test
    fun aReportOnAPickedStudentWhoHasSinceLeftIsStillSent() {
        val screen = ClassroomJoin.join("13800000001", "teach1001", "880502")
        screen.titleBarView.txt_class_begin.performClick()
        awaitUntil { RoomSession.isClassBegin }
        val student = RoomUser()
        student.setPeerId("1003")
        student.properties.putAll(mapOf("nickname" to "Zhang Min", "role" to 2, "publishstate" to 0))
        TKRoomManager.getInstance().users["1003"] = student
        RoomSession.getInstance().onUserJoined(student, false)
        idle()
        screen.titleBarView.ivReportProblem.performClick()
        val dialog = screen.reportProblemDialog
        val list = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        fun rows(v: View): List<TextView> = if (v is ViewGroup) (0 until v.childCount).flatMap { rows(v.getChildAt(it)) } else listOfNotNull(v as? TextView)
        // The teacher's problems load on opening; the other tab's replace them once they are in.
        awaitUntil { list.adapter!!.itemCount > 0 }
        dialog.findViewById<View>(R.id.tv_select_type2).performClick()
        awaitUntil { rows(list).any { it.text == "The video stutters" } }
        rows(list).first { it.text == "The video stutters" }.performClick()
        dialog.findViewById<View>(R.id.tv_report_tudents).performClick()
        val students = dialog.findViewById<RecyclerView>(R.id.rv_student_list)
        awaitUntil { students.childCount > 0 }
        (rows(students).first { it.text == "Zhang Min" }.parent as View).performClick()
        // The student leaves before the teacher commits.
        TKRoomManager.getInstance().users.remove("1003")
        RoomSession.getInstance().onUserLeft(student, 0)
        dialog.findViewById<View>(R.id.tv_commit).performClick()
        idle()
        awaitUntil { server.workOrders().any { it.get("serial").asString == "880502" } }
        assertEquals("1003", server.workOrders().single { it.get("serial").asString == "880502" }.get("studentUserid").asString)
    }

    @Test
    fun aScreenshotOfTheBoardIsSavedAndPastedToTheSmallWhiteboard() {
        val screen = teacher()
        screen.findViewById<View>(R.id.iv_shot).performClick()
        var preview: DialogFragment? = null
        awaitUntil {
            preview = screen.supportFragmentManager.findFragmentByTag(ScreenshotPreviewDialog::class.java.name) as DialogFragment?
            preview != null
        }
        idle()
        val scan = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.last { it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE }
        val file = File(scan.data!!.path!!)
        val saved = BitmapFactory.decodeFile(file.path)
        assertEquals(16f / 9, saved.width.toFloat() / saved.height, 0.01f)

        preview!!.dialog!!.findViewById<View>(R.id.tv_add_to_small_whiteboard).performClick()
        idle()
        val board = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(board.isShowing)
        val pasted = (board.contentView.findViewById<ImageView>(R.id.tk_iv_board_picture).drawable as BitmapDrawable).bitmap
        assertEquals(saved.width, pasted.width)
    }

    @Test
    fun aStudentsPickedPhotoIsTurnedAndUploadedToTheBoard() {
        teacher()
        val screen = join("13800000003", "learn1003")
        // The teacher lets the student upload, as the room reports the student's property.
        TKRoomManager.getInstance().changeUserProperty(TKUserUtil.mySelf().peerId, "__all", "canupload", true)
        idle()
        val button = screen.titleBarView.cb_choose_photo
        assertEquals(View.VISIBLE, button.visibility)
        // The system's picker, as the device offers one.
        val picker = ComponentName("android", "Chooser")
        shadowOf(screen.packageManager).addActivityIfNotPresent(picker)
        shadowOf(screen.packageManager).addIntentFilterForActivity(picker, IntentFilter(Intent.ACTION_CHOOSER).apply { addCategory(Intent.CATEGORY_DEFAULT) })

        button.performClick()
        idle()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tv_choose_photo).performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.action)
        val photo = File(screen.cacheDir, "desk.png")
        Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, photo.outputStream())
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        idle()

        val turn = shadowOf(screen).nextStartedActivityForResult
        val setting = Robolectric.buildActivity(PhotoSettingActivity::class.java, turn.intent).setup().get()
        val shown = setting.findViewById<ImageView>(R.id.tk_iv_photo)
        val before = (shown.drawable as BitmapDrawable).bitmap
        setting.findViewById<View>(R.id.tk_tv_rotation).performClick()
        assertTrue((shown.drawable as BitmapDrawable).bitmap !== before)
        setting.findViewById<View>(R.id.tk_tv_finish).performClick()
        val turned = shadowOf(setting).resultIntent
        shadowOf(screen).receiveResult(turn.intent, shadowOf(setting).resultCode, turned)
        // The turned picture (the media store's decoding here is a blank square) goes up as the room's file, shown on the board.
        awaitUntil { WhiteBoardManager.getInstance().currentFileDoc.filename == turned.data!!.lastPathSegment }
        val uploaded = server.stored("upload/880501/" + turned.data!!.lastPathSegment)
        assertNotNull(BitmapFactory.decodeByteArray(uploaded, 0, uploaded.size))
    }
}
