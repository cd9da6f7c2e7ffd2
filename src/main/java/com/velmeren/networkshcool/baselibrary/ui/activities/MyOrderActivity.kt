/*
 * Shows the user's orders as one unpaged list that can be pulled to refresh. initUiView sets up
 * the back button, list and refresh layout, and initData makes the first presenter request. Each
 * refresh repeats that request. The presenter delivers results to showMyOrder, which replaces the
 * whole list and toggles the empty view.
 */
package com.velmeren.networkshcool.baselibrary.ui.activities

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseMvpVBActivity
import com.velmeren.networkshcool.baselibrary.databinding.ActivityMyOrderBinding
import com.velmeren.networkshcool.baselibrary.entity.MyOrderEntity
import com.velmeren.networkshcool.baselibrary.presenters.MyPresenter
import com.velmeren.networkshcool.baselibrary.ui.adapter.MyOrderAdapter
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import com.velmeren.networkshcool.baselibrary.views.MyView

class MyOrderActivity : BaseMvpVBActivity<ActivityMyOrderBinding>(), MyView, OnRefreshListener {

    private val mPresenter: MyPresenter by lazy {
        MyPresenter(this, this)
    }
    /**
     * A single list that is refilled in place, never reassigned, and handed to the adapter when
     * the adapter is first created.
     */
    private val orderList = mutableListOf<MyOrderEntity>()
    private val adapter by lazy {
        MyOrderAdapter(this, orderList, R.layout.item_my_order)
    }

    override fun onBeforeSetContentLayout() {
        PublicPracticalMethodFromJAVA.getInstance()
            .transparentStatusBar(this, true, true, R.color.color_white)
    }

    override fun initUiView() {
        binding.mkIvBack.setOnClickListener {
            finish()
        }

        with(binding.mkRvOrder) {
            layoutManager = LinearLayoutManager(this@MyOrderActivity)
            // The qualifier is needed because inside with(binding.mkRvOrder) a bare adapter would
            // mean the RecyclerView's own property. This access is also what first creates the
            // lazy adapter.
            adapter = this@MyOrderActivity.adapter

            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    outRect.bottom =
                        ScreenUtils.getInstance().dp2px(this@MyOrderActivity, 8f)
                }
            })
        }

        binding.srlMyOrder.apply {
            // Load-more is off because every request returns all orders at once.
            setEnableLoadMore(false)
            setOnRefreshListener(this@MyOrderActivity)
        }
    }

    override fun initData() {
        mPresenter.getUserOrder()
    }

    override fun initListener() {

    }

    override fun showMyOrder(list: List<MyOrderEntity>) {
        binding.srlMyOrder.finishRefresh()
        // Clearing before adding makes a refresh replace the old entries instead of duplicating
        // them.
        orderList.clear()
        orderList += list
        adapter.notifyDataSetChanged()
        updateEmptyView()
    }

    /**
     * Only the RecyclerView and the empty text swap visibility; srlMyOrder's own visibility is
     * left unchanged here.
     */
    private fun updateEmptyView() {
        if (orderList.isEmpty()) {
            binding.mkTvEmpty.visibility = View.VISIBLE
            binding.mkRvOrder.visibility = View.GONE
        } else {
            binding.mkTvEmpty.visibility = View.GONE
            binding.mkRvOrder.visibility = View.VISIBLE
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.getUserOrder()
    }
}
