package com.velmeren.networkshcool.baselibrary.ui.activities

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseMvpVBActivity
import com.velmeren.networkshcool.baselibrary.databinding.ActivityAssignTestBinding
import com.velmeren.networkshcool.baselibrary.databinding.DialogSelectTestPaperBinding
import com.velmeren.networkshcool.baselibrary.entity.AssignTestEntity
import com.velmeren.networkshcool.baselibrary.entity.StudentData
import com.velmeren.networkshcool.baselibrary.entity.TestPaperEntity
import com.velmeren.networkshcool.baselibrary.entity.TestPaperListEntity
import com.velmeren.networkshcool.baselibrary.presenters.TestPresenter
import com.velmeren.networkshcool.baselibrary.ui.adapter.TestPaperAdapter
import com.velmeren.networkshcool.baselibrary.utils.MKDateUtils
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils
import com.velmeren.networkshcool.baselibrary.views.TestView
import java.util.Calendar

/**
 * A teacher gives a lesson's test paper to its students as a test (from LessonDetailActivity:
 * "lessonId" is the lesson's serial, "endtime" its end), or edits a test's title, times and intro
 * (from TeacherTestDetailActivity with "isEditingTest"; paper and students then stay as they are).
 * Times are in seconds, as the server gives them.
 */
class AssignTestActivity : BaseMvpVBActivity<ActivityAssignTestBinding>(), TestView {
    private val testPresenter by lazy { TestPresenter(this, this) }
    private var lessonId: String? = null
    private var isEditing = false
    private var startTime = 0L
    private var endTime = 0L
    private var paper: TestPaperEntity? = null
    private var students: List<StudentData> = emptyList()
    private val papers = arrayListOf<TestPaperEntity>()
    private var paperPage = 1
    private var paperBinding: DialogSelectTestPaperBinding? = null
    private val paperAdapter by lazy { TestPaperAdapter(this, arrayListOf()) }

    override fun onBeforeSetContentLayout() {
        PublicPracticalMethodFromJAVA.getInstance().transparentStatusBar(this, true, true, R.color.color_white)
    }

    override fun initUiView() {
        isEditing = intent.getBooleanExtra("isEditingTest", false)
        lessonId = intent.getStringExtra("lessonId")
        binding.tvTitle.text = getString(if (isEditing) R.string.mk_edit_test else R.string.mk_assign_test_tag)
        val now = System.currentTimeMillis() / 1000
        // On LessonDetailActivity's path "endtime" is the lesson's end, the test's default end.
        val givenEnd = (intent.getSerializableExtra("endtime") as? Number)?.toLong() ?: 0L
        if (isEditing) {
            binding.etNameOfTest.setText(intent.getCharSequenceExtra("title"))
            binding.etSummaryOfTest.setText(intent.getCharSequenceExtra("intro"))
            binding.tvPaperName.text = intent.getStringExtra("paperName") ?: ""
            binding.tvChooseStudent.text = intent.getStringArrayExtra("nicknames")?.joinToString(", ") ?: ""
            startTime = (intent.getSerializableExtra("starttime") as? Number)?.toLong() ?: now
            endTime = if (givenEnd > 0) givenEnd else startTime + 3600
        } else {
            startTime = now
            endTime = if (givenEnd > now) givenEnd else now + 3600
        }
        // Once a student has handed the test in, its start stays.
        if (intent.getBooleanExtra("isAnyStudentSubmitted", false)) {
            binding.clStartTime.isEnabled = false
            binding.tvStartTime.isEnabled = false
        }
        showTimes()
    }

    override fun initData() {
        if (!isEditing) {
            testPresenter.getStudentList(lessonId)
        }
    }

    override fun initListener() {
        binding.ivClose.setOnClickListener { finish() }
        val pickStart = View.OnClickListener { v -> if (v.isEnabled) pickTime(startTime) { startTime = it } }
        binding.clStartTime.setOnClickListener(pickStart)
        binding.tvStartTime.setOnClickListener(pickStart)
        val pickEnd = View.OnClickListener { pickTime(endTime) { endTime = it } }
        binding.clEndTime.setOnClickListener(pickEnd)
        binding.tvEndTime.setOnClickListener(pickEnd)
        if (!isEditing) {
            val choosePaper = View.OnClickListener { showPaperDialog() }
            binding.clChooseTestPaper.setOnClickListener(choosePaper)
            binding.tvPaperName.setOnClickListener(choosePaper)
            val chooseStudents = View.OnClickListener { showStudentDialog() }
            binding.clChooseStudent.setOnClickListener(chooseStudents)
            binding.tvChooseStudent.setOnClickListener(chooseStudents)
        }
        val save = View.OnClickListener { save() }
        binding.clSave.setOnClickListener(save)
        binding.tvSave.setOnClickListener(save)
    }

    private fun showTimes() {
        binding.tvStartTime.text = MKDateUtils.formatDataYMDHM(startTime)
        binding.tvEndTime.text = MKDateUtils.formatDataYMDHM(endTime)
    }

