/*
 * Shows one leave request in full, loaded by the id that VacateActivity passes under "id", with
 * the student, course, times, reason and the lessons it covers. initData sets up the lesson list
 * and asks the presenter for the detail. onGetVacateDetail fills the views and stores the course
 * id, and onResultFailed closes the screen. For teachers a schedule link opens
 * CourseDetailActivity with that course id.
 */
package com.velmeren.networkshcool.baselibrary.ui.activities

import android.content.Intent
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseMvpVBActivity
import com.velmeren.networkshcool.baselibrary.databinding.ActivityVacateDetailBinding
import com.velmeren.networkshcool.baselibrary.entity.VacateInfoEntity
import com.velmeren.networkshcool.baselibrary.entity.VacateLessonInfo
import com.velmeren.networkshcool.baselibrary.presenters.VacatePresenter
import com.velmeren.networkshcool.baselibrary.ui.adapter.VacateLessonDetailAdapter
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.utils.MKDateUtils
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import com.velmeren.networkshcool.baselibrary.views.VacateView

class VacateDetailActivity : BaseMvpVBActivity<ActivityVacateDetailBinding>(), VacateView,
    View.OnClickListener {

    private lateinit var adapter: VacateLessonDetailAdapter
    private lateinit var lessonList: MutableList<VacateLessonInfo>
    private val mPresenter: VacatePresenter by lazy { VacatePresenter(this, this) }

    /**
     * Set only once the detail has loaded; onClick checks it, so a tap before then does nothing.
     */
    private lateinit var courseId: String

    /**
     * 设置状态栏透明
     */
    override fun onBeforeSetContentLayout() {
        PublicPracticalMethodFromJAVA.getInstance()
            .transparentStatusBar(this, true, true, R.color.color_white)
    }

    override fun initUiView() {
        binding.clTitleBar.tvTitleContent.text = getString(R.string.mk_vacate_detail)
        // Only teachers get the schedule link made visible here.
        if (AppPrefsUtil.isTeacher()) {
            binding.tvScheduleInfo.visibility = View.VISIBLE
        }
    }

    override fun initListener() {
        binding.clTitleBar.ivTitleBack.setOnClickListener(this)
        binding.tvScheduleInfo.setOnClickListener(this)
    }

    override fun initData() {
        lessonList = ArrayList()
        adapter = VacateLessonDetailAdapter(this, lessonList, R.layout.item_vacate_lesson)
        binding.rvVacateLesson.layoutManager = LinearLayoutManager(this)
        binding.rvVacateLesson.adapter = adapter

        binding.rvVacateLesson.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.bottom = ScreenUtils.getInstance().dp2px(
                    this@VacateDetailActivity,
                    8f
                )
            }
        })
        // Starts the only load on this screen, using the id VacateActivity put under "id".
        mPresenter.getVacateDetail(intent.getStringExtra("id").toString())
    }

    override fun onGetVacateDetail(entity: VacateInfoEntity) {
        // Kept for the schedule link, which passes it to CourseDetailActivity as "courseId".
        courseId = entity.course_id.toString()
        // The student name row shows the name, and is hidden when the name is null or
        // empty.
        binding.tvVacateStuName.text = getString(R.string.student) + ": " + entity.stuName
        binding.tvVacateStuName.visibility =
            if (entity.stuName.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvVacateCourse.text = entity.courseInfo.name
        binding.tvVacateCommitTime.text =
            getString(R.string.mk_commit_time) + ": " + entity.create_time
        binding.tvVacateStartTimeSelect.text =
            MKDateUtils.stampToDate(entity.start_time.toLong(), 1)
        binding.tvVacateEndTimeSelect.text = MKDateUtils.stampToDate(entity.end_time.toLong(), 1)
        // The list is refilled in place because the adapter holds this same list object.
        lessonList.clear()
        lessonList.addAll(entity.rooms)
        // The count text is set even when it is zero, but in that case the whole lesson block is
        // hidden below.
        binding.tvVacateCourseLesson.text =
            getString(R.string.mk_contain_lesson_d, lessonList.size)
        if (lessonList.isEmpty()) {
            binding.clVacateCourseLesson.visibility = View.GONE
        } else {
            binding.clVacateCourseLesson.visibility = View.VISIBLE
            adapter.notifyDataSetChanged()
        }

        binding.tvVacateReasonContent.text = entity.remark
    }

    /**
     * A failed load closes the detail screen instead of leaving it with empty fields.
     */
    override fun onResultFailed() {
        finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_title_back -> finish()
            // Before the detail loads, courseId is unset, so the tap is ignored rather than
            // opening a course without an id.
            R.id.tv_schedule_info -> if (::courseId.isInitialized) {
                val intent = Intent(this, CourseDetailActivity::class.java)
                intent.putExtra("courseId", courseId)
                startActivity(intent)
            }
        }
    }

}
