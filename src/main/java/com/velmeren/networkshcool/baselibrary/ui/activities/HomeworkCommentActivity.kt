/*
 * Drives a homework review screen: a horizontal strip of student avatars, the selected student's
 * submitted records, and an editor for writing, editing, deleting or sharing a review. initData
 * builds the avatar entries from intent extras and counts finished students, then
 * setCommentStudentInfo asks the presenter for the selected student's details. The presenter
 * answers through view callbacks such as showHomeworkInfo, showShortcutList and handleDelRemark.
 * Tapping another avatar repeats the fetch, and after a submit or a delete the details are fetched
 * again and the finished count moves up or down by one. EventBus messages and a window layout
 * listener keep the editor's media and the quick-phrase area in step.
 */
package com.velmeren.networkshcool.baselibrary.ui.activities

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseMvpVBActivity
import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs
import com.velmeren.networkshcool.baselibrary.common.VariableConfig
import com.velmeren.networkshcool.baselibrary.databinding.ActivityHomeworkCommentBinding
import com.velmeren.networkshcool.baselibrary.entity.CorrectImgEntity
import com.velmeren.networkshcool.baselibrary.entity.FileEntity
import com.velmeren.networkshcool.baselibrary.entity.HomeworkDetailInfoEntity
import com.velmeren.networkshcool.baselibrary.entity.HomeworkStudentDetailEntity
import com.velmeren.networkshcool.baselibrary.entity.MessageEvent
import com.velmeren.networkshcool.baselibrary.entity.ShareEntity
import com.velmeren.networkshcool.baselibrary.entity.ShortcutEntity
import com.velmeren.networkshcool.baselibrary.entity.StudentAvatarEntity
import com.velmeren.networkshcool.baselibrary.entity.UploadEntity
import com.velmeren.networkshcool.baselibrary.http.ApiResponse
import com.velmeren.networkshcool.baselibrary.http.BaseSubscriber
import com.velmeren.networkshcool.baselibrary.http.RetrofitServiceManager
import com.velmeren.networkshcool.baselibrary.http.api.HomeworkApiService
import com.velmeren.networkshcool.baselibrary.presenters.HomeworkCommentPresenter
import com.velmeren.networkshcool.baselibrary.ui.adapter.ShortcutAdapter
import com.velmeren.networkshcool.baselibrary.ui.adapter.StudentAvatarAdapter
import com.velmeren.networkshcool.baselibrary.ui.dialog.ChoiceDialog
import com.velmeren.networkshcool.baselibrary.ui.dialog.HomeWorkMoreDialog
import com.velmeren.networkshcool.baselibrary.ui.dialog.MKShareDialog
import com.velmeren.networkshcool.baselibrary.utils.AppCacheManager
import com.velmeren.networkshcool.baselibrary.utils.ConvertUtils
import com.velmeren.networkshcool.baselibrary.utils.GlideUtils
import com.velmeren.networkshcool.baselibrary.utils.KeyBoardUtil
import com.velmeren.networkshcool.baselibrary.utils.MKDateUtils
import com.velmeren.networkshcool.baselibrary.utils.NSLog
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils
import com.velmeren.networkshcool.baselibrary.views.HomeworkCommentView
import com.velmeren.networkshcool.baselibrary.weiget.StudentAvatarDividerItem
import com.velmeren.networkshcool.baselibrary.weiget.TKJobRecordItemView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Response
import java.util.concurrent.ConcurrentHashMap

/**
 * 作业-评论
 */
