/*
 * Fills each lesson card in a list from a lesson entity, the user's role and the cached company's
 * courseware config. onBindData first resets the per-bind flags and hides every optional view. It
 * then switches on the lesson's state string to set the status text, countdown, enter-room,
 * playback and comment controls. Last, it calls the preview and preparation helpers, which read
 * those flags. A row's countdown timer is kept both on its view tag and in a position-keyed
 * SparseArray, so a rebind can cancel the old timer and cancelAllTimers can stop every timer.
 * Enter-room, playback, preview and preparation taps go to an OnRoomItemClickListener, while
 * detail, comment and analysis taps start activities directly.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.SparseArray
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.rennelix.utils.CommonUtil
import com.velmeren.corelibrary.TKJoinRoomModel
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.common.VariableConfig
import com.velmeren.networkshcool.baselibrary.databinding.ItemLessonMainPageBinding
import com.velmeren.networkshcool.baselibrary.entity.LessonInfoEntity
import com.velmeren.networkshcool.baselibrary.entity.UserCompany
import com.velmeren.networkshcool.baselibrary.ui.activities.BrowserActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.HomeworkRemarkActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.LessonDetailActivity
import com.velmeren.networkshcool.baselibrary.ui.activities.LessonReportActivity
import com.velmeren.networkshcool.baselibrary.utils.AppCacheManager
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.utils.MKDateUtils
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils

import java.io.Serializable

/**
 * Hands the row binding's inflate function to MKBaseAdapter; onBindData receives that binding as a
 * ViewBinding and casts it back.
 */
