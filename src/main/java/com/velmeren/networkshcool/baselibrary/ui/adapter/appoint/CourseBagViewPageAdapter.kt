/*
 * Drives a two-page pager. Page 0 lists the lessons of one course bag inside a pull-to-refresh
 * list, and page 1 renders the bag's introduction from HTML. The host calls setAppointItemEntity
 * to load data, and both pages then read the shared courseBagLessonList and appointItemEntity
 * fields when bound. Row taps and pull-to-refresh are not handled here; they are forwarded to
 * GoToAppointCourseListener, whose callbacks receive a lesson id, a room id or nothing.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter.appoint

import android.content.Context
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.entity.AppointItemEntity
import com.velmeren.networkshcool.baselibrary.entity.CourseBagLessonEntity
import com.velmeren.networkshcool.baselibrary.ui.adapter.MKBaseAdapter

class CourseBagViewPageAdapter(
    var mContext: Context, var listener: GoToAppointCourseListener, var state: Int
) : RecyclerView.Adapter<CourseBagViewPageAdapter.CourseBagViewHolder>() {
    /**
     * These view-type codes are returned by getItemViewType and tested in onCreateViewHolder:
     * position 0 gets uiTypeList and every other position gets uiTypeDetail.
     */
    private val uiTypeList = 1
    private val uiTypeDetail = 2

    /**
     * Backing list for page 0, rebuilt by setAppointItemEntity. The click handler indexes it with
     * the row position reported by the inner adapter, so rows and entries must stay aligned.
     */
    private val courseBagLessonList = mutableListOf<CourseBagLessonEntity>()
    private var appointItemEntity: AppointItemEntity? = null

    interface GoToAppointCourseListener {
        fun goToAppointCourse(lesson_id: Int?)
        fun refreshList()
        fun delectAppointCourse(id: Int?)
        fun gotoClassBack(room_id: Int?)
    }

    /**
     * Both layouts share this holder, so every view is nullable: findViewById yields null for ids
     * missing from the inflated layout, and all accesses below use ?. for that reason.
     */
    inner class CourseBagViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvDesc: TextView? = view.findViewById(R.id.mJobContentView)
        val tvNoData: TextView? = view.findViewById(R.id.tvNoData)
        val rvAppoint: RecyclerView? = view.findViewById(R.id.rvAppoint)
        val refreshLayout: SmartRefreshLayout? = view.findViewById(R.id.refreshLayout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseBagViewHolder {
        return if (viewType == uiTypeDetail) {
            val inflate: View =
                LayoutInflater.from(parent.context).inflate(R.layout.item_coursebag_detail, parent, false)
            CourseBagViewHolder(inflate)
        } else {
            val inflate: View =
                LayoutInflater.from(parent.context).inflate(R.layout.item_coursebag_list, parent, false)
            CourseBagViewHolder(inflate)
        }
    }

    override fun onBindViewHolder(holder: CourseBagViewHolder, position: Int) {
        // This default text is written before branching; on page 0 tvDesc may be null, and the
        // safe call then skips it.
        holder.tvDesc?.text = mContext.getString(R.string.mk_no_desc)
        if (position == 0) {
            holder.rvAppoint?.layoutManager = LinearLayoutManager(mContext)
            val adapter =
                CourseBagLessonAdapter(mContext, courseBagLessonList, R.layout.item_coursebag, state)

            adapter.setOnItemClickListener(object : MKBaseAdapter.OnItemClickListener {
                // This position is the row inside the lesson list, and it shadows the pager
                // position of onBindViewHolder.
                override fun onItemClick(v: View, position: Int) {
                    when (v.id) {
                        R.id.tvLessonState2 -> {
                            // A null or any non-zero is_cancel fires the callback; only an exact 0
                            // suppresses it.
                            if (courseBagLessonList[position].is_cancel == null || courseBagLessonList[position].is_cancel != 0) {
                                listener.delectAppointCourse(courseBagLessonList[position].id)
                            }
                        }
                        R.id.tvLessonState1 -> {
                            // A status of exactly 1 goes to goToAppointCourse with the lesson id;
                            // null or any other value goes to gotoClassBack with the room id.
                            if (courseBagLessonList[position].status == null || courseBagLessonList[position].status != 1) {
                                listener.gotoClassBack(courseBagLessonList[position].room_id)
                            } else {
                                listener.goToAppointCourse(courseBagLessonList[position].id)
                            }
                        }
                        else -> {
                            // Taps elsewhere on a row act only when status is 4; a null status
                            // falls through with no call.
                            if ( courseBagLessonList[position].status != null&& courseBagLessonList[position].status == 4) {
                                listener.gotoClassBack(courseBagLessonList[position].room_id)
                            }
                        }
                    }


                }
            })
            holder.rvAppoint?.adapter = adapter
            holder.refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    listener.refreshList()
                }

            })
            // The empty-state label follows the list size. After setAppointItemEntity the list is
            // either empty or holds the lessons plus two extra entries, so it is never exactly one
            // or two long.
            if (courseBagLessonList.isNotEmpty()) {
                holder.tvNoData?.visibility = View.GONE
            } else {
                holder.tvNoData?.visibility = View.VISIBLE
            }
        } else {
            // A missing entity, a null introduce and an empty string all fall back to the
            // no-description text.
            if (appointItemEntity?.introduce.isNullOrEmpty()) {
                holder.tvDesc?.text = mContext.getString(R.string.mk_no_desc)
            } else {
                val imgGetter = URLImageGetter(holder.tvDesc, mContext)
                // Html.fromHtml parses the introduction as HTML and asks imgGetter for a Drawable
                // for each img tag it finds.
                val spanned: Spanned = Html.fromHtml(appointItemEntity?.introduce, imgGetter, null)
                holder.tvDesc?.text = spanned
                holder.tvDesc?.text = holder.tvDesc?.text
            }
        }
    }

    override fun getItemCount(): Int {
        // The count is fixed at two regardless of data, so the list page exists even when there
        // are no lessons.
        return 2
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            uiTypeList
        } else {
            uiTypeDetail
        }
    }

    fun setAppointItemEntity(it: AppointItemEntity) {
        // Clearing first makes repeated calls replace the entries rather than append to them.
        courseBagLessonList.clear()
        appointItemEntity = it
        courseBagLessonList.addAll(it.lessons)
        // Two entries built from the same literal values follow the real lessons only when there
        // are lessons. For example, 3 lessons give a list of 5, while 0 lessons give an empty
        // list.
        if (it.lessons.isNotEmpty()) {
            courseBagLessonList.add(
                CourseBagLessonEntity(
                    0,
                    0,
                    0,
                    -1,
                    "",
                    "",
                    "", "",
                    null
                )
            )
            courseBagLessonList.add(
                CourseBagLessonEntity(
                    0,
                    0,
                    0,
                    -1,
                    "",
                    "",
                    "", "",
                    null
                )
            )
        }
    }
}