class HomeworkCommentActivity : BaseMvpVBActivity<ActivityHomeworkCommentBinding>(),
    HomeworkCommentView {

    /**
     * Created on first access. The two share requests further down skip it and call the service
     * directly.
     */
    private val mPresenter: HomeworkCommentPresenter by lazy {
        HomeworkCommentPresenter(this,this)
    }

    private var mHomeworkId: String = ""
    private var mSerialId: String = ""
    /**
     * Index into studentAvatarList of the selected student. It starts from the "homeworkposition"
     * extra and then follows avatar taps.
     */
    private var studentPosition = 0
    private var studentList: List<HomeworkDetailInfoEntity>? = mutableListOf()
    private var studentAvatarAdapter: StudentAvatarAdapter? = null
    private val studentAvatarList = mutableListOf<StudentAvatarEntity>()
    /**
     * Id of the selected student. It stays empty when no students were passed in, and
     * setCommentStudentInfo then makes no request.
     */
    private var mStudentId: String = ""
    private lateinit var mCommentEt: EditText
    private var student: StudentAvatarEntity? = null
    /**
     * Number of students shown as finished. It is set from statuses "3" and "4" in initData and
     * later changed by one at a time in updateStudentStatus.
     */
    private var mFinishCount = 0
    private val mTypeList = mutableListOf<String>()
    /**
     * Id of the last record shown for the current student. Both submitting and deleting a remark
     * act on this id.
     */
    private var mRecordId = ""
    private var mView: View? = null
    /**
     * Last measured visible window height in pixels. 0 means nothing has been measured yet, so the
     * next layout only records a baseline.
     */
    private var rootViewVisibleHeight = 0
    private var moreDialog: HomeWorkMoreDialog? = null
    internal var shareDialog: MKShareDialog? = null

    /**
     * True while the quick-phrase list is shown in place of the soft keyboard.
     */
    private var isShowShortcut = false
    private var shortcutList: List<ShortcutEntity>? = null
    private var mShortcutAdapter: ShortcutAdapter? = null
    private var editRecordItemView: TKJobRecordItemView? = null
    /**
     * 1 turns on reviewing: the comment views, direct correction and the editor. 0 hides all of
     * them. It is read from "is_remark" and defaults to 1.
     */
    private var isRemark: Int = 0

    override fun initUiView() {
        mView = binding.mCommentRootRl
        mCommentEt = binding.mCommentEditView.mCommentEt

        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        binding.mStudentRv.layoutManager = manager
        studentAvatarAdapter =
            StudentAvatarAdapter(this, studentAvatarList, R.layout.adapter_studentavatar)
        // A tap makes that entry the current student and requests that student's details, which
        // arrive in showHomeworkInfo.
        studentAvatarAdapter?.setOnStudentItemClickListener { student, position ->
            this.student = student
            mStudentId = student.studentid
            studentPosition = position
            mPresenter.getHomeworkTeacherDetailsV3(mHomeworkId, mStudentId)
        }
        binding.mStudentRv.addItemDecoration(StudentAvatarDividerItem())
        binding.mStudentRv.adapter = studentAvatarAdapter



        binding.mCommentShortcutRv.layoutManager = LinearLayoutManager(this)
        mShortcutAdapter = ShortcutAdapter(this)
        // Picking a quick phrase replaces the whole comment text rather than appending to it.
        mShortcutAdapter?.setOnItemClickListener {
            mCommentEt.setText(it)
        }
        binding.mCommentShortcutRv.adapter = mShortcutAdapter
    }

    override fun initData() {
        // With no extras, the field defaults stay. If the extras lack "students", studentList
        // becomes null and no avatars are built.
        intent.extras?.let {
            mHomeworkId = it.getString("homeworkid","")
            mSerialId = it.getString("serial","")
            studentPosition = it.getInt("homeworkposition", 0)
            studentList = it.getParcelableArrayList("students")
            isRemark = it.getInt("is_remark", 1)
        }
        studentList?.let { students ->
            if (students.isNotEmpty()){
                // Each student becomes one avatar entry. Only the entry at studentPosition is
                // marked selected, and it supplies mStudentId.
                for ((position,student) in students.withIndex()){
                    val studentAvatarEntity = StudentAvatarEntity()
                    studentAvatarEntity.studentid = student.id
                    studentAvatarEntity.studentname = student.name
                    studentAvatarEntity.avatarurl = student.avatar
                    if (studentPosition == position){
                        studentAvatarEntity.setIsselected(true)
                        mStudentId = student.id
                    }else{
                        studentAvatarEntity.setIsselected(false)
                    }
                    // Status is compared as text, so numeric and string values match alike, and
                    // "3" or "4" counts as finished. Example: statuses 2, 3 and 4 give
                    // mFinishCount 2.
                    if(student.status.toString() == "3" || student.status.toString() == "4"){
                        studentAvatarEntity.setIsfinished(true)
                        mFinishCount += 1
                    }else{
                        studentAvatarEntity.setIsfinished(false)
                    }
                    studentAvatarEntity.workfinishedtime =
                        MKDateUtils.stampToDate(student.submit_time,8)
                    studentAvatarEntity.homeworkid = mHomeworkId
                    studentAvatarEntity.serial = mSerialId
                    studentAvatarList.add(studentAvatarEntity)
                }
                // studentPosition must lie inside the list. The entry is kept so
                // updateStudentStatus can change its finished flag later.
                student = studentAvatarList[studentPosition]
            }
        }
        setCommentStudentInfo()
    }

    /**
     * 设置作业点评学生信息
     */
    private fun setCommentStudentInfo(){
        // The title and the progress bar share the same counts. Example: 2 finished of 5 shows the
        // tag followed by "2/5", and the bar sits at 2 of a maximum of 5.
        binding.mCommentTitleTv.text = "${getString(R.string.mk_hw_review_tag)} $mFinishCount/${studentAvatarList.size}"
        binding.mCommentProgress.max = studentAvatarList.size
        binding.mCommentProgress.progress = mFinishCount
        studentAvatarAdapter?.notifyDataSetChanged()
        // Details are fetched only when both the homework id and the student id are known.
        if (!TextUtils.isEmpty(mHomeworkId) && !TextUtils.isEmpty(mStudentId))
        mPresenter.getHomeworkTeacherDetailsV3(mHomeworkId, mStudentId)
    }

    override fun initListener() {
        binding.mCommentCloseIv.setOnClickListener {
            finish()
        }
        binding.mCommentEditView.setOnSubmitListener { params, mediaList ->
            params["students"] = mutableListOf<String>(mStudentId)
            params["is_pass"] = binding.mCommentEditView.getHomeworkPassStatus()
            mPresenter.submitHomeworkRemark(mRecordId,params,mediaList)
        }
        // Toggles between the keyboard and the quick-phrase list, with the switch run 100 ms later
        // via postDelayed. Going back to typing restores focus, moves the cursor to the end, hides
        // the list and opens the keyboard. Going to the list removes focus so the field cannot
        // take it back, then shows the list and hides the keyboard.
        binding.mCommentShortcutIv.setOnClickListener {
            if (isShowShortcut){
                isShowShortcut = false
                binding.mCommentShortcutIv.setImageResource(R.drawable.homeworkcomment_shortcut)
                mCommentEt.postDelayed({
                    mCommentEt.isCursorVisible = true
                    mCommentEt.isFocusableInTouchMode = true
                    mCommentEt.requestFocus()
                    mCommentEt.setSelection(mCommentEt.text.length)

                    binding.mCommentShortcutRv.visibility = View.GONE
                    KeyBoardUtil.getInstance().showKeyBoard(this,mCommentEt)
                },100)
            }else{
                isShowShortcut = true
                binding.mCommentShortcutIv.setImageResource(R.drawable.homeworkcomment_softinput)
                mCommentEt.postDelayed({
                    mCommentEt.isCursorVisible = false
                    mCommentEt.isFocusableInTouchMode = false
                    mCommentEt.clearFocus()
                    binding.mCommentShortcutRv.visibility = View.VISIBLE
                    KeyBoardUtil.getInstance().hideKeyBoard(this,mCommentEt)
                },100)
            }
        }
    }

    /**
     * 展示作业信息
     */
    override fun showHomeworkInfo(homeworkStudentDetailInfoEntity: HomeworkStudentDetailEntity?) {
        // Null details are ignored. The record views are cleared and rebuilt on every call, so
        // records of the previously selected student do not remain.
        homeworkStudentDetailInfoEntity?.let {
            binding.mRecordContainerLl.removeAllViews()
            val records = it.records
            val userCompanyMap = AppCacheManager.getInstance().userCompanyMap
            // A company_id that is null or not an integer falls back to key 0 in the company map.
            val cid = it.company_id?.toIntOrNull() ?: 0
            val company = userCompanyMap[cid]
            for ((index, record) in records.withIndex()) {
                val tkJobRecordItemView = TKJobRecordItemView(this)
                // The second argument tells the view whether it is the last record.
                tkJobRecordItemView.setIndex(index, index == records.size - 1)
                tkJobRecordItemView.setRecordData(record)
                tkJobRecordItemView.mRecordTipTv.text = "${it.student?.name} ${getString(R.string.mk_student_homework_title)} ${index + 1}"
                tkJobRecordItemView.setCommentVisible(isRemark==1)
                // Direct correction is offered only when remarks are enabled and the fetched
                // details have status 2.
                tkJobRecordItemView.mRecordCommonView.mJobMediaView.isDirect2Correct(isRemark==1 && it.status == "2")
                tkJobRecordItemView.mRecordCommonView.mJobMediaView.setEditType(if (isRemark==1 && it.status == "2") 2 else 0)
                tkJobRecordItemView.mRecordUserNameTv.text = it.student?.name
                GlideUtils.loadHeaderImg(this, it.student?.avatar, tkJobRecordItemView.mRecordHeadImgIv)
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.topMargin = ConvertUtils.dp2px(15f)
                tkJobRecordItemView.layoutParams = layoutParams
                // The share icon appears only for status "3" details whose company config has
                // homeworkConfig.shareSwitch equal to 1. Because record.id is a String, a tap
                // opens the share-only menu for that record.
                if(it.status == "3" && company?.config!=null){
                    company.config?.let {cfg->
                        cfg.homeworkConfig?.let { hwCfg->
                            if(hwCfg.shareSwitch==1){
                                tkJobRecordItemView.ivStudentMore.visibility = View.VISIBLE
                                tkJobRecordItemView.ivStudentMore.setOnClickListener {
                                    showEditDelDialog(record.id)
                                }
                            }
                        }
                    }
                }
                // Only the last record is the target for editing and deleting. Its id goes into
                // mRecordId and its view into editRecordItemView, and its more button opens the
                // edit, delete and share menu.
                if (index == records.size - 1) {
                    mRecordId = record.id
                    editRecordItemView = tkJobRecordItemView

                    tkJobRecordItemView.setOnMoreClickListener {
                            remark ->
                        showEditDelDialog(remark)
                    }

                }
                binding.mRecordContainerLl.addView(tkJobRecordItemView)
            }
            // Status "2" opens an empty editor, and every other status hides it. A 0 in isRemark
            // then hides the editor whatever the status.
            when(it.status){
                "2" -> {
                    editComment(null)
                }
                "3" -> {
                    binding.mCommentEditView.visibility = View.GONE
                }
                "4" -> {
                    binding.mCommentEditView.visibility = View.GONE
                }
                else -> {
                    binding.mCommentEditView.visibility = View.GONE
                }
            }
            if (isRemark == 0)
                binding.mCommentEditView.visibility = View.GONE
        }
    }

    /**
     * 删除评论
     */
    private fun delComment() {
        // The dialog is 375 dp wide, converted to pixels through ScreenUtils.
        val choiceDialog = ChoiceDialog(this, ScreenUtils.getInstance().dp2px(this, 375f))
        choiceDialog.setTextInformation(resources.getString(R.string.mk_warm_tip), resources.getString(R.string.homeworkcomment_delete)
            , resources.getString(R.string.mk_cancel), resources.getString(R.string.mk_confirm))
        choiceDialog.setDialogBG(ScreenUtils.getInstance().dp2px(this, 30f), Color.WHITE
            , "", "#FFFFFF")
        choiceDialog.setCancelBtnBG(ScreenUtils.getInstance().dp2px(this, 15f), Color.WHITE
            , "", "#F9F9F9")
        choiceDialog.setConfirmBtnBG(ScreenUtils.getInstance().dp2px(this, 15f), Color.WHITE
            , "", VariableConfig.color_button_selected)
        choiceDialog.confirmButton {
            // The deletion targets mRecordId, the last record shown, and not a record passed in.
            // The dialog is closed right after the request starts.
            mPresenter.delRemark(mRecordId)
            choiceDialog.dismissDialog()
        }
        choiceDialog.notSure {
            choiceDialog.dismissDialog()
        }
        choiceDialog.closeWindow {
            choiceDialog.dismissDialog()
        }
        if (!choiceDialog.isShowing) {
            choiceDialog.show()
        }
    }

    // 修改评论
    private fun editComment(remark: HomeworkStudentDetailEntity.Remark?) {
        // Hides the last record's shown comment and puts the editor in its place. The editor is
        // filled from remark, or left empty when remark is null, as it is for status "2". The
        // record's media view gets type 2 while reviewing, and the editor's own media view gets
        // type 1.
        editRecordItemView?.setRecordCommentVisible(false)
        editRecordItemView?.mRecordCommonView?.mJobMediaView?.isDirect2Correct(isRemark==1)
        editRecordItemView?.mRecordCommonView?.mJobMediaView?.setEditType(if(isRemark==1) 2 else 0)
        binding.mCommentEditView.visibility = View.VISIBLE
        binding.mCommentEditView.mCommonEditCommentView.mJobMediaView.setEditType(1)
        binding.mCommentEditView.setHomeworkInfo(remark)
        binding.mCommentEditView.setIsCommentType(true)
        // A new comment starts with the counts of selected audio and images at zero.
        if(remark==null){
            binding.mCommentEditView.mJobMediaView.mJobOperateView.setSelectedAudioNum(0)
            binding.mCommentEditView.mJobMediaView.mJobOperateView.setSelectedImgNum(0)
        }
        // Quick phrases are loaded again each time the editor opens, and the result arrives in
        // showShortcutList.
        mPresenter.getShortcutList(mHomeworkId)
    }

    override fun handleDelRemark(isSuccess:Boolean,msg:String?) {
        // On success the student's details are fetched again, the student is counted as
        // unfinished, and two events are posted for other screens. The message is shown as a toast
        // whether or not the delete succeeded.
        if(isSuccess){
            mPresenter.getHomeworkTeacherDetailsV3(mHomeworkId, mStudentId)
            updateStudentStatus(false)
            EventBus.getDefault().post(MessageEvent("event_hw_state_change"))
            EventBus.getDefault().post(MessageEvent("event_deal_num"))
        }
        ToastUtils.showShortToast(msg)
    }

    override fun showShortcutList(list: List<ShortcutEntity>?) {
        // Kept so the layout listener shows the quick-phrase area only when the list has entries.
        shortcutList = list
        NSLog.d(" shortcutList " + shortcutList)
        mShortcutAdapter?.setData(list)
    }

    /**
     * 展示作业评论的编辑、删除与分享菜单弹框
     */
    private fun showEditDelDialog(remark: HomeworkStudentDetailEntity.Remark) {
        // The shared menu list is cleared first so items do not pile up when the menu opens again.
        // A new HomeWorkMoreDialog is built on each call.
        mTypeList.clear()
        moreDialog = HomeWorkMoreDialog()
        mTypeList.add(getString(R.string.mk_edit))
        mTypeList.add(getString(R.string.delete))
        moreDialog?.setDelectTextColor(R.color.color_e55e67)
        moreDialog?.setItemContentList(mTypeList)
        // This share uses API version "v1" and the homework id. Failures are ignored silently. The
        // share dialog is created once, reused afterwards, and shown only when both the body and
        // its data are present.
        moreDialog?.setListener(doEdit = {
            editComment(remark)
        },doDelete = {
            delComment()
        },doShare = {
            RetrofitServiceManager.getInstance().getService(
                HomeworkApiService::class.java,
                MKHttpConfigs.BASE_TEA_STU, "v1"
            ).homeworkShare(mHomeworkId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    BaseSubscriber<Response<ApiResponse<ShareEntity>>>(this, false, false) {
                    override fun onFailure(message: String, errorCode: Int) {
                    }

                    override fun onSuccess(baseEntityObjectResponse: Response<ApiResponse<ShareEntity>>) {
                        if (baseEntityObjectResponse.body() != null && baseEntityObjectResponse.body()!!.data != null) {
                            if (shareDialog == null) {
                                shareDialog = MKShareDialog()
                            }
                            shareDialog?.isHidePrint = true
                            shareDialog?.setDownloadInfo(FileEntity("", baseEntityObjectResponse.body()!!.data.url, "", ""))
                            shareDialog?.show(this@HomeworkCommentActivity)
                        }
                    }
                })

        })
        moreDialog?.show(this)
    }
    /**
     * 展示作业分享菜单弹框
     */
    private fun showEditDelDialog(recordId:String) {
        // Share-only menu: the edit and delete callbacks do nothing, and sharing uses API version
        // "v3" with the record id instead of the homework id.
        mTypeList.clear()
        moreDialog = HomeWorkMoreDialog()
        mTypeList.add(getString(R.string.share_text))
        moreDialog?.setItemContentList(mTypeList)
        moreDialog?.setListener(doEdit = {
        },doDelete = {
        },doShare = {
            RetrofitServiceManager.getInstance().getService(
                HomeworkApiService::class.java,
                MKHttpConfigs.BASE_TEA_STU, "v3"
            ).homeworkShare(recordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    BaseSubscriber<Response<ApiResponse<ShareEntity>>>(this, false, false) {
                    override fun onFailure(message: String, errorCode: Int) {
                    }

                    override fun onSuccess(baseEntityObjectResponse: Response<ApiResponse<ShareEntity>>) {
                        if (baseEntityObjectResponse.body() != null && baseEntityObjectResponse.body()!!.data != null) {
                            if (shareDialog == null) {
                                shareDialog = MKShareDialog()
                            }
                            shareDialog?.isHidePrint = true
                            shareDialog?.setDownloadInfo(FileEntity("", baseEntityObjectResponse.body()!!.data.url, "", ""))
                            shareDialog?.show(this@HomeworkCommentActivity)
                        }
                    }
                })

        })
        moreDialog?.show(this)
    }

    override fun hideSuccessLoading() {
        // After the base handling, this reloads the current student's details, marks the student
        // finished and posts "event_hw_state_change". Unlike handleDelRemark, it does not post
        // "event_deal_num".
        super<BaseMvpVBActivity>.hideSuccessLoading()

        mPresenter.getHomeworkTeacherDetailsV3(mHomeworkId, mStudentId)
        updateStudentStatus(true)
        EventBus.getDefault().post(MessageEvent("event_hw_state_change"))
    }

    /**
     * @param isFinished 是否完成批改
     */
    private fun updateStudentStatus(isFinished: Boolean) {
        // The count changes only when the student's flag actually flips, so repeated calls do not
        // count twice. The progress bar value is the source. Example: the bar at 3 of 10 with an
        // unfinished student becomes 4, and the title ends in "4/10".
        if(isFinished){
            if (student != null && !student!!.isIsfinished) {
                mFinishCount = binding.mCommentProgress.progress + 1
                binding.mCommentProgress.progress = mFinishCount
                binding.mCommentTitleTv.text = "${getString(R.string.mk_hw_review_tag)} $mFinishCount/${studentAvatarList.size}"
            }
        }else{
            if (student != null && student!!.isIsfinished) {
                mFinishCount = binding.mCommentProgress.progress - 1
                binding.mCommentProgress.progress = mFinishCount
                binding.mCommentTitleTv.text = "${getString(R.string.mk_hw_review_tag)} $mFinishCount/${studentAvatarList.size}"
            }
        }
        // The flag is written on every call, and the avatar strip is redrawn to match.
        student?.setIsfinished(isFinished)
        studentAvatarAdapter?.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // globalLayoutListener is a property, so it is set when the object is built and already
        // exists here even though it is declared below. If mView is still null at this point, no
        // listener is added. The EventBus registration is matched by unregister in onDestroy.
        mView?.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registrations made in onCreate, so the listener and subscriber do not
        // outlive the activity.
        mView?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        EventBus.getDefault().unregister(this)
    }

    // 根据可见区域高度变化判断软键盘弹出/收起，控制快捷语区域显示
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val fullScreenRectangle = Rect()
        // Measures the part of the window not covered by system UI such as the soft keyboard.
        mView?.getWindowVisibleDisplayFrame(fullScreenRectangle)
        val curHeight = fullScreenRectangle.height()
        // The first callback only records the baseline height.
        if (rootViewVisibleHeight == 0) {
            rootViewVisibleHeight = curHeight
            return@OnGlobalLayoutListener
        }
        if (rootViewVisibleHeight == curHeight) {
            return@OnGlobalLayoutListener
        }
        // A drop of more than 200 px is treated as the keyboard opening. Example: baseline 1800,
        // now 1000, a drop of 800, so the quick-phrase area is shown if the list has entries, and
        // the baseline becomes 1000.
        if (rootViewVisibleHeight - curHeight > 200) {
            if (shortcutList != null&&shortcutList!!.isNotEmpty()){
                binding.mCommentShortcutLl.visibility = View.VISIBLE
            }
            rootViewVisibleHeight = curHeight
            return@OnGlobalLayoutListener
        }
        // A rise of more than 200 px is treated as the keyboard closing. The area is hidden unless
        // the quick-phrase list is showing in place of the keyboard. A change of 200 px or less
        // leaves the baseline as it was.
        if (curHeight - rootViewVisibleHeight > 200) {
            if (!isShowShortcut)
            binding.mCommentShortcutLl.visibility = View.GONE
            rootViewVisibleHeight = curHeight
            return@OnGlobalLayoutListener
        }
    }

    override fun uploading(uploadMap: ConcurrentHashMap<String, UploadEntity>) {
        // Passes the upload progress map to the editor's media view.
        binding.mCommentEditView.mJobMediaView.uploading(uploadMap)
    }

    /**
     * POSTING mode runs the handler on the thread that posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun handleEvent(messageEvent: MessageEvent) {
        if ("action_correct_complete" == messageEvent.messageType){
            // "action_correct_complete" requires the message to be a CorrectImgEntity. The
            // editor's image list is updated only while the activity is not finishing or
            // destroyed.
            val correctImgEntity = messageEvent.message as CorrectImgEntity
            if (!isFinishing && !isDestroyed)
            binding.mCommentEditView.mCommonEditCommentView.mJobMediaView.updateImgList(correctImgEntity)
        }
        // A change event only re-checks whether the editor may submit. An add event also uploads
        // the current media list and passes each result back to the editor's media view.
        if ("action_change_change" == messageEvent.messageType){
            binding.mCommentEditView.submitStateCheck()
        }
        if ("action_change_add" == messageEvent.messageType){
            binding.mCommentEditView.submitStateCheck()
            mPresenter.upload(binding.mCommentEditView.mJobMediaView.mediaList){binding.mCommentEditView.mCommonEditCommentView.mJobMediaView.updateInfo(it)}
        }
    }
}
