/*
 * Shows one day's lesson schedule in a pull-to-refresh list and turns taps on its items into
 * entering a live room, entering a playback room, or previewing prepared courseware. The date
 * comes from the fragment arguments. The first list request waits until the view is built and the
 * fragment is visible; after that, pull-to-refresh, refresh() and EventBus events reload the list.
 * Presenter callbacks write results into the shared lessonList and its adapter. onResume consumes
 * one-shot values left in preferences (room info from H5 and an invite lesson id), clearing each
 * one before acting on it.
 */
package com.velmeren.networkshcool.baselibrary.ui.fragment

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalnotra.tools.TKToast
import com.velmeren.corelibrary.TKJoinBackRoomModel
import com.velmeren.corelibrary.TKJoinRoomModel
import com.velmeren.corelibrary.TKSdkApi
import com.velmeren.corelibrary.TkJoinRoomCallBack
import com.velmeren.corelibrary.TkJoinRoomListener
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.TKExtManage
import com.velmeren.networkshcool.baselibrary.base.BaseMvpVBFragment
import com.velmeren.networkshcool.baselibrary.common.VariableConfig
import com.velmeren.networkshcool.baselibrary.databinding.FragmentDataListBinding
import com.velmeren.networkshcool.baselibrary.entity.FileEntity
import com.velmeren.networkshcool.baselibrary.entity.InviteInfoEntity
import com.velmeren.networkshcool.baselibrary.entity.LessonFilesEntity
import com.velmeren.networkshcool.baselibrary.entity.LessonInfoEntity
import com.velmeren.networkshcool.baselibrary.entity.MessageEvent
import com.velmeren.networkshcool.baselibrary.entity.UserCompany
import com.velmeren.networkshcool.baselibrary.presenters.JoinRoomPresenter
import com.velmeren.networkshcool.baselibrary.presenters.LessonListPresenter
import com.velmeren.networkshcool.baselibrary.presenters.RecordActivePresenter
import com.velmeren.networkshcool.baselibrary.ui.activities.BrowserActivity
import com.velmeren.networkshcool.baselibrary.ui.adapter.LessonListMainAdapter
import com.velmeren.networkshcool.baselibrary.ui.adapter.OnRoomItemClickListener
import com.velmeren.networkshcool.baselibrary.ui.dialog.ActiveRecordDialog
import com.velmeren.networkshcool.baselibrary.ui.dialog.NormalListDialog
import com.velmeren.networkshcool.baselibrary.utils.AppCacheManager
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.utils.LocalNotifyUtils
import com.velmeren.networkshcool.baselibrary.utils.MKDateUtils
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils
import com.velmeren.networkshcool.baselibrary.views.JoinRoomView
import com.velmeren.networkshcool.baselibrary.views.LessonListView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 课程列表
 */
