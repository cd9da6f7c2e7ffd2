package com.velmeren.networkshcool

import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.obnovex.cloudplayer.corelibrary.R
import com.obnovex.cloudplayer.corelibrary.TKVd
import com.obnovex.cloudplayer.corelibrary.TKVdStd
import com.obnovex.cloudplayer.corelibrary.activity.ADWebviewActivity
import com.obnovex.cloudplayer.corelibrary.activity.AgreementWebviewActivity
import com.obnovex.cloudplayer.corelibrary.activity.TKCheckParamsActivity
import com.obnovex.cloudplayer.corelibrary.activity.TKCloudPlayerActivity
import com.obnovex.cloudplayer.corelibrary.activity.TKPlayerCoursewareActivity
import com.obnovex.cloudplayer.corelibrary.entity.PlayerConfigEntity
import com.obnovex.cloudplayer.corelibrary.entity.VideoQuestionEntity
import com.obnovex.cloudplayer.corelibrary.srt.SubtitleInfo
import com.obnovex.cloudplayer.corelibrary.utils.MultiLanguageUtil
import com.obnovex.cloudplayer.corelibrary.weiget.TKExamPopupView
import com.google.gson.Gson
import com.velmeren.networkshcool.server.SchoolServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The cloud player started as a caller starts it, by TKCheckParamsActivity's intent, against the
 * stand-in server's video service and the video SDK's stand-in: the package p9100 (a9101 with its
 * question at 20 s, dot at 40 s, ad, subtitles and bullet comments; a9102 encrypted; a9103
 * forbidden) and the asset a9001.
 */
@RunWith(RobolectricTestRunner::class)
class CloudPlayerTest {

    /**
     * A server of its own for each test: the server keeps where the user left the package, and
     * the next test's video would resume there.
     */
    private lateinit var server: SchoolServer

    @Before
    fun startServer() {
        server = SchoolServer.start()
    }

