package com.velmeren.networkshcool.baselibrary.ui.activities

import android.app.AlertDialog
import com.google.android.material.tabs.TabLayoutMediator
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zalnotra.tools.TKToast
import com.velmeren.corelibrary.TKJoinBackRoomModel
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.TKExtManage
import com.velmeren.networkshcool.baselibrary.base.BaseMvpVBActivity
import com.velmeren.networkshcool.baselibrary.databinding.ActivityCourseBagDetailBinding
import com.velmeren.networkshcool.baselibrary.entity.AppointItemEntity
import com.velmeren.networkshcool.baselibrary.presenters.CourseBagDetailPresenter
import com.velmeren.networkshcool.baselibrary.ui.adapter.appoint.CourseBagViewPageAdapter
import com.velmeren.networkshcool.baselibrary.ui.dialog.ActiveRecordDialog
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.utils.GlideUtils
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils
import com.velmeren.networkshcool.baselibrary.views.CourseBagDetailView
import org.jetbrains.anko.startActivity

/**
 * A class package of the Appoint tab (KEY_PARAM1 its id, KEY_PARAM2 its state): its lessons, to
 * book (AgreedCourseActivity), cancel or play back, and its introduction.
 */
class CourseBagDetailActivity : BaseMvpVBActivity<ActivityCourseBagDetailBinding>(), CourseBagDetailView,
    CourseBagViewPageAdapter.GoToAppointCourseListener {

    private val mPresenter: CourseBagDetailPresenter by lazy { CourseBagDetailPresenter(this, this) }
    private lateinit var pageAdapter: CourseBagViewPageAdapter
    private var appointId = 0
    private var appointItem: AppointItemEntity? = null
    /** The room whose recordings were asked for, for their activation. */
    private var playbackSerial: String? = null

    override fun initUiView() {
        appointId = intent.getIntExtra("KEY_PARAM1", 0)
        pageAdapter = CourseBagViewPageAdapter(this, this, intent.getIntExtra("KEY_PARAM2", 1))
        binding.vpCourseBag.adapter = pageAdapter
        TabLayoutMediator(binding.tlAppoint, binding.vpCourseBag) { tab, position ->
            tab.setText(if (position == 0) R.string.coursebag_tab_lessons else R.string.coursebag_tab_introduce)
        }.attach()
    }

    override fun initData() {
        mPresenter.getAppointDetail(appointId)
    }

    override fun initListener() {
        binding.ivBack?.setOnClickListener { finish() }
    }

    /** Back from a booking, the lessons are asked for again. */
    override fun onRestart() {
        super.onRestart()
        mPresenter.getAppointDetail(appointId)
    }

    override fun onAppointDetailSuccess(it: AppointItemEntity) {
        appointItem = it
        binding.tvCourseBagTitle.text = it.name
        binding.tvCourseBagTime.text = getString(R.string.coursebag_valid_until, it.end_time)
        binding.rtvNumCourse.text = getString(R.string.appointment_pro, "${it.consumes + it.expires}/${it.buy_num}")
        binding.rtvLessonTime.text = getString(R.string.coursebag_lesson_minutes, it.duration)
        val cover = binding.ivCourseBagCover
        if (cover != null && it.cover.isNotEmpty()) {
            GlideUtils.loadRoundImage(this, it.cover, cover)
        }
        pageAdapter.setAppointItemEntity(it)
        pageAdapter.notifyDataSetChanged()
        finishRefresh()
    }

    override fun onFailedMsg(message: String?) {
        finishRefresh()
        if (!message.isNullOrEmpty()) {
            ToastUtils.showShortToast(message)
        }
    }

    private fun finishRefresh() {
        binding.vpCourseBag.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
    }

    override fun onAppointCancelSuccess() {
        mPresenter.getAppointDetail(appointId)
    }

    override fun onRefreshList() {
        mPresenter.getAppointDetail(appointId)
    }

    override fun goToAppointCourse(lesson_id: Int?) {
        val item = appointItem ?: return
        startActivity<AgreedCourseActivity>(
            "KEY_PARAM1" to appointId,
            "KEY_PARAM2" to item.name,
            "KEY_PARAM3" to (lesson_id ?: 0),
            "KEY_PARAM4" to item.classpackage.consume_type
        )
    }

    override fun refreshList() {
        mPresenter.getAppointDetail(appointId)
    }

    override fun delectAppointCourse(id: Int?) {
        if (id != null) {
            mPresenter.onCancelAppointCourse(appointId, id)
        }
    }

    override fun gotoClassBack(room_id: Int?) {
        if (room_id == null || room_id == 0) {
            ToastUtils.showShortToast(getString(R.string.join_playback_room_desc))
            return
        }
        playbackSerial = room_id.toString()
        mPresenter.requestJoinPlaybackRoom(room_id.toString())
    }

    /** One recording plays at once; of several, the user chooses one. */
    override fun joinPlaybackRoom(modelList: List<TKJoinBackRoomModel>) {
        if (modelList.isEmpty()) {
            ToastUtils.showShortToast(getString(R.string.join_playback_room_desc))
        } else if (modelList.size == 1) {
            playback(modelList[0])
        } else {
            val names = Array(modelList.size) { i -> getString(R.string.mk_reply) + (i + 1) }
            AlertDialog.Builder(this).setTitle(getString(R.string.join_playback_list_title))
                .setItems(names) { _, which -> playback(modelList[which]) }
                .show()
        }
    }

    /** State 0 plays; 12 asks to activate the recording; 10, 11 and 13 say why it cannot play. */
    private fun playback(model: TKJoinBackRoomModel) {
        if (isFinishing) return
        when (model.state) {
            0 -> {
                model.companyId = TKExtManage.getInstance().companyId
                model.userId = AppPrefsUtil.getUserId()
                PublicPracticalMethodFromJAVA.getInstance().handlePlayback(this, model)
            }
            10 -> TKToast.customToast(this, getString(R.string.active_tip10))
            11 -> TKToast.customToast(this, getString(R.string.active_tip11))
            12 -> ActiveRecordDialog(this, playbackSerial, model.name).show()
            13 -> TKToast.customToast(this, getString(R.string.active_tip13))
        }
    }
}
