/*
 * Shows one lesson, loaded by its serial, and adapts the screen to the user's role, the lesson
 * state and the owning company's settings. initData creates the presenters and requests the
 * lesson; onLessonDetail fills the views, works out permissions and, for teachers, starts a paged
 * student list that onGetStuList appends into stuList. Each load also refreshes the shared
 * LessonMoreDialog, whose items open files, cloud-drive binding, tests, homework, reports,
 * playback and leave requests. EventBus messages trigger reloads of the lesson or the student
 * list. Callbacks for playback lists, room entry and leave info finish flows that the presenters
 * start.
 */
package com.velmeren.networkshcool.baselibrary.ui.activities

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewTreeObserver

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.zalnotra.tools.TKToast
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.velmeren.corelibrary.TKJoinBackRoomModel
import com.velmeren.corelibrary.TKJoinRoomModel
import com.velmeren.corelibrary.TKSdkApi
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.TKExtManage
import com.velmeren.networkshcool.baselibrary.base.BaseJoinRoomActivity
import com.velmeren.networkshcool.baselibrary.common.VariableConfig
import com.velmeren.networkshcool.baselibrary.databinding.ActivityLessonDetailBinding
import com.velmeren.networkshcool.baselibrary.entity.FileEntity
import com.velmeren.networkshcool.baselibrary.entity.LessonFilesEntity
import com.velmeren.networkshcool.baselibrary.entity.LessonInfoEntity
import com.velmeren.networkshcool.baselibrary.entity.LessonStuEntity
import com.velmeren.networkshcool.baselibrary.entity.MessageEvent
import com.velmeren.networkshcool.baselibrary.entity.NetworkDiskEntity
import com.velmeren.networkshcool.baselibrary.entity.TeacherOrAssitantEntity
import com.velmeren.networkshcool.baselibrary.entity.UserCompany
import com.velmeren.networkshcool.baselibrary.entity.VacateDetailEntity
import com.velmeren.networkshcool.baselibrary.presenters.LessonDetailPresenter
import com.velmeren.networkshcool.baselibrary.presenters.RecordActivePresenter
import com.velmeren.networkshcool.baselibrary.presenters.VacatePresenter
import com.velmeren.networkshcool.baselibrary.ui.adapter.StudentLessonDetailAdapter
import com.velmeren.networkshcool.baselibrary.ui.adapter.TeacherListForDetailAdapter
import com.velmeren.networkshcool.baselibrary.ui.dialog.ActiveRecordDialog
import com.velmeren.networkshcool.baselibrary.ui.dialog.LessonMoreDialog
import com.velmeren.networkshcool.baselibrary.ui.dialog.LessonMoreItem
import com.velmeren.networkshcool.baselibrary.ui.dialog.MKShareDialog
import com.velmeren.networkshcool.baselibrary.ui.dialog.NetworkDiskDialog
import com.velmeren.networkshcool.baselibrary.ui.dialog.NormalListDialog
import com.velmeren.networkshcool.baselibrary.ui.dialog.RemarkDialog
import com.velmeren.networkshcool.baselibrary.ui.dialog.SelectCommonDialog
import com.velmeren.networkshcool.baselibrary.utils.AppCacheManager
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.utils.LocalNotifyUtils
import com.velmeren.networkshcool.baselibrary.utils.MKDateUtils
import com.velmeren.networkshcool.baselibrary.utils.MultiLanguageUtil
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import com.velmeren.networkshcool.baselibrary.utils.SpannableStringUtils
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils
import com.velmeren.networkshcool.baselibrary.utils.manager.MKResHostWrap
import com.velmeren.networkshcool.baselibrary.views.LessonDetailView
import com.velmeren.networkshcool.baselibrary.views.MyView
import com.velmeren.networkshcool.baselibrary.views.VacateView
import com.umeng.socialize.UMShareAPI

