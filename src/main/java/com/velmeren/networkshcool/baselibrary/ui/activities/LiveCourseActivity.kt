package com.velmeren.networkshcool.baselibrary.ui.activities

import com.google.android.material.tabs.TabLayout
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseVBActivity
import com.velmeren.networkshcool.baselibrary.databinding.ActivityMyCourseBinding
import com.velmeren.networkshcool.baselibrary.ui.adapter.CommonFragmentPagerAdapter
import com.velmeren.networkshcool.baselibrary.ui.fragment.CourseListFragment
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA

/**
 * The user's courses from the Mine tab, one tab a state: in progress ("2"), not started ("1")
 * and finished ("3"). Each tab is a CourseListFragment of all course types; recorded ones carry
 * their tag.
 */
class LiveCourseActivity : BaseVBActivity<ActivityMyCourseBinding>() {

    override fun onBeforeSetContentLayout() {
        PublicPracticalMethodFromJAVA.getInstance().transparentStatusBar(this, true, true, R.color.color_white)
    }

    override fun initUiView() {
        val adapter = CommonFragmentPagerAdapter(supportFragmentManager)
        listOf(R.string.mk_in_progress to "2", R.string.mk_not_begin to "1", R.string.mk_course_finished to "3")
            .forEach { (title, state) ->
                binding.tpTabLayout.addTab(binding.tpTabLayout.newTab().setText(title))
                adapter.addFragment(CourseListFragment.newInstance(state, null))
            }
        binding.contactViewPager.adapter = adapter
        binding.contactViewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tpTabLayout))
        binding.tpTabLayout.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(binding.contactViewPager))
    }

    override fun initData() {
    }

    override fun initListener() {
        binding.imgBack.setOnClickListener { finish() }
    }
}
