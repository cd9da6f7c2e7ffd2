/*
 * Shows a paged list of students for one test and opens a chosen student's answered paper.
 * newInstance stores the status and id in the arguments, and initArgs reads them back. initData
 * asks TestPresenter for page 1. Pull-to-refresh goes back to page 1 and load-more moves to the
 * next page. onGetStuList merges each page into itemList, which the adapter shares, and turns
 * load-more off once the last page arrives. Tapping a student stores that item and asks for a
 * token, and interimToken then builds a preview URL from the stored item and starts
 * PaperAnswerActivity.
 */
package com.velmeren.networkshcool.baselibrary.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseMvpVBFragment
import com.velmeren.networkshcool.baselibrary.databinding.FragmentDataListBinding
import com.velmeren.networkshcool.baselibrary.entity.InterIMToken
import com.velmeren.networkshcool.baselibrary.entity.TestEntity
import com.velmeren.networkshcool.baselibrary.entity.TestItemEntity
import com.velmeren.networkshcool.baselibrary.presenters.TestPresenter
import com.velmeren.networkshcool.baselibrary.ui.activities.PaperAnswerActivity
import com.velmeren.networkshcool.baselibrary.ui.adapter.MKBaseAdapter
import com.velmeren.networkshcool.baselibrary.ui.adapter.TeacherTestAdapter
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import com.velmeren.networkshcool.baselibrary.utils.manager.MKResHostWrap
import com.velmeren.networkshcool.baselibrary.views.TestView

class TeacherTestDetailFragment: BaseMvpVBFragment<FragmentDataListBinding, TestPresenter>(), TestView {
    private lateinit var adapter: TeacherTestAdapter
    private val presenter by lazy { TestPresenter(mContext,this) }
    /**
     * This is the same list object handed to the adapter, so every change to it must be followed
     * by notifyDataSetChanged to show up.
     */
    private val itemList : ArrayList<TestItemEntity> = arrayListOf()
    /**
     * One-based page index, compared against last_page to decide when load-more stops.
     */
    private var currentPage: Int = 1
    private var status: String = ""
    private var id: String? = null
    private var dataCountChangeListener: OnDataCountChangeListener? = null
    /**
     * Set on tap and read in interimToken, whose non-null assertion relies on a tap having
     * happened before the token reply.
     */
    private var studentItem: TestItemEntity? = null

    companion object {
        @JvmStatic
        fun newInstance(status:String, id:String): TeacherTestDetailFragment {
            val bundle = Bundle()
            bundle.putString("status", status)
            bundle.putString("id", id)
            val fragment = TeacherTestDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    fun interface OnDataCountChangeListener {
        fun onDataCountChanged(studentCount: Int)
    }

    /**
     * The listener is called after every page arrives, with the server's total count, or 0 when
     * the reply is null.
     */
    fun setDataCountChangeListener(listener: OnDataCountChangeListener?) {
        dataCountChangeListener = listener
    }

    override fun initArgs(bundle: Bundle?) {
        super.initArgs(bundle)
        if (bundle != null) {
            // The "0" default applies only when the key is missing; with no bundle at all, status
            // keeps its empty initial value.
            status = bundle.getString("status", "0")
            id = bundle.getString("id", "")
        }
    }

    override fun initView() {
        binding.srl.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_white))
        binding.rvDataList.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_white))
        adapter = TeacherTestAdapter(mContext, itemList)
        adapter.isShowNoMoreData = true
        adapter.isShowEmpty = true
        binding.rvDataList.adapter = adapter
        val isPad = ScreenUtils.getInstance().isPad(mContext)
        // Horizontal list padding is 20dp on tablets and 10dp otherwise.
        val dp2px: Int = ScreenUtils.getInstance().dp2px(mContext, (if (isPad) 20 else 10).toFloat())
        binding.rvDataList.setPadding(dp2px, 0, dp2px, 0)
        binding.rvDataList.layoutManager = LinearLayoutManager(mContext)
    }

    override fun initData() {
        presenter.getTestDetailStuList(id,currentPage, status)
    }

    override fun initListener() {
        adapter.setOnItemClickListener(
            MKBaseAdapter.OnItemClickListener { v: View, position: Int ->
                val item = itemList[position]
                // A student still answering (status 1) does not open.
                if (item.status != 1) {
                    studentItem = item
                    presenter.getInterimToken()
                }
            })
        binding.srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                currentPage++
                loadData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Clearing before the request removes stale rows at once, and load-more is
                // re-enabled in case the last page had switched it off.
                itemList.clear()
                adapter.notifyDataSetChanged()
                currentPage = 1
                binding.srl.setEnableLoadMore(true)
                loadData()
            }

        })
    }

    override fun onGetStuList(entity: TestEntity?) {
        binding.srl.finishRefresh()
        binding.srl.finishLoadMore()
        // Page 1 replaces the list and later pages append. For example, with last_page 3,
        // load-more is disabled as soon as page 3 arrives.
        if (currentPage == 1) {
            itemList.clear()
        }
        itemList.addAll(entity?.data ?: arrayListOf())
        entity?.let {
            if (currentPage == it.last_page) {
                binding.srl.setEnableLoadMore(false)
            }
        }
        // The count comes from getTotal, not itemList.size, so it reflects all pages rather than
        // only those loaded.
        dataCountChangeListener?.onDataCountChanged(entity?.getTotal() ?: 0)
        adapter.notifyDataSetChanged()
    }

    private fun loadData() {
        presenter.getTestDetailStuList(id, currentPage, status)
    }

    override fun interimToken(it: InterIMToken) {
        val intent = Intent(context, PaperAnswerActivity::class.java)
        // The URL is built from this fragment's test id, the student stored at tap time and the
        // token from the reply.
        val previewUrl: String = buildPreviewPaperUrl(
            id,
            studentItem!!.student.id.toString(),
            it.getToken()
        )
        intent.putExtra("examId", id)
        intent.putExtra("url", previewUrl)
        startActivity(intent)
    }

    private fun buildPreviewPaperUrl(examId: String?, studentId: String, token: String): String {
        // Builds the URL from resource host type 2 with fixed status=2, identity=7, from=class and
        // client=android parameters, plus the student, exam, localized language string and token.
        return String.format(
            "%s?status=2&identity=7&studentId=%s&examId=%s&from=class&lang=%s&token=%s&client=android",
            MKResHostWrap.getResHostByType(2),
            studentId,
            examId,
            mContext.resources.getString(R.string.mk_test_lang),
            token
        )
    }
}
