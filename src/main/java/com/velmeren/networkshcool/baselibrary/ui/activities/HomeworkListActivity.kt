package com.velmeren.networkshcool.baselibrary.ui.activities

import android.content.Intent
import android.view.View
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseMvpVBActivity
import com.velmeren.networkshcool.baselibrary.databinding.ActivityHomeworkBinding
import com.velmeren.networkshcool.baselibrary.entity.HomeworkInfoEntity
import com.velmeren.networkshcool.baselibrary.entity.HomeworkListEntity
import com.velmeren.networkshcool.baselibrary.presenters.HomeworkListPresenter
import com.velmeren.networkshcool.baselibrary.ui.adapter.HomeworkListAdapter
import com.velmeren.networkshcool.baselibrary.ui.adapter.ListPagerAdapter
import com.velmeren.networkshcool.baselibrary.ui.adapter.MKBaseAdapter
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils
import com.velmeren.networkshcool.baselibrary.views.HomeworkListView

/**
 * 作业列表：全部、待完成（老师为草稿）、已完成（老师为已发布）三个标签，每个一页作业
 */
class HomeworkListActivity : BaseMvpVBActivity<ActivityHomeworkBinding>(), HomeworkListView {

    private val mPresenter by lazy { HomeworkListPresenter(this, this) }
    private val states = listOf("0", "1", "2")
    private val lists = states.map { mutableListOf<HomeworkInfoEntity>() }
    private val adapters = states.map { HomeworkListAdapter(this, lists[states.indexOf(it)], it) }
    private var current = 0
    private var deletePage = 0

    override fun initUiView() {
        binding.tbvHw.setTitle(R.string.mk_my_homework)
        binding.vpHw.adapter = ListPagerAdapter(
            listOf(R.string.mk_hw_all, R.string.mk_to_complete_tag, R.string.mk_completed).map { getString(it) }, adapters)
        binding.tlHw.setupWithViewPager(binding.vpHw)
    }

    override fun initData() {
        mPresenter.getHomeworkList(states[current], 1)
    }

    override fun initListener() {
        binding.tbvHw.setOnBackClickListener { finish() }
        binding.vpHw.addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                current = position
                mPresenter.getHomeworkList(states[position], 1)
            }
        })
        adapters.forEachIndexed { page, adapter ->
            adapter.setOnItemClickListener(object : MKBaseAdapter.OnItemClickListener {
                override fun onItemClick(v: View, position: Int) {
                    open(lists[page][position])
                }
            })
            adapter.setOnMoreClickListener(object : HomeworkListAdapter.OnMoreClickListener {
                override fun clickMore(info: HomeworkInfoEntity, index: Int) {
                    deletePage = page
                    mPresenter.deleteHomework(info.id ?: "", index)
                }
            })
        }
    }

    override fun onRestart() {
        super.onRestart()
        initData()
    }

    /** Teachers open a draft to edit it and a published homework's detail; students answer it. */
    private fun open(info: HomeworkInfoEntity) {
        val intent = when {
            AppPrefsUtil.isStudent() -> Intent(this, HomeworkWriteActivity::class.java)
                .putExtra("KEY_PARAM1", info.id).putExtra("KEY_PARAM2", info.student_id)
            info.status == "0" -> Intent(this, HomeworkPublishActivity::class.java)
                .putExtra("KEY_PARAM1", info.id).putExtra("KEY_PARAM2", info.serial)
            else -> Intent(this, HomeworkDetailActivity::class.java)
                .putExtra("homeworkId", info.id).putExtra("serial", info.serial)
        }
        startActivity(intent)
    }

    override fun homeworkListCallback(data: HomeworkListEntity, state: String) {
        val page = states.indexOf(state)
        lists[page].clear()
        data.data?.let { lists[page].addAll(it) }
        adapters[page].notifyDataSetChanged()
    }

    override fun homeworkDeleteCallback(index: Int) {
        lists[deletePage].removeAt(index)
        adapters[deletePage].notifyDataSetChanged()
    }

    override fun onFailedMsg(message: String?) {
        ToastUtils.showShortToast(message)
    }
}