    /** A date, then a time of day; the chosen moment goes to onPicked in seconds. */
    private fun pickTime(current: Long, onPicked: (Long) -> Unit) {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = current * 1000
        DatePickerDialog(this, { _, year, month, day ->
            TimePickerDialog(this, { _, hour, minute ->
                calendar.set(year, month, day, hour, minute, 0)
                onPicked(calendar.timeInMillis / 1000)
                showTimes()
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show()
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    /** The lesson's students, all chosen at first. */
    override fun getStuList(data: List<StudentData>) {
        data.forEach { it.isSelect = true }
        students = data
        showStudents()
    }

    private fun showStudents() {
        binding.tvChooseStudent.text = students.filter { it.isSelect }.joinToString(", ") { it.nickname }
    }

    private fun showStudentDialog() {
        if (students.isEmpty()) {
            ToastUtils.showShortToast(getString(R.string.mk_no_stu))
            return
        }
        val checked = students.map { it.isSelect }.toBooleanArray()
        AlertDialog.Builder(this)
            .setTitle(R.string.mk_choose_students)
            .setMultiChoiceItems(students.map { it.nickname }.toTypedArray(), checked) { _, which, isChecked ->
                checked[which] = isChecked
            }
            .setPositiveButton(R.string.chooseidentity_confirm) { _, _ ->
                students.forEachIndexed { i, student -> student.isSelect = checked[i] }
                showStudents()
            }
            .setNegativeButton(R.string.mk_cancel, null)
            .show()
    }

    private fun showPaperDialog() {
        val dialogBinding = DialogSelectTestPaperBinding.inflate(layoutInflater)
        val dialog = Dialog(this)
        dialog.setContentView(dialogBinding.root)
        paperBinding = dialogBinding
        dialogBinding.tvTitle.text = getString(R.string.mk_choose_test_paper)
        // The preview part of the layout is not used.
        dialogBinding.clWebView.visibility = View.GONE
        dialogBinding.tvReturn.visibility = View.GONE
        paperAdapter.selectedId = paper?.id ?: 0
        paperAdapter.isShowEmpty = true
        dialogBinding.rwPaperList.layoutManager = LinearLayoutManager(this)
        dialogBinding.rwPaperList.adapter = paperAdapter
        paperAdapter.setOnItemClickListener { _, position ->
            paperAdapter.selectedId = paperAdapter.mData[position].id
            paperAdapter.notifyDataSetChanged()
        }
        dialogBinding.refreshLayout.setEnableRefresh(false)
        dialogBinding.refreshLayout.setOnLoadMoreListener {
            paperPage++
            testPresenter.getTestPagerList(lessonId, paperPage)
        }
        dialogBinding.etSearchPaper.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = showPapers()
        })
        dialogBinding.ivCancel.setOnClickListener { dialog.dismiss() }
        dialogBinding.tvUsePaper.setOnClickListener {
            val chosen = papers.find { it.id == paperAdapter.selectedId }
            if (chosen == null) {
                ToastUtils.showShortToast(getString(R.string.mk_choose_test_paper))
            } else {
                paper = chosen
                binding.tvPaperName.text = chosen.title
                dialog.dismiss()
            }
        }
        papers.clear()
        paperPage = 1
        testPresenter.getTestPagerList(lessonId, paperPage)
        dialog.show()
    }

    override fun onGetTestPaperList(entity: TestPaperListEntity) {
        if (paperPage == 1) {
            papers.clear()
        }
        papers.addAll(entity.data)
        paperBinding?.refreshLayout?.finishLoadMore()
        paperBinding?.refreshLayout?.setEnableLoadMore(paperPage < entity.last_page)
        showPapers()
    }

    /** The loaded papers whose title holds the search text. */
    private fun showPapers() {
        val key = paperBinding?.etSearchPaper?.text?.toString()?.trim() ?: ""
        paperAdapter.mData = papers.filter { it.title.contains(key, true) }
        paperAdapter.notifyDataSetChanged()
    }

    private fun save() {
        val title = binding.etNameOfTest.text.toString().trim()
        val intro = binding.etSummaryOfTest.text.toString().trim()
        if (title.isEmpty()) {
            ToastUtils.showShortToast(getString(R.string.mk_test_name_empty))
            return
        }
        if (endTime <= startTime) {
            ToastUtils.showShortToast(getString(R.string.mk_test_time_error))
            return
        }
        val start = MKDateUtils.formatDataYMDHMS(startTime)
        val end = MKDateUtils.formatDataYMDHMS(endTime)
        if (isEditing) {
            testPresenter.putTest(intent.getStringExtra("examId"), title, start, end, intro)
            return
        }
        val chosenPaper = paper
        if (chosenPaper == null) {
            ToastUtils.showShortToast(getString(R.string.mk_choose_test_paper))
            return
        }
        val ids = students.filter { it.isSelect }.map { it.id }
        if (ids.isEmpty()) {
            ToastUtils.showShortToast(getString(R.string.mk_choose_students))
            return
        }
        testPresenter.assignTest(
            AssignTestEntity(title, chosenPaper.id, start, end, intro, lessonId?.toIntOrNull() ?: 0, ids.toMutableList())
        )
    }

    override fun assignTestSuccess() {
        finish()
    }

    override fun putTestSuccess() {
        finish()
    }
}
