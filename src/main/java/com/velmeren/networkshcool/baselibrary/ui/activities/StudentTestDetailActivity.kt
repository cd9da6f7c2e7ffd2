/*
 * Shows one exam's details to a student and launches the answer page for it. initData reads the
 * exam id from the launching intent and asks TestPresenter for details. The onGetTestDetails
 * callback fills the title, time range, intro and per-type question counts, decides the action
 * button's text, visibility and enabled state, and keeps the entity in testItem. The click handler
 * reads that entity. For a student_status of 0 it goes through the presenter and startTestSuccess.
 * Otherwise it opens PaperAnswerActivity directly with a URL from buildPaperUrl.
 */
package com.velmeren.networkshcool.baselibrary.ui.activities

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseMvpVBActivity
import com.velmeren.networkshcool.baselibrary.databinding.ActivityStudentTestDetailBinding
import com.velmeren.networkshcool.baselibrary.entity.TestItemEntity
import com.velmeren.networkshcool.baselibrary.presenters.TestPresenter
import com.velmeren.networkshcool.baselibrary.ui.adapter.QuestionTypeAdapter
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.utils.MKDateUtils
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import com.velmeren.networkshcool.baselibrary.utils.manager.MKResHostWrap
import com.velmeren.networkshcool.baselibrary.views.TestView

class StudentTestDetailActivity : BaseMvpVBActivity<ActivityStudentTestDetailBinding>(), TestView {
    /**
     * Stays null until onGetTestDetails runs; while null, the click handler's when falls through
     * to its else branch.
     */
    private var testItem: TestItemEntity? = null
    private val testPresenter by lazy { TestPresenter(this, this) }

    /**
     * Runs before the layout is set, so the orientation is fixed before the views are created:
     * landscape on tablets, portrait otherwise.
     */
    override fun onBeforeSetContentLayout() {
        if (ScreenUtils.getInstance().isPad(this)) {
            ScreenUtils.getInstance().setLandscape(this)
        } else {
            ScreenUtils.getInstance().setPortrait(this)
        }

        PublicPracticalMethodFromJAVA.getInstance().transparentStatusBar(this, true, true, R.color.color_white)
    }

    private val questionTypeAdapter by lazy { QuestionTypeAdapter(this) }

    override fun initUiView() {
        binding.rvQuestionType.run {
            layoutManager = LinearLayoutManager(this@StudentTestDetailActivity)
            adapter = questionTypeAdapter
        }
    }

    override fun initData() {
        // Null when the intent carries no "id" extra; it is passed to the presenter unchanged.
        id = intent.getStringExtra("id")

        testPresenter.getTestDetails(id)
    }

    private var id: String? = null

    override fun initListener() {
        binding.tbvTestDetail.setOnBackClickListener { finish() }
        binding.tvStartToAnswer.setOnClickListener {
            // Status 0 only asks the server to start the test, and the page opens later in
            // startTestSuccess. Status 1 opens the paper with status "1". Any other value,
            // including null, opens it with status "2".
            when (testItem?.student_status) {
                0 -> {
                    // A missing id extra becomes 0 here instead of null.
                    testPresenter.startTest(
                        intent.getStringExtra("id")?.toInt() ?: 0
                    )
                }

                1 -> {// view paper to answer
                    val examUrl = buildPaperUrl(
                        intent.getStringExtra("id"),
                        AppPrefsUtil.getUserToken(),
                        "1"
                    )
                    // This local shadows the activity's intent, which is why the exam id is read
                    // through this.intent.
                    val intent = Intent(this, PaperAnswerActivity::class.java)
                    intent.putExtra("title", binding.tvTestName.text)
                    intent.putExtra("examId", this.intent.getStringExtra("id"))
                    intent.putExtra("url", examUrl)
                    startActivity(intent)
                }

                else -> {
                    val examUrl = buildPaperUrl(
                        intent.getStringExtra("id"),
                        AppPrefsUtil.getUserToken(),
                        "2"
                    )
                    // Same launch as the status 1 branch, differing only in the "2" status sent in
                    // the URL.
                    val intent = Intent(this, PaperAnswerActivity::class.java)
                    intent.putExtra("title", binding.tvTestName.text)
                    intent.putExtra("examId", this.intent.getStringExtra("id"))
                    intent.putExtra("url", examUrl)
                    startActivity(intent)
                }
            }
        }
    }

