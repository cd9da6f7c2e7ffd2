/*
 * Builds the "more" action panel for one lesson as a single non-scrolling horizontal row. setData
 * stores the lesson and calls buildItems, and initData calls buildItems again, because an earlier
 * call may have run before the adapter existed. buildItems collects the eligible entries into a
 * set from lesson state, role, time, exam, homework and company config. It then copies them into
 * mItems in itemOrder and pushes title overrides to the adapter. A tapped entry is handed to the
 * caller's listener, and the panel closes.
 */
package com.velmeren.networkshcool.baselibrary.ui.dialog

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseDialogFragment
import com.velmeren.networkshcool.baselibrary.databinding.DialogLessonDetailMoreBinding
import com.velmeren.networkshcool.baselibrary.entity.LessonInfoEntity
import com.velmeren.networkshcool.baselibrary.entity.UserCompany
import com.velmeren.networkshcool.baselibrary.ui.adapter.LessonMoreAdapter
import com.velmeren.networkshcool.baselibrary.ui.adapter.MKBaseAdapter
import com.velmeren.networkshcool.baselibrary.utils.AppCacheManager
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil

/**
 * 课程列表"更多"按钮对应的操作面板。
 *
 * 按业务条件动态编排按钮，顺序固定：
 * 课前预习/资料 → 关联课程 → 测验 → 作业 → 学习分析 → 课堂报告 → 课堂回看 → 请假
 * 无符合条件的按钮时 [hasVisibleItems] 返回 false。
 */
class LessonMoreDialog : BaseDialogFragment<DialogLessonDetailMoreBinding>() {

    /**
     * The adapter is constructed with this same list, so buildItems refills it in place rather
     * than replacing it.
     */
    private val mItems = mutableListOf<LessonMoreItem>()
    private var mLessonInfo: LessonInfoEntity? = null
    private var mCurrentCompany: UserCompany? = null
    /**
     * This is set to 1 only when the current role's courseware config has view == 1. Missing
     * company or config gives 0.
     */
    private var mCoursewareView = 0
    private var mIsAppoint = 0
    /**
     * setData can run before initView, which is why buildItems checks isInitialized before
     * touching the adapter.
     */
    private lateinit var mAdapter: LessonMoreAdapter
    private var onItemClick: ((LessonMoreItem) -> Unit)? = null

    override fun onStart() {
        super.onStart()
        canceledOutSide(true)
        setDialogBottom()
    }

    override fun initView() {
        mAdapter = LessonMoreAdapter(mContext, mItems)
        // 单行横向排列，禁用横向滚动
        binding.rvMoreItems.layoutManager = object : LinearLayoutManager(mContext, HORIZONTAL, false) {
            override fun canScrollHorizontally(): Boolean = false
        }
        binding.rvMoreItems.adapter = mAdapter
    }

    override fun initData() {
        if (mLessonInfo != null) {
            buildItems()
        }
    }

