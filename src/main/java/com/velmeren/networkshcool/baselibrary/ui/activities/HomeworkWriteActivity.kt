package com.velmeren.networkshcool.baselibrary.ui.activities

import android.view.View
import android.widget.LinearLayout
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseMvpVBActivity
import com.velmeren.networkshcool.baselibrary.databinding.ActivityWriteHwBinding
import com.velmeren.networkshcool.baselibrary.entity.HomeworkStudentDetailEntity
import com.velmeren.networkshcool.baselibrary.entity.UploadEntity
import com.velmeren.networkshcool.baselibrary.presenters.HomeworkWritePresenter
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils
import com.velmeren.networkshcool.baselibrary.views.HomeworkWriteView
import com.velmeren.networkshcool.baselibrary.weiget.TKJobRecordItemView
import java.util.concurrent.ConcurrentHashMap

/**
 * 学生写作业：作业内容，已提交的记录与老师点评，作答（提交或存草稿），撤回未点评的提交
 */
class HomeworkWriteActivity : BaseMvpVBActivity<ActivityWriteHwBinding>(), HomeworkWriteView {

    private val mPresenter by lazy { HomeworkWritePresenter(this, this) }
    private var mHomeworkId = ""
    private var mStudentId = ""
    private var mStatus: String? = null

    override fun initUiView() {
        binding.mJobCommonView.mJobMediaView.setEditType(0)
        binding.mWriteCommonView.mJobMediaView.setEditType(1)
        binding.mWriteCommentView.visibility = View.GONE
        binding.mWriteCommentTopSpaceView.visibility = View.GONE
        binding.mWriteUserNameTv.text = AppPrefsUtil.getUserName()
    }

    override fun initData() {
        mHomeworkId = intent.getStringExtra("KEY_PARAM1") ?: ""
        // The student is the one signed in when no student is given.
        mStudentId = intent.getStringExtra("KEY_PARAM2").takeUnless { it.isNullOrEmpty() || it == "null" }
            ?: AppPrefsUtil.getUserId()
        mPresenter.getHomeworkInfo(mHomeworkId, mStudentId)
    }

    override fun initListener() {
        binding.mWriteSubmitBtn.setOnClickListener { submit("0") }
        binding.mHeaderBar.getRightView().setOnClickListener {
            // Waiting for a remark, the button takes the answer back; else it saves a draft.
            if (mStatus == "2") mPresenter.rollbackHomework(mHomeworkId) else submit("1")
        }
    }

    private fun submit(isDraft: String) {
        mPresenter.submitHomework(mHomeworkId, binding.mWriteCommonView.mJobContentView.content,
            binding.mWriteCommonView.mJobMediaView.mediaList, isDraft)
    }

    override fun showHomeworkInfo(entity: HomeworkStudentDetailEntity) {
        mStatus = entity.status
        binding.mJobCommonView.mJobContentView.setContent(entity.title, entity.content, false)
        binding.mJobCommonView.mJobMediaView.setResourceData(entity.resources)
        binding.mRecordContainerLl.removeAllViews()
        val handedIn = entity.records.filter { it.is_draft == 0 }
        for ((index, record) in handedIn.withIndex()) {
            val item = TKJobRecordItemView(this)
            item.setIndex(index, index == handedIn.size - 1)
            item.setRecordData(record)
            item.mRecordTipTv.text = "${entity.student?.name} ${getString(R.string.mk_student_homework_title)} ${index + 1}"
            item.mRecordUserNameTv.text = entity.student?.name
            binding.mRecordContainerLl.addView(item, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
        // Not submitted, a draft or to be done again: the answer can be written.
        val writable = entity.status == "0" || entity.status == "1" || entity.status == "4"
        binding.mWriteEditLl.visibility = if (writable) View.VISIBLE else View.GONE
        binding.mWriteCommonView.visibility = if (writable) View.VISIBLE else View.GONE
        binding.mWriteSubmitBtn.visibility = if (writable) View.VISIBLE else View.GONE
        binding.mWriteDraftTv.visibility = if (entity.status == "0") View.VISIBLE else View.GONE
        val draft = entity.records.lastOrNull()?.takeIf { it.is_draft == 1 }
        binding.mWriteCommonView.mJobContentView.setContent(null, draft?.content, writable)
        binding.mWriteCommonView.mJobMediaView.setResourceData(draft?.resources)
        val right = binding.mHeaderBar.getRightView()
        right.visibility = if (writable || entity.status == "2") View.VISIBLE else View.GONE
        right.setText(if (entity.status == "2") R.string.mk_hw_rollback else R.string.mk_hw_save_draft)
    }

    override fun rollbackHomeworkSuccess() {
        mPresenter.getHomeworkInfo(mHomeworkId, mStudentId)
    }

    override fun submitHomeworkSuccess(isDraft: String) {
        ToastUtils.showShortToast(getString(if (isDraft == "1") R.string.mk_draft else R.string.submit_sucuess))
        mPresenter.getHomeworkInfo(mHomeworkId, mStudentId)
    }

    override fun uploading(uploadMap: ConcurrentHashMap<String, UploadEntity>) {
        binding.mWriteCommonView.mJobMediaView.uploading(uploadMap)
    }

    override fun onFailedMsg(message: String?) {
        ToastUtils.showShortToast(message)
    }
}