    override fun onGetTestDetails(entity: TestItemEntity) {
        testItem = entity
        binding.tvTestName.text = entity.title
        binding.tvTestTime.text = String.format(getString(R.string.exam_time_range),
            MKDateUtils.formatDataYMDHM(entity.starttime),
            MKDateUtils.formatDataYMDHM(entity.endtime))

        // 填充profile
        binding.tvProfile.text = entity.intro
        // fill data
        ///1正确错误 2单选 3多选 4排序 5阅读理解 6填空 7问答
        val questionTypeStringRes = mapOf(
            1 to R.string.mk_true_false_questions_count,
            2 to R.string.mk_single_choice_questions_count,
            3 to R.string.mk_multiple_answers_questions_count,
            4 to R.string.mk_ordering_questions_count,
            5 to R.string.mk_reading_questions_count,
            6 to R.string.mk_fill_blank_questions_count,
            7 to R.string.mk_short_answer_questions_count
        )
        // Types whose base_type has no entry in the map are skipped, so this list can be shorter
        // than question_type. For example, base_type 2 with total 5 gives the single-choice string
        // formatted with "5".
        val questionTypeStrings = mutableListOf<String>()
        entity.paper.question_type.forEach {
            questionTypeStringRes[it.base_type]?.run {
                questionTypeStrings.add(String.format(getString(this), it.total.toString()))
            }
        }
        // Replacing the list makes a repeated details call replace the rows instead of appending
        // to them.
        questionTypeAdapter.mData = questionTypeStrings
        questionTypeAdapter.notifyDataSetChanged()

        // 判断是显示开始答题 还是 正在作答
        var buttonText = R.string.mk_not_begin
        // Visibility and enabled state are reset first so a repeated details call does not keep a
        // hidden or disabled button from an earlier result.
        binding.clStartToAnswer.visibility = View.VISIBLE
        binding.tvStartToAnswer.isEnabled = true
        // Example: status 1 with student_status 3 shows "view answers". Status 0 keeps the
        // not-begin text but disables the button. Any other status shows "view answers" if
        // submitted, otherwise hides the whole button area.
        when(testItem?.status) {
            1 -> { // 进行中
                when(testItem?.student_status) {
                    0 -> { // 未开始
                        buttonText = R.string.mk_start_answering
                    }
                    1 -> { // 已报名（开始答题）
                        buttonText = R.string.mk_continue_test
                    }
                    in 2..5 -> { // 准备阅卷（结束答题），已评卷（查看答案），定时作答-已超时，定时作答-未参加，
                        buttonText = R.string.mk_view_answers
                    }
                    else -> {}
                }
            }
            0 -> { // 未开始
                binding.tvStartToAnswer.isEnabled = false
            }
            else -> { // 已结束
                if(testItem?.is_submit == 1) {
                    buttonText = R.string.mk_view_answers
                } else {
                    binding.clStartToAnswer.visibility = View.GONE
                }
            }
        }

        binding.tvStartToAnswer.text = getString(buttonText)
        // This overwrites the intro set earlier, putting in a placeholder when intro is null or
        // empty.
        binding.tvProfile.text = if (TextUtils.isEmpty(entity.intro)) {
            getString(R.string.mk_no_profile)
        } else {
            entity.intro
        }
    }

    /**
     * Presenter callback after startTest succeeds; it opens the paper with status "1", the same as
     * the student_status 1 branch.
     */
    override fun startTestSuccess() {
        // view paper to answer
        val examUrl = buildPaperUrl(
            intent.getStringExtra("id"),
            AppPrefsUtil.getUserToken(),
            "1"
        )
        val intent = Intent(this, PaperAnswerActivity::class.java)
        intent.putExtra("examId", this.intent.getStringExtra("id"))
        intent.putExtra("title", binding.tvTestName.text)
        intent.putExtra("url", examUrl)
        startActivity(intent)
    }

    /**
     * Builds the answer page URL from the type-2 resource host. The identity, client and from
     * values are fixed, and lang comes from a string resource so it follows the app's locale. A
     * null examId or token is formatted by String.format as the text "null".
     */
    private fun buildPaperUrl(examId: String?, token: String?, status: String): String {
        return String.format("%s?examId=%s&status=%s&identity=8&client=android&from=class&lang=%s&token=%s",
            MKResHostWrap.getResHostByType(2),
            examId,
            status,
            getString(R.string.mk_test_lang),
            token
        )
    }
}