class LessonListFragment : BaseMvpVBFragment<FragmentDataListBinding, LessonListPresenter>(),
    JoinRoomView, LessonListView {

        /**
         * Created in initView, so the listeners in initListener, refresh() and onDestroy all
         * depend on initView having run first.
         */
        private lateinit var lessonListAdapter: LessonListMainAdapter

        
        /**
         * Schedule date sent to getLessonList. An empty value blocks the first automatic load, and
         * refresh() overwrites it with the date it is given.
         */
        private var date: String = ""

        
        /**
         * The adapter holds this same list object. onLessonList clears and refills it in place,
         * then notifies the adapter. The preparation handlers and handleEvent also search it.
         */
        private val lessonList = mutableListOf<LessonInfoEntity>()

        
        /**
         * Epoch seconds of the last handled EventBus refresh. Its start value of 0 lets the first
         * handled event through.
         */
        var markRefreshTime: Long = 0

        
        /**
         * Company of the lesson picked for preparation, looked up from the cache by the lesson's
         * company_id. It is reset to null on each pick.
         */
        private var currentCompany: UserCompany? = null
        /**
         * Taken from the selected config's downloadAndPrint and passed to BrowserActivity as
         * isPrint 1 or 0 by previewFile.
         */
        private var isStuPrint = false
        private var lessonInfoEntityItem: LessonInfoEntity? = null

        // 是否从 MainActivity 加载课程，默认是
        private var isFromMain = true
        // 标识是否是自动刷新，是的话则屏蔽掉弹出身份信息弹框
        private var isAutoRefresh = true

        /**
         * Invite lesson id read from preferences in onResume. onLessonInvite uses it to auto-join
         * and then nulls it, so one invite joins at most once.
         */
        private var lessonId: String? = null

        /**
         * Serial of the playback room last requested. joinPlaybackRoom needs it for states 10 and
         * 12, and state 12 clears it after building the dialog.
         */
        var playbackSeriId: String? = null

        var activeRecordDialog: ActiveRecordDialog? = null


        /**
         * Presenters are built lazily on first use, each with this fragment as its view callback.
         */
        private val lessonListPresenter: LessonListPresenter by lazy {
            LessonListPresenter(mContext, this)
        }

        private val joinRoomPresenter: JoinRoomPresenter by lazy {
            JoinRoomPresenter(mContext, this)
        }

        /**
         * Used only to activate a recording when a playback result has state 10.
         */
        private val activePresenter: RecordActivePresenter by lazy {
            RecordActivePresenter(mContext, this)
        }

        /**
         * Becomes true once the first list request has been sent. After that, visibility changes
         * never trigger another automatic load.
         */
        private var hasFirstRequest = false
        /**
         * Set when the fragment first becomes visible, so a load can still start later if the date
         * or view was not ready at that moment.
         */
        private var pendingFirstVisibleLoad = false

        override fun initArgs(bundle: Bundle?) {
            super.initArgs(bundle)
            // A missing bundle or key gives an empty date, which keeps the first load from firing.
            // A missing isFromMain defaults to true.
            date = bundle?.getString("date") ?: ""
            isFromMain = bundle?.getBoolean("isFromMain", true) ?: true
        }

        override fun initView() {
            lessonListAdapter = LessonListMainAdapter(mContext, lessonList)
            lessonListAdapter.isShowEmpty = true
            lessonListAdapter.isShowNoMoreData = true
            // Load-more is turned off, so the list only changes through a full reload of the day.
            binding.srl.setEnableLoadMore(false)
            lessonListAdapter.setEmptyText(R.string.mk_no_course, Gravity.TOP or Gravity.CENTER_HORIZONTAL)
            binding.rvDataList.layoutManager = LinearLayoutManager(mContext)
            binding.rvDataList.adapter = lessonListAdapter
            // 首次请求须等 Fragment 对用户可见后再发起
            tryLoadLessonListOnFirstVisible()
        }

        /**
         * 首次拉取课程列表：须有待加载标记、日期不为空且已对用户可见。
         */
        private fun tryLoadLessonListOnFirstVisible() {
            // Both initView and setUserVisibleHint call here because either can come first. The
            // request goes out only once visibility has been flagged, the date is non-empty and
            // the hint is still true. For example, if initView runs while hidden, it returns here,
            // and the later visible hint sends the request.
            if (hasFirstRequest || !pendingFirstVisibleLoad) return
            if (TextUtils.isEmpty(date)) return
            if (!userVisibleHint) return
            // Both flags are set before the request, so a re-entrant call returns at the first
            // check and never sends a second request.
            hasFirstRequest = true
            pendingFirstVisibleLoad = false
            lessonListPresenter.getLessonList(date)
        }

        override fun setUserVisibleHint(isVisibleToUser: Boolean) {
            super.setUserVisibleHint(isVisibleToUser)
            // 首次对用户可见时置待加载标记并尝试发起首次请求
            if (!hasFirstRequest && isVisibleToUser) {
                pendingFirstVisibleLoad = true
                tryLoadLessonListOnFirstVisible()
            }
        }

        override fun initData() {
            // EventBus throws if the same subscriber registers twice, so registration is guarded
            // because initData may run again.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        }

        override fun onResume() {
            super.onResume()
            // 如果有从 H5 带入的房间信息，则解析后直接进入房间
            val formH5RoomInfo = AppPrefsUtil.getFormH5RoomInfo()
            if (!TextUtils.isEmpty(formH5RoomInfo)) {
                // The stored value is cleared before parsing, so it is consumed once even when a
                // bad roomtype ends this method early.
                AppPrefsUtil.setFormH5RoomInfo("")
                // Pairs split on "&" and then "=". A trailing "&" leaves an empty last piece,
                // which is dropped, and pieces without a value are skipped. For example,
                // "roomtype=3&host=a.b.com&" gives roomtype "3", host "a.b.com" and, below, server
                // name "a".
                val infos = formH5RoomInfo.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val paramMap = HashMap<String, Any>()
                for (info in infos) {
                    val key = info.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (key.size > 1) {
                        paramMap[key[0]] = key[1]
                    }
                }
                if (paramMap.containsKey("host")) {
                    val host = paramMap["host"].toString()
                    // The server name is the host text before the first dot. A host without a dot
                    // adds no entry.
                    if (host.contains(".")) {
                        val name = host.substring(0, host.indexOf("."))
                        paramMap["server name"] = name
                    }
                }
                // 房间类型
                val o = paramMap["roomtype"] ?: return
                var roomType: Int
                try {
                    roomType = o.toString().toInt()
                } catch (e: NumberFormatException) {
                    return
                }

                // Having a "path" key selects playback, otherwise the live room. Both SDK calls
                // receive the raw stored string and the parsed room type.
                if (paramMap.containsKey("path")) {
                    paramMap["path"] = paramMap["path"].toString()
                    TKSdkApi.joinPlayBackRoom(
                        mContext as Activity,
                        formH5RoomInfo,
                        roomType
                    )
                } else {
                    // 设置默认端口
                    paramMap["port"] = 443
                    TKSdkApi.joinRoomByUrl(
                        mContext as Activity,
                        formH5RoomInfo,
                        roomType
                    )
                }
            }


            // The invite id is cleared in preferences at once, so each stored invite is sent to
            // the presenter a single time.
            lessonId = AppPrefsUtil.getInviteLessonId()
            if (!TextUtils.isEmpty(lessonId)) {
                AppPrefsUtil.setInviteLessonId("")
                lessonListPresenter.inviteStudent(lessonId)
            }
        }

        override fun initListener() {
            // 下拉刷新
            binding.srl.setOnRefreshListener {
                // 由 MainActivity 加载时需先校验身份
                if (isFromMain) {
                    // When loaded from MainActivity with no stored identity, a pull ends as a
                    // failure instead of loading. The identity prompt appears only once
                    // isAutoRefresh is false, which happens after the first result or failure, so
                    // the first refresh never pops it.
                    if (TextUtils.isEmpty(AppPrefsUtil.getUserIdentity())) {
                        if (!isAutoRefresh) {
                            PublicPracticalMethodFromJAVA.getInstance()
                                .checkIdentity(mContext as Activity)
                        }
                        onLessonListFail(getString(R.string.mk_no_identity))
                    } else {
                        refresh(date, false)
                    }
                } else {
                    refresh(date, false)
                }
            }

            /**
             * 点击进教室
             */
            lessonListAdapter.setOnRoomItemClickListener(object : OnRoomItemClickListener {
                override fun onJoinRoom(serialId: String, model: TKJoinRoomModel) {
                    // 标记正在上课
                    LocalNotifyUtils.isEnterClass(mContext, model)

                    joinRoomPresenter.requestJoinRoom(serialId, model)
                }

                override fun onJoinPlayBackRoom(serialId: String) {
                    // Kept for joinPlaybackRoom, whose result carries only the room models.
                    playbackSeriId = serialId
                    joinRoomPresenter.requestJoinPlaybackRoom(serialId)
                }


                /**
                 * 教师备课
                 */
                override fun onLessonPreparation(serial: String?) {
                    // The last lesson whose serial matches wins. A null serial matches nothing.
                    for (entity: LessonInfoEntity in lessonList) {
                        if (serial != null && serial == entity.serial) {
                            lessonInfoEntityItem = entity
                        }
                    }
                    currentCompany = null
                    if (!TextUtils.isEmpty(lessonInfoEntityItem?.company_id)) {
                        // company_id is parsed with toInt, so a non-numeric id throws here rather
                        // than leaving the company null.
                        currentCompany = AppCacheManager.getInstance()
                            .userCompanyMap[lessonInfoEntityItem!!.company_id.toInt()]
                    }
                    if (lessonInfoEntityItem != null) {
                        val teacher = currentCompany?.config?.coursewareConfig?.teacher
                        if (teacher != null) {
                            // A non-zero times is a window in seconds before the start. For
                            // example, with times 3600, a start 5000 s away returns silently and a
                            // start 1800 s away continues. A lesson that has already started gives
                            // a negative time and always continues.
                            if (teacher.times != 0) {
                                val time = lessonInfoEntityItem!!.starttime - System.currentTimeMillis() / 1000
                                if (time >= teacher.times) return
                            }
                            // Set before the file request, so previewFile reads the flag for this
                            // pick.
                            isStuPrint = teacher.downloadAndPrint == 1
                            lessonListPresenter.getLessonFiles(serial)
                        } else {
                            // A company without a teacher courseware config, or no cached company
                            // at all, lands here.
                            ToastUtils.showShortToast(R.string.TKTeaPrepareNoOpen)
                        }
                    }
                }
                /**
                 * 学生预习
                 */
                override fun onStuLessonPreparation(serial: String?) {
                    // Mirrors teacher preparation, but uses the student courseware config and the
                    // student "not open" toast.
                    for (entity: LessonInfoEntity in lessonList) {
                        if (serial != null && serial == entity.serial) {
                            lessonInfoEntityItem = entity
                        }
                    }
                    currentCompany = null
                    if (!TextUtils.isEmpty(lessonInfoEntityItem?.company_id)) {
                        currentCompany = AppCacheManager.getInstance()
                            .userCompanyMap[lessonInfoEntityItem!!.company_id.toInt()]
                    }
                    if (lessonInfoEntityItem != null) {
                        val student = currentCompany?.config?.coursewareConfig?.student
                        if (student != null) {
                            if (student.times != 0) {
                                val time = lessonInfoEntityItem!!.starttime - System.currentTimeMillis() / 1000
                                if (time >= student.times) return
                            }
                            isStuPrint = student.downloadAndPrint == 1
                            lessonListPresenter.getLessonFiles(serial)
                        } else {
                            ToastUtils.showShortToast(R.string.TKStuPrepareNoOpen)
                        }
                    }
                }

            })

            // Room lifecycle callbacks keep LocalNotifyUtils.isInClass in step with the SDK.
            // Leaving a room also posts a flowers event.
            TkJoinRoomCallBack.getInstance().setTkJoinRoomListener(object : TkJoinRoomListener {
                override fun onLeftRoomComplete() {
                    EventBus.getDefault().post(MessageEvent("event_user_flowers"))
                    LocalNotifyUtils.isInClass = false
                }

                override fun joinRoomComplete() {
                    LocalNotifyUtils.isInClass = true
                }
            })
        }

        
        override fun joinRoom(joinRoomModel: TKJoinRoomModel) {
            // The H5 room info is cleared so the next onResume does not enter the same room again.
            AppPrefsUtil.setFormH5RoomInfo("")
            TKSdkApi.joinRoom(mContext as Activity, joinRoomModel)
        }

        /**
         * Handles three cases. An empty result shows a toast, one model is handled at once, and
         * several open a picker whose labels are the reply string plus a 1-based index. For
         * example, three models give "…1", "…2" and "…3".
         */
        override fun joinPlaybackRoom(data: List<TKJoinBackRoomModel>) {
            if (data.isEmpty()) {
                ToastUtils.showShortToast(getString(R.string.join_playback_room_desc))
                return
            }
            if (data.size == 1) {
                // The callback can arrive after the fragment is detached, where getString throws,
                // so it returns early instead.
                if (!isAdded) return
                val tkJoinBackRoomModel = data[0]
                // state：0 直接回放，10 激活回放，12 弹出激活弹框，其余给出提示
                when (tkJoinBackRoomModel.state) {
                    0 -> {
                        // Company and user are filled in on the model before it is handed to
                        // playback.
                        tkJoinBackRoomModel.companyId = TKExtManage.getInstance().companyId
                        tkJoinBackRoomModel.userId = AppPrefsUtil.getUserId()
                        PublicPracticalMethodFromJAVA.getInstance().handlePlayback(mContext as Activity, tkJoinBackRoomModel)
                    }
                    10 -> {
                        // Activation needs both the requested serial and the room name. The
                        // state-10 toast shows either way.
                        if (playbackSeriId != null && tkJoinBackRoomModel.name != null) {
                            activePresenter.activeRecord(playbackSeriId!!, tkJoinBackRoomModel.name!!)
                        }
                        TKToast.customToast(mContext, getString(R.string.active_tip10))
                    }
                    11 -> TKToast.customToast(mContext, getString(R.string.active_tip11))
                    12 -> {
                        // The dialog gets the current serial, and then the serial is cleared.
                        // Until another playback request sets it again, a state-10 result skips
                        // activation. States other than 0 and 10 to 13 do nothing.
                        activeRecordDialog = null
                        activeRecordDialog = ActiveRecordDialog(
                            mContext as Activity, playbackSeriId,
                            tkJoinBackRoomModel.name
                        )
                        activeRecordDialog!!.show()
                        playbackSeriId = null
                    }
                    13 -> TKToast.customToast(mContext, getString(R.string.active_tip13))
                }

            } else {
                // The labels are in the same order as data, so the tapped index picks the matching
                // model.
                val datas = Array(data.size) { i-> getString(R.string.mk_reply) + (i + 1) }

                val builder = AlertDialog.Builder(mContext)
                builder.setTitle(getString(R.string.join_playback_list_title)).setItems(datas) { _, which ->
                    if (!isAdded) return@setItems
                    val tkJoinBackRoomModel = data[which]
                    // state：0 直接回放，10 激活回放，12 弹出激活弹框，其余给出提示
                    when (tkJoinBackRoomModel.state) {
                        0 -> {
                            tkJoinBackRoomModel.companyId = TKExtManage.getInstance().companyId
                            tkJoinBackRoomModel.userId = AppPrefsUtil.getUserId()
                            PublicPracticalMethodFromJAVA.getInstance().handlePlayback(mContext as Activity, tkJoinBackRoomModel)
                        }
                        10 -> {
                            if (playbackSeriId != null && tkJoinBackRoomModel.name != null) {
                                activePresenter.activeRecord(playbackSeriId!!, tkJoinBackRoomModel.name!!)
                            }
                            TKToast.customToast(mContext, getString(R.string.active_tip10))
                        }
                        11 -> TKToast.customToast(mContext, getString(R.string.active_tip11))
                        12 -> {
                            activeRecordDialog = null
                            activeRecordDialog = ActiveRecordDialog(
                                mContext as Activity, playbackSeriId,
                                tkJoinBackRoomModel.name
                            )
                            activeRecordDialog!!.show()
                            playbackSeriId = null
                        }
                        13 -> TKToast.customToast(mContext, getString(R.string.active_tip13))
                    }
                }
                val dialog = builder.create()
                dialog.show()
                // The window is widened to 200 dp after show(). Without a window, the default
                // width stays.
                val params = dialog.window?.attributes ?: return
                params.width = ScreenUtils.getInstance().dp2px(mContext, 200f)
                dialog.window?.attributes = params
            }
        }

        /****************************** 课表列表 Call Back  */
        override fun onLessonList(data: MutableList<LessonInfoEntity>?) {
            binding.srl.finishRefresh()
            // A null result clears the list, which makes the adapter show its empty text.
            lessonList.clear()
            lessonList.addAll(data?: mutableListOf())
            // 课表列表不为空并且选中的是当前日期时，通知今日有课程
            if (lessonList.isNotEmpty() && TextUtils.equals(date, MKDateUtils.getCurDate())) {
                EventBus.getDefault().post(MessageEvent("event_course_today_no_empty"))
            }
            lessonListAdapter.notifyDataSetChanged()
            // From now on, a pull with no identity may show the identity prompt.
            isAutoRefresh = false
        }

        override fun onLessonListFail(errMsg: String) {
            binding.srl.finishRefresh()
            ToastUtils.showShortToast(errMsg)
            isAutoRefresh = false
        }

        override fun onLessonFileList(data: MutableList<LessonFilesEntity>?, serial: String?) {
            // The toast names preparation for teachers and preview for everyone else.
            if (data == null || data.isEmpty()) {
                ToastUtils.showShortToast(mContext.resources.getString(R.string.lesson_preview_preparation_no_data,
                    if (AppPrefsUtil.isTeacher())mContext.resources.getString(R.string.lesson_preparation)
                    else mContext.resources.getString(R.string.lesson_preview)))
            } else if (data.size == 1) {
                // A single file opens directly. Several files open a picker, and the chosen item
                // is previewed.
                previewFile(data[0], serial)
            } else {
                val dialog = NormalListDialog()
                dialog.setItemContentList(data)
                dialog.setSelectItemClickListener { item -> previewFile(item as LessonFilesEntity, serial) }
                dialog.show(mContext)
            }
        }

        /****************************** 邀请学生课 Call Back  */
        override fun onLessonInvite(data: InviteInfoEntity?) {
            if (data != null) {
                // Auto-joining needs enter_room 1, a pending invite id and the student role, and
                // it joins with userRole 2.
                if (data.enter_room == 1 && !TextUtils.isEmpty(lessonId) && AppPrefsUtil.isStudent()) {
                    val joinRoomModel = TKJoinRoomModel()
                    joinRoomModel.userId = AppPrefsUtil.getUserId()
                    joinRoomModel.nickName = AppPrefsUtil.getUserName()
                    joinRoomModel.userRole = 2
                    joinRoomPresenter.requestJoinRoom(lessonId!!, joinRoomModel)
                    lessonId = null
                }
                // 通知身份变更，重新获取课程列表
                EventBus.getDefault().post(MessageEvent("event_change_identity"))
            }
        }

        /**
         * 预览课件。
         *
         * @param lessonFilesEntity 当前预览文件
         * @param serial 课程 serial，作为 lessonId 传入
         */
        private fun previewFile(lessonFilesEntity: LessonFilesEntity, serial: String?) {
            val bundle = Bundle()
            bundle.putString("lessonId", serial)
            bundle.putLong("fileId", lessonFilesEntity.fileid)
            bundle.putBoolean("isShowDelete", false)
            // The print flag reflects the config of the most recent preparation tap.
            bundle.putInt("isPrint", if (isStuPrint) 1 else 0)

            // 构建当前要预览的课件信息
            bundle.putParcelable("KEY_PARAM1", lessonFilesEntity.run {
                FileEntity(filename, download_url, preview_url, "")
            })
            // Opens BrowserActivity with the bundle, using the right-in slide animation.
            PublicPracticalMethodFromJAVA.getInstance().intentToJump(
                mContext as Activity, BrowserActivity::class.java,
                -1, bundle, false,
                R.anim.anim_right_in, R.anim.activity_xhold
            )
        }

        /****************************** 刷新列表  */
        fun refresh(time: String, isAutoRefresh: Boolean) {
            this.date = time
            // Timers are cancelled before the list is reloaded.
            lessonListAdapter.cancelAllTimers()
            // An auto refresh goes through the pull listener, including its identity check. A
            // direct refresh calls the presenter and skips that check.
            if (isAutoRefresh) {
                // 自动调用 srl.setOnRefreshListener 的监听处理
                binding.srl.autoRefresh()
            } else {
                lessonListPresenter.getLessonList(time)
            }
            if (isFromMain) {
                // 通知更新待处理数量
                EventBus.getDefault().post(MessageEvent("event_notify_deal_num"))
            }
        }

        override fun onDestroy() {
            // Unregistering before super stops events from reaching a destroyed view. The adapter
            // timers are cancelled as well.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
            lessonListAdapter.cancelAllTimers()
            super.onDestroy()
        }

        /****************************** Event Bus  */
        // POSTING：事件在哪个线程发送 handleEvent 就在哪个线程执行
        // 跟随发送者在哪个线程执行 handleEvent
        @Subscribe(threadMode = ThreadMode.POSTING)
        fun handleEvent(messageEvent: MessageEvent) {
            val type = messageEvent.messageType
            // Any other event type returns here, before the throttle timestamp is read or written.
            if ("event_hw_pub" != type && "event_change_identity" != type
                && "event_no_identity" != type && "event_vacate_send" != type) return
            // 防止短时间内重复刷新
            if (System.currentTimeMillis() / 1000 - markRefreshTime < 2) return
            // Only handled event types reach the timestamp, so an ignored event never blocks
            // the others. A handled event blocks handled events for about 2 seconds at second
            // granularity. For example, an event handled at second 100 means one at 101 is
            // dropped and one at 102 passes.
            markRefreshTime = System.currentTimeMillis() / 1000
            if ("event_hw_pub" == messageEvent.messageType) {
                if (messageEvent.message != null) {
                    // The message is cast unchecked to a string map. contains() depends on
                    // LessonInfoEntity's equals matching an entity built from the lesson id alone.
                    val params = messageEvent.message as Map<String, String?>
                    val lesson = LessonInfoEntity.of(params["lessonId"])
                    // 只在本地列表包含该课程时刷新
                    if (lessonList.contains(lesson)) {
                        refresh(date, false)
                    }
                }
            } else if ("event_change_identity" == messageEvent.messageType
                || "event_no_identity" == messageEvent.messageType) {
                // An identity change resets the check flag and reloads directly, without the pull
                // listener's identity gate.
                VariableConfig.checkIdentityFlag = false
                lessonListPresenter.getLessonList(date)
            } else if ("event_vacate_send" == messageEvent.messageType) {
                // A vacate event shows the refresh animation and goes through the pull listener.
                binding.srl.autoRefresh()
            }
        }

        override fun onFailedMsg(message: String?) {
            ToastUtils.showShortToast(message)
        }

        companion object {
            /**
             * 获取实例
             *
             * @param date 课表日期
             */
            @JvmStatic
            fun newInstance(date: String): LessonListFragment {
                // isFromMain is not set here, so initArgs falls back to true.
                val fragment = LessonListFragment()
                val bundle = Bundle()
                bundle.putString("date", date)
                fragment.arguments = bundle
                return fragment
            }

            /**
             * 获取实例
             *
             * @param date       课表日期
             * @param isFromMain 是否由 MainActivity 中加载的列表
             */
            @JvmStatic
            fun newInstance(date: String, isFromMain: Boolean): LessonListFragment {
                val fragment = LessonListFragment()
                val bundle = Bundle()
                bundle.putString("date", date)
                // Passing false makes pulls skip the identity check and stops refresh() from
                // posting the deal-count event.
                bundle.putBoolean("isFromMain", isFromMain)
                fragment.arguments = bundle
                return fragment
            }
        }
    }
