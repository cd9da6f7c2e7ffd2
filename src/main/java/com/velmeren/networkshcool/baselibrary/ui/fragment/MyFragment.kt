/*
 * Shows the user's "My" page. Each resume asks the presenter for user info, and its showUserInfo
 * callback reveals the company and balance rows and then requests extended info. showUserExtInfo
 * then rebuilds the option list from the user's identity, preferences, the cached company map and
 * the app language, and refreshes the adapter. Item taps and view clicks open other activities.
 * EventBus messages, received between onCreate and onDestroy, update parts of the header or start
 * a new extended-info request. userInfo, userExtInfos and optionList are the state these methods
 * share.
 */
package com.velmeren.networkshcool.baselibrary.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.TKExtManage
import com.velmeren.networkshcool.baselibrary.base.BaseMvpVBFragment
import com.velmeren.networkshcool.baselibrary.common.VariableConfig
import com.velmeren.networkshcool.baselibrary.databinding.FragmentMyBinding
import com.velmeren.networkshcool.baselibrary.entity.MessageEvent
import com.velmeren.networkshcool.baselibrary.entity.MyOptionEntity
import com.velmeren.networkshcool.baselibrary.entity.UserExtInfoEntity
import com.velmeren.networkshcool.baselibrary.entity.UserInfoEntity
import com.velmeren.networkshcool.baselibrary.presenters.MyPresenter
import com.velmeren.networkshcool.baselibrary.ui.activities.ChargeForWebActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.ChooseIdentityActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.CloudDiskActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.CreateCompanyActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.EditUserInfoActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.FeedbackActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.LiveCourseActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.MyLessonActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.MyOrderActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.PersonalSettingsActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.QRCodeDisplayActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.VODCourseActivity
import com.velmeren.networkshcool.baselibrary.ui.adapter.MKBaseAdapter
import com.velmeren.networkshcool.baselibrary.ui.adapter.MyOptionAdapter
import com.velmeren.networkshcool.baselibrary.utils.AppCacheManager
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.utils.GlideUtils
import com.velmeren.networkshcool.baselibrary.utils.MultiLanguageUtil
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import com.velmeren.networkshcool.baselibrary.views.MyView
import okhttp3.internal.Util.format
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

