/*
 * Binds one homework row per HomeworkInfoEntity, choosing a student or teacher layout from the
 * role stored in AppPrefsUtil and then filling labels, colors and visibilities from the entity's
 * status, time_status and counts. In the student layout, the constructor's state string decides
 * what is shown. When it is "0", a separate status label is filled from the time window and
 * submission status. Any other value rewrites the time line by status. In the teacher layout,
 * draft rows get a more icon whose taps go to the OnMoreClickListener, while other statuses show
 * unsubmitted, submitted and unreviewed counts. Views that one status changes are set back by the
 * other branches, so a binding bound again for a different entity does not keep an earlier look.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.common.VariableConfig
import com.velmeren.networkshcool.baselibrary.databinding.ItemHomeworkBinding
import com.velmeren.networkshcool.baselibrary.entity.HomeworkInfoEntity
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.utils.MKDateUtils
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import com.velmeren.networkshcool.baselibrary.utils.SpannableStringUtils

/**
 * The state argument is compared only with "0", and only in the student branch; the teacher branch
 * never reads it.
 */
class HomeworkListAdapter(
    context: Context,
    data: MutableList<HomeworkInfoEntity>,
    private val state: String
) :
    MKBaseAdapter<HomeworkInfoEntity>(context, data, ItemHomeworkBinding::inflate) {

    /**
     * Receives taps on the more icon of a draft row in the teacher layout, with the entity and the
     * position the row had when it was bound.
     */
    interface OnMoreClickListener {
        fun clickMore(info: HomeworkInfoEntity, index: Int)
    }

    /**
     * Null means taps on the more icon do nothing. It is read when the tap happens, so setting it
     * after rows are bound still takes effect for them.
     */
    private var clickListener: OnMoreClickListener? = null

    /**
     * Title colors captured on this adapter's first bind, before this method has changed any title
     * color. They are reused to undo the grey that teacher rows with status "3" apply to the
     * title.
     */
    private var titleColors: ColorStateList? = null

    fun setOnMoreClickListener(clickListener: OnMoreClickListener?) {
        this.clickListener = clickListener
    }

    override fun onBindData(viewBinding: ViewBinding, bean: HomeworkInfoEntity, position: Int) {
        val binding = viewBinding as ItemHomeworkBinding
        val defaultTitleColors = titleColors ?: binding.tvHwTitle.textColors.also { titleColors = it }
        // When the status is null, nothing below runs, so the row's views, title included, are
        // left as they were.
        if (bean.status == null) return
        binding.tvHwTitle.text = bean.title
        when {
            // The student check comes first, so the teacher layout is used only when isStudent is
            // false. When neither role check is true, only the title is set.
            AppPrefsUtil.isStudent() -> {
                binding.ivTeaArrow.visibility = View.GONE
                binding.tvTeaToPublish.visibility = View.GONE
                binding.tvTeaDraft.visibility = View.GONE
                binding.groupTeaPublish.visibility = View.GONE

                val createTime = MKDateUtils.formatDataYMDHM(bean.create_time)
                // Builds the create time, the publish word, the dot string, the submit count and
                // the submit-count word, separated by single spaces. For example, 5 submits puts
                // "5" between the dot string and the count word.
                binding.tvTimeDes.text =SpannableStringUtils.getBuilder(createTime).appendSpace().append(mContext.resources.getString(R.string.mk_publish)).appendSpace().append(
                    mContext.resources.getString(R.string.course_dot)
                ).appendSpace().append(bean.submits.toString()).appendSpace().append(mContext.resources.getString(R.string.mk_num_submit)).create()
                val status = bean.status
                // Starts as color_black_45. The non-"0" state branch never changes it, so its time
                // line is always that color.
                var color = R.color.color_black_45
                if (TextUtils.equals(state, "0")) {
                    // State label depends on the homework time window and, while in progress, on the submission status
                    var stateText = ""
                    // time_status 1 and 3 give fixed labels whatever the status. For any other
                    // time_status, or a status outside "0" to "4" during 2, the label stays empty
                    // and color_black_45.
                    when (bean.time_status) {
                        1 -> {
                            stateText = mContext.getString(R.string.mk_not_begin)
                            color = R.color.color_black_45
                        }
                        2 -> when (status) {
                            "0" -> {
                                stateText = mContext.getString(R.string.mk_draft)
                                color = R.color.color_ff2855
                            }
                            "1" -> {
                                stateText = mContext.getString(R.string.mk_no_commit)
                                color = R.color.color_8f92a1
                            }
                            "2" -> {
                                stateText = mContext.getString(R.string.mk_commited)
                                color = R.color.color_8f92a1
                            }
                            "3" -> {
                                stateText = mContext.getString(R.string.mk_rated)
                                color = R.color.color_8f92a1
                            }
                            "4" -> {
                                stateText = mContext.getString(R.string.mk_hw_unpass)
                                color = R.color.color_ff2855
                            }
                        }
                        3 -> {
                            stateText = mContext.getString(R.string.mk_closed)
                            color = R.color.color_black_45
                        }
                    }
                    binding.tvStuState.setTextColor(ContextCompat.getColor(mContext, color))
                    binding.tvStuState.text = stateText
                } else {
                    binding.tvTimeDes.setTextColor(ContextCompat.getColor(mContext, color))
                    // Statuses "2" and "3" switch to the submit time, with a null submit_time
                    // passed as 0. Statuses "0", "1" and "4" rebuild a publish line like the one
                    // above, and any other status blanks the text.
                    binding.tvTimeDes.text = when (status) {
                        "0", "1", "4" -> SpannableStringUtils.getBuilder(createTime).appendSpace()
                            .append(mContext.resources.getString(R.string.mk_publish)).appendSpace()
                            .append(mContext.resources.getString(R.string.course_dot)).appendSpace()
                            .append(bean.submits.toString())
                            .append(mContext.resources.getString(R.string.mk_num_submit)).create()
                        "2", "3" -> MKDateUtils.stampToDate(bean.submit_time?.toLong() ?: 0L, 8) + " " +
                                mContext.resources.getString(R.string.mk_submit) + " " +
                                mContext.resources.getString(R.string.course_dot) + "  " +
                                bean.submits + " " +
                                mContext.resources.getString(R.string.mk_num_submit)
                        else -> ""
                    }
                }
                //学生端显示原有逻辑
                when (bean.status) {
                    "1" -> {
                        // Status "1" shows the white-text action button with the to-complete
                        // label. The file badge appears only when files is above zero: 3 files
                        // shows "3", 0 files hides the badge.
                        binding.tvStuToComplete.visibility = View.VISIBLE
                        binding.tvStuCompleteStaus.visibility = View.GONE
                        binding.tvFileNum.visibility = if (bean.files > 0) {
                            binding.tvFileNum.text = bean.files.toString()
                            View.VISIBLE
                        } else View.GONE
                        binding.tvStuToComplete.text =
                            mContext.resources.getString(R.string.mk_to_complete_tag)
                        binding.tvStuToComplete.setTextColor(mContext.getColor(android.R.color.white))
                        // Styles the button background with 22dp converted to pixels and
                        // VariableConfig.color_button_selected; status "0" makes the same call.
                        PublicPracticalMethodFromJAVA.getInstance()
                            .setDynamicShapeRECTANGLE(
                                mContext,
                                binding.tvStuToComplete, ScreenUtils.getInstance().dp2px(
                                    mContext, 22f
                                ).toInt(), -1, "", VariableConfig.color_button_selected
                            )
                    }
                    "2" -> {
                        // For submitted work there is no action button, only a grey status label.
                        // tvFileNum is hidden here.
                        binding.tvFileNum.visibility = View.GONE
                        binding.tvStuToComplete.visibility = View.GONE
                        binding.tvStuCompleteStaus.visibility = View.VISIBLE
                        binding.tvStuCompleteStaus.text =
                            mContext.resources.getString(R.string.mk_commited)
                        binding.tvStuCompleteStaus.setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.color_8f92a1
                            )
                        )
                    }
                    "0" -> {
                        // Status "0" matches "1" except that the button shows the to-submit label.
                        binding.tvStuToComplete.visibility = View.VISIBLE
                        binding.tvStuCompleteStaus.visibility = View.GONE
                        binding.tvFileNum.visibility = if (bean.files > 0) {
                            binding.tvFileNum.text = bean.files.toString()
                            View.VISIBLE
                        } else View.GONE
                        binding.tvStuToComplete.text =
                            mContext.resources.getString(R.string.mk_to_submit)
                        binding.tvStuToComplete.setTextColor(mContext.getColor(android.R.color.white))
                        PublicPracticalMethodFromJAVA.getInstance()
                            .setDynamicShapeRECTANGLE(
                                mContext,
                                binding.tvStuToComplete,
                                ScreenUtils.getInstance().dp2px(mContext, 22f)
                                    .toInt(),
                                -1,
                                "",
                                VariableConfig.color_button_selected
                            )
                    }
                    "3" -> {
                        // Rated work shows only the status label, in color_1d6aff, with no action
                        // button and no file badge.
                        binding.tvFileNum.visibility = View.GONE
                        binding.tvStuToComplete.visibility = View.GONE
                        binding.tvStuCompleteStaus.visibility = View.VISIBLE
                        binding.tvStuCompleteStaus.text =
                            mContext.resources.getString(R.string.mk_rated)
                        binding.tvStuCompleteStaus.setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.color_1d6aff
                            )
                        )
                    }

                    //不通过
                    "4" -> {
                        // Failed work reuses the action button but gives it the redo label,
                        // primary-colored text and the bg_no_pass_btn drawable instead of the
                        // dynamic shape.
                        binding.tvStuToComplete.visibility = View.VISIBLE
                        binding.tvStuCompleteStaus.visibility = View.GONE
                        binding.tvFileNum.visibility = if (bean.files > 0) {
                            binding.tvFileNum.text = bean.files.toString()
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        binding.tvStuToComplete.text = mContext.getString(R.string.mk_hw_redo)
                        binding.tvStuToComplete.setTextColor(mContext.getColor(R.color.mk_color_primary))
                        binding.tvStuToComplete.setBackgroundResource(R.drawable.bg_no_pass_btn)
                    }
                }
            }
            AppPrefsUtil.isTeacher() -> {
                val statue = bean.status
                // Student-only views are hidden first, so a binding last filled in the student
                // layout shows none of them here.
                binding.tvStuToComplete.visibility = View.GONE
                binding.tvStuCompleteStaus.visibility = View.GONE
                binding.ivTeaArrow.visibility = View.VISIBLE
                // Restores the captured title colors. Status "3" below greys the title, and a
                // later teacher bind of the same binding for another status would otherwise keep
                // it grey.
                binding.tvHwTitle.setTextColor(defaultTitleColors)
                //教师端显示，已发布，已停止，草稿
                if ("0" == statue) {
                    binding.tvTeaToPublish.visibility = View.VISIBLE
                    binding.tvTeaDraft.visibility = View.VISIBLE
                    binding.tvTimeDes.visibility = View.VISIBLE
                    binding.groupTeaPublish.visibility = View.GONE

                    // Draft rows swap the arrow for a more icon that passes this bean and its
                    // bind-time position to clickListener.
                    binding.ivTeaArrow.setImageResource(R.drawable.mk_ic_more_ver)
                    PublicPracticalMethodFromJAVA.getInstance().setDynamicShapeRECTANGLE(mContext, binding.tvTeaToPublish, ScreenUtils.getInstance().dp2px(mContext, 22f)
                            .toInt(), -1, "", VariableConfig.color_button_selected)
                    binding.ivTeaArrow.setOnClickListener {
                        clickListener?.clickMore(bean, position)
                    }
                    if (bean.create_time != 0L) {
                        binding.tvTimeDes.text =
                            MKDateUtils.stampToDate(bean.create_time, 8) + " " + mContext.resources.getString(R.string.mk_edit)
                        binding.tvTimeDes.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_45))
                    }
                } else {
                    // Non-draft rows clear the listener and clickability the draft branch sets, so
                    // a binding that last showed a draft does not keep the more action.
                    binding.ivTeaArrow.setImageResource(R.drawable.ic_right_back)
                    binding.ivTeaArrow.setOnClickListener(null)
                    binding.ivTeaArrow.isClickable = false
                    binding.tvTeaToPublish.visibility = View.GONE
                    binding.tvTeaDraft.visibility = View.GONE
                    binding.groupTeaPublish.visibility = View.VISIBLE
                    when (statue) {
                        "1", "2" -> {
                            // For statuses "1" and "2", the counts use color_222222 and the time
                            // line shows the time-window label below.
                            binding.tvTimeDes.visibility = View.VISIBLE
                            binding.tvNoCommitNum.text = bean.unsubmits.toString()
                            binding.tvCommitNum.text = bean.submits.toString()
                            binding.tvNoRateNum.text = bean.unremarks.toString()
                            binding.tvNoCommitNum.setTextColor(ContextCompat.getColor(mContext, R.color.color_222222))
                            binding.tvCommitNum.setTextColor(ContextCompat.getColor(mContext, R.color.color_222222))
                            // The unreviewed count is red (color_e55e67) when nonzero and grey at
                            // 0; for example, unremarks 2 shows a red "2".
                            binding.tvNoRateNum.setTextColor(
                                ContextCompat.getColor(
                                    mContext,
                                    if (bean.unremarks == 0) R.color.color_black_45 else R.color.color_e55e67
                                )
                            )
                            val states: String
                            val color: Int
                            // time_status picks the label: 1 gives not-begun in grey, 2 gives
                            // in-progress in red, and 3 gives closed in green. Any other value
                            // falls back to the create time followed by the publish word, in grey.
                            when (bean.time_status) {
                                1 -> {
                                    states = mContext.getString(R.string.mk_not_begin)
                                    color = R.color.color_black_45
                                }
                                2 -> {
                                    states = mContext.getString(R.string.mk_in_progress)
                                    color = R.color.color_e55e67
                                }
                                3 -> {
                                    states = mContext.getString(R.string.mk_closed)
                                    color = R.color.color_52c41a
                                }
                                else -> {
                                    states = MKDateUtils.stampToDate(
                                        bean.create_time, 8
                                    ) + " " + mContext.resources.getString(R.string.mk_publish)
                                    color = R.color.color_black_45
                                }
                            }
                            binding.tvTimeDes.setTextColor(ContextCompat.getColor(mContext, color))
                            binding.tvTimeDes.text = states
                        }
                        "3" -> {
                            // Status "3" hides the time line and greys every count and the title;
                            // that grey title is what the restore at the top of the teacher branch
                            // undoes.
                            binding.tvTimeDes.visibility = View.GONE
                            binding.tvNoCommitNum.text = bean.unsubmits.toString()
                            binding.tvCommitNum.text = bean.submits.toString()
                            binding.tvNoRateNum.text = bean.unremarks.toString()
                            binding.tvNoCommitNum.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_45))
                            binding.tvNoRateNum.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_45))
                            binding.tvCommitNum.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_45))
                            binding.tvHwTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_92949a))
                        }
                    }
                }
            }
        }
    }
}
