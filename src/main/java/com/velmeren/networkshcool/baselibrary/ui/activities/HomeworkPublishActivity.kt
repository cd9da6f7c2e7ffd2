package com.velmeren.networkshcool.baselibrary.ui.activities

import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseMvpVBActivity
import com.velmeren.networkshcool.baselibrary.databinding.ActivityPublishHwBinding
import com.velmeren.networkshcool.baselibrary.entity.StudentData
import com.velmeren.networkshcool.baselibrary.entity.UploadEntity
import com.velmeren.networkshcool.baselibrary.presenters.HomeworkPublishPresenter
import com.velmeren.networkshcool.baselibrary.ui.dialog.SelectStudentDialog
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils
import com.velmeren.networkshcool.baselibrary.views.HomeworkPublishView
import java.util.concurrent.ConcurrentHashMap

/**
 * 老师布置作业：标题、内容与附件，发给课节的学生（全部或选中的学生）；可存草稿，草稿可再编辑后发布
 */
class HomeworkPublishActivity : BaseMvpVBActivity<ActivityPublishHwBinding>(), HomeworkPublishView {

    private val mPresenter by lazy { HomeworkPublishPresenter(this, this) }
    private var mHomeworkId = ""
    private var mSerial = ""
    private var mEndTime = 0L
    private val students = mutableListOf<StudentData>()

    override fun initUiView() {
        binding.mJobCommonView.mJobMediaView.setEditType(1)
        binding.mHeaderBar.getRightView().setText(R.string.mk_hw_save_draft)
        binding.mHeaderBar.getRightView().visibility = android.view.View.VISIBLE
    }

    override fun initData() {
        mHomeworkId = intent.getStringExtra("KEY_PARAM1") ?: ""
        mSerial = intent.getStringExtra("KEY_PARAM2") ?: ""
        // LessonDetailActivity sends the lesson's end as a Long, DealItemAdapter as an int.
        mEndTime = (intent.extras?.get("endtime") as? Number)?.toLong() ?: 0L
        binding.mJobCommonView.mJobContentView.setContent(intent.getStringExtra("KEY_PARAM3"), null, true)
        if (mHomeworkId.isNotEmpty()) {
            mPresenter.getHomeworkInfo(mHomeworkId) {
                if (mSerial.isEmpty()) mSerial = it.serial ?: ""
                binding.mJobCommonView.mJobContentView.setContent(it.title, it.content, true)
                binding.mJobCommonView.mJobMediaView.setResourceData(it.resources)
                mPresenter.getLessonStudents(mSerial)
            }
        } else {
            mPresenter.getLessonStudents(mSerial)
        }
    }

    override fun initListener() {
        binding.mJobSubmitBtn.setOnClickListener { publish("0") }
        binding.mHeaderBar.getRightView().setOnClickListener { publish("1") }
        binding.mJobSelectStudentTv.setOnClickListener {
            val dialog = SelectStudentDialog()
            dialog.setData(mSerial, students.filter { it.isSelect }.map { it.id }) { chosen ->
                students.forEach { it.isSelect = chosen.contains(it.id) }
                binding.mJobSelectStudentTv.text = getString(R.string.mk_hw_students, chosen.size)
            }
            dialog.show(this)
        }
    }

    private fun publish(isDraft: String) {
        val content = binding.mJobCommonView.mJobContentView
        if (content.title.isEmpty()) {
            ToastUtils.showShortToast(getString(R.string.mk_hw_title_empty))
            return
        }
        val params = mutableMapOf<String, Any>(
            "id" to mHomeworkId,
            "serial" to mSerial,
            "title" to content.title,
            "content" to content.content,
            "students" to students.filter { it.isSelect }.map { it.id.toString() },
            "end_time" to mEndTime
        )
        mPresenter.publishHomework(params, binding.mJobCommonView.mJobMediaView.mediaList, isDraft)
    }

    override fun handleLessonStudentInfo(studentList: List<StudentData>) {
        students.clear()
        studentList.forEach { it.isSelect = true }
        students.addAll(studentList)
        binding.mJobSelectStudentTv.text = getString(R.string.mk_hw_students, students.size)
    }

    override fun publishHomeworkSuccess(homeworkId: String, isDraft: String) {
        mHomeworkId = homeworkId
        ToastUtils.showShortToast(getString(if (isDraft == "1") R.string.mk_draft else R.string.submit_sucuess))
        if (isDraft == "0") finish()
    }

    override fun uploading(uploadMap: ConcurrentHashMap<String, UploadEntity>) {
        binding.mJobCommonView.mJobMediaView.uploading(uploadMap)
    }
}