class LessonListMainAdapter(context: Context, data: List<LessonInfoEntity>) :
    MKBaseAdapter<LessonInfoEntity>(context,
        data,
        ItemLessonMainPageBinding::inflate
    ) {
    /**
     * Set again on every bind, so it only ever holds the company of the row most recently bound;
     * it is null when company_id is empty.
     */
    private var currentCompany: UserCompany? = null
    /**
     * These three flags are adapter-wide, not per-row: onBindData resets them to 0 and recomputes
     * them before the show helpers read them, so they are only meaningful during a single
     * onBindData call.
     */
    private var coursewareView = 0
    private var prepareLessons = 0
    private var previewLessons = 0

    /**
     * Callback that receives the lesson entity of a tapped row.
     */
    interface ClickListener {
        fun onClick(bean: LessonInfoEntity)
    }

    /**
     * Receives join-room, playback, student-preview and teacher-preparation actions; while it is
     * null, those taps do nothing.
     */
    private var roomItemClickListener: OnRoomItemClickListener? = null

    /**
     * Nullable, so passing null detaches the current listener.
     */
    fun setOnRoomItemClickListener(listener: OnRoomItemClickListener?) {
        roomItemClickListener = listener
    }

    // 存储所有倒计时的映射
    private val countDownMap = SparseArray<CountDownTimer?>()

    /**
     * Order matters here: reset flags and timers, reset visibilities, apply state-specific views,
     * then the AI/teacher styling, then the preview/prepare helpers that depend on the flags
     * computed at the top.
     */
    override fun onBindData(viewBinding: ViewBinding, bean: LessonInfoEntity, position: Int) {
        val binding = viewBinding as ItemLessonMainPageBinding
        // company_id must be numeric: toInt() throws NumberFormatException for a non-empty value
        // that is not an integer.
        currentCompany =
            if (!TextUtils.isEmpty(bean.company_id)) AppCacheManager.getInstance().userCompanyMap[bean.company_id!!
                .toInt()] else null
        coursewareView = 0
        prepareLessons = 0
        previewLessons = 0
        // For teachers, coursewareView and prepareLessons both come from the same teacher.view ==
        // 1 test, so they are always equal; for students, coursewareView and previewLessons
        // likewise share the student.view test.
        if (AppPrefsUtil.isTeacher()) {
            if (currentCompany != null && currentCompany!!.config != null && currentCompany!!.config!!.coursewareConfig != null
                && currentCompany!!.config!!.coursewareConfig!!.teacher != null
                && currentCompany!!.config!!.coursewareConfig!!.teacher!!.view == 1
            ) {
                coursewareView = 1
            }
            if (currentCompany != null && currentCompany!!.config != null && currentCompany!!.config!!.coursewareConfig != null
                && currentCompany!!.config!!.coursewareConfig!!.teacher != null
                && currentCompany!!.config!!.coursewareConfig!!.teacher!!.view == 1
            ) {
                prepareLessons = 1
            }
        } else {
            if (currentCompany != null && currentCompany!!.config != null && currentCompany!!.config!!.coursewareConfig != null
                && currentCompany!!.config!!.coursewareConfig!!.student != null
                && currentCompany!!.config!!.coursewareConfig!!.student!!.view == 1
            ) {
                coursewareView = 1
            }
            if (currentCompany != null && currentCompany!!.config != null && currentCompany!!.config!!.coursewareConfig != null
                && currentCompany!!.config!!.coursewareConfig!!.student != null
                && currentCompany!!.config!!.coursewareConfig!!.student!!.view == 1
            ) {
                previewLessons = 1
            }
        }
        // Cancels any timer started for this position or on this row's view in an earlier bind, so
        // only one countdown writes to a row.
        this.countDownMap[position]?.cancel()
        (binding.timeCountdown.tag as? CountDownTimer)?.cancel()
        // Rounded 12dp card background, grey for state "4" and white otherwise. The check runs
        // before the "4"→"3" rewrite below, so an expired lesson that has a recording is grey on
        // its first bind and white on later binds, once its state reads "3".
        PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeRECTANGLE(
            mContext, binding.clContent, ScreenUtils.getInstance().dp2px(
                mContext, 12f
            ), -1, -1,
            if (bean.state == "4") R.color.color_black_4 else R.color.white
        )
        // Loads the DIN font from assets on every bind.
        val typeface: Typeface = Typeface.createFromAsset(
            mContext.assets, "fonts/din.ttf"
        )
        binding.classTime.typeface = typeface
        binding.classTime.text = bean.start_to_end_time
        binding.className.text = bean.roomname
        if (!TextUtils.isEmpty(bean.intro)) {
            binding.classIntro.text = bean.intro
            binding.classIntro.visibility = View.VISIBLE
        } else {
            binding.classIntro.visibility = View.GONE
        }
        // Every optional view is hidden here and only re-shown by the branches below, so a
        // recycled row never keeps buttons from the lesson it showed before.
        binding.classDes.visibility = View.GONE
        binding.timeCountdown.visibility = View.GONE
        binding.tvReply.visibility = View.GONE
        binding.tvComment.visibility = View.GONE
        binding.tvLessonPrepare.visibility = View.GONE
        binding.tvLessonPreview.visibility = View.GONE
        binding.enterRoom.visibility = View.GONE
        binding.tvAnalysis.visibility = View.GONE
        //1-未开始(同时处于课前回顾状态) 2-上课中 3-已结束 4-已过期(同时处于课后回顾状态)
        //已过期但有回放的课，本地改为已结束并显示回放按钮
        if (bean.state == "4" && bean.show_record == 1) {
            // This mutates the shared entity itself. isChange records that the "3" came from this
            // rewrite, and the "3" branch uses it to withhold the comment button.
            bean.setState("3")
            bean.setChange(true)
        }
        when (bean.state) {
            "1" -> {
                binding.classDes.visibility = View.VISIBLE
                // Both sides are epoch seconds. For example, a start 3 hours away gives 10800,
                // which is over 7200 and shows "not started"; a start 900 s away shows the
                // primary-coloured countdown label.
                val countdownTime: Long = (bean.starttime - System.currentTimeMillis() / 1000)
                if (countdownTime > 2 * 60 * 60) {
                    binding.classDes.text = mContext.getString(R.string.mk_course_not_start)
                    binding.classDes.setTextColor(
                        ContextCompat.getColor(
                            mContext, R.color.color_black_45
                        )
                    )
                } else if (countdownTime <= 0) {
                    binding.classDes.text = mContext.getString(R.string.mk_course_not_start)
                    binding.classDes.setTextColor(
                        ContextCompat.getColor(
                            mContext, R.color.color_black_45
                        )
                    )
                } else {
                    binding.classDes.text = mContext.getString(R.string.class_countdown)
                    binding.classDes.setTextColor(
                        ContextCompat.getColor(
                            mContext, R.color.mk_color_primary
                        )
                    )
                    binding.timeCountdown.visibility = View.VISIBLE
                }
                // Shown before its enabled state is decided, so a disabled button stays visible
                // but greyed out.
                binding.enterRoom.visibility = View.VISIBLE
                // before_enter is a window in seconds. With before_enter 600 and the start 900 s
                // away, 900 <= 600 is false and the button starts disabled; the timer enables it
                // once 600 s remain.
                if (bean.before_enter > 0) {
                    val enter =
                        (bean.starttime - System.currentTimeMillis() / 1000 <= bean.before_enter)
                    updateEnterRoomState(binding, enter)
                } else {
                    //未设置提前进入时间时，始终可进入教室
                    updateEnterRoomState(binding, true)
                }
                // Called even when countdownTime is 0 or negative; startCountDown then starts
                // nothing.
                startCountDown(bean, countdownTime, binding, position)
            }

            "2" -> {
                binding.classDes.visibility = View.VISIBLE
                binding.classDes.text = mContext.getString(R.string.course_doing)
                binding.classDes.setTextColor(ContextCompat.getColor(mContext, R.color.mk_color_primary))
                updateEnterRoomState(binding, true)
            }

            "3" -> {
                binding.classDes.text = mContext.getString(R.string.mk_course_finished)
                binding.classDes.visibility = View.VISIBLE
                binding.classDes.setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.color_black_45
                    )
                )
                // A finished lesson always gets the playback button.
                showReply(binding, true)
                // endtime is in epoch seconds; until it passes, the room can still be entered and
                // no comment button is offered.
                if (bean.endtime > System.currentTimeMillis() / 1000) {
                    //结束时间未到，仍可进入教室
                    updateEnterRoomState(binding, true)
                } else {
                    // Lessons that were really expired and only relabelled "3" never get the
                    // remark/report button.
                    if (!bean.isChange) {
                        showComment(binding, bean)
                    }
                }
            }

            "4" -> {
                binding.classDes.text = mContext.getString(R.string.expired)
                binding.classDes.visibility = View.VISIBLE
                binding.classDes.setTextColor(
                    ContextCompat.getColor(
                        mContext, R.color.color_black_45
                    )
                )
            }

            else -> {}
        }
        // AI lessons replace the shape background set above with a gradient drawable and hide the
        // room type, avatar and teacher name.
        if (bean.`is_ai` == 1) {
            binding.clContent.setBackground(
                AppCompatResources.getDrawable(
                    mContext,
                    R.drawable.bg_gradient_ai_item
                )
            )
            binding.ivAiIcon.visibility = View.VISIBLE
            binding.tvRoomType.visibility = View.GONE
            binding.ivAvatar.visibility = View.GONE
            binding.tvPeopleName.visibility = View.GONE
        } else {
            binding.tvRoomType.visibility = View.VISIBLE
            binding.tvRoomType.text = bean.type_name
            binding.ivAiIcon.visibility = View.GONE
            binding.tvPeopleName.visibility = View.VISIBLE
            // Teachers see neither avatar nor teacher name; students see the first teacher's, when
            // there is one.
            if (AppPrefsUtil.isTeacher()) {
                binding.ivAvatar.visibility = View.GONE
                binding.tvPeopleName.visibility = View.GONE
            } else {
                var avatar: String? = null
                if (!bean.teachers.isEmpty()) {
                    avatar = bean.teachers[0].avatar
                }
                if (TextUtils.isEmpty(avatar)) {
                    binding.ivAvatar.visibility = View.GONE
                } else {
                    binding.ivAvatar.visibility = View.VISIBLE
                    // Glide loads the avatar URL into the view with a circular crop.
                    Glide.with(binding.ivAvatar.context).load(avatar)
                        .apply(RequestOptions.bitmapTransform(CircleCrop()))
                        .into(binding.ivAvatar)
                }
                if (!bean.teachers.isEmpty()) {
                    // Renders as the teacher's name followed by the localized "teacher" label in
                    // full-width parentheses.
                    binding.tvPeopleName.text = java.lang.String.format(
                        "%s（%s）",
                        bean.teachers[0].name,
                        mContext.getString(R.string.mk_teacher)
                    )
                } else {
                    binding.tvPeopleName.visibility = View.GONE
                }
            }
        }
        //课堂分析
        binding.tvAnalysis.visibility = View.GONE
        // The fast-click guard is keyed by the view id's string. A null analysis_info puts a null
        // "url" extra into BrowserActivity's intent.
        binding.tvAnalysis.setOnClickListener(View.OnClickListener { v: View? ->
            if (!CommonUtil.isFastClick(v!!.id.toString())) {
                val intent = Intent(mContext, BrowserActivity::class.java)
                intent.putExtra("url", bean.analysis_info?.view_url)
                intent.putExtra("isShowTitle", false)
                mContext.startActivity(intent)
            }
        })

        // These must run after the flags above are computed, because they read them to decide
        // visibility.
        showPreviewLessons(binding, bean)
        showPrepareLessons(binding, bean)

        // Tapping anywhere on the card opens the lesson detail screen.
        binding.clContent.setOnClickListener { toDetail(bean) }
        binding.tvReply.setOnClickListener { v: View? ->
            if (!CommonUtil.isFastClick(v!!.id.toString())) {
                toPlayback(bean)
            }
        }
        binding.tvComment.setOnClickListener { toComment(bean) }
        binding.enterRoom.setOnClickListener { v: View? ->
            if (!CommonUtil.isFastClick(
                    v!!.id.toString()
                )
            ) {
                if (roomItemClickListener != null) {
                    // serial is force-unwrapped, so a lesson without a serial throws when the
                    // enter button is tapped.
                    roomItemClickListener!!.onJoinRoom(bean.serial!!, getTkJoinRoomModel(bean))
                }
            }
        }
    }

    /**
     * Builds the join parameters with the serial as both room id and serial id. The role is 0 for
     * a teacher and 2 otherwise, and identity falls back to the stored login when the lesson
     * carries no user.
     */
    private fun getTkJoinRoomModel(bean: LessonInfoEntity): TKJoinRoomModel {
        val tkJoinRoomModel = TKJoinRoomModel()
        tkJoinRoomModel.setRoomId(bean.serial)
        tkJoinRoomModel.setSerialId(bean.serial)
        if (bean.user != null) {
            tkJoinRoomModel.setUserId(bean.user.userid)
            tkJoinRoomModel.setNickName(bean.user.nickname)
        } else {
            tkJoinRoomModel.setUserId(AppPrefsUtil.getUserId())
            tkJoinRoomModel.setNickName(AppPrefsUtil.getUserName())
        }
        tkJoinRoomModel.setUserRole(if (AppPrefsUtil.isTeacher()) 0 else 2)
        tkJoinRoomModel.setStartTime(bean.starttime)
        return tkJoinRoomModel
    }

    /**
     * Passes the serial and appointment flag to the detail screen.
     */
    private fun toDetail(bean: LessonInfoEntity) {
        val intent = Intent(mContext, LessonDetailActivity::class.java)
        intent.putExtra("serial", bean.serial)
        intent.putExtra("isAppoint", bean.`is_appoint`)
        mContext.startActivity(intent)
    }

    /**
     * Playback is delegated to the listener; a null serial throws here.
     */
    private fun toPlayback(bean: LessonInfoEntity) {
        if (roomItemClickListener != null) {
            roomItemClickListener!!.onJoinPlayBackRoom(bean.serial!!)
        }
    }

    /**
     * Teachers go to the remark screen and need a non-null lesson_remark (force-unwrapped);
     * students go to the report screen. The lessonId extra is added only when the serial is
     * non-empty.
     */
    private fun toComment(bean: LessonInfoEntity) {
        var intent: Intent
        if (AppPrefsUtil.isTeacher()) {
            intent = Intent(mContext, HomeworkRemarkActivity::class.java)
            intent.putExtra(
                "remarkConfig",
                bean.lesson_remark!!.remarks as Serializable?
            )
        } else {
            intent = Intent(mContext, LessonReportActivity::class.java)
        }
        if (!TextUtils.isEmpty(bean.serial)) {
            intent.putExtra(
                "lessonId",
                bean.serial
            )
        }
        mContext.startActivity(intent)
    }

    private fun startCountDown(
        bean: LessonInfoEntity,
        countdownTime: Long,
        binding: ItemLessonMainPageBinding,
        position: Int
    ) {
        // A timer starts only when formatDataMD returns an empty string for the start time and the
        // start is still in the future.
        if (TextUtils.isEmpty(
                MKDateUtils.formatDataMD(
                    bean.starttime, true
                )
            )
            && countdownTime > 0
        ) {
            // The extra 500 ms keeps the first tick on whole seconds. For example, countdownTime
            // 90 gives 90500 ms, so millis/1000 reads 90 on the first tick instead of 89 after a
            // few milliseconds of delay. Ticks come every second.
            val timer: CountDownTimer = object : CountDownTimer(countdownTime * 1000 + 500, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    binding.timeCountdown.text =
                        MKDateUtils.getCountTimeByLong(millisUntilFinished)
                    val second = millisUntilFinished / 1000
                    // Switches a row bound more than 2 hours ahead over to the countdown label
                    // once it crosses the 2-hour mark.
                    if (second <= 2 * 60 * 60) {
                        binding.classDes.text = mContext.getString(R.string.class_countdown)
                        binding.classDes.setTextColor(
                            ContextCompat.getColor(
                                mContext, R.color.mk_color_primary
                            )
                        )
                        binding.timeCountdown.visibility = View.VISIBLE
                    }
                    // Enables entry as the before_enter window opens; when before_enter is 0,
                    // onBindData already enabled it.
                    if (second <= bean.before_enter) {
                        updateEnterRoomState(binding, true)
                    }
                }

                // At the start time, this hides the status and countdown but leaves the enter
                // button as it was.
                override fun onFinish() {
                    binding.classDes.visibility = View.GONE
                    binding.timeCountdown.visibility = View.GONE
                }
            }
            timer.start()
            // Kept in both places: the tag catches this view being rebound at another position,
            // and the map catches this position being rebound onto another view.
            binding.timeCountdown.tag = timer
            countDownMap.put(position, timer)
        }
    }

    /**
     * Restyles and enables the button when isEnable is true. Disabling only greys it and turns off
     * clicks; it never hides the button, so its visibility stays whatever the caller set.
     */
    fun updateEnterRoomState(binding: ItemLessonMainPageBinding, isEnable: Boolean) {
        PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeRECTANGLE(
            mContext,
            binding.enterRoom,
            ScreenUtils.getInstance().dp2px(mContext, 10f),
            -1,
            "",
            if (isEnable) VariableConfig.color_button_selected else VariableConfig.color_button_unselected
        )
        if (isEnable) {
            binding.enterRoom.visibility = View.VISIBLE
        }
        binding.enterRoom.isEnabled = isEnable
    }

    /**
     * The playback button has a 1dp grey outline on a transparent fill with 10dp corners.
     */
    private fun showReply(binding: ItemLessonMainPageBinding, isOver: Boolean) {
        binding.tvReply.visibility = if (isOver) View.VISIBLE else View.GONE
        PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeRECTANGLE(
            mContext,
            binding.tvReply,
            ScreenUtils.getInstance().dp2px(mContext, 10f),
            ScreenUtils.getInstance().dp2px(mContext, 1f),
            R.color.color_black_15,
            R.color.color_transparent
        )
    }

    /** A finished lesson's remark (teacher) or report (student), while the lesson's remarks are switched on. */
    private fun showComment(binding: ItemLessonMainPageBinding, bean: LessonInfoEntity) {
        // The same button reads "comment" for teachers and "report" for students, and it appears
        // only when the lesson remark's switchX is 1.
        binding.tvComment.text = mContext.getString(if (AppPrefsUtil.isTeacher()) R.string.mk_comment else R.string.mk_report)
        binding.tvComment.visibility = if (bean.lesson_remark?.switchX == 1) View.VISIBLE else View.GONE
    }

    /**
     * Students only. In state "1" the button needs previewLessons; in state "2" it needs a
     * lesson_config and coursewareView, and it then opens lesson resources instead. It stays
     * hidden in every other case because onBindData hid it earlier.
     */
    private fun showPreviewLessons(binding: ItemLessonMainPageBinding, bean: LessonInfoEntity) {
        when (bean.state) {
            "1" -> if (AppPrefsUtil.isStudent() && previewLessons == 1) {
                binding.tvLessonPreview.visibility = View.VISIBLE
                binding.tvLessonPreview.setText(R.string.lesson_preview)
            }

            "2" -> if (bean.lesson_config != null) {
                if (coursewareView == 1 && AppPrefsUtil.isStudent()) {
                    binding.tvLessonPreview.visibility = View.VISIBLE
                    binding.tvLessonPreview.setText(R.string.tk_lesson_source)
                }
            }

            "3" -> binding.tvLessonPreview.visibility = View.GONE
            else -> binding.tvLessonPreview.visibility = View.GONE
        }
        // Styling and the click handler are applied only when the button ended up visible.
        if (binding.tvLessonPreview.visibility == View.VISIBLE) {
            PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeRECTANGLE(
                mContext,
                binding.tvLessonPreview,
                ScreenUtils.getInstance().dp2px(
                    mContext, 10f
                ), ScreenUtils.getInstance().dp2px(mContext, 1f),
                R.color.color_black_15, R.color.color_transparent
            )
            binding.tvLessonPreview.setOnClickListener {
                if (roomItemClickListener != null) {
                    // serial is force-unwrapped when the preview button is tapped.
                    roomItemClickListener!!.onStuLessonPreparation(bean.serial!!)
                }
            }
        }
    }

    /**
     * The teacher counterpart of showPreviewLessons: state "1" depends on prepareLessons, and
     * state "2" depends on lesson_config and coursewareView.
     */
    private fun showPrepareLessons(binding: ItemLessonMainPageBinding, bean: LessonInfoEntity) {
        when (bean.state) {
            "1" -> if (AppPrefsUtil.isTeacher() && prepareLessons == 1) {
                binding.tvLessonPrepare.visibility = View.VISIBLE
                binding.tvLessonPrepare.setText(R.string.lesson_preparation)
            }

            "2" -> if (bean.lesson_config != null) {
                if (coursewareView == 1 && AppPrefsUtil.isTeacher()) {
                    binding.tvLessonPrepare.visibility = View.VISIBLE
                    binding.tvLessonPrepare.setText(R.string.tk_lesson_source)
                }
            }

            "3" -> binding.tvLessonPrepare.visibility = View.GONE
            else -> binding.tvLessonPrepare.visibility = View.GONE
        }
        if (binding.tvLessonPrepare.visibility == View.VISIBLE) {
            PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeRECTANGLE(
                mContext,
                binding.tvLessonPrepare,
                ScreenUtils.getInstance().dp2px(
                    mContext, 10f
                ), ScreenUtils.getInstance().dp2px(mContext, 1f),
                R.color.color_black_15, R.color.color_transparent
            )
            binding.tvLessonPrepare.setOnClickListener {
                if (roomItemClickListener != null) {
                    // serial is force-unwrapped when the preparation button is tapped.
                    roomItemClickListener!!.onLessonPreparation(bean.serial!!)
                }
            }
        }
    }

    // 停止所有倒计时，释放资源
    fun cancelAllTimers() {
        // Cancels every stored timer but leaves the entries in the map, so later binds at those
        // positions still find them and cancel them again.
        for (i in 0 until countDownMap.size()) {
            countDownMap[countDownMap.keyAt(i)]?.cancel()
        }
    }

}
