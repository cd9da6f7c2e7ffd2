package com.velmeren.networkshcool.baselibrary.ui.activities

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseActivity
import com.velmeren.networkshcool.baselibrary.entity.VODCourseListEntity
import com.velmeren.networkshcool.baselibrary.entity.VODLessonDetailEntity
import com.velmeren.networkshcool.baselibrary.presenters.VODPresenter
import com.velmeren.networkshcool.baselibrary.utils.ToastUtils
import com.velmeren.networkshcool.baselibrary.views.VODView

/**
 * One recorded (VOD) course, given by the extra "courseId": its name, period, progress and
 * introduction, and its chapters with their sections; a section opens in the player
 * (VODPlayerActivity, extras "id" and "sectionId").
 */
class VODCourseDetailActivity : BaseActivity(), VODView {

    private val presenter: VODPresenter by lazy { VODPresenter(this, this) }
    private lateinit var tvName: TextView
    private lateinit var tvPeriod: TextView
    private lateinit var tvProgress: TextView
    private lateinit var tvIntro: TextView
    private lateinit var llCatalogue: LinearLayout

    override fun getLayoutId(): Int = R.layout.activity_vod_course_detail

    override fun onBeforeSetContentLayout() {
    }

    override fun initUiView() {
        tvName = findViewById(R.id.tv_title)
        tvPeriod = findViewById(R.id.tv_time_range)
        tvProgress = findViewById(R.id.tv_progress)
        tvIntro = findViewById(R.id.tv_intro)
        llCatalogue = findViewById(R.id.ll_catalogue)
    }

    override fun initData() {
        val courseId = intent.getStringExtra("courseId")
        presenter.getVODLessonDetail(courseId)
        presenter.getVODCourseList(courseId)
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener { finish() }
    }

    override fun vodLessonDetailCallback(entity: VODLessonDetailEntity?) {
        entity ?: return
        tvName.text = entity.name
        tvPeriod.text = entity.period
        tvProgress.text = when (entity.state) {
            1 -> getString(R.string.mk_not_begin)
            2 -> getString(R.string.mk_learned) + " " + entity.schedule
            else -> getString(R.string.mk_closed)
        }
        tvIntro.text = entity.intro
    }

    /** One line per chapter, then one indented line per section with its length. */
    override fun vodCourseListCallback(entities: List<VODCourseListEntity>) {
        llCatalogue.removeAllViews()
        for (chapter in entities) {
            addLine(chapter.name, 0)
            for (section in chapter.children) {
                addLine(section.name + "  " + section.duration_text, 16).setOnClickListener {
                    startActivity(Intent(this, VODPlayerActivity::class.java)
                        .putExtra("id", intent.getStringExtra("courseId"))
                        .putExtra("sectionId", section.id.toString()))
                }
            }
        }
    }

    private fun addLine(text: String, indentDp: Int): TextView {
        val line = TextView(this)
        line.text = text
        val padding = (indentDp * resources.displayMetrics.density).toInt()
        line.setPadding(padding, 8, 0, 8)
        line.visibility = View.VISIBLE
        llCatalogue.addView(line)
        return line
    }

    override fun onFailedMsg(message: String?) {
        ToastUtils.showShortToast(message)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
