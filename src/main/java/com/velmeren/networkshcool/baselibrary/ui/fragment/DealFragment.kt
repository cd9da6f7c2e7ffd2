package com.velmeren.networkshcool.baselibrary.ui.fragment

import com.google.android.material.tabs.TabLayout

import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseVBFragment
import com.velmeren.networkshcool.baselibrary.databinding.DealFragmentBinding
import com.velmeren.networkshcool.baselibrary.ui.adapter.CommonFragmentPagerAdapter

/**
 * The main menu's to-do tab: the open to-dos and the handled ones, a page each
 * (DealListFragment), under their tabs.
 */
class DealFragment : BaseVBFragment<DealFragmentBinding>() {

    companion object {
        @JvmStatic
        fun newInstance() = DealFragment()
    }

    override fun initView() {
        val adapter = CommonFragmentPagerAdapter(childFragmentManager)
        binding.tpTabLayout.addTab(binding.tpTabLayout.newTab().setText(R.string.mk_to_complete_tag))
        binding.tpTabLayout.addTab(binding.tpTabLayout.newTab().setText(R.string.mk_completed))
        adapter.addFragment(DealListFragment.newInstance(0))
        adapter.addFragment(DealListFragment.newInstance(1))
        binding.contactViewPager.adapter = adapter
        binding.contactViewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tpTabLayout))
        binding.tpTabLayout.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(binding.contactViewPager))
    }

    override fun initData() {
    }
}
