package com.velmeren.networkshcool.baselibrary.utils.manager

import android.app.Activity
import android.os.Looper
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.entity.TKHomeworkResourceEntity
import com.velmeren.networkshcool.baselibrary.entity.UploadEntity
import com.velmeren.networkshcool.baselibrary.entity.UploadToken
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.AuthApiService
import com.velmeren.networkshcool.baselibrary.http.api.UserApiService
import com.velmeren.networkshcool.baselibrary.presenters.UploadPresenter
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.views.UploadView
import com.velmeren.networkshcool.server.SchoolServer
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL
import java.time.Duration
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap

/** Uploads to the stand-in server's object storage: OBS for Li Wei's company, COS for Anna Berg's. */
@RunWith(RobolectricTestRunner::class)
class TKUploadUtilsTest {

    companion object {
        private lateinit var server: SchoolServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = SchoolServer.start()
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    private lateinit var activity: Activity

    /** What the upload reports to its listener. */
    private class Recorder : TKUploadUtils.OnUploadListener {
        var list: MutableList<UploadEntity>? = null
        val progressIds = mutableSetOf<String>()
        var failures = 0

        override fun onUploading(uploadingMap: ConcurrentHashMap<String, UploadEntity>) {
            progressIds += uploadingMap.keys
        }

        override fun onUploadList(uploadList: MutableList<UploadEntity>) {
            list = uploadList
        }

        override fun onUploadFailure() {
            failures++
        }
    }

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ShadowToast.reset()
    }

    private fun login(email: String, password: String) {
        val response = RetrofitServiceManager.getInstance().getService(AuthApiService::class.java, MKHttpConfigs.BASE_USER, "v1")
            .login(mapOf("account" to email, "mode" to 2, "type" to 2, "pwd_or_code" to password)).blockingFirst()
        AppPrefsUtil.setUserToken(response.headers()["Authorization"])
    }

    private fun token(path: String, type: String, localId: String): UploadToken {
        val token = RetrofitServiceManager.getInstance().getService(UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v4")
            .getUploadToken(mapOf("ext" to type, "directory" to TKUploadUtils.HOMEWORK)).blockingFirst().body()!!.data
        token.filePath = path
        token.fileType = type
        token.localId = localId
        return token
    }

    /** A local file of [size] bytes. */
    private fun file(name: String, size: Int): File =
        File.createTempFile("up-", name).apply { writeBytes(ByteArray(size) { (it % 251).toByte() }) }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue("the upload did not finish", done())
    }

    @Test
    fun homeworkFileIsStoredAndListedWithItsUrl() {
        login("li.wei@school.example", "teach1001")
        val local = file(".txt", 256 * 1024)
        val view = object : UploadView {}
        var result: List<UploadEntity>? = null
        UploadPresenter(activity, view).upload(listOf(TKHomeworkResourceEntity("r1", local.path, "txt", 0))) { result = it }
        assertTrue(TKUploadUtils.checkState())
        assertEquals(activity.getString(R.string.uploading_retry), ShadowToast.getTextOfLatestToast())

        idleUntil { result != null }
        val entity = result!!.single()
        assertTrue(entity.path, entity.path.startsWith("homework/") && entity.path.endsWith(".txt"))
        assertEquals("http://127.0.0.1:${server.port()}/school-files/${entity.path}", entity.url)
        assertEquals("r1", entity.localId)
        assertNotEquals("0", entity.id)
        assertArrayEquals(local.readBytes(), URL(entity.url).readBytes())
        idleUntil { !TKUploadUtils.checkState() }
    }

    @Test
    fun tooManyFilesAreRefused() {
        assertFalse(TKUploadUtils.checkMaxNum(50))
        var called = false
        val files = List(51) { TKHomeworkResourceEntity("r$it", "/sdcard/$it.png", "png", 0) }
        UploadPresenter(activity, object : UploadView {}).upload(files) { called = true }
        assertFalse(called)
        assertEquals(activity.getString(R.string.upload_max_num), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun obsAndCosUploadsOfOneBatchCompleteTogether() {
        login("li.wei@school.example", "teach1001")
        val local = file(".jpg", 300 * 1024)
        val obs = token(local.path, "jpg", "a")
        login("anna.berg@school.example", "both1002")
        val png = byteArrayOf(1, 2, 3, 4, 5)
        val cos = token("data:image/png;base64," + Base64.getEncoder().encodeToString(png), "base64", "b")
        assertEquals(listOf("hwcloud", "qcloud"), listOf(obs.type, cos.type))

        val recorder = Recorder()
        TKUploadUtils.setOnUploadListener(recorder)
        TKUploadUtils.upload(activity, mutableListOf(obs, cos))
        idleUntil { recorder.list != null }

        val byId = recorder.list!!.associateBy { it.localId }
        assertEquals(setOf("a", "b"), byId.keys)
        assertEquals(local.length(), byId.getValue("a").size)
        assertEquals("${cos.fileName}.png", byId.getValue("b").name)
        assertEquals(5L, byId.getValue("b").size)
        assertArrayEquals(png, URL(byId.getValue("b").url).readBytes())
        assertEquals(setOf("a", "b"), recorder.progressIds)
        assertEquals(0, recorder.failures)
    }

    @Test
    fun anObsFileWithoutATransferSpeedStillCompletes() {
        // An empty file, like a small one read within a millisecond, ends with a speed of zero or less.
        login("li.wei@school.example", "teach1001")
        val recorder = Recorder()
        TKUploadUtils.setOnUploadListener(recorder)
        TKUploadUtils.upload(activity, mutableListOf(token(file(".txt", 0).path, "txt", "e")))
        idleUntil { recorder.list != null }
        assertEquals(0L, recorder.list!!.single().size)
    }

    @Test
    fun refusedUploadGivesThe403FailureOtherFailuresNoToast() {
        val local = file(".txt", 64 * 1024)
        for ((email, password) in listOf("li.wei@school.example" to "teach1001", "anna.berg@school.example" to "both1002")) {
            login(email, password)
            val good = token(local.path, "txt", "x")
            val revoked = good.copy(data = good.data.copy(securitytoken = "revoked",
                credentials = good.data.credentials.copy(sessionToken = "revoked")))
            val recorder = Recorder()
            TKUploadUtils.setOnUploadListener(recorder)
            ShadowToast.reset()
            TKUploadUtils.upload(activity, mutableListOf(revoked))
            idleUntil { recorder.failures > 0 }
            assertEquals(good.type, activity.getString(R.string.tip_upload_403), ShadowToast.getTextOfLatestToast())
            idleUntil { !TKUploadUtils.checkState() }
            // An OBS file counts as done when its progress reaches 100, before the 403 answer, so
            // a completion and its release follow 100 ms later; they must pass before the next upload.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }

        val good = token(local.path, "txt", "y")
        val recorder = Recorder()
        TKUploadUtils.setOnUploadListener(recorder)
        ShadowToast.reset()
        TKUploadUtils.upload(activity, mutableListOf(good.copy(data = good.data.copy(bucket = "no-such-bucket"))))
        idleUntil { recorder.failures > 0 }
        assertEquals(0, ShadowToast.shownToastCount())
        assertEquals(null, recorder.list)
    }
}
