/*
 * Shows one test's details to a teacher and splits the students' answer sheets across four tabs,
 * each backed by a TeacherTestDetailFragment given its own filter string. initUiView reads the
 * test id from the intent and builds the tabs, pages and delete dialog; initData asks
 * TestPresenter for the details, which come back through onGetTestDetails and are kept for the
 * edit menu. Three of the fragments report their row counts through listeners, and the sum of
 * those counts decides whether delete is offered and whether editing is flagged as having
 * submissions. Confirming the dialog asks the presenter to delete, and deleteTestSuccess then goes
 * to the test list or the main menu depending on the isFromList extra.
 */
package com.velmeren.networkshcool.baselibrary.ui.activities

import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import android.widget.PopupMenu
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseMvpVBActivity
import com.velmeren.networkshcool.baselibrary.databinding.ActivityTeacherTestDetailBinding
import com.velmeren.networkshcool.baselibrary.entity.TestItemEntity
import com.velmeren.networkshcool.baselibrary.presenters.TestPresenter
import com.velmeren.networkshcool.baselibrary.ui.adapter.CommonFragmentPagerAdapter
import com.velmeren.networkshcool.baselibrary.ui.dialog.MKCommonDialog
import com.velmeren.networkshcool.baselibrary.ui.fragment.TeacherTestDetailFragment
import com.velmeren.networkshcool.baselibrary.utils.MKDateUtils
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA
import com.velmeren.networkshcool.baselibrary.views.TestView
import java.io.Serializable

