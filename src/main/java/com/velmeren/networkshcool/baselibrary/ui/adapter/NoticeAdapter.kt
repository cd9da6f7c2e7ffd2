/*
 * Shows a list of notices: rows of type 9 use a leave layout, and every other data row uses the
 * common layout. getItemViewType picks the view type. onCreateViewHolder inflates the leave
 * binding itself and hands other types to MKBaseAdapter. onBindData branches on the binding's
 * class to call bindVacate or bindCommon. Both binders grey out read notices, format create_time
 * through getFormatTime, and send taps to the NoticeView with the notice id and row position.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.databinding.ItemNoticeCommonBinding
import com.velmeren.networkshcool.baselibrary.databinding.ItemNoticeVacateBinding
import com.velmeren.networkshcool.baselibrary.entity.NoticeDataBean
import com.velmeren.networkshcool.baselibrary.utils.MKDateUtils
import com.velmeren.networkshcool.baselibrary.utils.MultiLanguageUtil
import com.velmeren.networkshcool.baselibrary.views.NoticeView
import java.util.Calendar

class NoticeAdapter(
    context: Context,
    noticeList: MutableList<NoticeDataBean>,
    private val noticeView: NoticeView
) : MKBaseAdapter<NoticeDataBean>(context, noticeList, ItemNoticeCommonBinding::inflate) {
    companion object {
        /**
         * View type for leave rows. getItemViewType returns it and onCreateViewHolder matches on
         * it, so the two must agree.
         */
        private const val TYPE_VACATE = 101
    }

    override fun getItemViewType(position: Int): Int {
        // Only rows the base adapter reports as DATA_VIEW are inspected, so mData[position] is
        // read only for data rows; any other base type is returned untouched.
        return when (val type = super.getItemViewType(position)) {
            // A notice of type 9 switches to the leave layout; every other type keeps the common
            // layout.
            DATA_VIEW -> if (mData[position].type == 9) {
                TYPE_VACATE
            } else {
                DATA_VIEW
            }

            else -> {
                type
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        return when (viewType) {
            TYPE_VACATE -> {
                // Inflated with attachToParent false because RecyclerView attaches the item view
                // itself.
                val inflate = ItemNoticeVacateBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                val root = inflate.root
                val holder = RecyclerViewHolder(root)
                // Storing the leave binding on the holder lets onBindData, which branches on the
                // binding's class, send this row to bindVacate.
                holder.binding = inflate
                holder
            }

            else -> {
                // Other view types are left to the base adapter, which was given
                // ItemNoticeCommonBinding::inflate.
                super.onCreateViewHolder(parent, viewType)
            }
        }
    }

    override fun onBindData(viewBinding: ViewBinding, bean: NoticeDataBean, position: Int) {
        // A binding of any other class falls through and nothing is bound.
        when (viewBinding) {
            is ItemNoticeCommonBinding -> {
                bindCommon(viewBinding, bean, position)
            }

            is ItemNoticeVacateBinding -> {
                bindVacate(viewBinding, bean, position)
            }
        }
    }

    private fun bindVacate(binding: ItemNoticeVacateBinding, bean: NoticeDataBean, position: Int) {
        val noticeTypeImage = R.drawable.mk_ic_vacate
        binding.ivNoticeType.setImageDrawable(ContextCompat.getDrawable(mContext, noticeTypeImage))
        val noticeTextColor =
            if (bean.is_read == 0) R.color.color_black_88 else R.color.color_black_45
        binding.tvNoticeTitle.apply {
            text = bean.title
            setTextColor(mContext.getColor(noticeTextColor))
        }
        binding.tvStuName.apply {
            // String concatenation turns a missing extras, student or nickname into the text null.
            // The same holds for the course, room and remark lines below.
            text = mContext.getString(R.string.mk_name) + ": " + bean.extras?.student?.nickname
            setTextColor(mContext.getColor(noticeTextColor))
        }
        binding.tvCourseName.apply {
            text = mContext.getString(R.string.mk_course) + ": " + bean.extras?.course?.name
            setTextColor(mContext.getColor(noticeTextColor))
        }
        binding.tvVacateTime.apply {
            text = mContext.getString(R.string.mk_time) +
                    ": " + (bean.extras?.leave?.start_time?.let {
                MKDateUtils.stampToDate(it.toLong(), 8)
            } ?: "") +
                    "~" + (bean.extras?.leave?.end_time?.let { MKDateUtils.stampToDate(it.toLong(), 8) } ?: "")
            setTextColor(mContext.getColor(noticeTextColor))
        }
        binding.tvLessonCount.apply {
            // The lesson count is the number of entries in extras.room, not a field of its own.
            text = mContext.getString(R.string.mk_lesson) + ": " + (bean.extras?.room?.size)
            setTextColor(mContext.getColor(noticeTextColor))
        }
        binding.tvVacateRemark.apply {
            text = mContext.getString(R.string.mk_reason) + ": " + bean.extras?.leave?.remark
            setTextColor(mContext.getColor(noticeTextColor))
        }
        // Unlike the other text views, the time keeps its layout color whatever is_read holds.
        binding.tvNoticeTime.text = getFormatTime(bean.create_time.toLong())
        binding.root.setOnClickListener {
            // The position captured at bind time is sent along with a one-element id array.
            noticeView.readNotice(intArrayOf(bean.id), position)
        }
    }

    private fun bindCommon(binding: ItemNoticeCommonBinding, bean: NoticeDataBean, position: Int) {
        // Maps notice type to an icon: 1 course, 2 homework, 3 notice, 7 late, 10 to 12 schedule.
        // Any other type reuses the homework icon.
        val noticeTypeImage = when (bean.type) {
            1 -> {
                R.drawable.mk_ic_course
            }

            2 -> {
                R.drawable.mk_ic_homework
            }

            3 -> {
                R.drawable.mk_ic_notice
            }

            7 -> {
                R.drawable.mk_icon_late
            }

            10, 11, 12 -> {
                R.drawable.mk_enter_schedule
            }

            else -> {
                R.drawable.mk_ic_homework
            }
        }
        binding.ivNoticeType.setImageDrawable(ContextCompat.getDrawable(mContext, noticeTypeImage))
        val noticeTextColor =
            if (bean.is_read == 0) R.color.color_black_88 else R.color.color_black_45
        binding.tvNoticeTitle.apply {
            text = bean.title
            setTextColor(mContext.getColor(noticeTextColor))
        }
        binding.tvNoticeContent.apply {
            text = bean.content
            setTextColor(mContext.getColor(noticeTextColor))
        }
        binding.tvNoticeTime.text = getFormatTime(bean.create_time.toLong())
        // Same tap handling as leave rows: one id and the bound position.
        binding.root.setOnClickListener {
            noticeView.readNotice(intArrayOf(bean.id), position)
        }
    }

    /**
     * 转换时间戳
     */
    fun getFormatTime(inputMillisIn: Long, nowMillis: Long = System.currentTimeMillis()): String {
        // Only a value with exactly 10 digits is multiplied by 1000. A 13-digit millisecond value
        // and any shorter value pass through unchanged.
        var inputMillis = inputMillisIn
        // 10 位时间戳按秒处理
        if (inputMillis.toString().length == 10) {
            inputMillis *= 1000
        }
        val diff = nowMillis - inputMillis
        val oneMinute = 60 * 1000L // 1分钟
        val oneHour = 60 * oneMinute // 1小时
        val oneDay = 24 * oneHour // 1天

        return when {
            diff < 0 -> {
                // 时间在当前时间之后：“刚刚”
                mContext.resources.getString(R.string.mk_notice_time_just_now)
            }
            diff < oneMinute -> {
                // 一分钟内：“刚刚”
                mContext.resources.getString(R.string.mk_notice_time_just_now)
            }
            // For example, a diff of 150000 is under oneHour, and 150000 / 60000 gives 2 by
            // integer division, so the minutes-ago string receives "2".
            diff < oneHour -> {
                // 1小时内：“几分钟前”
                mContext.resources.getString(
                    R.string.mk_notice_time_min_ago,
                    (diff / oneMinute).toString()
                )
            }
            else -> {
                // The calendar is set to local midnight of the current day. Inputs from then on
                // count as today, and inputs in the 24 hours before that midnight count as
                // yesterday.
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                val todayMillis = calendar.timeInMillis
                // For Chinese the label comes before the stampToDate time; for other languages it
                // comes after.
                if (inputMillis >= todayMillis) {
                    // 今天
                    if (MultiLanguageUtil.getInstance().isLanguageChinese(mContext)) {
                        (mContext.resources.getString(R.string.mk_today) + " " + MKDateUtils.stampToDate(
                            inputMillis,
                            10
                        ))
                    } else {
                        (MKDateUtils.stampToDate(
                            inputMillis,
                            10
                        ) + " " + mContext.resources.getString(R.string.mk_today))
                    }
                } else if (inputMillis >= todayMillis - oneDay) {
                    // 昨天
                    if (MultiLanguageUtil.getInstance().isLanguageChinese(mContext)) {
                        (mContext.resources.getString(R.string.mk_yesterday) + " " + MKDateUtils.stampToDate(
                            inputMillis,
                            10
                        ))
                    } else {
                        (MKDateUtils.stampToDate(
                            inputMillis,
                            10
                        ) + " " + mContext.resources.getString(R.string.mk_yesterday))
                    }
                } else {
                    // 其他：年月日
                    MKDateUtils.formatDataYMD(inputMillis)
                }
            }
        }
    }
}
