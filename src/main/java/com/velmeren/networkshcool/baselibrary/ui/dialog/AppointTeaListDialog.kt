/*
 * Shows the teachers for one appointment, lets the user pick one, search by keyword, pull to
 * refresh or load more, and open a teacher's introduction or video. The list starts as a copy of
 * the constructor's teachers. Each presenter request reports back to this dialog through the
 * AgreedCoursesView callbacks, which replace or extend that copy depending on page. currentTea
 * holds the single selection and is handed to the listener when the confirm button is pressed.
 * isRequestTeaDetail and TeaDetail tie each detail tap to its response.
 */
package com.velmeren.networkshcool.baselibrary.ui.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalnotra.room.RoomClient
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseDialogFragment
import com.velmeren.networkshcool.baselibrary.databinding.DialogAppointTeaListBinding
import com.velmeren.networkshcool.baselibrary.entity.AppointTeaDetail
import com.velmeren.networkshcool.baselibrary.entity.AppointTeaEntity
import com.velmeren.networkshcool.baselibrary.entity.Teacher
import com.velmeren.networkshcool.baselibrary.presenters.AgreedCoursePresenter
import com.velmeren.networkshcool.baselibrary.ui.adapter.MKBaseAdapter
import com.velmeren.networkshcool.baselibrary.ui.adapter.appoint.AppointDialogSelectTeaAdapter
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import com.velmeren.networkshcool.baselibrary.views.AgreedCoursesView

