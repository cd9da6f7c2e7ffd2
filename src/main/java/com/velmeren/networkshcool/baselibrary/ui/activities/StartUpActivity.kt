package com.velmeren.networkshcool.baselibrary.ui.activities

import com.velmeren.networkshcool.baselibrary.TKExtManage
import com.velmeren.networkshcool.baselibrary.base.BaseVBActivity
import com.velmeren.networkshcool.baselibrary.databinding.ActivityStartupBinding

/**
 * Launcher screen: shows the app's logo and name while the app starts.
 */
class StartUpActivity : BaseVBActivity<ActivityStartupBinding>() {

    override fun onBeforeSetContentLayout() {
    }

    override fun initUiView() {
        binding.ivLogo.setImageResource(TKExtManage.getInstance().getAppLogoRes(this))
    }

    override fun initData() {
    }

    override fun initListener() {
    }
}
