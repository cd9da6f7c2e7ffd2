package com.velmeren.networkshcool.baselibrary.ui.activities

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.TKExtManage
import com.velmeren.networkshcool.baselibrary.base.BaseActivity
import com.velmeren.networkshcool.baselibrary.common.EventConstant
import com.velmeren.networkshcool.baselibrary.common.VariableConfig
import com.velmeren.networkshcool.baselibrary.databinding.ActivityMainMenuBinding
import com.velmeren.networkshcool.baselibrary.databinding.ActivityMainMenuPadBinding
import com.velmeren.networkshcool.baselibrary.entity.DealNumEntity
import com.velmeren.networkshcool.baselibrary.entity.InterIMToken
import com.velmeren.networkshcool.baselibrary.entity.LessonEntity
import com.velmeren.networkshcool.baselibrary.entity.MessageEvent
import com.velmeren.networkshcool.baselibrary.entity.UnreadNoticeEntity
import com.velmeren.networkshcool.baselibrary.entity.UserCompany
import com.velmeren.networkshcool.baselibrary.entity.UserInfoEntity
import com.velmeren.networkshcool.baselibrary.presenters.MainMenuPresenter
import com.velmeren.networkshcool.baselibrary.presenters.MyPresenter
import com.velmeren.networkshcool.baselibrary.ui.fragment.AppointFragment
import com.velmeren.networkshcool.baselibrary.ui.fragment.CourseFragment
import com.velmeren.networkshcool.baselibrary.ui.fragment.DealFragment
import com.velmeren.networkshcool.baselibrary.ui.fragment.HomeFragment
import com.velmeren.networkshcool.baselibrary.ui.fragment.MyFragment
import com.velmeren.networkshcool.baselibrary.utils.AppCacheManager
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.utils.LocalNotifyUtils
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import com.velmeren.networkshcool.baselibrary.utils.StringUtils
import com.velmeren.networkshcool.baselibrary.views.MainMenuView
import com.velmeren.networkshcool.baselibrary.views.MyView
import com.velmeren.networkschool.impushlibrary.login.TUIWrapper
import com.velmeren.networkschool.impushlibrary.main.SessionFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The main shell: six tabs (Home, Course, Appoint, Deal, Message, Mine) over one fragment
 * container, bottom bar on a phone, left bar on a tablet. Keeps the badges of unread notices and
 * of to-dos, and reminds of the lessons about to start.
 */
class MainMenuActivity : BaseActivity(), MainMenuView, MyView, View.OnClickListener {

    private val presenter: MainMenuPresenter by lazy { MainMenuPresenter(this, this) }
    private val userPresenter: MyPresenter by lazy { MyPresenter(this, this) }
    private val notifyUtils by lazy { LocalNotifyUtils(this) }
    private var padBinding: ActivityMainMenuPadBinding? = null
    private lateinit var tabs: Array<TextView>
    private lateinit var tvDealNum: TextView
    private lateinit var tvMessageNum: TextView
    private val fragments = arrayOfNulls<Fragment>(TAB_COUNT)
    private var currentTab = -1

    override fun onBeforeSetContentLayout() {
        if (ScreenUtils.getInstance().isPad(this)) {
            ScreenUtils.getInstance().setLandscape(this)
        } else {
            ScreenUtils.getInstance().setPortrait(this)
        }
    }

    override fun getLayoutId(): Int =
        if (ScreenUtils.getInstance().isPad(this)) R.layout.activity_main_menu_pad else R.layout.activity_main_menu

    override fun initUiView() {
        val root = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        if (ScreenUtils.getInstance().isPad(this)) {
            val pad = ActivityMainMenuPadBinding.bind(root)
            padBinding = pad
            tabs = arrayOf(pad.tvHome, pad.tvCourse, pad.tvAppoint, pad.tvDeal, pad.tvMessage, pad.tvMine)
            tvDealNum = pad.tvDealNum
            tvMessageNum = pad.tvMessageNum
            pad.tvUsername.text = AppPrefsUtil.getUserName()
            pad.tvNotifyNum.visibility = View.GONE
        } else {
            val phone = ActivityMainMenuBinding.bind(root)
            tabs = arrayOf(phone.tvHome, phone.tvCourse, phone.tvAppoint, phone.tvDeal, phone.tvMessage, phone.tvMine)
            tvDealNum = phone.tvDealNum
            tvMessageNum = phone.tvMessageNum
        }
        val tabNames = intArrayOf(R.string.main_tab_home, R.string.main_tab_course, R.string.main_tab_appoint,
            R.string.main_tab_deal, R.string.main_tab_message, R.string.main_tab_mine)
        tabs.forEachIndexed { i, tab -> tab.text = getString(tabNames[i]) }
        // The home tab is the flavour's own web page; a build without one has no home tab.
        tabs[TAB_HOME].visibility = if (StringUtils.isBlank(TKExtManage.getInstance().homeExtUrl)) View.GONE else View.VISIBLE
        tvDealNum.visibility = View.GONE
        tvMessageNum.visibility = View.GONE
    }