    @After
    fun tearDown() {
        TKVd.releaseAllVideos()
        server.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
            idle()
        }
    }

    /** TKCheckParamsActivity started by its intent: the screen it opens, or null when it refused. */
    private fun check(vararg ids: Pair<String, String>): Intent? {
        val intent = Intent(ApplicationProvider.getApplicationContext(), TKCheckParamsActivity::class.java)
            .putExtra("companyId", "1").putExtra("userId", "1003").putExtra("nickName", "Zhang Min")
        ids.forEach { intent.putExtra(it.first, it.second) }
        val check = Robolectric.buildActivity(TKCheckParamsActivity::class.java, intent).setup().get()
        waitUntil("the check") { check.isFinishing }
        return shadowOf(check).nextStartedActivity
    }

    /** The package's player, opened from the check, once its first video plays. */
    private fun openPackage(): ActivityController<TKCloudPlayerActivity> {
        val next = check("playerId" to "1", "packageId" to "p9100")!!
        assertEquals(TKCloudPlayerActivity::class.java.name, next.component!!.className)
        val controller = Robolectric.buildActivity(TKCloudPlayerActivity::class.java, next).setup()
        waitUntil("the first video") { controller.get().tkvdStd.state == TKVd.STATE_PREPARING }
        // The video's parts (subtitles and their files, ad, dots, questions, bullet comments) come
        // on other threads, some after another.
        repeat(4) {
            Thread.sleep(150)
            idle()
        }
        idleFor(1)
        assertEquals(TKVd.STATE_PLAYING, controller.get().tkvdStd.state)
        return controller
    }

    private fun seconds(activity: TKCloudPlayerActivity) = activity.tkvdStd.currentPositionWhenPlaying / 1000

    @Test
    fun aPackagePlaysWithItsListAndIntro() {
        val activity = openPackage().get()
        assertEquals("Halves and quarters", activity.tkvdStd.titleTextView.text.toString())
        val texts = StartApp.visibleTexts(activity.window.decorView)
        assertTrue(texts.contains("Fractions"))
        val list = activity.findViewById<RecyclerView>(R.id.rv_video_list)
        assertEquals(3, list.adapter!!.itemCount)
        // The next video of the list plays: the encrypted one waits for its password.
        activity.tkvdStd.nextPlayButton.performClick()
        waitUntil("the next video") { activity.tkvdStd.beforeCheckContainer.childCount == 1 }
        assertEquals("Comparing fractions", activity.tkvdStd.titleTextView.text.toString())
        idleFor(1)
        val encrypt = activity.tkvdStd.beforeCheckContainer.getChildAt(0)
        encrypt.findViewById<EditText>(R.id.encrypt_input).setText("0000")
        encrypt.findViewById<View>(R.id.encrypt_confirm).performClick()
        assertEquals(activity.getString(R.string.cp_encrypt_wrong), ShadowToast.getTextOfLatestToast())
        encrypt.findViewById<EditText>(R.id.encrypt_input).setText("1234")
        encrypt.findViewById<View>(R.id.encrypt_confirm).performClick()
        assertEquals(0, activity.tkvdStd.beforeCheckContainer.childCount)
        idleFor(5)
        assertTrue(seconds(activity) >= 4)
        // The forbidden one shows why it does not play.
        activity.tkvdStd.nextPlayButton.performClick()
        waitUntil("the forbidden video") { activity.tkvdStd.beforeCheckContainer.childCount == 1 }
        assertEquals(activity.getString(R.string.cp_video_forbid), (activity.tkvdStd.beforeCheckContainer.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun anAssetOpensTheCoursewarePlayer() {
        val next = check("playerId" to "1", "assetId" to "a9001")!!
        assertEquals(TKPlayerCoursewareActivity::class.java.name, next.component!!.className)
        assertEquals("a9001", next.getStringExtra("assetId"))
        val config = next.getSerializableExtra("playerConfig") as PlayerConfigEntity.PlayerConfig
        assertEquals("en", config.lang)
    }

    @Test
    fun wrongIdsAreRefused() {
        assertNull(check("playerId" to "1", "packageId" to "p404"))
        assertEquals("This package does not exist", ShadowToast.getTextOfLatestToast())
        assertNull(check("playerId" to "9", "assetId" to "a9001"))
        assertEquals("This player does not exist", ShadowToast.getTextOfLatestToast())
    }

    /** Taps an option of a question's list, as its row is bound. */
    private fun tap(list: RecyclerView, option: Int) {
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(option))
        adapter.bindViewHolder(holder, option)
        holder.itemView.performClick()
    }

    /**
     * Clicks an option of the question on show, then commits it; the result's button goes on.
     * Gives the result's text and its button's word.
     */
    private fun answer(pop: TKExamPopupView, option: Int): Pair<String, String> {
        val view = pop.contentView
        tap(view.findViewById(R.id.anwser_list), option)
        view.findViewById<View>(R.id.answer_commit).performClick()
        val result = pop.pop.contentView
        val button = result.findViewById<TextView>(R.id.answer_commit)
        val texts = result.findViewById<TextView>(R.id.answer_result_text).text.toString() to button.text.toString()
        button.performClick()
        return texts
    }

    @Test
    fun theQuestionComesAtItsTimeAndIsGraded() {
        val activity = openPackage().get()
        val player = activity.tkvdStd
        idleFor(21)
        assertTrue(player.examPopup.isShowing)
        assertEquals(TKVd.STATE_PAUSE, player.state)
        // Wrong: the video is watched again from the start, and the question comes again.
        // The player speaks the language of its config (zh-CN unless the config maps another).
        assertEquals(activity.getString(R.string.cp_answer_wrong) to activity.getString(R.string.cp_once_play), answer(player.examPopup, 1))
        assertEquals(TKVd.STATE_PLAYING, player.state)
        assertTrue(seconds(activity) < 2)
        idleFor(21)
        assertTrue(player.examPopup.isShowing)
        // Right: the video goes on from the question.
        assertEquals(activity.getString(R.string.cp_answer_right) to activity.getString(R.string.cp_continue_play), answer(player.examPopup, 0))
        assertEquals(TKVd.STATE_PLAYING, player.state)
        idleFor(5)
        assertFalse(player.examPopup.isShowing)
        assertTrue(seconds(activity) >= 24)
    }

    @Test
    fun subtitlesShowAtTheirTimes() {
        val activity = openPackage().get()
        idleFor(8)
        assertEquals("Une moitié est une de deux parts égales", activity.findViewById<TextView>(R.id.subtitle_top).text.toString())
        assertEquals("A half is one of two equal parts", activity.findViewById<TextView>(R.id.subtitle_down).text.toString())
    }

    @Test
    fun bulletCommentsAreShownAndSent() {
        val activity = openPackage().get()
        idleFor(4)
        val view = activity.tkvdStd.danmakuView
        assertEquals(listOf("Great explanation!"), view.visibleDanmakus.map { it.text.toString() })
        activity.findViewById<View>(R.id.danmu_send2).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.danmu_input).setText("Halves are easy")
        dialog.findViewById<View>(R.id.danmu_input_send).performClick()
        assertTrue(view.visibleDanmakus.any { it.text.toString() == "Halves are easy" })
        waitUntil("the comment on the server") { server.barrage("a9101").size() == 3 }
        assertEquals("Halves are easy", server.barrage("a9101")[2].asJsonObject["content"].asString)
    }

    @Test
    fun theDotShowsItsTextAndOpensItsPage() {
        val activity = openPackage().get()
        val player = activity.tkvdStd
        // The question at 20 s is skipped on the way.
        idleFor(21)
        player.examPopup.contentView.findViewById<View>(R.id.answer_skip).performClick()
        idleFor(22)
        assertTrue(player.pop.isShowing)
        assertEquals("Quarters start here", player.pop.contentView.findViewById<TextView>(R.id.tips_content).text.toString())
        player.pop.contentView.performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(AgreementWebviewActivity::class.java.name, page.component!!.className)
        assertTrue(page.getStringExtra("url")!!.endsWith("/vod/pages/quarters"))
    }

    @Test
    fun theAdOpensItsPageAndPlayGoesOnAfter() {
        val activity = openPackage().get()
        val ad = activity.findViewById<View>(R.id.video_ad)
        assertEquals(View.VISIBLE, ad.visibility)
        assertEquals("Fraction workbook: 20% off", activity.findViewById<TextView>(R.id.video_ad_text).text.toString())
        ad.performClick()
        assertEquals(TKVd.STATE_PAUSE, activity.tkvdStd.state)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ADWebviewActivity::class.java.name, started.intent.component!!.className)
        val page = Robolectric.buildActivity(ADWebviewActivity::class.java, started.intent).setup().get()
        page.findViewById<View>(R.id.ad_close).performClick()
        shadowOf(activity).receiveResult(started.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        assertEquals(TKVd.STATE_PLAYING, activity.tkvdStd.state)
    }

    /** The player left: its play log reaches the server, and where the user is with it. */
    private fun leave(controller: ActivityController<TKCloudPlayerActivity>, assetId: String) {
        controller.pause().stop().destroy()
        waitUntil("the play log") { server.playLogs().any { it["assetId"] == assetId && it["userName"] == "Zhang Min" } }
        Thread.sleep(300)
    }

    @Test
    fun progressIsReportedAndResumed() {
        val controller = openPackage()
        idleFor(15)
        leave(controller, "a9101")
        val again = openPackage().get()
        waitUntil("the kept position") { seconds(again) >= 15 }
        assertEquals("Halves and quarters", again.tkvdStd.titleTextView.text.toString())
    }

    @Test
    fun aPasswordVideoLeftAndOpenedAgainComesBack() {
        val controller = openPackage()
        val player = controller.get().tkvdStd
        player.nextPlayButton.performClick()
        waitUntil("the password video") { player.beforeCheckContainer.childCount == 1 }
        idleFor(1)
        val encrypt = player.beforeCheckContainer.getChildAt(0)
        encrypt.findViewById<EditText>(R.id.encrypt_input).setText("1234")
        encrypt.findViewById<View>(R.id.encrypt_confirm).performClick()
        idleFor(6)
        leave(controller, "a9102")
        // Opened again, the video asks for its password once more; the player seeks to the kept
        // position and holds there until the password is given, then plays on from there.
        val again = openPackage().get()
        assertEquals("Comparing fractions", again.tkvdStd.titleTextView.text.toString())
        assertEquals(1, again.tkvdStd.beforeCheckContainer.childCount)
        val kept = seconds(again)
        assertTrue(kept >= 6)
        idleFor(3)
        assertEquals(kept, seconds(again))
        val encryptAgain = again.tkvdStd.beforeCheckContainer.getChildAt(0)
        encryptAgain.findViewById<EditText>(R.id.encrypt_input).setText("1234")
        encryptAgain.findViewById<View>(R.id.encrypt_confirm).performClick()
        idleFor(3)
        assertTrue(seconds(again) >= kept + 2)
    }

    @Test
    fun anotherAppTakingTheSoundPausesTheVideo() {
        val activity = openPackage().get()
        idleFor(2)
        TKVd.onAudioFocusChangeListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        assertEquals(TKVd.STATE_PAUSE, activity.tkvdStd.state)
        val at = seconds(activity)
        idleFor(3)
        assertEquals(at, seconds(activity))
    }

    @Test
    fun backTwiceQuicklyLeavesFullScreen() {
        val activity = openPackage().get()
        val player = activity.tkvdStd
        val slot = player.parent
        player.findViewById<View>(R.id.fullscreen2).performClick()
        assertEquals(TKVd.SCREEN_FULLSCREEN, player.screen)
        activity.onBackPressed()
        activity.onBackPressed()
        idleFor(1)
        assertEquals(TKVd.SCREEN_NORMAL, player.screen)
        assertTrue(player.parent === slot)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theLanguageOfThePlayersSettings() {
        fun localeWith(lang: String): String {
            val config = Gson().fromJson("""{"lang": "$lang"}""", PlayerConfigEntity.PlayerConfig::class.java)
            val intent = Intent(ApplicationProvider.getApplicationContext(), TKCloudPlayerActivity::class.java)
                .putExtra("companyId", "1").putExtra("playerId", "2").putExtra("packageId", "p9100")
                .putExtra("userId", "1003").putExtra("playerConfig", config)
            val activity = Robolectric.buildActivity(TKCloudPlayerActivity::class.java, intent).setup().get()
            return MultiLanguageUtil.getAppLocale(activity).toString()
        }
        assertEquals("en_US", localeWith("es"))
        assertEquals("zh_CN", localeWith("zh-CN"))
        assertEquals("zh_CN", localeWith("fr"))
    }

    @Test
    fun theExamsGrading() {
        val question = Gson().fromJson("""{"type": "1", "title": "Which are halves?", "answerList": [
            {"answer": "2/4", "isTrue": "1"}, {"answer": "1/3", "isTrue": "2"}, {"answer": "3/6", "isTrue": "1"}]}""",
            VideoQuestionEntity.VideoQuestion::class.java)
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val player = TKVdStd(activity)
        activity.setContentView(player)
        fun graded(vararg options: Int): Boolean {
            val pop = TKExamPopupView(activity, question, null, false, player)
            question.answerList.forEach { it.isSelect = false }
            val view = pop.contentView
            options.forEach { tap(view.findViewById(R.id.anwser_list), it) }
            view.findViewById<View>(R.id.answer_commit).performClick()
            return pop.pop.contentView.findViewById<TextView>(R.id.answer_result_text).text.toString() != "Wrong answer"
        }
        assertFalse(graded(0))
        assertFalse(graded(0, 1, 2))
        assertFalse(graded(1))
        assertTrue(graded(0, 2))
    }

    @Test
    fun subtitleFilesAreRead() {
        val info = SubtitleInfo.parse("\uFEFF1\r\n00:00:01,500 --> 00:00:04,000\r\nOne\r\ntwo lines\r\n\r\n2\r\n01:02:03.25 --> 01:02:05,000\r\nLater\r\n\r\nno times here\r\n")
        val lines = info.subtitleLineInfos
        assertEquals(2, lines.size)
        assertEquals(1500L, lines[0].startTime)
        assertEquals("One\ntwo lines", lines[0].text)
        assertEquals(3723250L, lines[1].startTime)
        assertEquals("One\ntwo lines", SubtitleInfo.textAt(lines, 3999))
        assertNull(SubtitleInfo.textAt(lines, 4000))
        assertNotNull(SubtitleInfo.textAt(lines, 3724000))
    }
}
