package com.velmeren.networkshcool.baselibrary.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseMvpVBFragment
import com.velmeren.networkshcool.baselibrary.common.EventConstant
import com.velmeren.networkshcool.baselibrary.databinding.DealListFragmentBinding
import com.velmeren.networkshcool.baselibrary.databinding.DialogSelectDealtypeBinding
import com.velmeren.networkshcool.baselibrary.databinding.DialogSelectDealtypePadBinding
import com.velmeren.networkshcool.baselibrary.entity.CourseEntity
import com.velmeren.networkshcool.baselibrary.entity.DealBeanEntity
import com.velmeren.networkshcool.baselibrary.entity.MessageEvent
import com.velmeren.networkshcool.baselibrary.presenters.DealPresenter
import com.velmeren.networkshcool.baselibrary.ui.adapter.DealGroupAdapter
import com.velmeren.networkshcool.baselibrary.ui.dialog.SelectCommonDialog
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import com.velmeren.networkshcool.baselibrary.views.DealView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The to-dos of one status (0 open, 1 handled), by type, filtered by course and, for a teacher,
 * by type. Tapping a to-do's mark handles it (or opens it again); every change asks the main
 * menu to count its badge again.
 */
class DealListFragment : BaseMvpVBFragment<DealListFragmentBinding, DealPresenter>(), DealView,
    DealGroupAdapter.CallbackListener {

    private val mPresenter by lazy { DealPresenter(mContext, this) }
    private val groups = arrayListOf<DealGroupAdapter.DealGroup>()
    private lateinit var adapter: DealGroupAdapter
    private var status = 0
    private val courses = arrayListOf<CourseEntity?>()
    private var course: CourseEntity? = null
    /** The types chosen in the type dialog; none chosen is every type. */
    private val types = arrayListOf<Int>()

    companion object {
        @JvmStatic
        fun newInstance(status: Int): DealListFragment {
            val fragment = DealListFragment()
            val bundle = Bundle()
            bundle.putInt("status", status)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initArgs(bundle: Bundle?) {
        super.initArgs(bundle)
        status = bundle?.getInt("status", 0) ?: 0
    }

    override fun initView() {
        adapter = DealGroupAdapter(mContext, groups, status == 0, this)
        binding.rvDataList.layoutManager = LinearLayoutManager(mContext)
        binding.rvDataList.adapter = adapter
        binding.refreshLayout.setEnableLoadMore(false)
        // The type dialog offers a teacher's kinds of to-do.
        binding.allTypeLl.visibility = if (AppPrefsUtil.isTeacher()) View.VISIBLE else View.GONE
    }

    override fun initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        mPresenter.getCourseList()
        loadData()
    }

    override fun initListener() {
        binding.allCourseLl.setOnClickListener { showCourseDialog() }
        binding.allTypeLl.setOnClickListener { showTypeDialog() }
        binding.refreshLayout.setOnRefreshListener { loadData() }
    }

    private fun loadData() {
        mPresenter.getDealList(null, null, types.joinToString(","), status, course?.id ?: -1)
    }

    /** The groups that the user's identity has, less those the type filter leaves out. */
    private fun groupTypes(): List<Int> {
        val all = if (AppPrefsUtil.isTeacher()) listOf(1, 2, 3) else listOf(2, 4)
        return if (types.isEmpty()) all else all.filter { types.contains(it) }
    }

    private fun typeName(type: Int): String = getString(
        when (type) {
            1 -> R.string.mk_pub_hw_tag
            2 -> if (AppPrefsUtil.isTeacher()) R.string.deal_type_review else R.string.deal_homework
            3 -> R.string.mk_class_review_tag
            else -> R.string.mk_post_class_quiz
        }
    )

    override fun dealListCallback(data: DealBeanEntity?) {
        binding.refreshLayout.finishRefresh()
        if (data == null) return
        groups.clear()
        for (type in groupTypes()) {
            val group = DealGroupAdapter.DealGroup(type, typeName(type))
            data.data?.filter { it.type == type }?.let { group.items.addAll(it) }
            groups.add(group)
        }
        adapter.notifyDataSetChanged()
    }

    override fun onItemDealClick(id: Int) {
        val item = groups.flatMap { it.items }.firstOrNull { it.id == id } ?: return
        mPresenter.toDealList(arrayOf(id), if (item.status == 1) 0 else 1)
    }

    override fun onDealAllClick(ids: List<Int>) {
        mPresenter.toDealList(ids.toTypedArray(), 1)
    }

    /** A to-do changed: the badge and both lists are counted again. */
    override fun dealCallback() {
        EventBus.getDefault().post(MessageEvent(EventConstant.EVENT_DEAL_NUM))
    }

    override fun courseListCallback(data: List<CourseEntity?>?) {
        courses.clear()
        data?.let { courses.addAll(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(event: MessageEvent) {
        when (event.messageType) {
            EventConstant.EVENT_DEAL_NUM, EventConstant.EVENT_NOTIFY_DEAL_NUM -> loadData()
            EventConstant.EVENT_CHANGE_IDENTITY -> {
                types.clear()
                binding.tvAllType.text = getString(R.string.deal_all_type)
                loadData()
            }
        }
    }

    private fun showCourseDialog() {
        val names = arrayListOf(getString(R.string.deal_all_course))
        courses.forEach { names.add(it?.name ?: "") }
        val dialog = SelectCommonDialog()
        dialog.setItemContentList(names, binding.tvAllCourse.text.toString())
        dialog.setSelectItemClickListener { name, index ->
            course = if (index == 0) null else courses[index - 1]
            binding.tvAllCourse.text = name
            loadData()
        }
        dialog.show(mContext)
    }

    /** The teacher's kinds of to-do, each tapped on or off, shown by the confirm. */
    private fun showTypeDialog() {
        val dialog = Dialog(mContext)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val inflater = LayoutInflater.from(mContext)
        val views: List<TextView>
        val confirm: TextView
        if (ScreenUtils.getInstance().isPad(mContext)) {
            val pad = DialogSelectDealtypePadBinding.inflate(inflater)
            dialog.setContentView(pad.root)
            views = listOf(pad.tvBzzy, pad.tvZydp, pad.tvKtdp)
            confirm = pad.gotoResult
        } else {
            val phone = DialogSelectDealtypeBinding.inflate(inflater)
            dialog.setContentView(phone.root)
            views = listOf(phone.tvBzzy, phone.tvZydp, phone.tvKtdp)
            confirm = phone.gotoResult
        }
        val chosen = types.toMutableSet()
        views.forEachIndexed { i, view ->
            val type = i + 1
            showChosen(view, chosen.contains(type))
            view.setOnClickListener {
                if (!chosen.remove(type)) chosen.add(type)
                showChosen(view, chosen.contains(type))
            }
        }
        confirm.setOnClickListener {
            types.clear()
            types.addAll(chosen.sorted())
            binding.tvAllType.text = if (types.isEmpty()) getString(R.string.deal_all_type)
                else types.joinToString(", ") { typeName(it) }
            dialog.dismiss()
            loadData()
        }
        dialog.show()
    }

    private fun showChosen(view: TextView, chosen: Boolean) {
        view.isSelected = chosen
        view.setTextColor(ContextCompat.getColor(mContext, if (chosen) R.color.mk_color_primary else R.color.color_222222))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        mPresenter.detachView()
    }
}
