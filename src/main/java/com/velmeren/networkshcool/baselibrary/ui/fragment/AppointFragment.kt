package com.velmeren.networkshcool.baselibrary.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseMvpVBFragment
import com.velmeren.networkshcool.baselibrary.common.EventConstant
import com.velmeren.networkshcool.baselibrary.databinding.FragmentAppointBinding
import com.velmeren.networkshcool.baselibrary.entity.AppointEntity
import com.velmeren.networkshcool.baselibrary.entity.AppointItemEntity
import com.velmeren.networkshcool.baselibrary.entity.MessageEvent
import com.velmeren.networkshcool.baselibrary.presenters.AppointPresenter
import com.velmeren.networkshcool.baselibrary.ui.activities.CourseBagDetailActivity
import com.velmeren.networkshcool.baselibrary.ui.adapter.MKBaseAdapter
import com.velmeren.networkshcool.baselibrary.ui.adapter.appoint.AppointAdapter
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils
import com.velmeren.networkshcool.baselibrary.views.AppointView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * The Appoint tab: the user's class packages in use (state 1) or ended (state 2), with the lessons
 * they hold, booked and finished; a package opens its lessons in CourseBagDetailActivity.
 */
class AppointFragment : BaseMvpVBFragment<FragmentAppointBinding, AppointPresenter>(), AppointView,
    TabLayout.OnTabSelectedListener, OnRefreshLoadMoreListener {

    private val mPresenter: AppointPresenter by lazy { AppointPresenter(mContext, this) }
    private val appointList: MutableList<AppointItemEntity> = mutableListOf()
    private lateinit var adapter: AppointAdapter
    private var page = 1
    private var state = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initView() {
        binding.tlAppoint.addTab(binding.tlAppoint.newTab().setText(R.string.appoint_tab_current))
        binding.tlAppoint.addTab(binding.tlAppoint.newTab().setText(R.string.appoint_tab_ended))
        adapter = AppointAdapter(mContext, appointList, R.layout.item_appoint)
        binding.rvAppoint.layoutManager = LinearLayoutManager(mContext)
        binding.rvAppoint.adapter = adapter
    }

    override fun initData() {
        adapter.setOnItemClickListener(object : MKBaseAdapter.OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                mContext.startActivity<CourseBagDetailActivity>(
                    "KEY_PARAM1" to appointList[position].id,
                    "KEY_PARAM2" to appointList[position].state
                )
            }
        })
    }

    override fun initListener() {
        binding.tlAppoint.addOnTabSelectedListener(this)
        binding.refreshLayout.setOnRefreshLoadMoreListener(this)
    }

    /** Coming back from a package's detail or a booking shows what changed. */
    override fun onResume() {
        super.onResume()
        refresh()
    }

    private fun refresh() {
        page = 1
        mPresenter.getAppoint(page, state)
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        state = if (tab.position == 0) 1 else 2
        adapter.state = state
        refresh()
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page += 1
        mPresenter.getAppoint(page, state)
    }

    /**
     * Page 1 replaces the list and later pages add to it; a page of fewer than 50 is the last. A
     * reply to a page other than the one last asked for (a next page that a refresh overtook) is
     * dropped.
     */
    override fun onAppointSuccess(entity: AppointEntity) {
        if (entity.current_page != page) {
            binding.refreshLayout.finishLoadMore()
            return
        }
        if (page == 1) {
            binding.refreshLayout.finishRefresh()
            appointList.clear()
        } else {
            binding.refreshLayout.finishLoadMore()
        }
        binding.refreshLayout.setEnableLoadMore(entity.data.size >= 50)
        appointList.addAll(entity.data)
        adapter.notifyDataSetChanged()
        binding.tvNoData.visibility = if (appointList.isEmpty()) View.VISIBLE else View.GONE
        binding.tvTotalNum.text = appointList.sumOf { it.buy_num }.toString()
        binding.tvAppointNum.text = appointList.sumOf { it.appoints }.toString()
        binding.tvDoneNum.text = appointList.sumOf { it.consumes }.toString()
    }

    override fun onAppointSuccess(success: Boolean, msg: String) {
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        if (!success && page > 1) {
            page -= 1
        }
        if (!success && msg.isNotEmpty()) {
            ToastUtils.showShortToast(msg)
        }
    }

    /** A notice of a booking refreshes the list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(event: MessageEvent) {
        if (event.messageType == EventConstant.EVENT_APPOINT_NOTIFY && isAdded) {
            refresh()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        mPresenter.detachView()
    }

    companion object {
        fun newInstance(): AppointFragment {
            return AppointFragment()
        }
    }
}
