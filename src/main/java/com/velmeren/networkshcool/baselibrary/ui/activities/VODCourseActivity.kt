package com.velmeren.networkshcool.baselibrary.ui.activities

import com.google.android.material.tabs.TabLayout
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseVBActivity
import com.velmeren.networkshcool.baselibrary.databinding.ActivityMyCourseBinding
import com.velmeren.networkshcool.baselibrary.ui.adapter.CommonFragmentPagerAdapter
import com.velmeren.networkshcool.baselibrary.ui.fragment.VODCourseFragment
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA

/**
 * The user's recorded (VOD) courses in three tabs by course state: learning ("2"), not begun
 * ("1") and ended ("3"), one VODCourseFragment each.
 */
class VODCourseActivity : BaseVBActivity<ActivityMyCourseBinding>() {
    override fun onBeforeSetContentLayout() {
        PublicPracticalMethodFromJAVA.getInstance().transparentStatusBar(this, true, true, R.color.color_white)
    }

    override fun initUiView() {
        val adapter = CommonFragmentPagerAdapter(supportFragmentManager)
        val tabs = intArrayOf(R.string.mk_in_progress, R.string.mk_not_begin, R.string.mk_ended)
        val states = arrayOf("2", "1", "3")
        for (i in tabs.indices) {
            binding.tpTabLayout.addTab(binding.tpTabLayout.newTab().setText(tabs[i]))
            adapter.addFragment(VODCourseFragment.newInstance(states[i]))
        }
        binding.contactViewPager.adapter = adapter
        binding.contactViewPager.offscreenPageLimit = adapter.count
        binding.contactViewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tpTabLayout))
        binding.tpTabLayout.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(binding.contactViewPager))
    }

    override fun initData() {
    }

    override fun initListener() {
        binding.imgBack.setOnClickListener { finish() }
    }
}
