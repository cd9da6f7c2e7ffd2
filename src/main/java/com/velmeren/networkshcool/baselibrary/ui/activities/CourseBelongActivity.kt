package com.velmeren.networkshcool.baselibrary.ui.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseVBActivity
import com.velmeren.networkshcool.baselibrary.databinding.ActivityCoursebelongBinding
import com.velmeren.networkshcool.baselibrary.entity.CourseBelongInfoEntity
import com.velmeren.networkshcool.baselibrary.entity.MessageEvent
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA
import org.greenrobot.eventbus.EventBus

/**
 * Picks the course a new lesson belongs to, from the list that ClassCreateActivity hands in
 * ("courselist", with the current one's name as "selectCoursename"); the picked course goes back
 * as "selectcourse" in the Bundle of an "event_course_belong" event.
 */
class CourseBelongActivity : BaseVBActivity<ActivityCoursebelongBinding>() {

    private var courses: List<CourseBelongInfoEntity> = emptyList()

    override fun onBeforeSetContentLayout() {
        PublicPracticalMethodFromJAVA.getInstance()
            .transparentStatusBar(this, true, true, R.color.color_white)
    }

    override fun initUiView() {
        binding.tvTitle.setText(R.string.mk_vacate_course)
    }

    override fun initData() {
        @Suppress("UNCHECKED_CAST")
        courses = (intent.getSerializableExtra("courselist") as? List<CourseBelongInfoEntity>) ?: emptyList()
        binding.tvCurrentcoursename.text = intent.getStringExtra("selectCoursename") ?: ""
        binding.rvCourse.layoutManager = LinearLayoutManager(this)
        binding.rvCourse.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(
                    LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
                ) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val course = courses[position]
                (holder.itemView as TextView).text = course.name
                holder.itemView.setOnClickListener { select(course) }
            }

            override fun getItemCount() = courses.size
        }
    }

    override fun initListener() {
        binding.ivClose.setOnClickListener {
            PublicPracticalMethodFromJAVA.getInstance().activityFinish(this, R.anim.anim_right_out)
        }
    }

    private fun select(course: CourseBelongInfoEntity) {
        val bundle = Bundle()
        bundle.putSerializable("selectcourse", course)
        EventBus.getDefault().post(MessageEvent("event_course_belong", bundle))
        PublicPracticalMethodFromJAVA.getInstance().activityFinish(this, R.anim.anim_right_out)
    }
}