    override fun initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        selectTab(if (tabs[TAB_HOME].visibility == View.VISIBLE) TAB_HOME else TAB_COURSE)
        presenter.detectHostAsync()
        userPresenter.getUserInfo()
        presenter.getCompanyAll()
    }

    override fun initListener() {
        tabs.forEach { it.setOnClickListener(this) }
    }

    override fun onResume() {
        super.onResume()
        presenter.noticeNew()
        presenter.dealNew()
        presenter.getLastLessons()
    }

    override fun onClick(v: View) {
        val index = tabs.indexOf(v)
        if (index >= 0) selectTab(index)
    }

    /** Shows the tab's fragment, made on first use; a tab whose screen is not in the app stays empty. */
    private fun selectTab(index: Int) {
        if (index == currentTab) return
        tabs.forEachIndexed { i, tab ->
            tab.isSelected = i == index
            tab.setTextColor(Color.parseColor(if (i == index) VariableConfig.color_text_selected else TAB_TEXT_COLOR))
        }
        val transaction = supportFragmentManager.beginTransaction()
        if (currentTab >= 0) fragments[currentTab]?.let { transaction.hide(it) }
        var fragment = fragments[index]
        if (fragment == null) {
            fragment = createFragment(index)
            fragments[index] = fragment
            if (fragment != null) transaction.add(R.id.fragment_container, fragment, "tab$index")
        } else {
            transaction.show(fragment)
        }
        transaction.commitAllowingStateLoss()
        currentTab = index
    }

    private fun createFragment(index: Int): Fragment? = when (index) {
        TAB_HOME -> HomeFragment()
        TAB_COURSE -> CourseFragment.newInstance()
        TAB_APPOINT -> AppointFragment.newInstance()
        TAB_DEAL -> DealFragment.newInstance()
        TAB_MESSAGE -> SessionFragment.newInstance()
        TAB_MINE -> MyFragment.newInstance()
        else -> null
    }

    /** Badge text: the count, or an ellipsis above 999; hidden at zero. */
    private fun showBadge(badge: TextView, count: Int) {
        badge.visibility = if (count > 0) View.VISIBLE else View.GONE
        badge.text = if (count > 999) "···" else count.toString()
    }

    override fun onLessonList(it: List<LessonEntity>?) {
        notifyUtils.updateList(it)
    }

    override fun onDealNum(it: DealNumEntity) {
        showBadge(tvDealNum, it.total)
    }

    override fun onUnreadNotice(data: UnreadNoticeEntity) {
        showBadge(tvMessageNum, data.count)
        padBinding?.let { showBadge(it.tvNotifyNum, data.count) }
        EventBus.getDefault().post(MessageEvent(EventConstant.EVENT_NOTIFY_UNREAD, data))
    }

    /** Keeps the signed-in user's id, name and the company they run (-1 for none), tells the tabs, then signs in to chat as that user. */
    override fun showUserInfo(userInfo: UserInfoEntity?) {
        if (userInfo == null) return
        AppPrefsUtil.setUserId(userInfo.userid)
        AppPrefsUtil.setUserName(userInfo.username)
        AppPrefsUtil.setUserAdminCompanyId(userInfo.my_company?.id ?: -1)
        padBinding?.tvUsername?.text = userInfo.username
        EventBus.getDefault().post(MessageEvent(EventConstant.EVENT_USER_INFO, userInfo))
        presenter.getImToken()
    }

    override fun onGetImToken(interimToken: InterIMToken) {
        TUIWrapper.getInstance().login(AppPrefsUtil.getUserId(), interimToken.token ?: "")
    }

    /** The user's schools with their settings, kept for the screens that follow them (leave, preparation, on-demand). */
    override fun onCompanyList(it: List<UserCompany>?) {
        if (it != null) AppCacheManager.getInstance().putUserCompanyMap(it)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(event: MessageEvent) {
        when (event.messageType) {
            EventConstant.EVENT_DEAL_NUM, EventConstant.EVENT_NOTIFY_DEAL_NUM -> presenter.dealNew()
            EventConstant.EVENT_NOTIFY_READ_ALL -> presenter.noticeNew()
            // A notice of a booking, opened from the notices, shows the Appoint tab.
            EventConstant.EVENT_APPOINT_NOTIFY -> selectTab(TAB_APPOINT)
            EventConstant.EVENT_CHANGE_IDENTITY -> {
                presenter.noticeNew()
                presenter.dealNew()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        presenter.detachView()
        userPresenter.detachView()
        notifyUtils.reset()
    }

    companion object {
        const val TAB_HOME = 0
        const val TAB_COURSE = 1
        const val TAB_APPOINT = 2
        const val TAB_DEAL = 3
        const val TAB_MESSAGE = 4
        const val TAB_MINE = 5
        private const val TAB_COUNT = 6
        private const val TAB_TEXT_COLOR = "#8F92A1"
    }
}
