/*
 * Shows a paged course list for one state and type with pull-to-refresh and load-more. initData
 * asks the presenter for page currentPage, and the presenter answers through onCourseList, which
 * stops the indicators, replaces or extends list and disables load-more after the last page. Row
 * taps open one of two detail screens with the course id.
 */
package com.velmeren.networkshcool.baselibrary.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.velmeren.networkshcool.baselibrary.base.BaseMvpVBFragment
import com.velmeren.networkshcool.baselibrary.databinding.FragmentDataListBinding
import com.velmeren.networkshcool.baselibrary.entity.CourseInfoEntity
import com.velmeren.networkshcool.baselibrary.entity.CourseListEntity
import com.velmeren.networkshcool.baselibrary.presenters.CourseListPresenter
import com.velmeren.networkshcool.baselibrary.ui.activities.CourseDetailActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.VODCourseDetailActivity
import com.velmeren.networkshcool.baselibrary.ui.adapter.CourseListAdapter
import com.velmeren.networkshcool.baselibrary.ui.adapter.MKBaseAdapter
import com.velmeren.networkshcool.baselibrary.views.CourseListView

class CourseListFragment: BaseMvpVBFragment<FragmentDataListBinding, CourseListPresenter>(),CourseListView{

    /**
     * Created on first use, so mContext must be usable by the time initData first runs.
     */
    private val presenter by lazy {
        CourseListPresenter(mContext,this)
    }

    private var state: String = ""

    private var type: String? = null

    /**
     * Changed in place and followed each time by notifyDataSetChanged; the click handler indexes
     * it by position.
     */
    private var list = mutableListOf<CourseInfoEntity>()

    private lateinit var adapter: CourseListAdapter

    companion object{
        @JvmStatic
        fun newInstance(state: String?,type: String?): CourseListFragment {
            val fragment = CourseListFragment()
            val bundle = Bundle()
            bundle.putString("state",state)
            bundle.putString("type",type)
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun initArgs(bundle: Bundle?) {
        super.initArgs(bundle)
        state = bundle?.getString("state") ?: ""
        type = bundle?.getString("type")
    }
    private var currentPage = 1
    override fun initView() {
        binding.srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                currentPage = 1
                list.clear()
                adapter.notifyDataSetChanged()
                // Load-more may have been switched off when the last page arrived, so a refresh
                // turns it back on.
                binding.srl.setEnableLoadMore(true)
                initData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request, so onCourseList sees the page it is
                // receiving.
                currentPage++
                initData()
            }
        })

        adapter = CourseListAdapter(mContext,list,state)
        binding.rvDataList.layoutManager = LinearLayoutManager(mContext)
        binding.rvDataList.adapter = adapter
    }

    override fun initData() {
        presenter.getCourseList(state,currentPage,type)
    }

    override fun initListener() {
        super.initListener()
        // adapter is lateinit, so initView must have run before this or the access throws.
        adapter.setOnItemClickListener(object : MKBaseAdapter.OnItemClickListener{
            override fun onItemClick(v: View, position: Int) {
                val courseInfoEntity = list[position]
                // type "1" is a recorded (VOD) course
                if(TextUtils.equals(courseInfoEntity.type,"1")){
                    val intent = Intent(mContext, VODCourseDetailActivity::class.java)
                    intent.putExtra("courseId", courseInfoEntity.id)
                    startActivity(intent)
                }else{
                    val intent = Intent(mContext, CourseDetailActivity::class.java)
                    intent.putExtra("courseId", courseInfoEntity.id)
                    startActivity(intent)
                }

            }
        })
    }

    override fun onCourseList(data: CourseListEntity?) {
        binding.srl.finishRefresh()
        binding.srl.finishLoadMore()
        // Page 1 replaces the list, covering the first load as well as a refresh.
        if(currentPage == 1){
            list.clear()
        }
        // For example, with last_page 3 load-more is disabled when page 3 arrives; null data
        // leaves it enabled.
        if(data != null && currentPage == data.last_page){
            binding.srl.setEnableLoadMore(false)
        }
        // A null response or null data adds nothing, but the adapter is still notified.
        list.addAll(data?.data?: mutableListOf<CourseInfoEntity>())
        adapter.notifyDataSetChanged()
    }
}
