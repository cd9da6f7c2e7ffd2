package com.velmeren.networkshcool.baselibrary.ui.activities

import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.TKExtManage
import com.velmeren.networkshcool.baselibrary.base.BaseVBActivity
import com.velmeren.networkshcool.baselibrary.databinding.ActivityStartupBinding
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA
import com.velmeren.networkshcool.baselibrary.utils.StringUtils

/**
 * Launcher screen: shows the app's logo and name while the app starts, then the main menu when a
 * user is signed in, else the login screen.
 */
class StartUpActivity : BaseVBActivity<ActivityStartupBinding>() {

    override fun onBeforeSetContentLayout() {
    }

    override fun initUiView() {
        binding.ivLogo.setImageResource(TKExtManage.getInstance().getAppLogoRes(this))
    }

    override fun initData() {
        binding.root.postDelayed({ openNext() }, SPLASH_MILLIS)
    }

    override fun initListener() {
    }

    private fun openNext() {
        if (isFinishing) return
        val next = if (StringUtils.isBlank(AppPrefsUtil.getUserToken())) LoginPlusActivity::class.java else MainMenuActivity::class.java
        PublicPracticalMethodFromJAVA.getInstance().intentToJump(this, next, -1, null, true, R.anim.activity_xhold, R.anim.activity_xhold)
    }

    companion object {
        /** How long the splash stays. */
        const val SPLASH_MILLIS = 1500L
    }
}
