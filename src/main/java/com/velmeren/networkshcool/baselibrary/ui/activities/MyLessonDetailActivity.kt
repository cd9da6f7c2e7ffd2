/*
 * Shows the lessons of one order as a paged list with pull-to-refresh and load-more. initData
 * reads the order id, sets up the list, adapter and refresh listener, then asks the presenter for
 * page 1. The presenter answers through showMyLessonDetail, which resets the list on page 1 and
 * appends to it on later pages. onRefresh and onLoadMore only change currentPage and repeat the
 * request, so currentPage, total and lessonDetailList are the state shared between these callbacks
 * and the result handler.
 */
package com.velmeren.networkshcool.baselibrary.ui.activities

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseMvpVBActivity
import com.velmeren.networkshcool.baselibrary.databinding.ActivityMyLessonDetailBinding
import com.velmeren.networkshcool.baselibrary.entity.MyLessonDetailEntity
import com.velmeren.networkshcool.baselibrary.entity.MyLessonDetailItemEntity
import com.velmeren.networkshcool.baselibrary.presenters.MyPresenter
import com.velmeren.networkshcool.baselibrary.ui.adapter.MyLessonDetailAdapter
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import com.velmeren.networkshcool.baselibrary.views.MyView

class MyLessonDetailActivity : BaseMvpVBActivity<ActivityMyLessonDetailBinding>(), MyView,
    OnLoadMoreListener, OnRefreshLoadMoreListener {

    private val mPresenter: MyPresenter by lazy {
        MyPresenter(this, this)
    }
    private lateinit var lessonDetailList: MutableList<MyLessonDetailItemEntity>
    private lateinit var adapter: MyLessonDetailAdapter
    private lateinit var orderId: String
    private var total = 0
    private var currentPage = 1

    override fun onBeforeSetContentLayout() {
        PublicPracticalMethodFromJAVA.getInstance()
            .transparentStatusBar(this, true, true, R.color.color_white)
    }

    override fun initData() {
        //获取上个界面的参数
        orderId = intent.getStringExtra("KEY_PARAM1").toString()

        // The list and adapter must exist before the first request, because showMyLessonDetail
        // uses these lateinit fields and would throw if they were unset.
        lessonDetailList = ArrayList<MyLessonDetailItemEntity>()
        adapter = MyLessonDetailAdapter(this, lessonDetailList, R.layout.item_my_lesson_detail)
        binding.mkRvLessonDetail.layoutManager = LinearLayoutManager(this)
        binding.mkRvLessonDetail.adapter = adapter

        binding.mkRvLessonDetail.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Adds an 8dp gap below every item.
                outRect.bottom = ScreenUtils.getInstance().dp2px(this@MyLessonDetailActivity, 8f)
            }
        })

        binding.srlMyLessonDetail.setOnRefreshLoadMoreListener(this)
        mPresenter.getUserLessonDetail(orderId, currentPage)
    }

    override fun initUiView() {

    }

    override fun initListener() {
        binding.mkIvBack.setOnClickListener {
            finish()
        }
    }

    override fun showMyLessonDetail(myLessonDetailEntity: MyLessonDetailEntity) {
        // Both indicators are stopped because this one handler answers both refresh and load-more
        // requests.
        binding.srlMyLessonDetail.finishRefresh()
        binding.srlMyLessonDetail.finishLoadMore()

        // total is read only from the first page, and the list is cleared only then; later pages
        // just append.
        if (currentPage == 1) {
            total = myLessonDetailEntity.total
            lessonDetailList.clear()
        }

        // With no entries at all, the whole refresh layout is hidden behind the empty view and
        // nothing is added to the list.
        if (total == 0) {
            binding.mkTvEmpty.visibility = View.VISIBLE
            binding.srlMyLessonDetail.visibility = View.GONE
            return
        }

        // Pages are taken as 10 entries each. With total 25, page 2 gives 20 < 25, so more can
        // load; page 3 gives 30 >= 25, so the footer switches to no more data. Reaching last_page
        // also ends loading.
        if (currentPage * 10 >= total || currentPage == myLessonDetailEntity.last_page) {
            binding.srlMyLessonDetail.setNoMoreData(true)
            binding.srlMyLessonDetail.setEnableLoadMoreWhenContentNotFull(true)
        }

        lessonDetailList.addAll(myLessonDetailEntity.data)
        adapter.notifyDataSetChanged()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Load-more is switched back on before page 1 is requested again.
        binding.srlMyLessonDetail.setEnableLoadMore(true)
        currentPage = 1
        mPresenter.getUserLessonDetail(orderId, currentPage)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is advanced before the request, so showMyLessonDetail sees the new page number
        // when the response arrives.
        currentPage += 1
        mPresenter.getUserLessonDetail(orderId, currentPage)
    }
}
