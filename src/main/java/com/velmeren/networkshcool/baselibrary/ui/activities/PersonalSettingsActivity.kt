package com.velmeren.networkshcool.baselibrary.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseActivity
import com.velmeren.networkshcool.baselibrary.entity.UserInfoEntity
import com.velmeren.networkshcool.baselibrary.presenters.PersonalSettingsPresenter
import com.velmeren.networkshcool.baselibrary.ui.dialog.UnregisterDialog
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import com.velmeren.networkshcool.baselibrary.utils.StringUtils
import com.velmeren.networkshcool.baselibrary.views.PersonalSettingsView

/**
 * The account's settings: its phone number and e-mail (change, bind or unbind them), a new
 * password, and logging out.
 */
class PersonalSettingsActivity : BaseActivity(), PersonalSettingsView, View.OnClickListener {

    private lateinit var presenter: PersonalSettingsPresenter
    private lateinit var tvMobile: TextView
    private lateinit var tvEmail: TextView

    override fun getLayoutId() = R.layout.activity_personal_settings

    override fun onBeforeSetContentLayout() {
        ScreenUtils.getInstance().setOrientation(this)
        PublicPracticalMethodFromJAVA.getInstance().transparentStatusBar(this, true, true, R.color.color_white)
    }

    override fun initUiView() {
        tvMobile = findViewById(R.id.tv_mobile)
        tvEmail = findViewById(R.id.tv_email)
        showAccounts()
    }

    override fun initData() {
        presenter = PersonalSettingsPresenter(this, this)
    }

    override fun initListener() {
        intArrayOf(R.id.iv_close, R.id.tv_mobile, R.id.tv_email, R.id.tv_update_pwd, R.id.tv_logout,
            R.id.tv_language_switch, R.id.tv_notification_setting, R.id.tv_permission_list, R.id.tv_about_us,
            R.id.tv_unregister_account)
            .forEach { findViewById<View>(it).setOnClickListener(this) }
    }

    override fun onResume() {
        super.onResume()
        presenter.getUserInfo()
        // The account's removal is offered when the server's remove_account setting is on.
        findViewById<View>(R.id.tv_unregister_account).visibility = if (AppPrefsUtil.getUnregisterFlag()) View.VISIBLE else View.GONE
    }

    private fun showAccounts() {
        tvMobile.text = getString(R.string.currentmobile) + "  " + StringUtils.hidePhone(AppPrefsUtil.getUserMobile())
        tvEmail.text = getString(R.string.currentemail) + "  " + StringUtils.hideEmail(AppPrefsUtil.getUserEmail())
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_close -> PublicPracticalMethodFromJAVA.getInstance().activityFinish(this, R.anim.anim_right_out)
            R.id.tv_mobile, R.id.tv_email -> {
                val bundle = Bundle()
                bundle.putBoolean("isMobile", v.id == R.id.tv_mobile)
                PublicPracticalMethodFromJAVA.getInstance().intentToJump(this, ChangeOrBindActivity::class.java, -1, bundle, false,
                    R.anim.anim_right_in, R.anim.activity_xhold)
            }
            R.id.tv_update_pwd -> PublicPracticalMethodFromJAVA.getInstance().intentToJump(this, IdentifyCheckActivity::class.java,
                -1, null, false, R.anim.anim_right_in, R.anim.activity_xhold)
            R.id.tv_logout -> presenter.logout()
            R.id.tv_language_switch -> PublicPracticalMethodFromJAVA.getInstance().intentToJump(this, LanguageSwitchActivity::class.java,
                -1, null, false, R.anim.anim_right_in, R.anim.activity_xhold)
            R.id.tv_notification_setting -> PublicPracticalMethodFromJAVA.getInstance().intentToJump(this,
                NotificationSettingActivity::class.java, -1, null, false, R.anim.anim_right_in, R.anim.activity_xhold)
            R.id.tv_permission_list -> PublicPracticalMethodFromJAVA.getInstance().intentToJump(this,
                PermissionListActivity::class.java, -1, null, false, R.anim.anim_right_in, R.anim.activity_xhold)
            R.id.tv_about_us -> PublicPracticalMethodFromJAVA.getInstance().intentToJump(this, AboutUsActivity::class.java,
                -1, null, false, R.anim.anim_right_in, R.anim.activity_xhold)
            R.id.tv_unregister_account -> UnregisterDialog().show(this)
        }
    }

    override fun userInfoCallback(userInfo: UserInfoEntity?) {
        if (userInfo == null) return
        AppPrefsUtil.setUserMobile(userInfo.mobile)
        AppPrefsUtil.setUserEmail(userInfo.email)
        showAccounts()
    }

    override fun logoutCallback(msg: String?) {
        AppPrefsUtil.setUserToken("")
        PublicPracticalMethodFromJAVA.getInstance().intentToJump(this, LoginPlusActivity::class.java,
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, null, true, R.anim.activity_xhold, R.anim.activity_xhold)
    }
}
