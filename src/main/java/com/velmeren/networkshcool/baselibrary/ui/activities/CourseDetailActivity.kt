package com.velmeren.networkshcool.baselibrary.ui.activities

import android.content.Intent
import com.velmeren.corelibrary.TKJoinBackRoomModel
import com.velmeren.corelibrary.TKJoinRoomModel
import com.velmeren.corelibrary.TKSdkApi
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseJoinRoomActivity
import com.velmeren.networkshcool.baselibrary.TKExtManage
import com.velmeren.networkshcool.baselibrary.databinding.ActivityCourseDetailBinding
import com.velmeren.networkshcool.baselibrary.entity.CourseDetailInfoEntity
import com.velmeren.networkshcool.baselibrary.entity.LessonInfoEntity
import com.velmeren.networkshcool.baselibrary.presenters.CourseDetailPresenter
import com.velmeren.networkshcool.baselibrary.ui.adapter.CommonFragmentPagerAdapter
import com.velmeren.networkshcool.baselibrary.ui.fragment.CourseDetailFragment
import com.velmeren.networkshcool.baselibrary.ui.fragment.LessonMaterialFragment
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils
import com.velmeren.networkshcool.baselibrary.views.CourseDetailView

/**
 * A live course, given by the extra "courseId": its name, kind, teachers, progress and
 * introduction, over two tabs: its lessons (a lesson opens its detail, the classroom or its
 * recording) and its materials.
 */
class CourseDetailActivity : BaseJoinRoomActivity<ActivityCourseDetailBinding>(), CourseDetailView,
    CourseDetailFragment.RoomItemCallback {

    private val presenter by lazy { CourseDetailPresenter(this, this) }

    override fun onBeforeSetContentLayout() {
    }

    override fun initUiView() {
        val courseId = intent.getStringExtra("courseId") ?: ""
        // All the course's lessons, whatever their state.
        val lessons = CourseDetailFragment.newInstance(courseId, "")
        lessons.setRoomItemCallback(this)
        val pages = CommonFragmentPagerAdapter(supportFragmentManager)
        pages.addFragment(lessons)
        pages.addFragment(LessonMaterialFragment.newInstance(courseId))
        binding.vpContainer.adapter = pages
        binding.tpTabLayout.setupWithViewPager(binding.vpContainer)
        binding.tpTabLayout.getTabAt(0)?.text = getString(R.string.mk_lesson)
        binding.tpTabLayout.getTabAt(1)?.text = getString(R.string.course_detail_materials)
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

    override fun onShowCourse(lessonList: LessonInfoEntity) {
        val intent = Intent(this, LessonDetailActivity::class.java)
        intent.putExtra("serial", lessonList.serial)
        startActivity(intent)
    }

    override fun onRelatedCourse(lessonList: LessonInfoEntity) {
        onShowCourse(lessonList)
    }

    override fun onJoinRoom(courseId: String, tkJoinRoomModel: TKJoinRoomModel) {
        joinRoomPresenter.requestJoinRoom(courseId, tkJoinRoomModel)
    }

    override fun onJoinPlayBackRoom(courseId: String) {
        joinRoomPresenter.requestJoinPlaybackRoom(courseId)
    }

    override fun joinRoom(joinRoomModel: TKJoinRoomModel) {
        TKSdkApi.joinRoom(this, joinRoomModel)
    }

    /** The first recording that plays (state 0) is played; without one, the user is told so. */
    override fun joinPlaybackRoom(data: List<TKJoinBackRoomModel>) {
        val model = data.firstOrNull { it.state == 0 }
        if (model == null) {
            ToastUtils.showShortToast(getString(R.string.join_playback_room_desc))
            return
        }
        model.companyId = TKExtManage.getInstance().companyId
        model.userId = AppPrefsUtil.getUserId()
        PublicPracticalMethodFromJAVA.getInstance().handlePlayback(this, model)
    }
}