class TeacherTestDetailActivity : BaseMvpVBActivity<ActivityTeacherTestDetailBinding>(),
    TestView {
    private var dialog: MKCommonDialog? = null

    /**
     * Kept as fields, unlike the unsubmitted page, because initListener registers count listeners
     * on them; each count holds the latest value its fragment reported and starts at 0.
     */
    private var committedFragment: TeacherTestDetailFragment? = null
    private var committedCount = 0
    private var pendingGradingFragment: TeacherTestDetailFragment? = null
    private var pendingGradingCount = 0
    private var gradedFragment: TeacherTestDetailFragment? = null
    private var gradedCount = 0

    /**
     * Read from the intent; it picks where deleteTestSuccess navigates.
     */
    private var isFromList = false
    private var submittedCount = 0//提交数量
    private var testItemEntity: TestItemEntity? = null
    private val testPresenter: TestPresenter by lazy { TestPresenter(this, this) }
    /**
     * Student nicknames handed to the edit screen; stays empty until the details load.
     */
    private var nicknames: Array<String> = emptyArray()

    private var testId: String = ""
    /**
     * Adds up the counts of the three reporting pages, leaving out the unsubmitted page; for
     * example, counts 2, 1 and 3 give 6, which keeps the delete item out of the menu. Until any
     * page reports, the total is 0.
     */
    private fun updateSubmittedCount() {
        // 更新 submittedCount
        submittedCount = committedCount + pendingGradingCount + gradedCount
    }

    override fun onBeforeSetContentLayout() {
        setFullScreen()
        PublicPracticalMethodFromJAVA.getInstance()
            .transparentStatusBar(this, true, true, R.color.mk_color_primary)
    }

    override fun initUiView() {
        isFromList = intent.getBooleanExtra("isFromList", false)
        // If the extra is missing, this becomes the text "null", since toString on a null String?
        // returns that.
        testId = intent.getStringExtra("id").toString()
        // The tab order must match the order in which the fragments are added to the adapter
        // below, because the two listeners link tabs and pages by position.
        binding.tpTabLayout.addTab(binding.tpTabLayout.newTab().setText(getString(R.string.mk_no_commit)))
        binding.tpTabLayout.addTab(binding.tpTabLayout.newTab().setText(getString(R.string.mk_commited)))
        binding.tpTabLayout.addTab(binding.tpTabLayout.newTab().setText(getString(R.string.mk_pending_grading)))
        binding.tpTabLayout.addTab(binding.tpTabLayout.newTab().setText(getString(R.string.mk_graded)))
        binding.tpTabLayout.setTabRippleColor(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_transparent)))
        val adapter = CommonFragmentPagerAdapter(supportFragmentManager)
        val unsubmittedFragment = TeacherTestDetailFragment.newInstance("0,1", testId)
        committedFragment = TeacherTestDetailFragment.newInstance("2", testId)
        pendingGradingFragment = TeacherTestDetailFragment.newInstance("4", testId)
        gradedFragment = TeacherTestDetailFragment.newInstance("5", testId)

        adapter.addFragment(unsubmittedFragment)
        adapter.addFragment(committedFragment!!)
        adapter.addFragment(pendingGradingFragment!!)
        adapter.addFragment(gradedFragment!!)

        binding.contactViewPager.adapter = adapter
        binding.contactViewPager.currentItem = 0
        // Page swipes move the tab indicator and tab taps move the pager; both listeners are
        // needed to keep the two in step.
        binding.contactViewPager.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(binding.tpTabLayout)
        )
        binding.tpTabLayout.addOnTabSelectedListener(
            TabLayout.ViewPagerOnTabSelectedListener(binding.contactViewPager)
        )

        // Created once and reused for every delete request; its confirm callback is attached in
        // initListener.
        dialog = MKCommonDialog(
            R.string.mk_dialog_tip,
            R.string.mk_dialog_test_tip,
            R.string.mk_cancel,
            R.string.chooseidentity_confirm
        )

    }

    override fun initData() {
        testPresenter.getTestDetails(testId)
    }

    override fun onGetTestDetails(entity: TestItemEntity) {
        this.testItemEntity = entity
        binding.tvTestName.text = entity.title
        // Any status other than 1 or 2, including 0, shows the not-begun label.
        binding.tvState.text = when (entity.status) {
            0 -> getString(R.string.mk_not_begin)
            1 -> getString(R.string.mk_in_progress)
            2 -> getString(R.string.mk_ended)
            else -> getString(R.string.mk_not_begin)
        }
        // A missing lesson leaves the course line blank.
        binding.tvCourse.text = entity.lesson?.roomname ?: ""
        binding.tvTime.text = String.format(
            getString(R.string.exam_time_range),
            MKDateUtils.formatDataYMDHM(entity.starttime),
            MKDateUtils.formatDataYMDHM(entity.endtime)
        )
        binding.tvTotalPints.text =
            String.format(getString(R.string.mk_total_score_message), entity.paper.total_score)
        binding.tvPassingScore.text =
            String.format(getString(R.string.mk_passing_score_message), entity.paper.passing_line)
        binding.tvIntro.text = entity.intro

        // A null student list gives an empty array rather than null, so the edit intent always
        // carries an array.
        nicknames = entity.students_info?.map { it.nickname }?.toTypedArray() ?: emptyArray()
    }

    override fun initListener() {
        // If a fragment field is still null, the safe call registers nothing and that page's count
        // stays 0.
        committedFragment?.setDataCountChangeListener(object :
            TeacherTestDetailFragment.OnDataCountChangeListener {
            override fun onDataCountChanged(count: Int) {
                committedCount = count
                updateSubmittedCount()
            }
        })
        pendingGradingFragment?.setDataCountChangeListener(object :
            TeacherTestDetailFragment.OnDataCountChangeListener {
            override fun onDataCountChanged(count: Int) {
                pendingGradingCount = count
                updateSubmittedCount()
            }
        })
        gradedFragment?.setDataCountChangeListener(object :
            TeacherTestDetailFragment.OnDataCountChangeListener {
            override fun onDataCountChanged(count: Int) {
                gradedCount = count
                updateSubmittedCount()
            }
        })
        // 点击打开弹窗
        binding.tvIntro.setOnClickListener {
            // Copies the short intro into the full-text view before showing the overlay; the close
            // icon below hides it again.
            if (binding.tvIntro.text != null) {
                binding.tvIntroDetail.text = binding.tvIntro.text
            }
            binding.scrollableContainer.visibility = View.VISIBLE
        }
        binding.ivIntroClose.setOnClickListener {
            binding.scrollableContainer.visibility = View.GONE
        }

        binding.ivMore.setOnClickListener {
            // The menu is built again on each click, so it reflects the current submittedCount.
            val popMenu = PopupMenu(it.context, binding.ivMore)
            popMenu.menu.add(getString(R.string.mk_edit_test))
            if (submittedCount == 0) {//当提交数量是0，才能删除
                popMenu.menu.add(getString(R.string.mk_delete_exam))
            }
            popMenu.setOnMenuItemClickListener { menuItem ->
                val itemTitle = menuItem.title.toString()
                // Items are matched by their displayed title, so the strings compared here must
                // come from the same resources used when adding the items.
                when (itemTitle) {
                    getString(R.string.mk_edit_test) -> {
                        // Returning true consumes the click without opening the editor while the
                        // details have not loaded.
                        if (testItemEntity == null) return@setOnMenuItemClickListener true
                        val intent = Intent(this, AssignTestActivity::class.java)

                        // The flag is added only when some page has reported rows; otherwise the
                        // extra is absent.
                        if (submittedCount != 0) {
                            intent.putExtra(
                                "isAnyStudentSubmitted", true
                            )
                        }
                        intent.putExtra("isEditingTest", true)
                        intent.putExtra(
                            "examId", testItemEntity?.id.toString()
                        )
                        intent.putExtra(
                            "title", binding.tvTestName.text
                        )
                        intent.putExtra(
                            "start_datetime", testItemEntity?.start_datetime
                        )
                        intent.putExtra(
                            "end_datetime", testItemEntity?.end_datetime
                        )
                        // The casts select the Serializable overload of putExtra for the two time
                        // values.
                        intent.putExtra(
                            "starttime", testItemEntity?.starttime as Serializable?
                        )
                        intent.putExtra(
                            "endtime", testItemEntity?.endtime as Serializable?
                        )
                        if (binding.tvIntro.text != null) {
                            intent.putExtra(
                                "intro",
                                binding.tvIntro.text
                            )
                        }
                        // The check at the top of this branch ensures onGetTestDetails has run.
                        intent.putExtra("paperName", testItemEntity!!.paper.title)
                        intent.putExtra("nicknames", nicknames)
                        startActivity(intent)
                    }

                    getString(R.string.mk_delete_exam) -> {
                        dialog?.show(supportFragmentManager, "MKCommonDialog")
                    }
                }
                true
            }
            popMenu.show()
        }

        binding.imgBack.setOnClickListener {
            finish()
        }

        dialog?.setListener(object : MKCommonDialog.OnClickListener {
            override fun onEnsure() {
                // Before the details load, there is no id and nothing is deleted.
                testItemEntity?.id?.let { testPresenter.deleteTest(it) }
            }
        })
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, if the target is already in the task, the activities above it,
     * this one included, are finished, so the deleted test's screen does not stay on the back
     * stack.
     */
    override fun deleteTestSuccess() {
        if (isFromList) {
            val intent = Intent(this, TestListActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        } else {
            val intent = Intent(this, MainMenuActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
    }
}
