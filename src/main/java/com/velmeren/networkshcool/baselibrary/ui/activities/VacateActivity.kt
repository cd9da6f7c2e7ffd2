/*
 * Lists the user's leave requests in a refreshable, pageable list, opening a detail screen for a
 * tapped row or a send screen from the send button. The refresh layout drives loading: onRefresh
 * resets currentPage to 1 and onLoadMore advances it, and both ask the presenter for that page.
 * The result comes back through onGetVacate, which merges the page into vacateList and updates the
 * empty view and the no-more-data state. An "event_vacate" message on the EventBus triggers a
 * fresh reload, so the list follows changes made on other screens.
 */
package com.velmeren.networkshcool.baselibrary.ui.activities

import android.graphics.Rect
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseMvpVBActivity
import com.velmeren.networkshcool.baselibrary.databinding.ActivityVacateBinding
import com.velmeren.networkshcool.baselibrary.entity.MessageEvent
import com.velmeren.networkshcool.baselibrary.entity.VacateEntity
import com.velmeren.networkshcool.baselibrary.entity.VacateInfoEntity
import com.velmeren.networkshcool.baselibrary.presenters.VacatePresenter
import com.velmeren.networkshcool.baselibrary.ui.adapter.MKBaseAdapter
import com.velmeren.networkshcool.baselibrary.ui.adapter.VacateAdapter
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import com.velmeren.networkshcool.baselibrary.views.VacateView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VacateActivity : BaseMvpVBActivity<ActivityVacateBinding>(), VacateView, OnLoadMoreListener,
    OnRefreshLoadMoreListener {
    private lateinit var adapter: VacateAdapter

    private lateinit var vacateList: MutableList<VacateInfoEntity>
    private val mPresenter: VacatePresenter by lazy { VacatePresenter(this, this) }
    /**
     * Page number last requested; 1 means the next result replaces the list rather than appending
     * to it.
     */
    private var currentPage = 1
    /**
     * Total item count taken from the first page's result; later pages keep this value and ignore
     * the total they carry.
     */
    private var total: Int = 0

    /**
     * 设置状态栏透明
     */
    override fun onBeforeSetContentLayout() {
        PublicPracticalMethodFromJAVA.getInstance()
            .transparentStatusBar(this, true, true, R.color.color_white)
    }
    override fun initUiView() {
        binding.clTitleBar.tvTitleContent.text = getString(R.string.mk_vacate)
    }

    override fun initData() {
        vacateList = ArrayList()
        adapter = VacateAdapter(this, vacateList, R.layout.item_vacate)
        adapter.setOnItemClickListener(object : MKBaseAdapter.OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                val bundle = Bundle()
                // The row's id is passed as a string under "id", the key VacateDetailActivity
                // reads to load the detail.
                bundle.putString("id", vacateList[position].id.toString())
                PublicPracticalMethodFromJAVA.getInstance().intentToJump(
                    this@VacateActivity,
                    VacateDetailActivity::class.java,
                    bundle,
                    false,
                    R.anim.anim_right_in,
                    R.anim.activity_xhold
                )
            }
        })
        binding.rvVacate.layoutManager = LinearLayoutManager(this)
        binding.rvVacate.adapter = adapter
        binding.rvVacate.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Adds an 8dp gap below every row, converted to pixels for the current screen.
                outRect.bottom = ScreenUtils.getInstance().dp2px(
                    this@VacateActivity,
                    8f
                )
            }
        })

        binding.srlVacate.setOnRefreshLoadMoreListener(this)
        // autoRefresh plays the refresh animation and calls onRefresh, so the first page loads
        // without a separate request here.
        binding.srlVacate.autoRefresh()
        // Registered here and unregistered in onDestroy, so events arrive only while this screen
        // exists.
        EventBus.getDefault().register(this)
    }

    override fun initListener() {
        binding.clTitleBar.ivTitleBack.setOnClickListener { finish() }
        binding.rtvSendVacate.setOnClickListener {
            PublicPracticalMethodFromJAVA.getInstance().intentToJump(
                this@VacateActivity,
                VacateSendActivity::class.java,
                null,
                false,
                R.anim.anim_right_in,
                R.anim.activity_xhold
            )
        }
    }

    /**
     * Runs on whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public fun handleEvent(event: MessageEvent) {
        if (event.messageType.equals("event_vacate")) {
            binding.srlVacate.autoRefresh()
        }
    }

    override fun onGetVacate(entity: VacateEntity) {
        binding.srlVacate.finishRefresh()
        binding.srlVacate.finishLoadMore()

        // A first-page result replaces the old rows; this covers the initial load and every pull
        // or event refresh.
        if (currentPage == 1) {
            vacateList.clear()
            total = entity.total
        }
        // With no items at all, the list is hidden in favour of the empty text, and the page's
        // rows are not added.
        if (total == 0) {
            binding.tvEmpty.visibility = View.VISIBLE
            binding.srlVacate.visibility = View.GONE
            return
        }

        binding.tvEmpty.visibility = View.GONE
        binding.srlVacate.visibility = View.VISIBLE

        // Pages are taken to hold 10 items: with total 25, page 3 gives 30 >= 25, so loading more
        // stops. Reaching the server's last_page also stops it.
        if (currentPage * 10 >= total || currentPage == entity.last_page) {
            binding.srlVacate.setNoMoreData(true)
            binding.srlVacate.setEnableLoadMoreWhenContentNotFull(true)
        }
        vacateList.addAll(entity.data)
        adapter.notifyDataSetChanged()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Load-more is switched back on before the reload starts again from page 1.
        binding.srlVacate.setEnableLoadMore(true)
        currentPage = 1
        mPresenter.getVacateList(currentPage)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The counter moves forward before the request, so onGetVacate sees a page above 1 and
        // appends it to the list.
        currentPage++
        mPresenter.getVacateList(currentPage)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
