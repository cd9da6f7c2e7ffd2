package com.velmeren.networkshcool.baselibrary.ui.dialog

import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseDialogFragment
import com.velmeren.networkshcool.baselibrary.databinding.DialogSelectStudentBinding
import com.velmeren.networkshcool.baselibrary.entity.StudentAllEntity
import com.velmeren.networkshcool.baselibrary.entity.StudentData
import com.velmeren.networkshcool.baselibrary.presenters.SelectStudentPresenter
import com.velmeren.networkshcool.baselibrary.ui.adapter.MKBaseAdapter
import com.velmeren.networkshcool.baselibrary.ui.adapter.SelectStudentAdapter
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils
import com.velmeren.networkshcool.baselibrary.views.SelectStudentView

/**
 * Chooses the students of a lesson that a homework goes to: the lesson's students a page at a
 * time, a search by name, all or none; Confirm hands the chosen students' ids back.
 */
class SelectStudentDialog : BaseDialogFragment<DialogSelectStudentBinding>(), SelectStudentView {

    private var lessonId = ""
    private val chosen = mutableSetOf<Int>()
    private var onConfirm: ((Set<Int>) -> Unit)? = null

    private val students = mutableListOf<StudentData>()
    private val found = mutableListOf<StudentData>()
    private var page = 1
    private var requested = 1
    private var total = 0
    private val presenter by lazy { SelectStudentPresenter(mContext, this) }
    private lateinit var adapter: SelectStudentAdapter
    private lateinit var searchAdapter: SelectStudentAdapter

    /** The lesson, the ids chosen so far, and what receives the ids chosen on Confirm. */
    fun setData(lessonId: String, chosenIds: Collection<Int>, onConfirm: (Set<Int>) -> Unit) {
        this.lessonId = lessonId
        chosen.clear()
        chosen.addAll(chosenIds)
        this.onConfirm = onConfirm
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        val lp = window.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = ScreenUtils.getInstance().getScreenWidth(context)
        lp.height = ScreenUtils.getInstance().getScreenHeight(context) * 4 / 5
        window.decorView.setPadding(0, 0, 0, 0)
        window.attributes = lp
    }

    override fun initView() {
        adapter = SelectStudentAdapter(mContext, students)
        binding.mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        binding.mRecyclerView.adapter = adapter
        searchAdapter = SelectStudentAdapter(mContext, found)
        binding.mSearchRecycleView.layoutManager = LinearLayoutManager(mContext)
        binding.mSearchRecycleView.adapter = searchAdapter
        binding.mEmptyView.tvEmptyText.setText(R.string.homework_no_students)
        showSearch(false)
    }

    override fun initData() {
        load(1)
    }

    private fun load(page: Int) {
        requested = page
        presenter.getStudentList(lessonId, page, ROWS)
    }

    override fun initListener() {
        binding.mCancelBtn.setOnClickListener { dismiss() }
        binding.mConfirmBtn.setOnClickListener {
            if (chosen.isEmpty()) {
                ToastUtils.showShortToast(getString(R.string.mk_choose_students))
                return@setOnClickListener
            }
            onConfirm?.invoke(chosen.toSet())
            dismiss()
        }
        binding.mAllSelectLl.setOnClickListener {
            // All the lesson's students are chosen once every one is loaded; a second tap chooses none.
            if (allChosen()) chosen.clear() else students.forEach { chosen.add(it.id) }
            refreshChoice()
        }
        val toggle = { list: List<StudentData> ->
            MKBaseAdapter.OnItemClickListener { _, position ->
                val student = list[position]
                if (!chosen.remove(student.id)) chosen.add(student.id)
                refreshChoice()
            }
        }
        adapter.setOnItemClickListener(toggle(students))
        searchAdapter.setOnItemClickListener(toggle(found))
        binding.mRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                load(1)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (students.size < total) load(page + 1)
                else refreshLayout.finishLoadMoreWithNoMoreData()
            }
        })
        binding.mSearchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val name = s?.toString()?.trim() ?: ""
                showSearch(name.isNotEmpty())
                if (name.isNotEmpty()) presenter.getStudentList(lessonId, 1, ROWS, name)
            }
        })
        binding.mSearchClearIv.setOnClickListener { binding.mSearchEt.setText("") }
    }

    override fun handlerStudentInfo(entity: StudentAllEntity, name: String) {
        if (name.isNotEmpty()) {
            // Only the answer to the text still in the search box is shown.
            if (name != binding.mSearchEt.text.toString().trim()) return
            found.clear()
            found.addAll(entity.data)
            found.forEach { it.isSelect = chosen.contains(it.id) }
            searchAdapter.notifyDataSetChanged()
            binding.mEmptyView.root.visibility = if (found.isEmpty()) View.VISIBLE else View.GONE
            return
        }
        binding.mRefreshLayout.finishRefresh()
        binding.mRefreshLayout.finishLoadMore()
        page = requested
        if (page == 1) students.clear()
        students.addAll(entity.data)
        total = entity.total
        refreshChoice()
        binding.mEmptyView.root.visibility = if (students.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun handlerStudentInfoFailed(message: String) {
        binding.mRefreshLayout.finishRefresh()
        binding.mRefreshLayout.finishLoadMore()
    }

    private fun allChosen(): Boolean = students.isNotEmpty() && students.all { chosen.contains(it.id) }

    private fun refreshChoice() {
        students.forEach { it.isSelect = chosen.contains(it.id) }
        found.forEach { it.isSelect = chosen.contains(it.id) }
        adapter.notifyDataSetChanged()
        searchAdapter.notifyDataSetChanged()
        binding.mAllSelectIv.setImageResource(if (allChosen()) R.drawable.cb_select_student_checked else R.drawable.cb_select_unchecked)
    }

    private fun showSearch(searching: Boolean) {
        binding.mSearchRecycleView.visibility = if (searching) View.VISIBLE else View.GONE
        binding.mRefreshLayout.visibility = if (searching) View.GONE else View.VISIBLE
        binding.mAllSelectLl.visibility = if (searching) View.GONE else View.VISIBLE
        binding.mSearchClearIv.visibility = if (searching) View.VISIBLE else View.INVISIBLE
        if (!searching) {
            refreshChoice()
            binding.mEmptyView.root.visibility = if (students.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    companion object {
        private const val ROWS = 20
    }
}
