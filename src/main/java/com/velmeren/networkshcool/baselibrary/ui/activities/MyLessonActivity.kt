/*
 * Shows the user's lessons in a pull-to-refresh list. initData wires the list, adapter and refresh
 * handler, then asks the presenter for lessons. Results come back through showMyLesson, which ends
 * the refresh and either fills the list or shows the empty message. Tapping an item opens the
 * detail screen with that lesson's class_package_id.
 */
package com.velmeren.networkshcool.baselibrary.ui.activities

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseMvpVBActivity
import com.velmeren.networkshcool.baselibrary.databinding.ActivityMyLessonBinding
import com.velmeren.networkshcool.baselibrary.entity.MyLessonItemEntity
import com.velmeren.networkshcool.baselibrary.presenters.MyPresenter
import com.velmeren.networkshcool.baselibrary.ui.adapter.MKBaseAdapter
import com.velmeren.networkshcool.baselibrary.ui.adapter.MyLessonAdapter
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import com.velmeren.networkshcool.baselibrary.views.MyView

import org.jetbrains.anko.startActivity

class MyLessonActivity : BaseMvpVBActivity<ActivityMyLessonBinding>(),MyView{

    /**
     * Built on first use, which is the getUserLesson call at the end of initData.
     */
    private val mPresenter:MyPresenter by lazy {
        MyPresenter(this,this)
    }
    /**
     * The adapter is built with this same list object, so it is changed in place and never
     * reassigned; otherwise the adapter would keep showing the old list.
     */
    private lateinit var lessonList:MutableList<MyLessonItemEntity>
    private lateinit var adapter:MyLessonAdapter

    override fun onBeforeSetContentLayout() {
        PublicPracticalMethodFromJAVA.getInstance().transparentStatusBar(this, true,true,R.color.color_white)
    }

    override fun initData() {
        lessonList = ArrayList()
        adapter = MyLessonAdapter(this,lessonList,R.layout.item_my_lesson)
        binding.mkRvLesson.layoutManager = LinearLayoutManager(this)
        binding.mkRvLesson.adapter = adapter
        // Adds 8 dp of space below every item.
        binding.mkRvLesson.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.bottom = ScreenUtils.getInstance().dp2px(this@MyLessonActivity, 8.toFloat())
            }
        })
        // Only pull-down refresh is enabled, and each refresh reloads the whole list.
        binding.srlMyLesson.setEnableLoadMore(false)
        binding.srlMyLesson.setOnRefreshListener {
            mPresenter.getUserLesson()
        }

        adapter.setOnItemClickListener(object :MKBaseAdapter.OnItemClickListener{
            override fun onItemClick(v: View, position: Int) {
                // position indexes lessonList, which matches the rows shown because the adapter
                // holds the same list.
                startActivity<MyLessonDetailActivity>(
                    "KEY_PARAM1" to "${lessonList[position].class_package_id}"
                )
            }
        })

        mPresenter.getUserLesson()
    }

    override fun initListener() {
        binding.mkIvBack.setOnClickListener {
            finish()
        }
    }

    override fun initUiView() {
    }

    /**
     * Called by the presenter with the fetched lessons; finishRefresh stops the spinner whether or
     * not the list is empty.
     */
    override fun showMyLesson(list: List<MyLessonItemEntity>) {
        binding.srlMyLesson.finishRefresh()

        // Cleared before the empty check, so an empty result also drops old items.
        // notifyDataSetChanged is skipped on that path, while the list view is hidden.
        lessonList.clear()

        if (list.isEmpty()){
            binding.mkTvEmpty.visibility = View.VISIBLE
            binding.mkRvLesson.visibility = View.GONE
            return
        }

        binding.mkTvEmpty.visibility = View.GONE
        binding.mkRvLesson.visibility = View.VISIBLE
        lessonList.addAll(list)
        // Needed because the list was changed in place rather than handed to the adapter anew.
        adapter.notifyDataSetChanged()
    }
}
