package com.zalnotra.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.rennelix.utils.CommonUtil
import com.velmeren.networkshcool.SignIn
import com.velmeren.networkshcool.baselibrary.ui.activities.LessonDetailActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.MainMenuActivity
import com.velmeren.networkshcool.baselibrary.ui.adapter.CommonFragmentPagerAdapter
import com.velmeren.networkshcool.baselibrary.ui.fragment.LessonListFragment
import com.velmeren.room.TKRoomManager
import com.velmeren.room.TKRoomManagerObserver
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** What the classroom tests share: the main looper run, the wait for answers on their way, and a lesson's Join as the user does it. */
object ClassroomJoin {

    /** The lesson's detail of the latest join, whose Join was tapped. */
    lateinit var detail: LessonDetailActivity

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper while the requests on the way answer, until done says so. */
    fun awaitUntil(done: () -> Boolean) {
        for (i in 0 until 500) {
            if (done()) return
            Thread.sleep(20)
            idle()
        }
    }

    /**
     * Logs in, taps Join on the lesson's detail and builds the screen that the room check opens; the observer, if any,
     * hears the room from before the join.
     */
    fun join(phone: String, password: String, serial: String = "880501", observer: TKRoomManagerObserver? = null): BaseClassRoomActivity {
        TKRoomManager.getInstance().destroy()
        if (observer != null) TKRoomManager.getInstance().registerRoomObserver(observer)
        Robolectric.buildActivity(MainMenuActivity::class.java, SignIn.withPassword(phone, password)).setup()
        idle()
        val intent = Intent(ApplicationProvider.getApplicationContext(), LessonDetailActivity::class.java).putExtra("serial", serial)
        detail = Robolectric.buildActivity(LessonDetailActivity::class.java, intent).setup().get()
        idle()
        detail.binding.tvEnterRoom.performClick()
        var next: Intent? = null
        awaitUntil {
            next = generateSequence { shadowOf(detail).nextStartedActivity }.firstOrNull { it.component!!.className.startsWith("com.zalnotra") }
            next != null
        }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(next!!.component!!.className) as Class<BaseClassRoomActivity>
        val screen = Robolectric.buildActivity(type, next).setup().get()
        idle()
        return screen
    }

    /** The student's lessons of yesterday (Rx on the calling thread), the playback of the row tapped: the menu, which starts what it opens. */
    fun tapYesterdaysPlayback(row: Int): MainMenuActivity {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val menu = Robolectric.buildActivity(MainMenuActivity::class.java, SignIn.withPassword("13800000003", "learn1003")).setup().get()
        idle()
        val pager = menu.supportFragmentManager.findFragmentByTag("tab" + MainMenuActivity.TAB_COURSE)!!.requireView()
            .findViewById<ViewPager>(com.velmeren.networkshcool.baselibrary.R.id.vp_course)
        val yesterday = (pager.adapter as CommonFragmentPagerAdapter).getItem(pager.currentItem - 1) as LessonListFragment
        yesterday.userVisibleHint = true
        idle()
        val list = yesterday.requireView().findViewById<RecyclerView>(com.velmeren.networkshcool.baselibrary.R.id.rv_data_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 480, 2000)
        CommonUtil.isFastClick(View.NO_ID.toString())
        list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(com.velmeren.networkshcool.baselibrary.R.id.tv_reply).performClick()
        return menu
    }

    /** A room observer that keeps the room's messages that come back (of the names given, else all): name and data. */
    fun recorder(sent: MutableList<Pair<String, String>>, vararg names: String): TKRoomManagerObserver =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TKRoomManagerObserver::class.java)) { proxy, m, a ->
            if (m.name == "onRemotePubMsg" && (names.isEmpty() || a[1] in names)) sent += (a[1] as String) to ((a[3] as String?) ?: "")
            when {
                m.name == "equals" -> proxy === a[0]
                m.returnType == java.lang.Boolean.TYPE -> false
                else -> null
            }
        } as TKRoomManagerObserver
}
