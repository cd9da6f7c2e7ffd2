package com.velmeren.networkshcool.baselibrary.ui.activities

import android.content.Intent
import android.view.View
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseMvpVBActivity
import com.velmeren.networkshcool.baselibrary.databinding.ActivityHomeworkDetailBinding
import com.velmeren.networkshcool.baselibrary.databinding.ItemHomeworkDetailBinding
import com.velmeren.networkshcool.baselibrary.entity.HomeworkDetailInfoEntity
import com.velmeren.networkshcool.baselibrary.entity.HomeworkTeacherDetailEntity
import com.velmeren.networkshcool.baselibrary.entity.MessageEvent
import com.velmeren.networkshcool.baselibrary.presenters.HomeworkDetailListPresenter
import com.velmeren.networkshcool.baselibrary.presenters.HomeworkDetailPresenter
import com.velmeren.networkshcool.baselibrary.ui.adapter.ListPagerAdapter
import com.velmeren.networkshcool.baselibrary.ui.adapter.MKBaseAdapter
import com.velmeren.networkshcool.baselibrary.utils.GlideUtils
import com.velmeren.networkshcool.baselibrary.utils.MKDateUtils
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils
import com.velmeren.networkshcool.baselibrary.views.HomeworkDetailListView
import com.velmeren.networkshcool.baselibrary.views.HomeworkDetailView
import org.greenrobot.eventbus.EventBus

/**
 * 老师端作业详情：作业内容，已提交 / 未提交的学生（点评、提醒），删除作业
 */
class HomeworkDetailActivity : BaseMvpVBActivity<ActivityHomeworkDetailBinding>(), HomeworkDetailView,
    HomeworkDetailListView {

    private val mPresenter by lazy { HomeworkDetailPresenter(this, this) }
    private val mListPresenter by lazy { HomeworkDetailListPresenter(this, this) }
    private var mHomeworkId = ""
    private var mSerial = ""
    private var mTitle = ""
    private var isRemark = 1
    /** Page 0 lists the students who submitted, page 1 those who did not. */
    private var current = 0
    private val lists = listOf(arrayListOf<HomeworkDetailInfoEntity>(), arrayListOf())
    private val adapters = lists.indices.map { StudentAdapter(lists[it], it == 0) }

    override fun initUiView() {
        binding.mJobCommonView.mJobMediaView.setEditType(0)
        binding.contactViewPager.adapter =
            ListPagerAdapter(listOf(getString(R.string.mk_commited), getString(R.string.mk_no_commit)), adapters)
        binding.tpTabLayout.setupWithViewPager(binding.contactViewPager)
    }

    override fun initData() {
        mHomeworkId = intent.getStringExtra("homeworkId") ?: ""
        mSerial = intent.getStringExtra("serial") ?: ""
        mPresenter.getHomeworkTeacherDetails(mHomeworkId)
        mListPresenter.getStudentList(mHomeworkId, current == 0)
    }

    override fun initListener() {
        binding.imgBack.setOnClickListener { finish() }
        binding.mkHwDetailDel.setOnClickListener { mPresenter.showDeleteDialog(mHomeworkId, mTitle) }
        binding.contactViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                current = position
                mListPresenter.getStudentList(mHomeworkId, position == 0)
            }
        })
        adapters[0].setOnItemClickListener(object : MKBaseAdapter.OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                val intent = Intent(this@HomeworkDetailActivity, HomeworkCommentActivity::class.java)
                intent.putExtra("homeworkid", mHomeworkId)
                intent.putExtra("serial", mSerial)
                intent.putExtra("homeworkposition", position)
                intent.putParcelableArrayListExtra("students", lists[0])
                intent.putExtra("is_remark", isRemark)
                startActivity(intent)
            }
        })
    }

    override fun onRestart() {
        super.onRestart()
        mListPresenter.getStudentList(mHomeworkId, current == 0)
    }

    override fun showHomeworkInfo(entity: HomeworkTeacherDetailEntity?) {
        entity ?: return
        mTitle = entity.title ?: ""
        isRemark = entity.is_remark
        // NoticeActivity sends the homework id as "serial"; the lesson of the homework wins.
        mSerial = entity.serial ?: mSerial
        binding.mJobCommonView.mJobContentView.setContent(entity.title, entity.content, false)
        binding.mJobCommonView.mJobMediaView.setResourceData(entity.resources)
    }

    override fun deleteHomeworkSuccess() {
        EventBus.getDefault().post(MessageEvent("event_hw_pub"))
        finish()
    }

    override fun homeworkDetailListCallback(data: List<HomeworkDetailInfoEntity>, submitted: Boolean) {
        val tab = if (submitted) 0 else 1
        lists[tab].clear()
        lists[tab].addAll(data)
        adapters[tab].notifyDataSetChanged()
    }

    override fun homeworkNotifyCallback() {
        ToastUtils.showShortToast(getString(R.string.mk_hw_reminded))
    }

    /** A student of the homework: submit time for those who submitted, a remind button for the others. */
    private inner class StudentAdapter(data: List<HomeworkDetailInfoEntity>, private val submitted: Boolean) :
        MKBaseAdapter<HomeworkDetailInfoEntity>(this@HomeworkDetailActivity, data, ItemHomeworkDetailBinding::inflate) {

        override fun onBindData(viewBinding: ViewBinding, bean: HomeworkDetailInfoEntity, position: Int) {
            val item = viewBinding as ItemHomeworkDetailBinding
            item.tvName.text = bean.name
            GlideUtils.loadHeaderImg(mContext, bean.avatar, item.imgAvatar)
            item.tvTime.visibility = if (submitted) View.VISIBLE else View.GONE
            item.tvTime.text = MKDateUtils.stampToDate(bean.submit_time, 8)
            item.tvCommitDes.text = getString(when (bean.status) {
                3 -> R.string.mk_rated
                4 -> R.string.mk_hw_unpass
                2 -> R.string.mk_commited
                else -> R.string.mk_no_commit
            })
            item.tvRemind.visibility = if (submitted) View.GONE else View.VISIBLE
            item.tvRemind.setText(R.string.mk_hw_remind)
            item.tvRemind.setOnClickListener { mListPresenter.remind(mHomeworkId, bean.id) }
        }
    }
}
