package com.velmeren.networkshcool

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.obnovex.cloudplayer.corelibrary.TKVd
import com.obnovex.cloudplayer.corelibrary.fragment.ClarityDialogFragment
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.common.VariableConfig
import com.velmeren.networkshcool.baselibrary.ui.activities.VODCourseDetailActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.VODPlayerActivity
import com.velmeren.networkshcool.baselibrary.ui.dialog.VODCourseListDialog
import com.velmeren.networkshcool.baselibrary.ui.fragment.CourseMaterialFragment
import com.velmeren.networkshcool.baselibrary.ui.fragment.VODCourseIntroFragment
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.utils.FastDoubleClickUtils
import com.velmeren.networkshcool.baselibrary.weiget.MkVodPlayerView
import com.velmeren.networkshcool.server.SchoolServer
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import android.os.Environment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.time.Duration

/**
 * A recorded course's chapter played from the course's detail, against the stand-in server of
 * stubs/server (the course's sections and the video service's media) and the video SDK's
 * stand-in, whose time the tests move on with the main looper's clock.
 */
@RunWith(RobolectricTestRunner::class)
class VodPlayerTest {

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

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        VariableConfig.checkIdentityFlag = false
        FastDoubleClickUtils.isFastDoubleClick(View.NO_ID)
        SignIn.withPassword("13800000003", "learn1003")
        assertTrue(AppPrefsUtil.getUserToken().isNotEmpty())
        // Answers reach the screens through the main looper, as on a phone (the player's screen
        // sets its listeners after it asks for the section).
        RxAndroidPlugins.setMainThreadSchedulerHandler { AndroidSchedulers.from(Looper.getMainLooper()) }
    }

    @After
    fun tearDown() {
        TKVd.releaseAllVideos()
        RxAndroidPlugins.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Runs the main looper until the condition holds (answers of the video service come from another thread). */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
            idle()
        }
    }

    /** The course's detail, then a tap on the section's line: the player that it opens. */
    private fun openSection(line: String): ActivityController<VODPlayerActivity> {
        val detail = Robolectric.buildActivity(VODCourseDetailActivity::class.java,
            android.content.Intent().putExtra("courseId", "71")).setup().get()
        idle()
        val catalogue = detail.findViewById<LinearLayout>(R.id.ll_catalogue)
        val row = (0 until catalogue.childCount).map { catalogue.getChildAt(it) as TextView }
            .first { it.text.toString() == line }
        row.performClick()
        val next = shadowOf(detail).nextStartedActivity
        assertEquals(VODPlayerActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(VODPlayerActivity::class.java, next).setup()
    }

    private fun playerOf(activity: VODPlayerActivity) =
        activity.findViewById<ViewGroup>(R.id.video).getChildAt(0) as MkVodPlayerView

    /** Waits for the media, then lets the stand-in open it. */
    private fun playing(activity: VODPlayerActivity): MkVodPlayerView {
        val player = playerOf(activity)
        waitUntil("the media") { player.jzDataSource != null && player.state != TKVd.STATE_NORMAL }
        idleFor(1)
        assertEquals(TKVd.STATE_PLAYING, player.state)
        return player
    }

    private fun positionS(player: MkVodPlayerView) = player.mediaInterface.currentPosition / 1000

    @Test
    fun aChapterPlaysPausesSeeksAndChangesSpeed() {
        val activity = openSection("Linear equations  12:30").get()
        val player = playing(activity)
        assertEquals("Linear equations", player.titleTextView.text.toString())
        assertEquals(750L, player.duration)
        idleFor(10)
        assertEquals(10L, positionS(player))
        // Pause: the time stands.
        activity.findViewById<View>(R.id.start3).performClick()
        assertEquals(TKVd.STATE_PAUSE, player.state)
        idleFor(10)
        assertEquals(10L, positionS(player))
        activity.findViewById<View>(R.id.start3).performClick()
        assertEquals(TKVd.STATE_PLAYING, player.state)
        // The seek bar let go at the middle: half of 750 s.
        player.progressBar.progress = 50
        player.onStopTrackingTouch(player.progressBar)
        assertEquals(375L, positionS(player))
        // Twice the speed: 5 s of the clock are 10 s of the video.
        activity.findViewById<View>(R.id.speed).performClick()
        idle()
        val speeds = activity.supportFragmentManager.findFragmentByTag("speed")!!.requireView() as ViewGroup
        speeds.getChildAt(5).performClick()
        idleFor(5)
        assertEquals(385L, positionS(player))
    }

    /** Waits until the player plays the asset. */
    private fun playingAsset(activity: VODPlayerActivity, asset: String): MkVodPlayerView {
        val player = playerOf(activity)
        waitUntil("the media of $asset") { player.videoData?.assetId == asset && player.state != TKVd.STATE_NORMAL }
        idleFor(1)
        assertEquals(TKVd.STATE_PLAYING, player.state)
        return player
    }

    private fun rows(list: RecyclerView): RecyclerView {
        list.measure(0, 0)
        list.layout(0, 0, 480, 2000)
        return list
    }

    @Test
    fun progressIsKeptAndPlayResumesThere() {
        val first = openSection("What a function is  15:00")
        val player = playing(first.get())
        idleFor(42)
        // Pausing reports where the video is; leaving the screen lets go of the player.
        player.findViewById<View>(R.id.start3).performClick()
        idle()
        first.pause().stop().destroy()
        val again = playing(openSection("What a function is  15:00").get())
        assertEquals(42L, positionS(again))
    }

    @Test
    fun theNextChapterAndTheContentsList() {
        val activity = openSection("Linear equations  12:30").get()
        val player = playing(activity)
        player.findViewById<View>(R.id.next_play).performClick()
        playingAsset(activity, "a7112")
        assertEquals("Systems of equations", player.titleTextView.text.toString())
        // The contents: the chapter of the section playing is open, the other closed.
        player.findViewById<View>(R.id.select_works).performClick()
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("VODCourseListDialog") as VODCourseListDialog
        val list = rows(dialog.requireView().findViewById(R.id.recyclerView))
        assertEquals(4, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        rows(list)
        assertEquals(5, list.adapter!!.itemCount)
        val section = list.findViewHolderForAdapterPosition(4)!!.itemView
        assertEquals("What a function is", section.findViewById<TextView>(R.id.tv_child_title).text.toString())
        section.findViewById<View>(R.id.cl_main).performClick()
        playingAsset(activity, "a7121")
        assertEquals("What a function is", player.titleTextView.text.toString())
    }

    @Test
    fun speedAndSeekingWaitTillTheChapterIsDone() {
        val activity = openSection("Systems of equations  18:05").get()
        val player = playing(activity)
        player.findViewById<View>(R.id.speed).performClick()
        idle()
        assertEquals(activity.getString(R.string.mk_section_not_completed_no_speedup), ShadowToast.getTextOfLatestToast())
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("speed"))
        player.progressBar.progress = 50
        player.onStopTrackingTouch(player.progressBar)
        assertEquals(activity.getString(R.string.mk_disable_seekbar_when_section_unfinished), ShadowToast.getTextOfLatestToast())
        assertEquals(0L, positionS(player))
        // Watched to the end: both are allowed.
        idleFor(1090)
        assertEquals(TKVd.STATE_AUTO_COMPLETE, player.state)
        player.findViewById<View>(R.id.speed).performClick()
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("speed") != null)
    }

    @Test
    fun fullScreenAndBack() {
        val activity = openSection("Linear equations  12:30").get()
        val player = playing(activity)
        player.findViewById<View>(R.id.fullscreen2).performClick()
        assertEquals(TKVd.SCREEN_FULLSCREEN, player.screen)
        assertTrue(player.parent === activity.window.decorView)
        player.findViewById<View>(R.id.back).performClick()
        idleFor(1)
        assertEquals(TKVd.SCREEN_NORMAL, player.screen)
        assertTrue(player.parent === activity.findViewById(R.id.video))
        assertEquals(TKVd.STATE_PLAYING, player.state)
        // Back in the normal screen leaves the player's screen.
        player.findViewById<View>(R.id.back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theSectionsIntroAndMaterials() {
        val activity = openSection("Linear equations  12:30").get()
        playing(activity)
        val tabs = activity.findViewById<TabLayout>(R.id.tp_tab_layout)
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        assertEquals(listOf(activity.getString(R.string.mk_lesson_detail), "Materials (1)", activity.getString(R.string.mk_catalog_title)), titles)
        val pages = activity.findViewById<ViewPager>(R.id.contact_viewPager).adapter as com.velmeren.networkshcool.baselibrary.ui.adapter.CommonFragmentPagerAdapter
        assertEquals("<p>Solving equations with one unknown.</p>", (pages.getItem(0) as VODCourseIntroFragment).intro)
        val materials = pages.getItem(1) as CourseMaterialFragment
        activity.findViewById<ViewPager>(R.id.contact_viewPager).currentItem = 1
        idle()
        val list = rows(materials.requireView().findViewById(R.id.rv_course_material))
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Linear equations.pdf", row.findViewById<TextView>(R.id.tv_file_name).text.toString())
        row.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("https://files.school.example/linear.pdf", opened.getStringExtra("url"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun inFullScreenATapShowsTheScreenshotButtonWhichSavesToTheGallery() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val activity = openSection("Linear equations  12:30").get()
        val player = playing(activity)
        val shot = player.findViewById<View>(R.id.sreenshot)
        player.findViewById<View>(R.id.fullscreen2).performClick()
        idle()
        assertEquals(View.GONE, shot.visibility)
        // A tap in the middle of the video shows the controls with the screen lock and the screenshot button.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            player.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, player.width / 2f, player.height / 2f, 0))
        }
        idle()
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.sreenlock).visibility)
        assertEquals(View.VISIBLE, shot.visibility)
        shot.performClick()
        assertEquals(activity.getString(R.string.cp_save_gallery), ShadowToast.getTextOfLatestToast())
        val shots = File(activity.getExternalFilesDir(null), "BarcodeBitmap").listFiles()!!
        assertEquals(1, shots.size)
        assertTrue(shots[0].name.endsWith(".jpg") && shots[0].length() > 0)
    }

    @Test
    fun aClarityIsChosenAndPlayGoesOnWhereItWas() {
        val activity = openSection("Linear equations  12:30").get()
        val player = playing(activity)
        // One address per height, in the order the service lists them; the first plays.
        assertEquals(listOf("720", "360"), player.jzDataSource.urlsMap.keys.map { it.toString().substringBefore("_fgf_") })
        assertEquals(activity.getString(R.string.cp_video_hd), player.clarity.text.toString())
        idleFor(20)
        val before = positionS(player)
        player.findViewById<View>(R.id.clarity).performClick()
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("clarity") as ClarityDialogFragment
        val rows = dialog.requireView().findViewById<ViewGroup>(R.id.clarity_container_ll)
        assertEquals(2, rows.childCount)
        rows.getChildAt(1).performClick()
        idleFor(1)
        assertTrue(player.jzDataSource.currentUrl.toString().contains("a7111_360.mp4"))
        assertEquals(activity.getString(R.string.cp_video_fluent), player.clarity.text.toString())
        assertEquals(TKVd.STATE_PLAYING, player.state)
        assertTrue(positionS(player) in before..before + 1)
    }
}
