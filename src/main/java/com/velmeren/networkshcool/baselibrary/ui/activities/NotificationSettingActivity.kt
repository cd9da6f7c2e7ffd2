package com.velmeren.networkshcool.baselibrary.ui.activities

import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseMvpVBActivity
import com.velmeren.networkshcool.baselibrary.databinding.ViewNotificationCustomizeBinding
import com.velmeren.networkshcool.baselibrary.entity.NotificationEntity
import com.velmeren.networkshcool.baselibrary.entity.NotificationSettingItem
import com.velmeren.networkshcool.baselibrary.presenters.NotificationSettingPresenter
import com.velmeren.networkshcool.baselibrary.ui.adapter.NotificationSettingAdapter
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import com.velmeren.networkshcool.baselibrary.views.NotificationSettingView

/**
 * The notices that the user gets, by lessons, homework and tests, each switched on or off; a
 * switch changed is sent to the server at once ("course.later", "1" or "0").
 */
class NotificationSettingActivity : BaseMvpVBActivity<ViewNotificationCustomizeBinding>(), NotificationSettingView,
    NotificationSettingAdapter.OnSwitchToggleListener {

    private val presenter by lazy { NotificationSettingPresenter(this, this) }
    private val items = arrayListOf<NotificationSettingItem>()
    private val adapter = NotificationSettingAdapter(items)

    override fun onBeforeSetContentLayout() {
        ScreenUtils.getInstance().setOrientation(this)
        PublicPracticalMethodFromJAVA.getInstance().transparentStatusBar(this, true, true, R.color.color_white)
    }

    override fun initUiView() {
        binding.tvTitle.text = getString(R.string.personalsettings_notification)
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        binding.llContent.addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        adapter.setOnSwitchToggleListener(this)
    }

    override fun initData() {
        presenter.getNoticeSwitch()
    }

    override fun initListener() {
        binding.ivClose.setOnClickListener {
            PublicPracticalMethodFromJAVA.getInstance().activityFinish(this, R.anim.anim_right_out)
        }
    }

    override fun getNotificationSettingDefault(entity: NotificationEntity?) {
        if (entity == null) return
        items.clear()
        val course = entity.course
        header(R.string.notification_course)
        switch(R.string.notification_go_to_class, course.go_to_class, "course.go_to_class")
        switch(R.string.notification_later, course.later, "course.later")
        switch(R.string.notification_remark, course.remark, "course.remark")
        switch(R.string.notification_appoint, course.appoint, "course.appoint")
        switch(R.string.notification_cancel_appoint, course.cancel_appoint, "course.cancel_appoint")
        switch(R.string.notification_prepare_lessons, course.prepare_lessons, "course.prepare_lessons")
        switch(R.string.notification_user_leave, course.user_leave, "course.user_leave")
        val homework = entity.homework
        header(R.string.notification_homework)
        switch(R.string.notification_homework_assign, homework.assign, "homework.assign")
        switch(R.string.notification_homework_remind, homework.remind, "homework.remind")
        switch(R.string.notification_homework_remark, homework.remark, "homework.remark")
        switch(R.string.notification_homework_submit, homework.submit, "homework.submit")
        val exam = entity.exam
        header(R.string.notification_exam)
        switch(R.string.notification_exam_assign, exam.assign, "exam.assign")
        switch(R.string.notification_exam_submit, exam.submit, "exam.submit")
        adapter.notifyDataSetChanged()
    }

    private fun header(title: Int) {
        items.add(NotificationSettingItem(NotificationSettingItem.TYPE_TEXT, getString(title), false))
    }

    private fun switch(title: Int, value: Int, key: String) {
        items.add(NotificationSettingItem(NotificationSettingItem.TYPE_SWITCH, getString(title), value == 1, key))
    }

    override fun onSwitchToggle(position: Int, item: NotificationSettingItem, isEnabled: Boolean) {
        presenter.setNoticeSwitch(item.notificationSettingKey, if (isEnabled) "1" else "0")
    }
}
