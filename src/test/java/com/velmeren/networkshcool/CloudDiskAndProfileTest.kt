package com.velmeren.networkshcool

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.entity.UserInfoEntity
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.AuthApiService
import com.velmeren.networkshcool.baselibrary.http.api.UserApiService
import com.velmeren.networkshcool.baselibrary.ui.activities.CloudDiskActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.EditUserInfoActivity
import com.velmeren.networkshcool.baselibrary.ui.dialog.EditInputDialog
import com.velmeren.networkshcool.baselibrary.ui.dialog.SelectImgDialog
import com.velmeren.networkshcool.baselibrary.ui.dialog.UploadCloudDiskDialog
import com.velmeren.networkshcool.baselibrary.ui.fragment.CloudDiskFragment
import com.velmeren.networkshcool.baselibrary.utils.AppCacheManager
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.server.SchoolServer
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/** The Mine tab's cloud disk and profile editing, against the stand-in server of stubs/server; each test is another user. */
@RunWith(RobolectricTestRunner::class)
// Legacy graphics: Robolectric has no native graphics for Linux on Arm.
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class CloudDiskAndProfileTest {

    companion object {
        private lateinit var server: SchoolServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = SchoolServer.start()
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    private val api get() = RetrofitServiceManager.getInstance().getService(UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v1")

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // FileProvider keeps each authority's roots in a static map; every test has its own cache dir.
        val roots = FileProvider::class.java.getDeclaredField("sCache")
        roots.isAccessible = true
        (roots.get(null) as MutableMap<*, *>).clear()
    }

    private fun login(email: String, password: String) {
        val response = RetrofitServiceManager.getInstance().getService(AuthApiService::class.java, MKHttpConfigs.BASE_USER, "v1")
            .login(mapOf("account" to email, "mode" to 2, "type" to 2, "pwd_or_code" to password)).blockingFirst()
        AppPrefsUtil.setUserToken(response.headers()["Authorization"])
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    private inline fun <reified T : Fragment> shown(activity: FragmentActivity): T =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().single()

    private fun openDisk(): Pair<CloudDiskActivity, CloudDiskFragment> {
        val activity = Robolectric.buildActivity(CloudDiskActivity::class.java).setup().get()
        idle()
        return activity to shown(activity)
    }

    /** The rows of files and folders that the disk's list shows. */
    private fun rows(disk: CloudDiskFragment): List<View> {
        val list = disk.binding.rvList
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<TextView?>(R.id.tv_file_name) != null }
    }

    private fun names(disk: CloudDiskFragment) = rows(disk).map { it.findViewById<TextView>(R.id.tv_file_name).text.toString() }

    /** The user's own disk as the server lists it: a folder, or a search. */
    private fun serverDisk(dir: Int = 0, sort: String = "", keywords: String? = null) =
        api.getMyCloudDisk(mapOf("company_id" to 0, "dir_id" to dir, "page" to 1, "pagesize" to 100, "sort" to sort) +
                (keywords?.let { mapOf("keywords" to it) } ?: emptyMap())).blockingFirst().body()!!.data.data

    /** A file in the cache, shared as the system picker would: a content Uri. */
    private fun shared(activity: Activity, name: String, write: (File) -> Unit): Uri {
        val file = File(activity.cacheDir, "src/$name").apply { parentFile!!.mkdirs() }
        write(file)
        return FileProvider.getUriForFile(activity, "com.velmeren.networkshcool.fileprovider", file)
    }

    @Test
    fun diskListsTheUsersFilesAndAPickedFileIsUploadedIntoIt() {
        login("li.wei@school.example", "teach1001")
        val (activity, disk) = openDisk()
        assertEquals(listOf("Lesson plans", "Syllabus.docx"), names(disk))

        disk.binding.ivAdd.performClick()
        idle()
        shown<UploadCloudDiskDialog>(activity).binding.ivCloudDiskUpload.performClick()
        idle()
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        val uri = shared(activity, "Term plan.pdf") { it.writeBytes(ByteArray(3000) { 7 }) }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(uri))
        await { "Term plan.pdf" in names(disk) }

        val stored = serverDisk().single { it.name == "Term plan.pdf" }
        assertEquals(listOf(2, 3000L, "pdf"), listOf(stored.type_id, stored.size, stored.type))
    }

    @Test
    fun aFolderOpensOnTapAndBackLeavesItThenTheDisk() {
        login("li.wei@school.example", "teach1001")
        val (activity, disk) = openDisk()
        rows(disk).first().performClick()
        idle()
        assertEquals(listOf("Week 1.pdf"), names(disk))
        assertEquals(View.GONE, disk.binding.tabLayout.visibility)

        activity.onBackPressed()
        idle()
        assertEquals("Lesson plans", names(disk).first())
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aSearchEndsWhenTheOtherTabIsChosen() {
        login("li.wei@school.example", "teach1001")
        // The user's schools with their settings, as the main menu keeps them.
        AppCacheManager.getInstance().putUserCompanyMap(api.allCompany().blockingFirst().body()!!.data)
        val (_, disk) = openDisk()
        disk.binding.etSearch.setText("Syll")
        disk.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        await { names(disk) == listOf("Syllabus.docx") }

        disk.binding.tabLayout.getTabAt(1)!!.select()
        await { names(disk) == listOf("School calendar.pdf") }
    }

    @Test
    fun newFolderAndDeleteChangeTheServersDisk() {
        login("anna.berg@school.example", "both1002")
        val (activity, disk) = openDisk()
        disk.binding.ivAdd.performClick()
        idle()
        shown<UploadCloudDiskDialog>(activity).binding.ivCloudDiskNewFiles.performClick()
        idle()
        val input = shown<EditInputDialog>(activity)
        input.binding.etInput.setText("Reading")
        input.binding.mCommitBtn.performClick()
        await { names(disk) == listOf("Reading") }
        assertEquals(listOf("Reading"), serverDisk().map { it.name })

        // Marking a row selects it for deletion.
        rows(disk).single().findViewById<View>(R.id.iv_selected).performClick()
        assertEquals(View.VISIBLE, disk.binding.tvDelete.visibility)
        disk.binding.tvDelete.performClick()
        await { names(disk).isEmpty() }
        assertEquals(emptyList<Any>(), serverDisk())
        assertEquals(View.GONE, disk.binding.tvDelete.visibility)
    }

    @Test
    fun serverSortsSearchesDeletesFoldersWholeAndRefusesOthersItems() {
        login("zhang.min@school.example", "learn1003")
        api.onCreateFiles(0, mapOf("catalog_title" to "Beta", "pid" to 0)).blockingFirst()
        api.onCreateFiles(0, mapOf("catalog_title" to "alpha", "pid" to 0)).blockingFirst()
        val beta = serverDisk().single { it.name == "Beta" }.id
        api.onCreateFiles(0, mapOf("catalog_title" to "notes", "pid" to beta)).blockingFirst()

        assertEquals(listOf("alpha", "Beta"), serverDisk().map { it.name })
        assertEquals(listOf("alpha", "Beta"), serverDisk(sort = "name asc").map { it.name })
        assertEquals(listOf("Beta", "alpha"), serverDisk(sort = "name desc").map { it.name })
        assertEquals(listOf("notes"), serverDisk(keywords = "NOT").map { it.name })

        api.onDelFiles(0, mapOf("ids" to listOf(mapOf("id" to beta, "type" to 1)))).blockingFirst()
        assertEquals(emptyList<Any>(), serverDisk(keywords = "notes"))

        // Li Wei's folder 1 and file 3, and a file that was never uploaded.
        assertNotEquals(0, api.onCreateFiles(0, mapOf("catalog_title" to "x", "pid" to 1)).blockingFirst().body()!!.result)
        assertNotEquals(0, api.onDelFiles(0, mapOf("ids" to listOf(mapOf("id" to "3", "type" to 2)))).blockingFirst().body()!!.result)
        val url = "http://127.0.0.1:${server.port()}/school-files/temp/none.pdf"
        assertNotEquals(0, RetrofitServiceManager.getInstance().getService(UserApiService::class.java, MKHttpConfigs.BASE_TEA_STU, "v4")
            .uploadCloudFiles(0, mapOf("files" to listOf(mapOf("url" to url, "name" to "none.pdf")), "dir_id" to 0)).blockingFirst().body()!!.result)
        assertEquals(listOf("alpha"), serverDisk().map { it.name })
    }

    @Test
    fun editedNameAndAvatarAreSavedOnTheServer() {
        login("zhang.min@school.example", "learn1003")
        val intent = Intent(RuntimeEnvironment.getApplication(), EditUserInfoActivity::class.java)
            .putExtra("KEY_PARAM1", UserInfoEntity(avatar = "", username = "Zhang Min", my_company = null))
        val activity = Robolectric.buildActivity(EditUserInfoActivity::class.java, intent).setup().get()
        val name = activity.findViewById<EditText>(R.id.mUserNameEt)
        assertEquals("Zhang Min", name.text.toString())
        assertEquals("9/20", activity.findViewById<TextView>(R.id.tvCount).text.toString())

        // A blank name is not sent.
        name.setText("  ")
        activity.findViewById<View>(R.id.mUserSaveBtn).performClick()
        assertEquals(activity.getString(R.string.edit_userinfo_name_empty), ShadowToast.getTextOfLatestToast())

        name.setText("Zhang Min Jr")
        activity.findViewById<View>(R.id.mUserHeaderRl).performClick()
        idle()
        shown<SelectImgDialog>(activity).requireView().findViewById<View>(R.id.mPhotoBtn).performClick()
        idle()
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        val image = shared(activity, "me.png") { ImageIO.write(BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", it) }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().apply { clipData = ClipData.newRawUri("images", image) })
        val picked = EditUserInfoActivity::class.java.getDeclaredField("avatarPath").apply { isAccessible = true }
        await { picked.get(activity) != null }

        activity.findViewById<View>(R.id.mUserSaveBtn).performClick()
        await { activity.isFinishing }
        val user = RetrofitServiceManager.getInstance().getService(UserApiService::class.java, MKHttpConfigs.BASE_USER, "v1")
            .getUserInfo().blockingFirst().body()!!.data!!
        assertEquals("Zhang Min Jr", user.username)
        assertTrue(user.avatar, user.avatar.startsWith("http://127.0.0.1:${server.port()}/school-files/avatar/"))
        assertEquals(user.avatar, AppPrefsUtil.getRemoteHeaderUrl())
        assertEquals("Zhang Min Jr", AppPrefsUtil.getUserName())
    }
}