import java.io.Serializable
import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LessonDetailActivity : BaseJoinRoomActivity<ActivityLessonDetailBinding>(),
    LessonDetailView, MyView, VacateView {

    /**
     * Assigned in initData. Any listener that runs before initData would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var lessonDetailPresenter: LessonDetailPresenter

    /**
     * Created once, on the first student-list response. Later pages reuse it and only notify it.
     */
    private var studentListAdapter: StudentLessonDetailAdapter? = null

    /**
     * Last lesson that loaded successfully. onLessonDetail may rewrite its state, so later readers
     * (the more dialog, tkJoinRoomModel) see the adjusted value.
     */
    var lessonDetailInfo: LessonInfoEntity? = null

    /**
     * Lesson serial read from the launching intent. Every presenter request uses it.
     */
    var serial: String? = ""

    private var selectTypeDialog: SelectCommonDialog? = null
    /**
     * Rebuilt each time a playback model reports state 12.
     */
    var activeRecordDialog: ActiveRecordDialog? = null

    /**
     * Cloud-drive resources chosen in the related-course dialog. Cleared before each opening and
     * replaced by the dialog's callback result.
     */
    private var networkDiskBeansSelected: MutableList<NetworkDiskEntity.DataBean> = ArrayList()
    /**
     * Backing list of the student adapter. Page 1 clears it and later pages append to it.
     */
    private val stuList: MutableList<LessonStuEntity.StudentBean> = ArrayList()
    /**
     * Shared by the toolbar menu and the student long-press menu. Each caller clears and refills
     * it before showing its dialog.
     */
    private val mTypeList: MutableList<String> = ArrayList()
    private var networkDiskDialog: NetworkDiskDialog? = null
    /**
     * Read from the "isAppoint" extra, default 0, and only passed on to LessonMoreDialog.setData.
     */
    private var isAppoint = 0
    /**
     * Page of the student list last requested. It goes back to 1 on every lesson load and on the
     * student-list refresh event.
     */
    private var pageNum = 1
    /**
     * Whether files opened from preparation may be printed or downloaded. previewFile passes it as
     * 1 or 0.
     */
    private var isStuPrint = false
    private var remarkDialog: RemarkDialog? = null
    private var vacatePresenter: VacatePresenter? = null
    private var activePresenter: RecordActivePresenter? = null
    /**
     * Set from the launching intent. It opens the invite dialog once, on the first successful
     * load.
     */
    private var isFromNew = false
    /**
     * Company of the loaded lesson, found in the cached company map. Its config controls file
     * visibility, printing, preparation timing and leave rules.
     */
    private var currentCompany: UserCompany? = null
    /**
     * Created lazily and kept across reloads, so setData refreshes the same instance.
     */
    private var lessonMoreDialog: LessonMoreDialog? = null

    companion object {
        /**
         * Request code for the leave form. onActivityResult matches it to detect a completed leave
         * request.
         */
        private const val REQUEST_CODE = 1
    }


    /**
     * Runs before the layout is set. Tablets are locked to landscape and other devices to
     * portrait, then a transparent status bar with a white colour resource is applied.
     */
    override fun onBeforeSetContentLayout() {
        if (ScreenUtils.getInstance().isPad(this)) {
            ScreenUtils.getInstance().setLandscape(this)
        } else {
            ScreenUtils.getInstance().setPortrait(this)
        }
        PublicPracticalMethodFromJAVA.getInstance().transparentStatusBar(this, true, true, R.color.color_white)
    }

    /**
     * The isRegistered check avoids registering twice, which EventBus rejects with an exception.
     * The refresh layout allows only load-more, which pages the student list; pull-to-refresh is
     * off.
     */
    override fun initUiView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding.srlStu.setEnableLoadMore(true)
        binding.srlStu.resetNoMoreData()
        binding.srlStu.setEnableRefresh(false)
        binding.rvStu.layoutManager = LinearLayoutManager(this)
    }

    /**
     * Presenters are built before the first request, so every callback finds them in place. The
     * lesson request is issued last and its result arrives in onLessonDetail.
     */
    override fun initData() {
        serial = intent.getStringExtra("serial")
        isAppoint = intent.getIntExtra("isAppoint", 0)
        isFromNew = intent.getBooleanExtra("isFromNew", false)
        lessonDetailPresenter = LessonDetailPresenter(this, this)
        vacatePresenter = VacatePresenter(this, this)
        activePresenter =
                this@LessonDetailActivity.let { RecordActivePresenter(it, this) }
        lessonDetailPresenter.getLessonDetail(serial)
    }

    /**
     * The more listener swaps in a new dialog on every tap, filled with the edit and delete
     * entries. Its item handling is delegated to InitListenerSelectItemClick.
     */
    override fun initListener() {
        binding.tbvLessonDetail.setOnBackClickListener {
            finish()
        }
        binding.tbvLessonDetail.setOnMoreClickListener {
            selectTypeDialog = null
            selectTypeDialog = SelectCommonDialog()
            mTypeList.clear()
            mTypeList.add(getString(R.string.mk_edit))
            mTypeList.add(getString(R.string.delete))
            selectTypeDialog?.setItemContentList(mTypeList)
            selectTypeDialog?.show(this@LessonDetailActivity)
            selectTypeDialog?.setSelectItemClickListener(InitListenerSelectItemClick(this@LessonDetailActivity))
        }
        // Ignored until a lesson has loaded. The model comes from tkJoinRoomModel, built fresh
        // from the current lesson. This path goes straight to the SDK, so the state "3" early
        // return in joinRoom does not apply here.
        binding.tvEnterRoom.setOnClickListener {
            if (lessonDetailInfo == null) {
                return@setOnClickListener
            }
            val joinRoomModel = tkJoinRoomModel
            LocalNotifyUtils.isEnterClass(this, joinRoomModel)
            TKSdkApi.joinRoom(this, joinRoomModel)
        }
        // The shared link is the invite base URL followed by the lesson serial and a lang
        // parameter for the app language. The lesson name becomes the file name; print and send
        // are hidden, and social buttons are shown.
        binding.inviteStu.setOnClickListener {
            val mkShareDialog = MKShareDialog()
            val fileEntity = FileEntity()
            fileEntity.downloadUrl =
                MKResHostWrap.getInviteUrl() + lessonDetailInfo?.serial + "&lang=${MultiLanguageUtil.getInstance().getHttpLanguage(this)}"
            fileEntity.fileName = lessonDetailInfo?.roomname
            mkShareDialog.setDownloadInfo(fileEntity)
            mkShareDialog.isHidePrint = true
            mkShareDialog.isHideSend = true
            mkShareDialog.isShowFbAndTw = true
            mkShareDialog.isClass = true
            mkShareDialog.show(this)
        }
        binding.btMore.setOnClickListener {
            showLessonMoreDialog()
        }
        // Asks for the next page. onGetStuList appends it because pageNum is no longer 1.
        this.binding.srlStu.setOnLoadMoreListener { refreshLayout: RefreshLayout? ->
            pageNum++
            lessonDetailPresenter.getStudentList(serial, pageNum)
        }
    }

    /**
     * A null result changes no views, but the final block still runs when an earlier load
     * succeeded. If the company_id is not cached, or cannot be parsed as an Int, the screen shows
     * an error toast and closes before any view is filled.
     */
    override fun onLessonDetail(data: LessonInfoEntity?) {
        if (data != null) {
            lessonDetailInfo = data
            val userCompanyMap = AppCacheManager.getInstance().userCompanyMap
            currentCompany = userCompanyMap[lessonDetailInfo?.company_id?.toInt()]
            if (currentCompany == null || lessonDetailInfo == null) {
                onFailedMsg(getString(R.string.data_wrong))
                finish()
                return
            }
            val coursewareConfig = currentCompany?.config?.coursewareConfig
            //是否显示学习资料
            val isShowFileLimit = if (AppPrefsUtil.isTeacher()) {
                coursewareConfig?.teacher?.let { teacherDTO ->
                    teacherDTO.view == 1
                } ?: false
            } else {
                coursewareConfig?.student?.let { studentDTO ->
                    studentDTO.view == 1
                } ?: false
            }

            //学员端文件是否对学员开放打印、下载
            isStuPrint = if (AppPrefsUtil.isTeacher()) {
                currentCompany?.config?.coursewareConfig?.teacher?.downloadAndPrint == 1
            } else {
                currentCompany?.config?.coursewareConfig?.student?.downloadAndPrint == 1
            }
            // Only the first successful load opens the invite dialog; reloads triggered by events
            // do not.
            if (isFromNew) {
                isFromNew = false
                binding.inviteStu.performClick()
            }

            // 是否显示更多按钮
            var isShowMore = false
            // Management UI (invite, toolbar more) is limited to teachers whose admin company id
            // equals the lesson's company id. For such a teacher, invite is shown only while the
            // lesson end time, in epoch seconds, is still ahead. Otherwise its visibility stays as
            // it was.
            if (lessonDetailInfo?.company_id != null && AppPrefsUtil.getUserAdminCompanyId() == lessonDetailInfo?.company_id?.toInt() && AppPrefsUtil.isTeacher()) {
                //是当前企业的老师
                if (lessonDetailInfo != null && lessonDetailInfo?.endtime!! > System.currentTimeMillis() / 1000) {
                    binding.inviteStu.visibility = View.VISIBLE
                }
                // The toolbar more menu appears only in states "1" and "4" for that teacher. The
                // same flag also enables the long-intro truncation link below.
                isShowMore =
                    if (lessonDetailInfo?.state == "1" || lessonDetailInfo?.state == "4") {
                        true
                    } else {
                        false
                    }
            } else {
                binding.inviteStu.visibility = View.GONE
            }
            binding.tbvLessonDetail.ivTitleMore.visibility =
                if (isShowMore) View.VISIBLE else View.GONE

            binding.tvLessonName.text = lessonDetailInfo?.roomname
            binding.tvLessonBelong.text = lessonDetailInfo?.course?.name
            binding.tvClassDuration.text = lessonDetailInfo?.times
            binding.tvStartTime.text = MKDateUtils.formatDataYMDHM(lessonDetailInfo?.starttime)
            binding.tvClassType.text = lessonDetailInfo?.type_name

            // 构建课程编号文本，并为复制按钮添加点击事件
            val classNumSpan = SpannableStringUtils.getBuilder(lessonDetailInfo?.room_id.toString())
                .appendSpace()
                .appendSpace()
                .append(getString(R.string.mk_copy)).setForegroundColor(
                    getColor(
                        R.color.mk_color_primary
                    )
                )
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE)
                                as ClipboardManager
                        val clip =
                            ClipData.newPlainText(null, binding.tvClassNum.text.toString())
                        clipboard.setPrimaryClip(clip)
                        ToastUtils.showShortToast(getString(R.string.already_copy))
                    }
                }).create()
            binding.tvClassNum.text = classNumSpan

            // ClickableSpan only receives taps when the TextView uses LinkMovementMethod. The
            // transparent highlight hides the tap background.
            binding.tvClassNum.movementMethod = LinkMovementMethod.getInstance()

            binding.tvClassNum.highlightColor = Color.TRANSPARENT
            // An empty or null intro hides both the remark label and its text.
            if (lessonDetailInfo?.intro.isNullOrEmpty()) {
                binding.tvLabelRemark.visibility = View.GONE
                binding.tvClassRemark.visibility = View.GONE
            } else {
                binding.tvLabelRemark.visibility = View.VISIBLE
                binding.tvClassRemark.visibility = View.VISIBLE
                val introText = lessonDetailInfo?.intro
                binding.tvClassRemark.text = introText
                if (isShowMore) {
                    // The line count is only known after layout, so it is read in a one-shot
                    // pre-draw listener. The listener removes itself first so it runs once.
                    binding.tvClassRemark.viewTreeObserver.addOnPreDrawListener(object :
                        ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            binding.tvClassRemark.viewTreeObserver.removeOnPreDrawListener(this)
                            val lineCount = binding.tvClassRemark.lineCount

                            // At 10 or more lines, the intro is followed by a coloured "more" link
                            // handled by OnLessonDetailMoreSpan. Nine lines stay plain.
                            if (lineCount >= 10) {
                                // 设置文本和span
                                binding.tvClassRemark.text =
                                    SpannableStringUtils.getBuilder(introText)
                                        .append(getString(R.string.mk_more))
                                        .appendSpace()
                                        .setForegroundColor(getColor(R.color.mk_color_primary))
                                        .setClickSpan(OnLessonDetailMoreSpan(this@LessonDetailActivity))
                                        .create()
                                binding.tvClassRemark.movementMethod =
                                    LinkMovementMethod.getInstance()
                            }
                            return false // Returning false means we don't want the layout to be drawn
                        }
                    })
                    binding.tvClassRemark.movementMethod = LinkMovementMethod.getInstance()
                    binding.tvClassRemark.highlightColor = Color.TRANSPARENT
                }
            }
            // Only teachers see the assistant row, and only when filterAss finds at least one type
            // "2" entry.
            if (AppPrefsUtil.isTeacher()) {
                val teachers = lessonDetailInfo?.teachers
                val assName = filterAss(lessonDetailInfo?.teachers)
                if (teachers != null && teachers.isNotEmpty() && !TextUtils.isEmpty(assName)) {
                    binding.tvLabelAssistant.visibility = View.VISIBLE
                    binding.tvClassAssistant.visibility = View.VISIBLE
                    binding.tvClassAssistant.text = assName
                } else {
                    binding.tvLabelAssistant.visibility = View.GONE
                    binding.tvClassAssistant.visibility = View.GONE
                }
            } else {
                binding.tvLabelAssistant.visibility = View.GONE
                binding.tvClassAssistant.visibility = View.GONE
            }
            // A finished lesson (state "4") with show_record 1 is treated from here on as state
            // "3" and flagged as changed. The state switch below and the more dialog both see "3".
            if (lessonDetailInfo?.state == "4" && lessonDetailInfo?.show_record == 1) {
                lessonDetailInfo?.state = "3"
                lessonDetailInfo?.change = true
            }


            // Teachers get a student list fetched from page 1, with load-more re-enabled. Students
            // see the teacher list from the lesson itself, with no request.
            if (AppPrefsUtil.isTeacher()) {
                binding.listName.text = getString(R.string.mk_student)
                // Paging restarts from page 1 on every load, so a reload after paging replaces the
                // list instead of appending to it.
                pageNum = 1
                binding.srlStu.resetNoMoreData()
                binding.srlStu.setEnableLoadMore(true)
                lessonDetailPresenter.getStudentList(serial, pageNum)
            } else {
                binding.listName.text = getString(R.string.mk_teacher)
                // For AI lessons the list area stays in the layout but is made invisible, and the
                // AI background and icon are shown instead.
                if (lessonDetailInfo?.is_ai == 1) {
                    binding.rvStu.visibility = View.INVISIBLE
                    binding.llListName.visibility = View.INVISIBLE
                    binding.clLessonDetail.background = ContextCompat.getDrawable(this, R.drawable.bg_lesson_detail_ai)
                    binding.ivAiIcon.visibility = View.VISIBLE
                } else {
                    //学员 显示老师列表
                    val teachers = lessonDetailInfo?.teachers
                    if (teachers != null && teachers.isNotEmpty()) {
                        // The adapter is built on the new list before it is filled, then notified
                        // once it has the lesson's teachers.
                        val teacherList: MutableList<TeacherOrAssitantEntity> = ArrayList()
                        val listAdapter = TeacherListForDetailAdapter(this, teacherList)
                        teacherList.addAll(teachers)
                        binding.rvStu.adapter = listAdapter
                        listAdapter.notifyDataSetChanged()
                    }
                }
            }

            // Seconds left until the start; negative once the lesson has begun. A missing start
            // time counts as 0.
            val startTimeSecond = (lessonDetailInfo?.starttime ?: 0) - System.currentTimeMillis() / 1000
            when (lessonDetailInfo?.state) {
                "1" -> {
                    // With a positive before_enter, entry opens only inside that window. For
                    // example, start 1000 and now 400 give 600. With before_enter 600 the button
                    // is enabled (600 <= 600); with 300 it is shown but disabled. A zero or
                    // missing value always enables it.
                    if ((lessonDetailInfo?.before_enter ?: 0) > 0) {
                        val b = startTimeSecond <= (lessonDetailInfo?.before_enter ?: 0)
                        enterRoomStatusChange(b,lessonDetailInfo?.roomtype)
                    } else {
                        enterRoomStatusChange(true,lessonDetailInfo?.roomtype)
                    }
                }
                "2" -> {
                    enterRoomStatusChange(true,lessonDetailInfo?.roomtype)
                }
                "3" -> {
                    // State "3" hides the button by default. It comes back, enabled, only if the
                    // end time is still in the future.
                    binding.tvEnterRoom.visibility = View.GONE
                    if ((lessonDetailInfo?.endtime?:0) > System.currentTimeMillis() / 1000) {
                        enterRoomStatusChange(true,lessonDetailInfo?.roomtype)
                    }
                }
                "4" -> {
                    // State "4" hides entry and shows clComplete only when a lesson_config exists
                    // and file viewing is allowed for this role.
                    binding.clComplete.visibility = if (lessonDetailInfo?.lesson_config != null && isShowFileLimit) View.VISIBLE else View.GONE
                    binding.tvEnterRoom.visibility = View.GONE
                }
            }
        }
        // Runs even when data was null, so the more dialog always reflects the last good lesson.
        // The more button is shown only if the dialog has at least one visible item for that data.
        if (lessonDetailInfo != null) {
            if (lessonMoreDialog == null) {
                lessonMoreDialog = LessonMoreDialog()
            }
            lessonMoreDialog?.setData(lessonDetailInfo,isAppoint)
            binding.btMore.visibility = if(lessonMoreDialog!!.hasVisibleItems()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Every result is passed to the share library first. After that, only a RESULT_OK from the
     * leave form with key1 "vacateSuccess" posts the vacate event and closes this screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK && "vacateSuccess" == data?.getStringExtra("key1")) {
                    EventBus.getDefault().post(MessageEvent("event_vacate_send"))
                    finish()
                }
            }
        }
    }




    /**
     * The load-more spinner is stopped whether or not data arrived. Page 1 replaces the list;
     * later pages append. When the current page equals last_page, load-more is turned off. For
     * example, with last_page 3 it stops after the third page. A null response adds nothing.
     */
    override fun onGetStuList(data: LessonStuEntity?) {
        binding.srlStu.finishLoadMore()
        if (pageNum == 1) {
            stuList.clear()
        }
        data?.let {
            if (pageNum == it.last_page) {
                binding.srlStu.setEnableLoadMore(false)
            }
        }
        stuList.addAll(data?.data ?: arrayListOf())


        // The remark and homework flags are computed only when the adapter is first built. Later
        // lesson reloads reuse the same adapter and these flags do not change.
        if (studentListAdapter == null) {
            // 是否显示点评
            var isShowRemark = false
            if (lessonDetailInfo?.lesson_remark?.switch == 1) {
                //点评总开关已打开
                isShowRemark = true
            }
            var isHomeWork = false

            if (lessonDetailInfo?.company_id != null && AppPrefsUtil.getUserAdminCompanyId() == lessonDetailInfo?.company_id?.toInt() && AppPrefsUtil.isTeacher()) {
                //是当前企业的老师
                isHomeWork = if (lessonDetailInfo?.state == "4") {
                    true
                } else {
                    lessonDetailInfo?.state == "1"
                }
            }


            studentListAdapter = StudentLessonDetailAdapter(
                this@LessonDetailActivity, stuList, isShowRemark,isHomeWork
            )
            studentListAdapter?.isShowEmpty = true
            studentListAdapter?.isShowNoMoreData = true
            studentListAdapter?.setEmptyText(R.string.mk_no_stu)
            studentListAdapter?.setOnFunctionClickListener(object :
                StudentLessonDetailAdapter.OnItemClickListener {
                // A tap opens the homework-remark screen for this lesson and student.
                override fun onItemClick(student: LessonStuEntity.StudentBean, position: Int) {
                    val intent =
                        Intent(this@LessonDetailActivity, HomeworkRemarkActivity::class.java)
                    intent.putExtra("lessonId", lessonDetailInfo?.serial)
                    if (student != null) {
                        intent.putExtra("studentid", student.id)
                    }
                    startActivity(intent)
                }

                // A long press asks to confirm deletion with the student's nickname in the title.
                // The confirmation goes to StuDeleteSelectItemClick with the student and position.
                override fun onItemLongClick(student: LessonStuEntity.StudentBean, position: Int) {
                    selectTypeDialog = null
                    selectTypeDialog = SelectCommonDialog()
                    selectTypeDialog?.showTitle(getString(R.string.sure_delete_sut) + (student?.nickname) + "?")
                    mTypeList.clear()
                    mTypeList.add(getString(R.string.delete))
                    selectTypeDialog?.setItemContentList(
                        mTypeList,
                        getColor(R.color.color_f52e59)
                    )
                    selectTypeDialog?.show(this@LessonDetailActivity)
                    selectTypeDialog?.setSelectItemClickListener(
                        StuDeleteSelectItemClick(
                            this@LessonDetailActivity,
                            student,
                            position
                        )
                    )
                }
            })
            binding.rvStu.adapter = studentListAdapter
        }
        studentListAdapter!!.notifyDataSetChanged()
    }

    /**
     * After a deletion the identity-change event is posted so other screens can react, then this
     * screen closes.
     */
    override fun onDeleteLesson() {
        ToastUtils.showShortToast(getString(R.string.class_delete_tips))
        EventBus.getDefault().post(MessageEvent("event_change_identity"))
        finish()
    }

    /**
     * A null list does nothing. An empty list shows a toast. One file opens at once. Several files
     * open a picker, and each choice opens that file.
     */
    override fun onGetLessonFiles(data: List<LessonFilesEntity>?, serial: String?) {
        data?.let { mData ->
            if (mData.isNotEmpty()) {
                if (mData.size == 1) {
                    previewFile(mData[0], serial)
                } else {
                    val selectCommonDialog = NormalListDialog()
                    selectCommonDialog.setItemContentList(mData)
                    selectCommonDialog.setSelectItemClickListener { item: Any? ->
                        previewFile(
                            item as LessonFilesEntity,
                            serial
                        )
                    }
                    selectCommonDialog.show(this)
                }
            } else {
                ToastUtils.showShortToast(
                    resources.getString(
                        R.string.lesson_preview_preparation_no_data, resources.getString(
                            R.string.tk_lesson_source
                        )
                    )
                )
            }
        }
    }

    /**
     * Removes the row and animates only that item. A negative position leaves the list unchanged.
     */
    override fun onDeleteStu(pos: Int) {
        if (pos >= 0) {
            stuList.removeAt(pos)
            studentListAdapter?.notifyItemRemoved(pos)
        }
    }

    /**
     * 预览文件
     */
    private fun previewFile(lessonFilesEntity: LessonFilesEntity, serial: String?) {
        // The browser receives the lesson id, file id, a hidden delete action and the print flag
        // from isStuPrint. The FileEntity holds the file name, download and preview URLs, and an
        // empty fourth value.
        val bundle = Bundle()
        bundle.putString("lessonId", serial)
        bundle.putLong("fileId", lessonFilesEntity.fileid)
        bundle.putBoolean("isShowDelete", false)
        bundle.putInt("isPrint", if (isStuPrint) 1 else 0)
        bundle.putParcelable(
            "KEY_PARAM1", FileEntity(
                lessonFilesEntity.filename,
                lessonFilesEntity.download_url,
                lessonFilesEntity.preview_url,
                "",
            )
        )
        PublicPracticalMethodFromJAVA.getInstance()
            .intentToJump(
                this,
                BrowserActivity::class.java,
                -1,
                bundle,
                false,
                R.anim.anim_right_in,
                R.anim.activity_xhold
            )
    }

    /**
     * An empty list shows a toast. A single model acts at once. Several models are listed as the
     * reply label plus a 1-based index, for example "…1", "…2". Per state: 0 plays back with the
     * company and user ids filled in, 12 opens ActiveRecordDialog, 11 and 13 show tips, and 10
     * shows a tip and requests activation. Any other state does nothing.
     */
    override fun joinPlaybackRoom(data: List<TKJoinBackRoomModel>) {
        if (data.isEmpty()) {
            ToastUtils.showShortToast(getString(R.string.join_playback_room_desc))
        } else if (data.size == 1) {
            // Nothing is opened on a screen that is already closing.
            if (!isFinishing) {
                val model = data[0]
                if (model.state == 0) {
                    model.companyId = TKExtManage.getInstance().companyId
                    model.userId = AppPrefsUtil.getUserId()
                    PublicPracticalMethodFromJAVA.getInstance().handlePlayback(this, model)
                } else if (model.state == 12) {
                    activeRecordDialog = null
                    activeRecordDialog =
                        ActiveRecordDialog(
                            this,
                            serial,
                            data[0].name
                        )
                    activeRecordDialog?.show()
                } else if (model.state == 13) {
                    val contentTips = getString(R.string.active_tip13)
                    TKToast.customToast(this@LessonDetailActivity, contentTips)
                } else if (model.state == 11) {
                    val contentTips = getString(R.string.active_tip11)
                    TKToast.customToast(this@LessonDetailActivity, contentTips)
                } else if (model.state == 10) {
                    val contentTips = getString(R.string.active_tip10)
                    TKToast.customToast(this@LessonDetailActivity, contentTips)
                    // Activation here needs both serial and model name to be non-null.
                    if (activePresenter != null && serial != null && model.name != null) {
                        activePresenter?.activeRecord(serial!!, model.name)
                    }
                }
            }
        } else {
            val dataString = arrayOfNulls<CharSequence>(data.size)
            for (i in dataString.indices) {
                dataString[i] = getString(R.string.mk_reply) + (i + 1)
            }
            val builder = AlertDialog.Builder(this@LessonDetailActivity)
            builder.setTitle(getString(R.string.join_playback_list_title))
                .setItems(dataString) { _: DialogInterface?, position: Int ->
                    if (!isFinishing) {
                        if (data[position].state == 0) {
                            data[position].companyId = TKExtManage.getInstance().companyId
                            data[position].userId = AppPrefsUtil.getUserId()
                            PublicPracticalMethodFromJAVA.getInstance()
                                .handlePlayback(this, data[position])
                        } else if (data[position].state == 12) {
                            activeRecordDialog = null
                            activeRecordDialog =
                                ActiveRecordDialog(
                                    this,
                                    serial,
                                    data[position].name
                                )
                            activeRecordDialog?.show()
                        } else if (data[position].state == 13) {
                            val contentTips = getString(R.string.active_tip13)
                            TKToast.customToast(this@LessonDetailActivity, contentTips)
                        } else if (data[position].state == 11) {
                            val contentTips = getString(R.string.active_tip11)
                            TKToast.customToast(this@LessonDetailActivity, contentTips)
                        } else if (data[position].state == 10) {
                            val contentTips = getString(R.string.active_tip10)
                            TKToast.customToast(this@LessonDetailActivity, contentTips)
                            // Unlike the single-model path, this path reads serial with !!, so a
                            // null serial throws here.
                            if (activePresenter != null) {
                                activePresenter!!.activeRecord(serial!!, data[position].name)
                            }
                        }
                    }
                }
            val dialog = builder.create()
            dialog.show()

            // The width is set to 200dp after show(), and the attributes are written back to the
            // window so the new width takes effect.
            var lp = dialog.window?.attributes
            if (lp != null) {
                lp.width = ScreenUtils.getInstance().dp2px(this@LessonDetailActivity, 200.0f)
            }
            dialog.window?.attributes = lp
        }
    }

    /**
     * Joins the names of entries with type "2", separated by "、". Names A(2), B(2) give "A、B". The
     * other entries are skipped, so A(2), B(1) gives "A".
     */
    private fun filterAss(data: List<TeacherOrAssitantEntity>?): String {
        // Stays empty when no entry has type "2". The caller then hides the assistant row.
        var assName = ""
        if (data != null && data.isNotEmpty()) {
            for (i in data.indices) {
                if (data[i].type != null && data[i].type == "2") {
                    assName = if (assName.isEmpty()) {
                        assName + data[i].name
                    } else {
                        assName + "、" + data[i].name
                    }
                }
            }
        }
        return assName
    }

    /**
     * POSTING delivers on the posting thread. Priority 100 puts this subscriber ahead of
     * lower-priority ones for the same event. Events that arrive while the screen is finishing are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 100)
    fun handleEvent(messageEvent: MessageEvent) {
        when (messageEvent.messageType) {
            "event_lesson_detail", "event_hw_pub" -> {
                if (!isFinishing) {
                    lessonDetailPresenter.getLessonDetail(serial)
                }
            }

            "event_hw_lesson_stu_list" -> {
                if (!isFinishing) {
                    // Paging is reset here; the adapter is told about the cleared list at once.
                    stuList.clear()
                    studentListAdapter?.notifyDataSetChanged()
                    pageNum = 1
                    binding.srlStu.resetNoMoreData()
                    binding.srlStu.setEnableLoadMore(true)
                    lessonDetailPresenter.getStudentList(serial, pageNum)
                }
            }
        }
    }

    /**
     * 设置进入教室按钮的状态
     */
    private fun enterRoomStatusChange(isEnable: Boolean,roomType:String?) {
        PublicPracticalMethodFromJAVA.getInstance()
            .setDynamicShapeRECTANGLE(
                this, binding.tvEnterRoom,
                ScreenUtils.getInstance().dp2px(this@LessonDetailActivity, 10.0f), Color.WHITE, "",
                if (isEnable) VariableConfig.color_button_selected else VariableConfig.color_button_unselected
            )
        binding.tvEnterRoom.visibility = View.VISIBLE
        binding.tvEnterRoom.isEnabled = isEnable
        if (roomType != null && AppPrefsUtil.isTeacher() && roomType == "4") {
            binding.clComplete.visibility = View.VISIBLE
        }
    }

    /**
     * Each call builds a new 375dp-wide dialog with the given text. Its close action only
     * dismisses it.
     */
    fun showRemarkDialog(remarkContent: String?) {
        remarkDialog = null
        remarkDialog =
            RemarkDialog(this, ScreenUtils.getInstance().dp2px(this, 375f))
        remarkDialog?.setTextInformation(remarkContent)
        remarkDialog?.setDialogBG(
            ScreenUtils.getInstance().dp2px(this, 30f),
            Color.WHITE, "", "#FFFFFF"
        )
        remarkDialog?.setCancelBtnBG(
            ScreenUtils.getInstance().dp2px(this, 15f),
            Color.WHITE, "", "#F9F9F9"
        )
        remarkDialog?.setConfirmBtnBG(
            ScreenUtils.getInstance().dp2px(this, 15f),
            Color.WHITE, "", VariableConfig.color_button_selected
        )
        remarkDialog?.show()
        remarkDialog?.closeWindow {
            remarkDialog?.dismissDialog()
        }
    }

    override fun onFailedMsg(message: String?) {
        ToastUtils.showShortToast(message)
    }

    /**
     * Opens the leave form with the lesson serial and the leave details. It expects a result under
     * REQUEST_CODE, which onActivityResult handles.
     */
    override fun onGetVacateLesson(entity: VacateDetailEntity) {
        val intent = Intent(this, VacateSendActivity::class.java)
        intent.putExtra("id",lessonDetailInfo?.serial)
        intent.putExtra("leaves_count", entity.leaves_count)
        intent.putExtra("start_time", entity.start_time)
        intent.putExtra("new_starttime", entity.new_starttime)
        intent.putExtra("roomname", entity.roomname)
        intent.putExtra("company_id", entity.company_id)
        intent.putExtra("isFromLessonDetail", true)
        startActivityForResult(intent, REQUEST_CODE)
    }


    /**
     * Does nothing until a lesson has loaded. The dialog's data is normally set by onLessonDetail;
     * here it is set only when the dialog did not exist yet. The item listener is attached again
     * before each show.
     */
    private fun showLessonMoreDialog() {
        if (lessonDetailInfo == null) return
        if (lessonMoreDialog == null) {
            lessonMoreDialog = LessonMoreDialog()
            lessonMoreDialog?.setData(lessonDetailInfo, isAppoint)
        }
        lessonMoreDialog?.setOnItemClickListener { item ->
            when (item) {
                LessonMoreItem.PREPARATION -> {
                    // Preparation files open only close enough to the start. For example, times
                    // 1800 with the start 3600 s away shows "not open"; 1200 s away fetches the
                    // files. A times of 0 means no limit. The company config and the role's
                    // courseware section must exist, or the !! operators throw.
                    if (AppPrefsUtil.isTeacher()) {
                        val teacherDTO = currentCompany!!.config!!.coursewareConfig!!.teacher!!
                        val times = teacherDTO.times
                        if (times != 0) {
                            if ((lessonDetailInfo?.starttime
                                    ?: 0) - (System.currentTimeMillis() / 1000) >= times
                            ) {
                                ToastUtils.showShortToast(getString(R.string.TKTeaPrepareNoOpen))
                            } else {
                                lessonDetailPresenter.getLessonFiles(lessonDetailInfo?.serial)
                            }
                        } else {
                            lessonDetailPresenter.getLessonFiles(lessonDetailInfo?.serial)
                        }
                    } else {
                        val studentDTO = currentCompany?.config!!.coursewareConfig!!.student!!
                        val times = studentDTO.times
                        if (times != 0) {
                            if ((lessonDetailInfo?.starttime
                                    ?: 0) - (System.currentTimeMillis() / 1000) >= times
                            ) {
                                ToastUtils.showShortToast(getString(R.string.TKStuPrepareNoOpen))
                            } else {
                                lessonDetailPresenter.getLessonFiles(lessonDetailInfo?.serial)
                            }
                        } else {
                            lessonDetailPresenter.getLessonFiles(lessonDetailInfo?.serial)
                        }
                    }
                }

                LessonMoreItem.RELATED_COURSE -> {
                    // Without either cloud-drive switch at 1 the dialog does not open. A bound
                    // selection is sent as a "resources" list of maps, each with the resource id
                    // and its type_id as a string, for example "type" to "3".
                    if ((lessonDetailInfo?.network_disk?.companySwitch) != 1 &&
                        (lessonDetailInfo?.network_disk?.teacherSwitch) != 1
                    ) {
                        ToastUtils.showShortToast(getString(R.string.tea_not_cloud_drive))
                        return@setOnItemClickListener
                    }
                    networkDiskDialog = NetworkDiskDialog()
                    networkDiskBeansSelected.clear()
                    networkDiskDialog?.setSelectList(
                        lessonDetailInfo?.company_id,
                        networkDiskBeansSelected,
                        0,
                        0,
                        0,
                        0,
                        lessonDetailInfo?.network_disk,
                    )
                    networkDiskDialog?.setNetworkDiskDialogListener { beanList, _, _, _, _ ->
                        networkDiskBeansSelected = beanList.toMutableList()
                        val list = beanList.map {
                            mapOf(
                                "id" to it.id,
                                "type" to it.type_id.toString()
                            )
                        }
                        val map = hashMapOf<String, Any>()
                        map["resources"] = list
                        lessonDetailPresenter.onBindCourse(lessonDetailInfo?.serial, map)
                    }
                    networkDiskDialog!!.show(this@LessonDetailActivity)
                }

                LessonMoreItem.TEST -> {
                    // Students with exam status 0 or 1 open the test detail. Status 2 opens the
                    // answer view through a built URL. Any other status, or no exam, does nothing.
                    // Teachers assign a test when none exists, otherwise they open its detail.
                    if (AppPrefsUtil.isStudent()) {
                        if ((lessonDetailInfo?.exam) != null && (lessonDetailInfo?.exam?.student_status ?: -1) == 0) {
                            val intent = Intent(this, StudentTestDetailActivity::class.java)
                            intent.putExtra("id", lessonDetailInfo?.exam?.id.toString())
                            startActivity(intent)
                            return@setOnItemClickListener
                        }
                        if ((lessonDetailInfo?.exam) != null && (lessonDetailInfo?.exam?.student_status ?: -1) == 1) {
                            val intent = Intent(this, StudentTestDetailActivity::class.java)
                            intent.putExtra("id", lessonDetailInfo?.exam?.id.toString())
                            startActivity(intent)
                            return@setOnItemClickListener
                        }
                        if (lessonDetailInfo?.exam != null && (lessonDetailInfo?.exam?.student_status ?: -1) == 2) {
                            val intent = Intent(this@LessonDetailActivity, PaperAnswerActivity::class.java)
                            val url = buildPreviewPaperUrl(
                                lessonDetailInfo?.exam?.id.toString(),
                                AppPrefsUtil.getUserToken()
                            )
                            intent.putExtra("examId", lessonDetailInfo?.exam?.id.toString())
                            intent.putExtra("url", url)
                            startActivity(intent)
                        }
                    } else if (AppPrefsUtil.isTeacher()) {
                        if (lessonDetailInfo?.exam == null) {
                            val intent = Intent(this, AssignTestActivity::class.java)
                            intent.putExtra("endtime", lessonDetailInfo?.endtime)
                            intent.putExtra("compantId", lessonDetailInfo?.company_id)
                            intent.putExtra("lessonId", lessonDetailInfo?.serial)
                            startActivity(intent)
                        } else {
                            val intent = Intent(this, TeacherTestDetailActivity::class.java)
                            intent.putExtra("id", lessonDetailInfo?.exam?.id.toString())
                            intent.putExtra("compantId", lessonDetailInfo?.company_id)
                            startActivity(intent)
                        }
                    }
                }

                LessonMoreItem.HOMEWORK -> {
                    // Only the first homework is used. For a teacher, none opens a new publish
                    // form, is_draft "0" opens the published detail, and anything else reopens the
                    // draft. A student with none sees a toast; otherwise the first homework opens
                    // for writing.
                    val homeWorks = if (lessonDetailInfo?.homeworks != null) {
                        lessonDetailInfo?.homeworks?.toMutableList()
                    } else {
                        mutableListOf()
                    }
                    if (AppPrefsUtil.isTeacher()) {
                        if (homeWorks!!.isEmpty()) {
                            val intent =
                                Intent(this, HomeworkPublishActivity::class.java)
                            intent.putExtra("KEY_PARAM2", lessonDetailInfo?.serial)
                            // The publish form title is the start time formatted with pattern code
                            // 2, a space, then the room name.
                            val content =
                                MKDateUtils.stampToDate(lessonDetailInfo?.starttime ?: 0, 2)
                                    .toString() + " " + lessonDetailInfo?.roomname
                            intent.putExtra("KEY_PARAM3", content)
                            intent.putExtra("KEY_PARAM4", lessonDetailInfo?.network_disk)
                            intent.putExtra("companyId", lessonDetailInfo?.company_id)
                            intent.putExtra("endtime", lessonDetailInfo?.endtime)
                            startActivity(intent)
                        } else {
                            if ("0" == homeWorks[0].is_draft()) {
                                //已发布，跳到老师端作业详情
                                val intent =
                                    Intent(this, HomeworkDetailActivity::class.java)
                                intent.putExtra("homeworkId", homeWorks[0].id)
                                intent.putExtra("serial", lessonDetailInfo?.serial)
                                intent.putExtra("companyId", lessonDetailInfo?.company_id)
                                startActivity(intent)
                            } else {
                                //是草稿，跳到作业发布页
                                val intent =
                                    Intent(this, HomeworkPublishActivity::class.java)
                                intent.putExtra("KEY_PARAM1", homeWorks[0].id)
                                intent.putExtra("KEY_PARAM2", lessonDetailInfo?.serial)
                                intent.putExtra(
                                    "KEY_PARAM4",
                                    lessonDetailInfo?.network_disk
                                )
                                intent.putExtra("companyId", lessonDetailInfo?.company_id)
                                startActivity(intent)
                            }
                        }
                    } else {
                        if (homeWorks!!.isEmpty()) {
                            ToastUtils.showShortToast(getString(R.string.hw_s_nohomework_tip))
                        } else {
                            val intent =
                                Intent(this, HomeworkWriteActivity::class.java)
                            intent.putExtra("KEY_PARAM1", homeWorks[0].id)
                            intent.putExtra("KEY_PARAM2", homeWorks[0].student_id)
                            startActivity(intent)
                        }
                    }
                }

                LessonMoreItem.LEARN_ANALYSIS -> {
                    val intentAna = Intent(this@LessonDetailActivity, BrowserActivity::class.java)
                    intentAna.putExtra("url", lessonDetailInfo?.analysis_info?.view_url)
                    intentAna.putExtra("isShowTitle", false)
                    startActivity(intentAna)
                }

                LessonMoreItem.REPORT -> {
                    if (AppPrefsUtil.isTeacher()) {
                        val intent =
                            Intent(this, HomeworkRemarkActivity::class.java)
                        intent.putExtra("lessonId", lessonDetailInfo?.serial)
                        intent.putExtra(
                            "remarkConfig",
                            lessonDetailInfo?.lesson_remark?.remarks as Serializable
                        )
                        startActivity(intent)
                    } else {
                        val intent =
                            Intent(this, LessonReportActivity::class.java)
                        intent.putExtra("lessonId", lessonDetailInfo?.serial)
                        startActivity(intent)
                    }
                }

                LessonMoreItem.REPLY -> {
                    // A playback request is sent only when the serial is non-empty.
                    // joinPlaybackRoom is the handler for a list of playback models.
                    if (!TextUtils.isEmpty(lessonDetailInfo?.serial)) {
                        joinRoomPresenter?.requestJoinPlaybackRoom(lessonDetailInfo?.serial!!)
                    }
                }

                LessonMoreItem.VACATE -> {
                    // Every branch requests the same leave info, so the configured lead time,
                    // counted in hours, does not change the outcome here. The leave form itself is
                    // opened by onGetVacateLesson.
                    val rule = currentCompany?.config?.courseConfig
                    val beforeDuration = rule?.userLeave?.beforeDuration ?: 0
                    if (beforeDuration > 0) {
                        if (((lessonDetailInfo?.starttime ?: 0) - (System.currentTimeMillis() / 1000)) > beforeDuration * 3600L) {
                            vacatePresenter?.getLeaveLessonInfo(lessonDetailInfo?.serial)
                        } else {
                            vacatePresenter?.getLeaveLessonInfo(lessonDetailInfo?.serial)
                        }
                    } else {
                        vacatePresenter?.getLeaveLessonInfo(lessonDetailInfo?.serial)
                    }
                }
            }
        }
        lessonMoreDialog?.show(supportFragmentManager, "LessonMoreDialog")
    }

    /**
     * Builds a query on the type 2 resource host with the exam id, status 2, identity "8", client
     * android, from class, the localised test language and the user token, in that order.
     */
    private fun buildPreviewPaperUrl(examId: String, token: String): String {
        val userPosition = "8"
        return java.lang.String.format(
            "%s?&examId=%s&status=2&identity=%s&client=android&from=class&lang=%s&token=%s"
            , MKResHostWrap.getResHostByType(2), examId, userPosition, resources.getString(R.string.mk_test_lang), token
        )
    }

    /**
     * Unregistering balances the guarded registration in initUiView, so events stop reaching a
     * destroyed screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * A state "3" model is dropped here. Other states record the entry notification and then join
     * through the SDK.
     */
    override fun joinRoom(joinRoomModel: TKJoinRoomModel) {
        if ("3" == joinRoomModel.state) {
            return
        }
        LocalNotifyUtils.isEnterClass(this, joinRoomModel)
        TKSdkApi.joinRoom(this, joinRoomModel)
    }

    /**
     * Built anew on every read from the current lesson, so a rewritten state is included. Teachers
     * join with role 0 and all others with role 2.
     */
    private val tkJoinRoomModel: TKJoinRoomModel
        get() {
            val joinRoomModel = TKJoinRoomModel()
            joinRoomModel.roomId = lessonDetailInfo?.room_id
            joinRoomModel.roomtype = lessonDetailInfo?.roomtype
            joinRoomModel.serialId = lessonDetailInfo?.serial
            joinRoomModel.pwd = lessonDetailInfo?.pwd
            joinRoomModel.state = lessonDetailInfo?.state
            joinRoomModel.nickName = lessonDetailInfo?.nickname
            joinRoomModel.userId = lessonDetailInfo?.user?.userid
            joinRoomModel.startTime = lessonDetailInfo?.starttime
            joinRoomModel.userRole = if (AppPrefsUtil.isTeacher()) 0 else 2
            return joinRoomModel
        }
}