class AppointTeaListDialog(
    var appointId: Int,
    var mPresenter: AgreedCoursePresenter,
    var teaArrayList: MutableList<Teacher>,
    var isTimeTab: Boolean,
    var data: String,
    var listener: OnSelectTeaListener
) : BaseDialogFragment<DialogAppointTeaListBinding>(), OnRefreshLoadMoreListener,
    AgreedCoursesView, View.OnClickListener {

    /** 当前页数  */
    var page = 1
    /**
     * Backing list of the adapter: it is cleared and filled in place and followed by notify calls,
     * so it must not be reassigned.
     */
    private val teaArrayLists = ArrayList<Teacher>()
    /**
     * Placeholder with userid -1 meaning nothing is selected; onClick passes it to the listener as
     * is when nothing was picked.
     */
    private var currentTea = Teacher(-1, 0, 0, "", "", false)
    /**
     * Set when a detail request starts and cleared only in onAppointTeaDetailSuccess, so
     * description or video taps are ignored while a request is pending.
     */
    private var isRequestTeaDetail = false
    private var TeaDetail = Teacher(-1, 0, 0, "", "", false)

    override fun onStart() {
        super.onStart()
        val dialog = dialog!!
        val window = dialog.window!!
        val params = window.attributes
        params.dimAmount = 0.5f
        // Pad shows a right-hand panel at full screen height and 395dp wide; a phone shows a
        // full-width bottom sheet, e.g. a 1624px-high screen gives 1624 * 648 / 812 = 1296px,
        // multiplied before the integer division.
        if (ScreenUtils.getInstance().isPad(mContext)) {
            params.gravity = Gravity.END
            params.height = ScreenUtils.getInstance().getScreenHeight(mContext)
            params.width = ScreenUtils.getInstance().dp2px(mContext, 395f)
        } else {
            params.gravity = Gravity.BOTTOM
            params.height = ScreenUtils.getInstance().getScreenHeight(mContext) * 648 / 812
            params.width = ScreenUtils.getInstance().getScreenWidth(mContext)
        }
        window.attributes = params
    }

    override fun initData() {
        // No break, so if several teachers are marked isSelect the last one becomes currentTea.
        for (teacher in teaArrayList) {
            if (teacher.isSelect) {
                currentTea = teacher
            }
        }
    }

    override fun initListener() {
        super.initListener()
        binding.rtvOk.setOnClickListener(this)
        // Search runs only on the IME search action; returning false leaves the editor's default
        // handling in place.
        binding.etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val value = v.text.toString().trim()
                searchData(value)
            }
            false
        }
    }


    override fun initView() {
        if (ScreenUtils.getInstance().isPad(mContext)) binding.rrlContent.setRadiusLeft(30F)
        else binding.rrlContent.setRadiusTop(30F)
        binding.rvTeaList.layoutManager =
            LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        // The list is copied but the Teacher objects are shared, so isSelect changes here are
        // visible through teaArrayList too.
        for (teacher in teaArrayList) {
            teaArrayLists.add(teacher)
        }
        val adapter = AppointDialogSelectTeaAdapter(
            mContext,
            teaArrayLists,
            R.layout.item_appoint_dialog_tea
        )
        adapter.setOnItemClickListener(object : MKBaseAdapter.OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                when (v.id) {
                    R.id.tvTeaDesc -> {
                        if (isRequestTeaDetail) return
                        isRequestTeaDetail = true
                        val tea = teaArrayLists[position]
                        TeaDetail = tea
                        // Type 1 comes back in onAppointTeaDetailSuccess and picks the
                        // introduction dialog; type 2 below picks the video.
                        mPresenter.getTeaDetail(appointId, tea.userid, 1, this@AppointTeaListDialog)
                    }

                    R.id.tvTeaVideo -> {
                        if (isRequestTeaDetail) return
                        isRequestTeaDetail = true
                        val tea = teaArrayLists[position]
                        TeaDetail = tea
                        mPresenter.getTeaDetail(appointId, tea.userid, 2, this@AppointTeaListDialog)
                    }

                    else -> {
                        // With no earlier selection, every isSelect flag is cleared and the whole
                        // list is redrawn, covering items already marked; otherwise only the
                        // previous row is unmarked and redrawn.
                        if (currentTea.userid == -1) {
                            for (teacher in teaArrayLists) {
                                if (teacher.isSelect) teacher.isSelect = false
                            }
                            binding.rvTeaList.adapter?.notifyDataSetChanged()
                        } else {
                            currentTea.isSelect = false
                            binding.rvTeaList.adapter?.notifyItemChanged(
                                teaArrayLists.indexOf(
                                    currentTea
                                )
                            )
                        }
                        currentTea = teaArrayLists[position]
                        currentTea.isSelect = true
                        binding.rvTeaList.adapter?.notifyItemChanged(position)
                    }
                }
            }
        })
        binding.rvTeaList.adapter = adapter
        binding.refreshLayout.setOnRefreshLoadMoreListener(this)
        // Pages hold 50 items: e.g. 30 starting teachers disable load-more, while 50 enable it.
        if (teaArrayLists.size < 50) {
            binding.refreshLayout.setEnableLoadMore(false)
        } else {
            binding.refreshLayout.setEnableLoadMore(true)
        }
    }

    /**
     * 搜索
     * */
    private fun searchData(value: String) {
        // Resetting page to 1 makes onAppointTeaListSuccess replace the list instead of appending;
        // the date filter is sent only on the time tab.
        page = 1
        mPresenter.getTeaList(
            appointId,
            1,
            if (isTimeTab) {
                data
            } else {
                ""
            },
            value, this
        )
    }

    override fun dismiss() {
        // Clears the search text so the field starts empty the next time the dialog is shown.
        binding.etSearch.text?.clear()
        super.dismiss()
    }

    /** 点击完成  */
    override fun onClick(v: View) {
        // May pass the userid -1 placeholder if no teacher was chosen.
        listener.onSelectTea(currentTea)
        dismissAllowingStateLoss()
    }

    /** 下拉刷新  */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        mPresenter.getTeaList(
            appointId,
            page,
            if (isTimeTab) {
                data
            } else {
                ""
            },
            "", this
        )
    }

    /** 上拉加载更多  */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The pre-increment makes page equal to the page being requested, e.g. 1 becomes 2, which
        // onAppointTeaListSuccess uses to choose appending over replacing.
        mPresenter.getTeaList(
            appointId,
            ++page,
            if (isTimeTab) {
                data
            } else {
                ""
            },
            "", this
        )
    }

    override fun onAppointTeaListSuccess(it: AppointTeaEntity) {
        /** 加载数据，刷新  */
        if (page == 1) {
            binding.refreshLayout.finishRefresh()
            teaArrayLists.clear()
        } else {
            binding.refreshLayout.finishLoadMore()
        }
        // A short page ends paging: e.g. 12 returned items disable load-more, 50 keep it on.
        if (it.data.size < 50) binding.refreshLayout.setEnableLoadMore(false)
        else binding.refreshLayout.setEnableLoadMore(true)
        teaArrayLists.addAll(it.data)
        // The empty label is only updated for the first page, shown when that page comes back
        // empty.
        if (page == 1 && teaArrayLists.size > 0) binding.tvNotTea.visibility = View.GONE
        else if (page == 1) binding.tvNotTea.visibility = View.VISIBLE

        binding.rvTeaList.adapter?.notifyDataSetChanged()
    }

    override fun onAppointTeaDetailSuccess(it: AppointTeaDetail, type: Int) {
        // Clearing the guard lets the next description or video tap start a request.
        isRequestTeaDetail = false
        when (type) {
            1 -> {
                AppointTeaDetailDialog(
                    TeaDetail,
                    it.introduce
                ).show(mContext)
            }

            2 -> {
                // A missing or empty video URL ends the callback without opening anything.
                if (it.video.download_url.isNullOrEmpty()) return
                RoomClient.getInstance()
                    .joinRoomWithMediaUrl(mContext as Activity, it.video.download_url)
            }
        }

    }

    interface OnSelectTeaListener {
        fun onSelectTea(tea: Teacher)
    }
}