//UI——我的
class MyFragment : BaseMvpVBFragment<FragmentMyBinding, MyPresenter>(), MyView,
    View.OnClickListener {
    /**
     * Set by showUserInfo and read later by showUserExtInfo (qrcode, is_abroad) and by the balance
     * click (currency); it stays null until the first user-info callback arrives.
     */
    private var userInfo: UserInfoEntity? = null
    /**
     * The same list instance is handed to the adapter in initData, and showUserExtInfo clears and
     * refills it in place, so the adapter sees the new entries after notifyDataSetChanged.
     */
    private lateinit var optionList: MutableList<MyOptionEntity>
    /**
     * Kept so the disk option can pass it to CloudDiskActivity; it is null until showUserExtInfo
     * has run at least once.
     */
    private var userExtInfos: UserExtInfoEntity? = null
    private lateinit var adapter: MyOptionAdapter
    /**
     * Created on first use, with this fragment as the view that receives the showUserInfo and
     * showUserExtInfo callbacks.
     */
    private val mPresenter: MyPresenter by lazy { MyPresenter(mContext, this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws if the same subscriber is registered twice, hence the isRegistered
        // check; the matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the edit, company or charge screens reloads the
        // header rows and the option list.
        mPresenter.getUserInfo()
    }

    override fun initView() {
        // Tablets get twice the side padding of phones (32dp against 16dp), applied to both start
        // and end of the root layout.
        var minEdgeMargin = if (ScreenUtils.getInstance().isPad(mContext)) {
            ScreenUtils.getInstance().dp2px(context, 32f)
        } else {
            ScreenUtils.getInstance().dp2px(context, 16f)
        }
        binding.clMyRoot.setPaddingRelative(minEdgeMargin, 0, minEdgeMargin, 0)
        binding.ivMySetting.visibility =
            if (ScreenUtils.getInstance().isPad(mContext)) View.GONE else View.VISIBLE
        // Gives the company row its rectangle background through the shared helper, using a 12dp
        // value and the two configured colours.
        PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeRECTANGLE(
            context,
            binding.clCompany,
            ScreenUtils.getInstance().dp2px(context, 12f),
            1,
            VariableConfig.color_button_selected,
            VariableConfig.color_primary_10
        )
        // Fills the app's display name into the notification text through the format placeholder
        // in wechat_notifications.
        binding.tvFollow.text =
            format(getString(R.string.wechat_notifications), getString(TKExtManage.getInstance().getAppNameRes(context)))
        //设置头像和名称
        setUserHeaderAndName()
        //设置用户身份
        setUserIdentity()
    }

    override fun initData() {
        // The list and adapter are created here, so initData has to run before any showUserExtInfo
        // callback touches them.
        optionList = ArrayList()
        context?.let {
            adapter = MyOptionAdapter(it, optionList, R.layout.item_my_setting)
        }
        binding.rvMySetting.adapter = adapter
        binding.rvMySetting.layoutManager = LinearLayoutManager(context)
        adapter.setOnItemClickListener(object : MKBaseAdapter.OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                // Dispatch goes by the option's string resource id, not by its position, so the
                // order in which showUserExtInfo adds options does not matter; ids that are not
                // listed do nothing.
                when (optionList[position].name) {
                    R.string.mk_disk -> {
                        //网盘
                        AnkoInternals.internalStartActivity(
                            requireActivity(),
                            CloudDiskActivity::class.java,
                            arrayOf("KEY_PARAM1" to userExtInfos)
                        )
                    }
                    R.string.mk_my_order -> {
                        //我的订单
                        AnkoInternals.internalStartActivity(requireActivity(), MyOrderActivity::class.java, emptyArray())
                    }
                    R.string.mk_follow_qr -> {
                        //获取二维码
                        AnkoInternals.internalStartActivity(requireActivity(), QRCodeDisplayActivity::class.java, emptyArray())
                    }
                    R.string.mk_my_lesson -> {
                        //我的课程
                        AnkoInternals.internalStartActivity(requireActivity(), MyLessonActivity::class.java, emptyArray())
                    }
                    R.string.mk_live_course -> {
                        //直播课程
                        AnkoInternals.internalStartActivity(requireActivity(), LiveCourseActivity::class.java, emptyArray())
                    }
                    R.string.mk_vod_course -> {
                        //点播课程
                        AnkoInternals.internalStartActivity(requireActivity(), VODCourseActivity::class.java, emptyArray())
                    }
                    R.string.mk_feedback -> {
                        //意见反馈
                        AnkoInternals.internalStartActivity(requireActivity(), FeedbackActivity::class.java, emptyArray())
                    }
                    R.string.mk_switch_identity -> {
                        //身份切换
                        val switchBundle = Bundle()
                        // Tells ChooseIdentityActivity this is a switch from the profile page and
                        // passes the stored identity as the current one; -1 is handed to the
                        // helper as the request-code argument.
                        switchBundle.putBoolean("change_user_identity", false)
                        switchBundle.putString(
                            "current_identity",
                            AppPrefsUtil.getUserIdentity()
                        )
                        PublicPracticalMethodFromJAVA.getInstance().intentToJump(
                            activityContext as Activity,
                            ChooseIdentityActivity::class.java,
                            -1,
                            switchBundle,
                            false,
                            R.anim.anim_right_in,
                            R.anim.activity_xhold
                        )
                    }
                }
            }
        })
    }

    //设置用户身份
    private fun setUserIdentity() {
        // With no stored identity only the cup and flower card is hidden and the role label keeps
        // its previous text; in both other branches the card is hidden as well and the label shows
        // teacher or student.
        if (TextUtils.isEmpty(AppPrefsUtil.getUserIdentity())) {
            binding.cvCupFlower.visibility = View.GONE
        } else {
            if (AppPrefsUtil.isTeacher()) {
                binding.cvCupFlower.visibility = View.GONE
                binding.tvMyRole.text = getString(R.string.mk_teacher)
            } else {
                binding.cvCupFlower.visibility = View.GONE
                binding.tvMyRole.text = getString(R.string.student_title)
            }
        }
    }

    //设置头像和名称
    private fun setUserHeaderAndName() {
        //设置头像
        val photoUrl = AppPrefsUtil.getRemoteHeaderUrl()
        // With no remote URL nothing is loaded, so the avatar view keeps whatever it already
        // shows.
        if (!TextUtils.isEmpty(photoUrl)) {
            GlideUtils.loadHeaderImg(mContext, photoUrl, binding.rivMyHeader)
        }
        //设置昵称
        binding.tvMyName.text =
            if (TextUtils.isEmpty(AppPrefsUtil.getUserName())) {
                AppPrefsUtil.getUserMobile()
            } else {
                AppPrefsUtil.getUserName()
            }
    }

    /**
     * All six views share this fragment's onClick, which tells them apart by view id.
     */
    override fun initListener() {
        binding.tvCloseIcon.setOnClickListener(this)
        binding.tvWechatBind.setOnClickListener(this)
        binding.clMyInfo.setOnClickListener(this)
        binding.ivMySetting.setOnClickListener(this)
        binding.clCompany.setOnClickListener(this)
        binding.clBalance.setOnClickListener(this)
    }

    override fun showUserInfo(userInfo: UserInfoEntity?) {
        this.userInfo = userInfo
        //是否可以创建公司：0 不能，1 可以
        if (userInfo?.is_create_company == 1) {
            binding.clCompany.visibility = View.VISIBLE
        }
        val company = userInfo?.my_company
        // The balance shows only for a company whose subscribe is null. CNY uses the localized
        // currency label, and any other code is appended raw, e.g. balance 12.5 with "USD" gives
        // "12.5 USD".
        if (null != company && null == company.subscribe) {
            binding.clBalance.visibility = View.VISIBLE
            binding.tvBalanceValue.text =
                if (company.currency == "CNY") {
                    company.balance.toString() + " " + getString(R.string.tk_cny)
                } else {
                    company.balance.toString() + " " + company.currency
                }
        }
        // Extended info is requested only after userInfo is stored, so showUserExtInfo can read
        // qrcode and is_abroad from it.
        mPresenter.getUserExtInfo()

    }

    override fun showUserExtInfo(userExtInfo: UserExtInfoEntity?) {
        // The callback can arrive after the fragment has been detached, and getString and the
        // binding need an attached fragment, so it returns early.
        if (!isAdded() || context == null) return
        userExtInfos = userExtInfo
        // The list is rebuilt from scratch in this order: disk, orders, lessons, live, VOD, follow
        // QR, feedback, switch identity, each only when its condition holds.
        optionList.clear()
        userExtInfo?.let {
            it.config?.let { config ->
                AppPrefsUtil.setUnregisterFlag(config.remove_account == 1)
                AppPrefsUtil.setUnregisterPhone(config.phone)
            }
            if (binding.cvCupFlower.visibility == View.VISIBLE) {
                binding.tvCupsNum.text = it.cups
                binding.tvFlowerNum.text = it.flowers
            }
            //选项信息
            if (AppPrefsUtil.isTeacher()) {
                // any stops at the first company whose teacher or company disk switch is 1, so the
                // disk option is added at most once however many companies qualify; an empty
                // company map adds none.
                AppCacheManager.getInstance().getUserCompanyMap().values.any { item ->
                    if (item.config?.networkDiskConfig?.teacherSwitch == 1 || item.config?.networkDiskConfig?.companySwitch == 1) {
                        optionList.add(MyOptionEntity(R.string.mk_disk))
                        true
                    } else {
                        false
                    }
                }
            }
        }
        // Student options are added even when userExtInfo is null.
        if (AppPrefsUtil.isStudent()) {
            //我的订单
            optionList.add(MyOptionEntity(R.string.mk_my_order))
            //我的课程
            optionList.add(MyOptionEntity(R.string.mk_my_lesson))
        }
        if (null != userExtInfo) {
            // courseNum is the number from the course_stat entry of type 1 (0 if there is none),
            // and validCourses parses the courses string (0 if it is not numeric). For example,
            // courses "10" and a type-1 number of 3 give a live count of "7" and a VOD count of
            // "3".
            val courseNum = userExtInfo.course_stat?.find { item -> item.type == 1 }?.number ?: 0
            val validCourses = userExtInfo.courses?.toIntOrNull() ?: 0
            //直播课程
            optionList.add(
                MyOptionEntity(
                    R.string.mk_live_course,
                    (validCourses - courseNum).toString()
                )
            )
            if (AppPrefsUtil.isStudent()) {
                //点播课程
                optionList.add(
                    MyOptionEntity(
                        R.string.mk_vod_course,
                        courseNum.toString()
                    )
                )
            }
        }
        // The follow notice needs both the QR notify switch and an app language string containing
        // "zh_cn".
        val showFollowNotice = if (TKExtManage.getInstance().isShowQRCodeNotify()) {
            MultiLanguageUtil.getInstance().getAppLanguage(mContext).contains("zh_cn")
        } else {
            false
        }
        // A teacher whose company has is_abroad 1 sees neither the follow option nor the banner.
        val abroadTeacher =
            AppPrefsUtil.isTeacher() && (userInfo?.my_company?.is_abroad == 1)
        val followed = userInfo?.qrcode == 1
        if (showFollowNotice && !abroadTeacher) {
            //如果满足关注二维码条件
            optionList.add(
                MyOptionEntity(
                    R.string.mk_follow_qr,
                    if (followed) getString(R.string.mk_followed_qr) else getString(R.string.mk_unfollowed)
                )
            )
        }
        // The banner appears only while the follow conditions hold and the user has not yet
        // followed; closing it in onClick lasts until the next rebuild.
        binding.rlNotice.visibility =
            if (showFollowNotice && !abroadTeacher && !followed) View.VISIBLE else View.GONE


        //意见反馈
        optionList.add(MyOptionEntity(R.string.mk_feedback))
        //如果有多个身份显示，切换身份操作
        if (null != userExtInfo) {
            // The switch option appears only for more than one identity, and its label shows the
            // current role.
            if (userExtInfo.identitys.size > 1) {
                optionList.add(
                    MyOptionEntity(
                        R.string.mk_switch_identity,
                        if (AppPrefsUtil.isTeacher()) {
                            getString(R.string.mk_teacher)
                        } else {
                            getString(R.string.student_title)
                        }
                    )
                )
            }
        }
        // A full refresh is used because the whole list was cleared and rebuilt.
        adapter.notifyDataSetChanged()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cl_my_info -> {
                //编辑信息
                val myNickname = binding.tvMyName.text.toString().trim()
                val headerImg = AppPrefsUtil.getRemoteHeaderUrl()
                AnkoInternals.internalStartActivity(
                    requireActivity(),
                    EditUserInfoActivity::class.java,
                    arrayOf("KEY_PARAM1" to UserInfoEntity(avatar = headerImg, username = myNickname, my_company = null))
                )
            }
            R.id.iv_my_setting -> {
                //设置
                PublicPracticalMethodFromJAVA.getInstance().intentToJump(
                    activity,
                    PersonalSettingsActivity::class.java,
                    -1,
                    null,
                    false,
                    R.anim.anim_right_in,
                    R.anim.activity_xhold
                )
            }
            R.id.cl_company -> {
                //开始创建公司
                val createCompanyBundle = Bundle()
                // Marks the company-creation screen as opened from this page rather than from
                // main.
                createCompanyBundle.putBoolean("isFromMain", false)
                PublicPracticalMethodFromJAVA.getInstance().intentToJump(
                    activity,
                    CreateCompanyActivity::class.java,
                    -1,
                    createCompanyBundle,
                    false,
                    R.anim.anim_right_in,
                    R.anim.activity_xhold
                )
            }
            R.id.cl_balance -> {
                //余额充值
                val chargeForWebBundle = Bundle()
                // The currency is null when the user has no company.
                chargeForWebBundle.putString("KEY_PARAM1", userInfo?.my_company?.currency)
                PublicPracticalMethodFromJAVA.getInstance().intentToJump(
                    activity,
                    ChargeForWebActivity::class.java,
                    -1,
                    chargeForWebBundle,
                    false,
                    R.anim.anim_right_in,
                    R.anim.activity_xhold
                )
            }
            R.id.tv_close_icon -> {
                //关闭通知微信绑定
                binding.rlNotice.visibility = View.GONE
            }
            R.id.tv_wechat_bind -> {
                //微信绑定
                AnkoInternals.internalStartActivity(requireActivity(), QRCodeDisplayActivity::class.java, emptyArray())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so no events reach this fragment after it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    //EventBus消息集合
    @Subscribe(priority = 100, threadMode = ThreadMode.POSTING)
    fun handleEvent(messageEvent: MessageEvent) {
        when (messageEvent.messageType) {
            "event_user_info" -> {
                // Unlike showUserInfo, this can also hide both rows. Balance visibility here
                // depends only on my_company being present, whatever subscribe holds, and the
                // balance text is not updated.
                val info = messageEvent.message as UserInfoEntity
                binding.clCompany.visibility = if (info.is_create_company == 1) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                binding.clBalance.visibility = if (null == info.my_company) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
            "event_user_info_edit" -> {
                //用户信息编辑
                setUserHeaderAndName()
            }
            "event_change_identity",
            "event_user_flowers" -> {
                // Relabels the role first, then requests extended info so the option list is
                // rebuilt for the new identity.
                setUserIdentity()
                mPresenter.getUserExtInfo()
            }
        }
    }

    companion object {
        /**
         * Takes no arguments; everything the page shows is loaded from preferences and the
         * presenter.
         */
        fun newInstance(): MyFragment {
            return MyFragment()
        }
    }
}
