/*
 * Binds each lesson student into a row with a Glide-loaded avatar, a nickname that may carry a
 * listen tag, and either an absent label or a review action button. Two flags given at
 * construction decide whether the review button may appear and whether rows react to a long press.
 * Taps on the review button and long presses go to one OnItemClickListener, set through
 * setOnFunctionClickListener, along with the student and the row position. Until a listener is
 * set, both events do nothing.
 */
package com.velmeren.networkshcool.baselibrary.ui.adapter

import android.content.Context
import android.view.View
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.databinding.AdapterStudenlessondetailBinding
import com.velmeren.networkshcool.baselibrary.entity.LessonStuEntity
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import com.velmeren.networkshcool.baselibrary.utils.SpannableStringUtils

class StudentLessonDetailAdapter(mContext: Context, mData: List<LessonStuEntity.StudentBean>, isShowComment: Boolean, isDeleteStu: Boolean):
        MKBaseAdapter<LessonStuEntity.StudentBean>(mContext, mData, AdapterStudenlessondetailBinding::inflate) {
    /**
     * Both flags keep the values the init block copies from the constructor arguments, because no
     * method changes them later.
     */
    private var isShowComment: Boolean = false
    private var mItemStudentClickListener : OnItemClickListener? = null
    private var isDeleteStu:Boolean = false
    init {
        this.isShowComment = isShowComment
        this.isDeleteStu = isDeleteStu
    }
    override fun onBindData(viewBinding: ViewBinding, bean: LessonStuEntity.StudentBean, position: Int) {

        var binding = viewBinding as AdapterStudenlessondetailBinding
        // If loading http_avatar fails, the default head image is shown, but no placeholder is set
        // for the time the image is loading.
        Glide.with(mContext)
            .load(bean.http_avatar)
            .error(R.drawable.icon_default_head_img).into(binding.ivAvator)


        // A listen-only student gets the nickname, a space, and the listen text drawn as a tag.
        // The tag's colors come from resources and its sizes are dp values converted to pixels for
        // the current screen.
        if (bean.is_listen){
            binding.tvStudentsName.text = SpannableStringUtils.getBuilder(bean.nickname)
                .appendSpace().append(mContext.getString(R.string.mk_listen))
                .setTag(mContext.getColor(R.color.color_fc743a_6),
                        mContext.getColor(R.color.color_fc743a)
                        ,mContext.getColor(R.color.color_fc743a)
                        , ScreenUtils.getInstance().dp2px(mContext,1f),
                        ScreenUtils.getInstance().dp2px(mContext,8f),
                        ScreenUtils.getInstance().dp2px(mContext,4f),
                        ScreenUtils.getInstance().dp2px(mContext,4f)).create()
        }else{
            binding.tvStudentsName.text = bean.nickname
        }

        // An attendance of 0 means absent, so the row shows the absent label and hides the review
        // button whatever isShowComment is.
        if (bean.attendance == 0){
            binding.tvStudentsDes.visibility = View.VISIBLE
            binding.tvStudentsDes.text = mContext.getString(R.string.mk_absent)
            binding.tvRightfunction.visibility = View.GONE
        }else{
            binding.tvStudentsDes.visibility = View.GONE
            // An is_remark of 1 shows the reviewed text in color_black_45, and any other value
            // shows the rate prompt in the primary color.
            if (bean.is_remark ==1 ){
                binding.tvRightfunction.text = mContext.getString(R.string.homeworkcomment_reviewed)
                binding.tvRightfunction.setTextColor(mContext.getColor(R.color.color_black_45))
            }else{
                binding.tvRightfunction.text = mContext.getString(R.string.gotorate)
                binding.tvRightfunction.setTextColor(mContext.getColor(R.color.mk_color_primary))
            }
            // The button appears for present students only when the adapter was built with
            // isShowComment true.
            binding.tvRightfunction.visibility = if(isShowComment) View.VISIBLE else View.GONE
        }
        // The listener is read when the tap happens, so one set after binding still gets the
        // event. The click is wired even when the button is hidden.
        binding.tvRightfunction.setOnClickListener {
            mItemStudentClickListener?.onItemClick(bean, position)
        }
        if (isDeleteStu){

            // Returning false leaves the long press unconsumed.
            binding.root.setOnLongClickListener {
                mItemStudentClickListener?.onItemLongClick(bean, position)


                false
            }
        }

    }




    /**
     * Callbacks for row actions, each receiving the bound student and its adapter position.
     */
    interface OnItemClickListener{
        fun onItemClick(student: LessonStuEntity.StudentBean, position: Int)
        fun onItemLongClick(student: LessonStuEntity.StudentBean, position: Int)

    }
    fun setOnFunctionClickListener(listener : OnItemClickListener?){

        mItemStudentClickListener = listener
    }
}