    override fun initListener() {
        super.initListener()
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        mAdapter.setOnItemClickListener(object : MKBaseAdapter.OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                // A position outside the current list is ignored, and the dialog stays open.
                if (position in mItems.indices) {
                    onItemClick?.invoke(mItems[position])
                    dismiss()
                }
            }
        })
    }

    fun setData(lessonInfo: LessonInfoEntity?, isAppoint: Int) {
        // A null lesson keeps whatever was set before.
        if (lessonInfo == null) return
        mLessonInfo = lessonInfo
        mIsAppoint = isAppoint
        buildItems()
    }

    fun setOnItemClickListener(listener: (LessonMoreItem) -> Unit) {
        onItemClick = listener
    }

    /** 是否有符合当前课程/角色条件的入口。 */
    fun hasVisibleItems(): Boolean = mItems.isNotEmpty()

    private fun buildItems() {
        val lessonInfo = mLessonInfo ?: return
        // The company is looked up by company_id converted to Int. If there is no cached entry,
        // the company config is null, so courseware and leave entries stay hidden.
        val defaultCompany = AppCacheManager.getInstance().userCompanyMap[lessonInfo.company_id.toInt()]
        mCurrentCompany = defaultCompany
        val coursewareConfig = defaultCompany?.config?.coursewareConfig
        val roleConfig = if (AppPrefsUtil.isTeacher()) coursewareConfig?.teacher else coursewareConfig?.student
        mCoursewareView = if (roleConfig?.view == 1) 1 else 0

        mItems.clear()
        val dynamicTitleRes = mutableMapOf<LessonMoreItem, Int>()
        // 用 Set 去重，避免 RecyclerView 内出现重复按钮
        val amongItems = mutableSetOf<LessonMoreItem>()
        val state = lessonInfo.state
        val canViewCourseware = lessonInfo.lesson_config != null && mCoursewareView == 1
        val hasHomeworks = lessonInfo.homeworks?.isNotEmpty() == true
        val exam = lessonInfo.exam
        // endtime is compared in seconds. An endtime equal to now counts as over, and isBeforeEnd
        // is exactly its negation.
        val isClassOver = lessonInfo.endtime <= System.currentTimeMillis() / 1000
        val isBeforeEnd = lessonInfo.endtime > System.currentTimeMillis() / 1000
        val userLeaveCfg = mCurrentCompany?.config?.courseConfig?.userLeave
        val userLeaveSwitch = userLeaveCfg?.switch ?: 0
        val userLeaveNumber = userLeaveCfg?.number ?: 0

        // ===== 关联课程：老师、未到结束时间且开启关联课件开关时显示 =====
        val relateCoursewareSwitch =
            lessonInfo.network_disk?.relateCoursewareSwitch == 1
        if (AppPrefsUtil.isTeacher() && isBeforeEnd && relateCoursewareSwitch) {
            amongItems.add(LessonMoreItem.RELATED_COURSE)
        }

        // A state outside "1" to "4" adds nothing in this block, and the later role rules still
        // apply.
        when (state) {
            "1" -> {
                // 需有课程资源可见权限才显示"课前预习/资料"
                if (canViewCourseware) {
                    amongItems.add(LessonMoreItem.PREPARATION)
                }
                if (AppPrefsUtil.isTeacher()) {
                    dynamicTitleRes[LessonMoreItem.PREPARATION] = R.string.lesson_preparation
                } else {
                    dynamicTitleRes[LessonMoreItem.PREPARATION] = R.string.lesson_preview
                }
            }
            "2" -> {
                // 需有权限才显示"课堂资料"
                if (canViewCourseware) {
                    amongItems.add(LessonMoreItem.PREPARATION)
                    dynamicTitleRes[LessonMoreItem.PREPARATION] = R.string.tk_lesson_source
                }
            }
            "3" -> {
                // 有权限时显示"课堂资料"
                if (canViewCourseware) {
                    amongItems.add(LessonMoreItem.PREPARATION)
                    dynamicTitleRes[LessonMoreItem.PREPARATION] = R.string.tk_lesson_source
                }
                // In state "3" replay is added with no role or time condition.
                amongItems.add(LessonMoreItem.REPLY)

                if (!AppPrefsUtil.isTeacher() && isClassOver) {
                    // 学员在课程结束后显示作业和课堂报告
                    amongItems.add(LessonMoreItem.HOMEWORK)
                    amongItems.add(LessonMoreItem.REPORT)
                }
            }
            "4" -> {
                // 有权限时仅显示"课堂资料"
                if (canViewCourseware) {
                    amongItems.add(LessonMoreItem.PREPARATION)
                    dynamicTitleRes[LessonMoreItem.PREPARATION] = R.string.tk_lesson_source
                }
            }
        }

        // ===== 测验：老师在 state 不为 4 时显示；学员仅在 state 为 1 时按测验状态显示 =====
        if (AppPrefsUtil.isTeacher() && state != "4") {
            amongItems.add(LessonMoreItem.TEST)
            dynamicTitleRes[LessonMoreItem.TEST] =
                if (exam != null) R.string.mk_view_test else R.string.mk_assign_test_tag
        }
        // For a student in state 1 with exam.status == 1 and student_status 1, TEST shows with
        // mk_continue_test. Any student_status other than 0, 1 or 2 keeps the enum's default
        // title.
        if (AppPrefsUtil.isStudent() && state == "1") {
            // 学员只有 exam.status==1 时显示测验
            if (exam != null && exam.status == 1) {
                amongItems.add(LessonMoreItem.TEST)
                when (exam.student_status) {
                    0 -> dynamicTitleRes[LessonMoreItem.TEST] = R.string.mk_start_test
                    1 -> dynamicTitleRes[LessonMoreItem.TEST] = R.string.mk_continue_test
                    2 -> dynamicTitleRes[LessonMoreItem.TEST] = R.string.mk_view_test
                }
            } else {
                // Without an exam whose status is 1, TEST is taken out of the set.
                amongItems.remove(LessonMoreItem.TEST)
            }
        }

        // ===== 作业 =====
        // 老师默认显示；学员仅在 state 为 3、课程已结束且有作业时出现
        if (AppPrefsUtil.isTeacher()) {
            amongItems.add(LessonMoreItem.HOMEWORK)
        }
        // state 为 4 时不显示课堂回看、课堂报告
        if (state == "4") {
            amongItems.removeAll(setOf(LessonMoreItem.REPLY, LessonMoreItem.REPORT))
        }
        // 换课的课不显示作业
        if (lessonInfo.isChange) {
            amongItems.remove(LessonMoreItem.HOMEWORK)
        }
        // 面板文案规则：
        // - 老师：有作业显示"查看作业"（mk_check_hw），无作业显示"发布作业"（mk_pub_hw_tag）
        // - 学员：统一显示"我的作业"（mk_my_homework）；仅 state 为 3、课程已结束且有作业时显示入口
        if (amongItems.contains(LessonMoreItem.HOMEWORK)) {
            if (AppPrefsUtil.isTeacher()) {
                dynamicTitleRes[LessonMoreItem.HOMEWORK] =
                    if (hasHomeworks) R.string.mk_check_hw else R.string.mk_pub_hw_tag
            } else {
                dynamicTitleRes[LessonMoreItem.HOMEWORK] = R.string.mk_my_homework
                // A student in state "3" whose lesson has ended but who has an empty homeworks
                // list loses the entry added in the state switch.
                val studentShowable = state == "3" && isClassOver && hasHomeworks
                if (!studentShowable) {
                    amongItems.remove(LessonMoreItem.HOMEWORK)
                }
            }
        }

        // ===== 学习分析：后台返回 view_url 时显示；仅学员可见 =====
        val analysisUrl = lessonInfo.analysis_info?.view_url
        // Both null and "" for view_url hide the entry.
        if (!analysisUrl.isNullOrEmpty() && AppPrefsUtil.isStudent()) {
            amongItems.add(LessonMoreItem.LEARN_ANALYSIS)
        }

        // ===== 课堂报告 =====
        if (amongItems.contains(LessonMoreItem.REPORT)) {
            if (AppPrefsUtil.isTeacher()) {
                // 老师切换文案
                dynamicTitleRes[LessonMoreItem.REPORT] = R.string.mk_review
            }
        }

        // ===== 请假：学员 + state 为 1 + roomtype 为 0 + userLeave.switch==1 且 number!=0 + 非 AI 课 =====
        if (AppPrefsUtil.isStudent() && state == "1"
            && lessonInfo.roomtype == "0"
            && userLeaveSwitch == 1 && userLeaveNumber != 0
        ) {
            // Only is_ai() == 1 blocks leave. Any other value allows it.
            if (lessonInfo.is_ai() != 1) {
                amongItems.add(LessonMoreItem.VACATE)
            }
        }

        // 按 itemOrder 的顺序重排最终列表，保证入口展示顺序固定
        mItems.addAll(itemOrder.filter { it in amongItems })

        // Before initView, only mItems is filled. The titles reach the adapter when initData calls
        // buildItems again.
        if (::mAdapter.isInitialized) {
            // Overrides are only set, never removed, so a title from an earlier build stays in the
            // adapter for an item this build did not override.
            dynamicTitleRes.forEach { (item, titleRes) -> mAdapter.setTitleOverride(item, titleRes) }
            mAdapter.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * This is the sole source of display order. An entry not listed here is never shown, even
         * if it is in the set.
         */
        private val itemOrder = listOf(
            LessonMoreItem.PREPARATION,
            LessonMoreItem.RELATED_COURSE,
            LessonMoreItem.TEST,
            LessonMoreItem.HOMEWORK,
            LessonMoreItem.LEARN_ANALYSIS,
            LessonMoreItem.REPORT,
            LessonMoreItem.REPLY,
            LessonMoreItem.VACATE,
        )
    }
}
