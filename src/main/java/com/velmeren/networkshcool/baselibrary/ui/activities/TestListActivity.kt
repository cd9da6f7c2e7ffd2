/*
 * Lists tests in three tabs, each page a TestListFragment created with its own filter string. The
 * pages are added in the same order as the tabs, so pager position i belongs to tab i. initUiView
 * does all the layout setup; initData only sets the toolbar title from the stored role, teacher or
 * not, and the toolbar back button finishes the screen.
 */
package com.velmeren.networkshcool.baselibrary.ui.activities

import android.graphics.drawable.ColorDrawable
import com.google.android.material.tabs.TabLayout
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseVBActivity
import com.velmeren.networkshcool.baselibrary.databinding.ActivityMyTestBinding
import com.velmeren.networkshcool.baselibrary.ui.adapter.CommonFragmentPagerAdapter
import com.velmeren.networkshcool.baselibrary.ui.fragment.TestListFragment
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils

class TestListActivity : BaseVBActivity<ActivityMyTestBinding>() {
    override fun onBeforeSetContentLayout() {
        // 解决方案透明状态栏 让背景颜色到状态栏
        PublicPracticalMethodFromJAVA.getInstance().transparentStatusBar(this, true, true, R.color.color_white)
    }

    override fun initUiView() {
        val adapter = CommonFragmentPagerAdapter(supportFragmentManager)
        // Each label gets a space on both sides, and the tab order must match the order of the
        // addFragment calls below.
        binding.tlTestList.addTab(binding.tlTestList.newTab().setText(" " + resources.getString(R.string.mk_in_progress) + " "))
        binding.tlTestList.addTab(binding.tlTestList.newTab().setText(" " + resources.getString(R.string.mk_not_begin) + " "))
        binding.tlTestList.addTab(binding.tlTestList.newTab().setText(" " + resources.getString(R.string.mk_ended) + " "))
        adapter.addFragment(TestListFragment.newInstance("1"))
        adapter.addFragment(TestListFragment.newInstance("0"))
        adapter.addFragment(TestListFragment.newInstance("2"))
        // A single drawable instance is shared as the background of every tab view, replacing each
        // tab's own background.
        val shape = ColorDrawable(0)
        for (i in 0 until binding.tlTestList.tabCount) {
            val tab = binding.tlTestList.getTabAt(i)
            tab?.view?.background = shape
        }
        // The side padding is 20dp on tablets and 10dp otherwise, converted to pixels because
        // setPadding takes pixels.
        val y = ScreenUtils.getInstance().dp2px(this, if (ScreenUtils.getInstance().isPad(this)) 20F else 10F)
        binding.vpTestList.setPadding(y, 0, y, 0)
        binding.vpTestList.adapter = adapter
        binding.vpTestList.currentItem = 0
        // Listeners in both directions keep the selected tab and the current page in step.
        binding.vpTestList.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tlTestList))
        binding.tlTestList.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(binding.vpTestList))
    }

    override fun initData() {
        binding.tbvTestList.tvTitleContent.text = if (AppPrefsUtil.isTeacher()) {
            resources.getString(R.string.mk_test_management)
        } else {
            resources.getString(R.string.mk_my_test)
        }
    }

    override fun initListener() {
        binding.tbvTestList.setOnBackClickListener { finish() }
    }
}
