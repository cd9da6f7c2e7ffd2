/*
 * Binds one test result per row for a teacher's view. Each row shows the student nickname (with a
 * listen tag if the student only listens), the avatar through Glide, and, for submissions with
 * status 5, the submit time, accuracy and score. The visibility of the result views is set in both
 * branches, so a row bound again never keeps a visibility left over from another item.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.databinding.ItemTeacherTestBinding
import com.velmeren.networkshcool.baselibrary.entity.TestItemEntity
import com.velmeren.networkshcool.baselibrary.utils.MKDateUtils
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import com.velmeren.networkshcool.baselibrary.utils.SpannableStringUtils

class TeacherTestAdapter(context: Context, data:List<TestItemEntity>) :MKBaseAdapter<TestItemEntity>(context,data, ItemTeacherTestBinding::inflate) {
    override fun onBindData(viewBinding: ViewBinding, bean: TestItemEntity, position: Int) {
        var binding = viewBinding as ItemTeacherTestBinding

        // A listen-only student gets the nickname, a space and the listen text as a tag. The tag's
        // colors come from resources and its dp sizes are converted to pixels before they are
        // passed to the builder.
        if (bean.is_listen){
            binding.tvStudentName.text = SpannableStringUtils.getBuilder(bean.student.nickname)
                    .appendSpace().append(mContext.getString(R.string.mk_listen))
                    .setTag(mContext.resources.getColor(R.color.color_fc743a_6), mContext.resources.getColor(R.color.color_fc743a),mContext.resources.getColor(R.color.color_fc743a), ScreenUtils.getInstance().dp2px(mContext,1f),
                            ScreenUtils.getInstance().dp2px(mContext,4f)
                            ,  ScreenUtils.getInstance().dp2px(mContext,4f)
                            , ScreenUtils.getInstance().dp2px(mContext,4f)
                            , ScreenUtils.getInstance().dp2px(mContext,2f)
                            , ScreenUtils.getInstance().dp2px(mContext,2f)
                            , ScreenUtils.getInstance().dp2px(mContext,4f)).create()
        }else {
            binding.tvStudentName.text = bean.student.nickname
        }
        // The default head image is shown both while the avatar loads and if it fails to load.
        Glide.with(mContext).load(bean.student.avatar)
                .placeholder(R.drawable.icon_default_head_img)
                .error(R.drawable.icon_default_head_img) .into(binding.ivAvatar)

            if (bean.status == 5){  //状态为5时才显示正确率，分数,提交时间
                // The commit-time label is followed by ": " and submit_time, which MKDateUtils
                // formats as a full date and time.
                binding.tvSubmitTime.text = mContext.getString(R.string.mk_commit_time)+": " + MKDateUtils.formatDataYMDHMS(bean.submit_time)
                // accuracy is put into the rate message with String.format, so that string
                // resource must hold a matching format specifier.
                binding.tvAccuracy.text = String.format(mContext.getString(R.string.mk_accuracy_rate_message),bean.accuracy) //占比
                // For example, a score of 85 with res 1 gives the score label, ": ", then "85 ("
                // plus the passing text and ")". A res of 0 gives the failing text instead, and
                // any other res counts as passing. The builder also applies a red foreground.
                binding.tvScore.text = SpannableStringUtils.getBuilder(mContext.getString(R.string.mk_test_score))
                        .append(": ").append(
                                bean.score.toString()+" ("+ (if (bean.res == 0) mContext.getString(R.string.mk_failing)  else  mContext.getString(R.string.mk_passing) ) +")")
                        .setForegroundColor(Color.RED).create()
                binding.tvSubmitTime.visibility = View.VISIBLE
                binding.llScore.visibility = View.VISIBLE
                binding.ivEnter.visibility = View.VISIBLE
            }else{
                binding.tvSubmitTime.visibility = View.GONE
                binding.llScore.visibility = View.GONE
                // INVISIBLE, unlike GONE, keeps the arrow's space, so the row layout does not
                // shift between finished and unfinished items.
                binding.ivEnter.visibility = View.INVISIBLE
            }

    }
}
