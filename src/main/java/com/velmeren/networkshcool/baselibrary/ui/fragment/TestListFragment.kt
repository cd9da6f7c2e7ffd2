/*
 * Shows a paged list of tests filtered by a status string and opens a detail screen that depends
 * on the user's role. The status travels from newInstance through the arguments to initArgs.
 * initData loads page 1 through TestPresenter.getTestList. Refresh and load-more change
 * currentPage, and onGetTestList merges each page into itemList, which the adapter shares,
 * disabling load-more at last_page. Presenter failures appear as a short toast.
 */
package com.velmeren.networkshcool.baselibrary.ui.fragment

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseMvpVBFragment
import com.velmeren.networkshcool.baselibrary.databinding.FragmentDataListBinding
import com.velmeren.networkshcool.baselibrary.entity.TestEntity
import com.velmeren.networkshcool.baselibrary.entity.TestItemEntity
import com.velmeren.networkshcool.baselibrary.presenters.TestPresenter
import com.velmeren.networkshcool.baselibrary.ui.activities.StudentTestDetailActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.TeacherTestDetailActivity
import com.velmeren.networkshcool.baselibrary.ui.adapter.TestListAdapter
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils
import com.velmeren.networkshcool.baselibrary.views.TestView

class TestListFragment: BaseMvpVBFragment<FragmentDataListBinding, TestPresenter>(), TestView {
    private lateinit var adapter: TestListAdapter
    private val mPresenter by lazy { TestPresenter(mContext,this) }
    private val itemList : ArrayList<TestItemEntity> = arrayListOf()
    /**
     * Passed unchanged with every page request to filter the list.
     */
    private var status: String = ""
    private var currentPage: Int = 1

    companion object {
        @JvmStatic
        fun newInstance(status:String): TestListFragment {
            val fragment = TestListFragment()
            val bundle = Bundle()
            bundle.putString("status", status)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initArgs(bundle: Bundle?) {
        super.initArgs(bundle)
        // A bundle without the key gives an empty status, while a missing bundle gives "0".
        this.status = bundle?.getString("status", "") ?: "0"
    }

    override fun initView() {
        adapter = TestListAdapter(mContext, itemList)
        adapter.isShowEmpty = true
        adapter.isShowNoMoreData = true
        adapter.setEmptyText(R.string.mk_no_test_data)
        binding.rvDataList.layoutManager = LinearLayoutManager(mContext)
        binding.rvDataList.adapter = adapter
        binding.rvDataList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Only the first adapter position gets a 10dp top gap, which separates the list
                // from the top edge without spacing the other rows.
                var position = parent.getChildAdapterPosition(view)
                if (position == 0) {
                    outRect.top = ScreenUtils.getInstance().dp2px(mContext, 10f)
                }
            }
        })
    }

    override fun initData() {
        loadData()
    }

    private fun loadData() {
        mPresenter.getTestList(currentPage, status)
    }

    override fun initListener() {
        adapter.setOnItemClickListener { v, position ->
            val testItemEntity = itemList[position]
            // The student check runs first. A user who is neither student nor teacher gets no
            // response to a tap.
            if (AppPrefsUtil.isStudent()) {
                val intent = Intent(mContext, StudentTestDetailActivity::class.java)
                intent.putExtra("id", testItemEntity.id.toString())
                startActivity(intent)
            } else if (AppPrefsUtil.isTeacher()) {
                val intent = Intent(mContext, TeacherTestDetailActivity::class.java)
                // When lesson is null, toString() on the null result puts the string "null"
                // into the extra.
                intent.putExtra("lessonId", testItemEntity.lesson?.id.toString())
                intent.putExtra("id", testItemEntity.id.toString())
                intent.putExtra("isFromList", true)
                startActivity(intent)
            }
        }
        binding.srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                currentPage++
                loadData()
            }

            // Resetting to page 1 and clearing the list makes the next reply replace the list, and
            // load-more is re-enabled after an earlier last page.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                currentPage = 1
                itemList.clear()
                adapter.notifyDataSetChanged()
                binding.srl.setEnableLoadMore(true)
                loadData()
            }

        })
    }

    override fun onGetTestList(entity: TestEntity?) {
        binding.srl.finishRefresh()
        binding.srl.finishLoadMore()
        // Page 1 replaces the rows and later pages append. For example, with last_page 2,
        // load-more turns off once page 2 is added.
        if (currentPage == 1) {
            itemList.clear()
        }
        itemList.addAll(entity?.data ?: arrayListOf())
        entity?.let {
            if (currentPage == it.last_page) {
                binding.srl.setEnableLoadMore(false)
            }
        }

        adapter.notifyDataSetChanged()
    }

    /**
     * Shows the presenter's failure message as a short toast.
     */
    override fun onFailedMsg(message: String?) {
        ToastUtils.showShortToast(message)
    }
}
