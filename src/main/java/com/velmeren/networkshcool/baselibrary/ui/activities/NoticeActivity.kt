/*
 * Shows a paged list of notices, lets the user mark one or all of them as read, and opens the
 * screen or classroom that a tapped notice refers to. The refresh and load-more listeners ask
 * NoticePresenter for a page, and onGetNoticeList merges the result into noticeList, which
 * NoticeAdapter shares. The unread count comes first from the launching intent and later from
 * EventBus events, and it decides whether the title-bar "read all" text is active. Item taps
 * arrive through readNotice, which requests the mark-read and routes by notice type, and the
 * presenter reports back through onReadNotice. initData registers with EventBus and onDestroy
 * unregisters.
 */
package com.velmeren.networkshcool.baselibrary.ui.activities

import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velmeren.corelibrary.TKJoinRoomModel
import com.velmeren.corelibrary.TKSdkApi
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseJoinRoomActivity
import com.velmeren.networkshcool.baselibrary.databinding.ActivityNoticeBinding
import com.velmeren.networkshcool.baselibrary.entity.MessageEvent
import com.velmeren.networkshcool.baselibrary.entity.NoticeDataBean
import com.velmeren.networkshcool.baselibrary.entity.NoticeEntity
import com.velmeren.networkshcool.baselibrary.entity.UnreadNoticeEntity
import com.velmeren.networkshcool.baselibrary.presenters.NoticePresenter
import com.velmeren.networkshcool.baselibrary.ui.adapter.NoticeAdapter
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.utils.LocalNotifyUtils
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils
import com.velmeren.networkshcool.baselibrary.views.NoticeView
import com.velmeren.networkshcool.baselibrary.weiget.RxViewUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NoticeActivity : BaseJoinRoomActivity<ActivityNoticeBinding>(), RxViewUtils.Action1<View>, NoticeView {

    private lateinit var mPresenter: NoticePresenter
    private lateinit var noticeAdapter: NoticeAdapter

    private var unReadCount = 0 // 未阅读通知数量
    /**
     * The adapter is built over this same list, so pages are cleared and appended in place rather
     * than by assigning a new list.
     */
    private val noticeList = mutableListOf<NoticeDataBean>()
    /**
     * The 1-based page most recently requested; onGetNoticeList compares it with last_page and
     * rolls it back when a later page fails.
     */
    private var page = 1

    override fun onBeforeSetContentLayout() {
        ScreenUtils.getInstance().setOrientation(this)
        PublicPracticalMethodFromJAVA.getInstance()
            .transparentStatusBar(this, true, true, R.color.color_white)
    }

    override fun initUiView() {
    }

    override fun initData() {
        mPresenter = NoticePresenter(this, this)
        EventBus.getDefault().register(this)

        // With no extras the count stays 0, which leaves the read-all text disabled until an
        // unread event arrives.
        intent.extras?.apply {
            unReadCount = getInt("unReadCount", 0)
        }
        // Must run after unReadCount is read so the title text starts in the matching state.
        updateAllReadState()

        noticeAdapter = NoticeAdapter(this, noticeList, this)
        noticeAdapter.isShowNoMoreData = true
        noticeAdapter.isShowEmpty = true
        binding.rvNotice.layoutManager = LinearLayoutManager(this)
        binding.rvNotice.adapter = noticeAdapter
        binding.rvNotice.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                // Only the item at layout position 0 gets a 12 dp top offset, so the list starts
                // with a gap while the rows below it keep no extra spacing.
                val firstChildPosition = parent.getChildLayoutPosition(view)
                if (firstChildPosition == 0) {
                    outRect.top = ScreenUtils.getInstance().dp2px(
                        this@NoticeActivity,
                        12f
                    )
                }
            }
        })

        // Pull-to-refresh restarts at page 1 and turns load-more back on, because reaching the
        // last page turned it off.
        binding.srlNotice.setOnRefreshListener {
            page = 1
            mPresenter.noticeList(page)
            binding.srlNotice.setEnableLoadMore(true)
        }
        // The page is bumped before the request; if that page comes back null, onGetNoticeList
        // steps it back.
        binding.srlNotice.setOnLoadMoreListener {
            page++
            mPresenter.noticeList(page)
        }

        // Starts the refresh listener above, so the first page loads when the screen opens.
        binding.srlNotice.autoRefresh()
    }

    /**
     * With 0 unread the text is grey and ignores taps; with any unread it takes the primary colour
     * and becomes clickable.
     */
    private fun updateAllReadState() {
        val tvTitleExtend = binding.tbvNotice.tvTitleExtend
        tvTitleExtend.setTextColor(
            getColor(
                if (unReadCount == 0) R.color.color_black_45 else R.color.mk_color_primary
            )
        )
        tvTitleExtend.isClickable = (unReadCount != 0)
    }

    override fun initListener() {
        // Both the back arrow and the read-all text deliver their clicks to onRxViewClick.
        RxViewUtils.getInstance().setOnClickListeners(
            this, 500,
            binding.tbvNotice.ivTitleBack
        )
        RxViewUtils.getInstance().setOnClickListeners(
            this, 500,
            binding.tbvNotice.tvTitleExtend
        )
    }

    override fun onRxViewClick(v: View) {
        if (v == binding.tbvNotice.ivTitleBack) {
            PublicPracticalMethodFromJAVA.getInstance()
                .activityFinish(this, R.anim.anim_right_out)
        } else if (v == binding.tbvNotice.tvTitleExtend) {
            // An empty id array with position -1 is the read-all request, and onReadNotice treats
            // a result of -1 as read-all success.
            val ids = IntArray(0)
            if (unReadCount > 0) {
                mPresenter.readNotice(ids, -1)
            }
        }
    }

    /**
     * Both indicators are stopped because either listener could have started this load. Page 1
     * replaces the list and later pages append. When page equals last_page, load-more is turned
     * off. On a null result for page 3, page drops back to 2 so the next load-more asks for 3
     * again; a failed page 1 leaves the list as it was.
     */
    override fun onGetNoticeList(data: NoticeEntity?) {
        binding.srlNotice.finishRefresh()
        binding.srlNotice.finishLoadMore()
        if (data != null) {
            if (page == 1) {
                noticeList.clear()
            }
            noticeList.addAll(data.data)
            noticeAdapter.totalItemCount = data.total
            if (page == data.last_page) {
                binding.srlNotice.setEnableLoadMore(false)
            }
            noticeAdapter.notifyDataSetChanged()
        } else if (page > 1) {
            page--
        }
    }

    // 未阅读通知数量更新监听
    @Subscribe(priority = 100, threadMode = ThreadMode.POSTING)
    fun handleEvent(messageEvent: MessageEvent) {
        val type = messageEvent.messageType
        // Other message types are ignored; this type is expected to carry an UnreadNoticeEntity.
        if ("event_notify_unread" == type) {
            val entity = messageEvent.message as UnreadNoticeEntity
            unReadCount = entity.count
            updateAllReadState()
        }
    }

    /**
     * Called with the tapped item's position. A mark-read request is sent only while is_read is 0,
     * but navigation happens whether or not the notice was already read.
     */
    override fun readNotice(datas: IntArray, position: Int) {
        val bean = noticeList[position]
        if (bean.is_read == 0) {
            mPresenter.readNotice(datas, position)
        }

        // Types not listed below fall through and do nothing beyond the mark-read.
        when (bean.type) {
            1, 2 -> {
                if (AppPrefsUtil.isTeacher()) {
                    // 教师看学生提交作业结果详情
                    val intent = Intent()
                    intent.putExtra("homeworkId", bean.extras?.homework_id.toString())
                    intent.putExtra("serial", bean.extras?.homework_id.toString())
                    intent.setClass(this, HomeworkDetailActivity::class.java)
                    startActivity(intent)
                } else {
                    // 学生看教师批改结果
                    val intent = Intent()
                    intent.putExtra("KEY_PARAM1", bean.extras?.homework_id.toString())
                    intent.putExtra("KEY_PARAM2", bean.extras?.students_id.toString())
                    intent.setClass(this, HomeworkWriteActivity::class.java)
                    startActivity(intent)
                }
            }

            // Types 3 and 7 build the same join model, with role 0 for teachers and 2 for everyone
            // else; the presenter's reply comes back through joinRoom.
            3 -> {
                val joinRoomModel = TKJoinRoomModel()
                joinRoomModel.userId = AppPrefsUtil.getUserId()
                joinRoomModel.nickName = AppPrefsUtil.getUserName()
                joinRoomModel.userRole = if (AppPrefsUtil.isTeacher()) 0 else 2
                val roomNo = bean.extras?.room_id.toString()
                joinRoomPresenter.requestJoinRoom(roomNo, joinRoomModel)
            }

            4, 6 -> {
                // Types 4 and 6 only broadcast event_appoint_notify and close this screen, leaving
                // the follow-up to whichever subscriber handles that event.
                EventBus.getDefault().post(MessageEvent("event_appoint_notify"))
                finish()
            }

            // Only students open the lesson report; for teachers a type 5 tap just marks it read.
            5 -> {
                if (AppPrefsUtil.isStudent()) {
                    val intent = Intent()
                    intent.putExtra("lessonId", bean.extras?.room_id.toString())
                    intent.setClass(this, LessonReportActivity::class.java)
                    startActivity(intent)
                }
            }

            7 -> {
                val joinRoomModel = TKJoinRoomModel()
                joinRoomModel.userId = AppPrefsUtil.getUserId()
                joinRoomModel.nickName = AppPrefsUtil.getUserName()
                joinRoomModel.userRole = if (AppPrefsUtil.isTeacher()) 0 else 2
                val roomNo = bean.extras?.room_id.toString()
                joinRoomPresenter.requestJoinRoom(roomNo, joinRoomModel)
            }

            9 -> {
                val intent = Intent()
                intent.putExtra("id", bean.extras?.leave?.id)
                intent.setClass(this, VacateDetailActivity::class.java)
                startActivity(intent)
            }

            10, 12 -> {
                val intent = Intent()
                // A missing exam_test_id is sent as an empty string instead of null.
                intent.putExtra("id",bean.extras?.exam_test_id?.toString() ?: "")
                intent.setClass(this, StudentTestDetailActivity::class.java)
                startActivity(intent)
            }

            11 -> {
                val intent = Intent()
                intent.putExtra("id",bean.extras?.exam_test_id?.toString() ?: "")
                intent.setClass(this, TeacherTestDetailActivity::class.java)
                startActivity(intent)
            }
        }
    }

    /**
     * A result of -1 reloads page 1, clears the unread count and tells other screens that
     * everything was read. A non-negative result is the list index, so only that row is flagged
     * read and redrawn. Null and other negative values change nothing.
     */
    override fun onReadNotice(data: Int?) {
        if (data == -1) { // 全部阅读成功
            page = 1
            mPresenter.noticeList(page)
            binding.srlNotice.setEnableLoadMore(true)
            unReadCount = 0
            updateAllReadState()
            EventBus.getDefault().post(MessageEvent("event_notify_read_all"))
        } else if (data != null && data >= 0) { // 单个阅读成功
            noticeList[data].is_read = 1
            noticeAdapter.notifyItemChanged(data)
        }
    }

    override fun onFailedMsg(message: String?) {
        ToastUtils.showShortToast(message)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun joinRoom(joinRoomModel: TKJoinRoomModel) {
        // The join is dropped if the presenter replies after this screen has started closing or is
        // already destroyed.
        if (!isFinishing && !isDestroyed) {
            // 进教室之前的公共流程处理
            LocalNotifyUtils.isEnterClass(this, joinRoomModel)
            // 进入房间
            TKSdkApi.joinRoom(this, joinRoomModel)
        }
    }
}
