package com.velmeren.networkshcool

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.ui.activities.AboutUsActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.AgreementActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.LanguageSwitchActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.PermissionListActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.PermissionsActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.MainMenuActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.NotificationSettingActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.PersonalSettingsActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.StartUpActivity
import com.velmeren.networkshcool.baselibrary.ui.dialog.UnregisterDialog
import com.velmeren.networkshcool.baselibrary.ui.fragment.MyFragment
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.utils.FastDoubleClickUtils
import com.velmeren.networkshcool.baselibrary.utils.MultiLanguageUtil
import com.velmeren.networkshcool.baselibrary.utils.SPUtils
import com.velmeren.networkshcool.server.SchoolServer
import java.time.Duration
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
import org.robolectric.shadows.ShadowDialog

/**
 * The screens that the settings open, from the main menu's Mine tab, against the stand-in server
 * of stubs/server. Zhang Min, a student, is signed in.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {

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

    private lateinit var menu: MainMenuActivity

    @Before
    fun setUp() {
        FastDoubleClickUtils.isFastDoubleClick(View.NO_ID)
        // AppPrefsUtil opens the app's preferences once, with the Application of the first test;
        // every test has its own, where MultiLanguageUtil reads the chosen language.
        val prefs = (AppPrefsUtil::class.java.getDeclaredField("sp\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>).value
        val file = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("network_school", Context.MODE_PRIVATE)
        SPUtils::class.java.getDeclaredField("sp").apply { isAccessible = true }.set(prefs, file)
        SPUtils::class.java.getDeclaredField("editor").apply { isAccessible = true }.set(prefs, file.edit())
        menu = Robolectric.buildActivity(MainMenuActivity::class.java, SignIn.withPassword("13800000003", "learn1003"))
            .setup().get()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The Mine tab's settings icon tapped: the settings screen that it opens. */
    private fun settings(): PersonalSettingsActivity {
        menu.findViewById<View>(R.id.tv_mine).performClick()
        idle()
        val tab = menu.supportFragmentManager.findFragmentByTag("tab" + MainMenuActivity.TAB_MINE) as MyFragment
        tab.requireView().findViewById<View>(R.id.iv_my_setting).performClick()
        val settings = Robolectric.buildActivity(PersonalSettingsActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
        idle()
        return settings
    }

    /** Taps the view of the id on the screen, and returns what that opened. */
    private fun tap(from: android.app.Activity, id: Int): Intent {
        FastDoubleClickUtils.isFastDoubleClick(View.NO_ID)
        from.findViewById<View>(id).performClick()
        idle()
        return shadowOf(from).nextStartedActivity
    }

    private fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 3000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The main menu's tab labels, Course to Mine. */
    private fun tabLabels(): List<String> =
        listOf(R.id.tv_course, R.id.tv_appoint, R.id.tv_deal, R.id.tv_message, R.id.tv_mine)
            .map { menu.findViewById<TextView>(it).text.toString() }

    /**
     * Taps the language of the position on the settings' language screen, then runs the restart
     * that it asks for: the start screen, then the main menu that it opens. Returns the start screen.
     */
    private fun switchLanguage(position: Int): StartUpActivity {
        val languages = Robolectric.buildActivity(LanguageSwitchActivity::class.java, tap(settings(), R.id.tv_language_switch)).setup().get()
        idle()
        FastDoubleClickUtils.isFastDoubleClick(View.NO_ID)
        row(languages.findViewById(R.id.rv_language), position).performClick()
        idle()
        val restart = shadowOf(languages).nextStartedActivity
        assertEquals(StartUpActivity::class.java.name, restart.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            restart.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        val started = Robolectric.buildActivity(StartUpActivity::class.java, restart).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StartUpActivity.SPLASH_MILLIS))
        menu = Robolectric.buildActivity(MainMenuActivity::class.java, shadowOf(started).nextStartedActivity).setup().get()
        idle()
        return started
    }

    @Test
    fun aLanguageChosenIsKeptByTheServerAndTheAppStartsAgainReadingIt() {
        val english = tabLabels()
        // The fifth language is Japanese.
        val started = switchLanguage(4)
        assertEquals("ja", server.user("1003")!!.get("lang").asString)
        assertEquals("ja", MultiLanguageUtil.getInstance().getAppLanguage(started))
        assertEquals("ja", started.resources.configuration.locales[0].language)
        assertEquals(listOf("コース", "予約", "やること", "メッセージ", "マイページ"), tabLabels())

        // The fourth is Indonesian, then the third English.
        switchLanguage(3)
        assertEquals("id", server.user("1003")!!.get("lang").asString)
        assertEquals(listOf("Kursus", "Reservasi", "Agenda", "Pesan", "Saya"), tabLabels())
        switchLanguage(2)
        assertEquals(english, tabLabels())
    }

    @Test
    fun aNotificationSwitchChangedIsKeptByTheServer() {
        assertEquals(1, server.noticeConfig("1003").getAsJsonObject("course").get("later").asInt)
        val opened = tap(settings(), R.id.tv_notification_setting)
        val notices = Robolectric.buildActivity(NotificationSettingActivity::class.java, opened).setup().get()
        idle()
        val list = notices.binding.llContent.getChildAt(0) as RecyclerView
        // The lessons' heading, then "a lesson begins", then "before a lesson begins".
        val later = row(list, 2)
        assertEquals(notices.getString(R.string.notification_later), later.findViewById<TextView>(R.id.tv_title).text.toString())
        later.findViewById<View>(R.id.iv_switch).performClick()
        idle()

        assertEquals(0, server.noticeConfig("1003").getAsJsonObject("course").get("later").asInt)
        val again = Robolectric.buildActivity(NotificationSettingActivity::class.java).setup().get()
        idle()
        val item = (again.binding.llContent.getChildAt(0) as RecyclerView).adapter!!.itemCount
        assertEquals(16, item)
    }

    @Test
    fun aboutUsOffersTheServersNewVersionAndOpensTheAgreementsAndPermissions() {
        val settings = settings()
        assertEquals(PermissionListActivity::class.java.name, tap(settings, R.id.tv_permission_list).component!!.className)
        val about = Robolectric.buildActivity(AboutUsActivity::class.java, tap(settings, R.id.tv_about_us)).setup().get()
        val prompt = about.findViewById<TextView>(R.id.tv_versionpromp)
        // The version check answers on its own thread, then on the main one.
        val offered = about.getString(R.string.personalsettings_versionpromp_canbeupdated)
        for (i in 0 until 50) {
            idle()
            if (prompt.text.toString() == offered) break
            Thread.sleep(100)
        }
        assertEquals(offered, prompt.text.toString())

        about.findViewById<View>(R.id.cl_version).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        val version = server.appVersion()
        assertEquals(about.getString(R.string.update_version_name, version.get("version").asString),
            dialog.findViewById<TextView>(R.id.tv_version_name).text.toString())
        assertEquals(version.get("content").asString, dialog.findViewById<TextView>(R.id.tv_update_content).text.toString())
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        val check = shadowOf(about).nextStartedActivity
        assertEquals(PermissionsActivity::class.java.name, check.component!!.className)
        Robolectric.buildActivity(PermissionsActivity::class.java, check).setup()
        val downloads = shadowOf(about.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, downloads.requestCount)
        val url = shadowOf(downloads.getRequest(0) ?: downloads.getRequest(1)).uri.toString()
        assertTrue(url, url.endsWith("/school-files/app/" + version.get("file").asString))

        val agreement = Robolectric.buildActivity(AgreementActivity::class.java, tap(about, R.id.cl_userprivacypolicy)).setup().get()
        assertEquals(about.getString(R.string.aboutus_privacy_policy),
            agreement.findViewById<TextView>(R.id.tv_title_content).text.toString())
        val page = shadowOf(agreement.findViewById<WebView>(R.id.wv_agreement)).lastLoadedUrl
        assertTrue(page, page.contains("/agreement/") && page.contains("/privacy.html"))

        // A check that finds no update, answered on the check's own thread, resets the prompt.
        var failure: Throwable? = null
        Thread { try { about.onUpdateInfo(null) } catch (e: Throwable) { failure = e } }.apply { start(); join() }
        idle()
        assertEquals(null, failure)
        assertEquals(about.getString(R.string.personalsettings_versionpromp), prompt.text.toString())
    }

    @Test
    fun theServersRemoveAccountSettingOffersTheRemovalWhichDialsTheSupportPhone() {
        val config = server.config()
        assertEquals(1, config.get("remove_account").asInt)
        val settings = settings()
        val entry = settings.findViewById<View>(R.id.tv_unregister_account)
        assertEquals(View.VISIBLE, entry.visibility)
        entry.performClick()
        idle()

        val dialog = settings.supportFragmentManager.findFragmentByTag("UnregisterDialog") as UnregisterDialog
        val phone = config.get("phone").asString
        assertEquals(settings.getString(R.string.unregister_result5, phone),
            dialog.requireView().findViewById<TextView>(R.id.mUnregisterPhoneTv).text.toString())
        dialog.requireView().findViewById<View>(R.id.mConfirmBtn).performClick()
        val dial = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:$phone", dial.data.toString())
    }
}
