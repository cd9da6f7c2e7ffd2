package com.velmeren.networkshcool.baselibrary.ui.activities

import com.velmeren.networkshcool.baselibrary.base.BaseVBActivity
import com.velmeren.networkshcool.baselibrary.databinding.ActivityCourseDetailBinding
import com.velmeren.networkshcool.baselibrary.entity.CourseDetailInfoEntity
import com.velmeren.networkshcool.baselibrary.presenters.CourseDetailPresenter
import com.velmeren.networkshcool.baselibrary.views.CourseDetailView

/**
 * A live course, given by the extra "courseId": its name, kind, teachers, progress and
 * introduction.
 */
class CourseDetailActivity : BaseVBActivity<ActivityCourseDetailBinding>(), CourseDetailView {

    private val presenter by lazy { CourseDetailPresenter(this, this) }

    override fun onBeforeSetContentLayout() {
    }

    override fun initUiView() {
    }

    override fun initData() {
        presenter.getCourseDetail(intent.getStringExtra("courseId"))
    }

    override fun initListener() {
        binding.imgBack.setOnClickListener { finish() }
    }

    override fun courseDetailCallback(data: CourseDetailInfoEntity?) {
        data ?: return
        binding.tvCourseName.text = data.name
        binding.tvCourseType.text = data.type_name
        binding.tvCourseTeacher.text = data.teacher_name
        binding.tvCourseProcess.text = data.schedule
        binding.tvIntro.text = data.intro
    }
}
