package com.velmeren.networkshcool.baselibrary.ui.activities

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.LinearLayoutManager
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseVBActivity
import com.velmeren.networkshcool.baselibrary.databinding.ActivityCourseReportBinding
import com.velmeren.networkshcool.baselibrary.entity.LessonReportEntity
import com.velmeren.networkshcool.baselibrary.entity.TeacherRemarkEntity
import com.velmeren.networkshcool.baselibrary.presenters.LessonReportPresenter
import com.velmeren.networkshcool.baselibrary.ui.adapter.RemarkListAdapter
import com.velmeren.networkshcool.baselibrary.ui.dialog.LocaleSelectDialog
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils
import com.velmeren.networkshcool.baselibrary.views.LessonReportView

/**
 * A student's report of one lesson ("lessonId" = its serial): the lesson, the minutes in class,
 * late, left early and away, the cups won, and the teacher's remarks, each translated on request
 * into a language chosen in LocaleSelectDialog.
 */
class LessonReportActivity : BaseVBActivity<ActivityCourseReportBinding>(), LessonReportView {

    private val remarks: MutableList<TeacherRemarkEntity> = ArrayList()
    private lateinit var remarkAdapter: RemarkListAdapter
    private val presenter by lazy { LessonReportPresenter(this, this) }

    override fun onBeforeSetContentLayout() {
    }

    override fun initUiView() {
        remarkAdapter = RemarkListAdapter(this, remarks)
        binding.remarkRv.layoutManager = LinearLayoutManager(this)
        binding.remarkRv.adapter = remarkAdapter
    }

    override fun initData() {
        presenter.getLessonReport(intent.getStringExtra("lessonId"))
    }

    override fun initListener() {
        binding.imgBack.setOnClickListener { finish() }
        // A remark's translate button first offers the languages; once the choice closes, the
        // remark is translated into the chosen one.
        remarkAdapter.setOnTranslateClickListener { bean, position ->
            val dialog = LocaleSelectDialog()
            dialog.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) presenter.translate(bean.name, bean.text?.value, position)
            })
            dialog.show(this)
        }
    }

    override fun onLessonReport(data: LessonReportEntity) {
        binding.tvLessonTitle.text = data.roomname
        binding.tvTotalCups.text = data.userinfo.cups.toString()
        val performance = data.performance
        binding.tvTotalMinus.text = minutes(performance.total_time)
        binding.tvInMin.text = minutes(performance.classroom_time)
        binding.tvInroomMinus2.text = minutes(performance.time)
        binding.tvLateMin.text = minutes(performance.late_time)
        binding.tvEarlyMin.text = minutes(performance.early_time)
        binding.tvLeaveMin.text = minutes(performance.leave_time)
        remarks.clear()
        remarks.addAll(data.remark)
        binding.teacherCommentLl.visibility = if (remarks.isEmpty()) View.GONE else View.VISIBLE
        remarkAdapter.notifyDataSetChanged()
    }

    private fun minutes(value: Int) = getString(R.string.mk_minute_s, value.toString())

    override fun onNameTranslated(content: String, position: Int) {
        remarks.getOrNull(position)?.let {
            it.translationName = content
            it.isNameTranslated = true
            it.isShowTranslation = true
            remarkAdapter.notifyItemChanged(position)
        }
    }

    override fun onContentTranslated(content: String, position: Int) {
        remarks.getOrNull(position)?.let {
            it.translationContent = content
            it.isContentTranslated = true
            it.isShowTranslation = true
            remarkAdapter.notifyItemChanged(position)
        }
    }

    override fun showTranslateError(message: String, position: Int) {
        ToastUtils.showShortToast(message)
    }
}
