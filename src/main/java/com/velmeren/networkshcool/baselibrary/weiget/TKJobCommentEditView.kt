/*
 * A homework comment editor for a teacher, built as a LinearLayout that inflates its own layout
 * and wires every control in its init block. Typing, star taps, the redo switch and the
 * save-as-shortcut checkbox each update private fields: ratingScore, isRedo and isSaveShortcut. On
 * submit, those fields and the trimmed text are packed into a map and handed, with the nested
 * media view's list, to the callback given to setOnSubmitListener. The setHomeworkInfo overloads
 * prefill the editor from an existing remark, or fall back to the signed-in user's avatar, name
 * and three stars.
 */
package com.velmeren.networkshcool.baselibrary.weiget

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.databinding.ViewJobCommentEditBinding
import com.velmeren.networkshcool.baselibrary.entity.HomeworkStudentDetailEntity
import com.velmeren.networkshcool.baselibrary.entity.StudentAvatarEntity
import com.velmeren.networkshcool.baselibrary.entity.TKHomeworkResourceEntity
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil
import com.velmeren.networkshcool.baselibrary.utils.GlideUtils

class TKJobCommentEditView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                           defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private lateinit var binding: ViewJobCommentEditBinding
    private var isRedo = false
    private var isSaveShortcut = false
    private var mStudentInfo: StudentAvatarEntity? = null


    private var ratingScore: Int = 2
    private var mHomeworkId = ""
    private var currentShortcut: String = ""


    init {
        initView()
        initListener()
    }

    private fun initView() {
        // attachToRoot is true, so the inflated layout becomes this LinearLayout's children. This
        // must run before initListener, because every listener reads the lateinit binding.
        binding = ViewJobCommentEditBinding.inflate(LayoutInflater.from(context),this, true)

    }

    private fun initListener() {

        binding.mCommentSubmitBtn.setOnClickListener {
                // The media list is read at click time, so it reflects whatever the nested view
                // holds when the user submits.
                val mediaList = mJobMediaView.mediaList
                val map = HashMap<String, Any>()
                map["content"] = binding.mCommentEt.text.trim().toString()
                // The shortcut checkbox state is sent as 1 or 0.
                map["useful_expressions"] = if (isSaveShortcut) 1 else 0
                // The rank is sent as a string, for example "2" for three stars, or "0" after the
                // redo switch was turned on.
                map["rank"] =ratingScore.toString()

                onSubmit.invoke(map, mediaList)

        }

        binding.mJobCommentRbView.setOnRatingListener { ratingView, rating ->
            setStarRating(rating)

        }
        binding.mCommentEt.addTextChangedListener(object : DefaultTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The counter is only refreshed while visible. setHomeworkInfo writes it directly,
                // which covers setText calls made while it is hidden.
                if (binding.tvCount.visibility == View.VISIBLE) {
                    binding.tvCount.text = "${s?.length}/5000"
                }
            }

            override fun afterTextChanged(s: Editable?) {
                currentShortcut = s.toString()
                // INVISIBLE rather than GONE keeps the save row's space reserved, so the layout
                // does not shift while typing.
                binding.mCommentSaveLl.visibility = if (s.isNullOrEmpty())View.INVISIBLE else View.VISIBLE
                // Re-checks the submit button after every edit, since emptying the text may
                // disable it.
                submitStateCheck()
            }

        })

        binding.mHomeworkRedoIv.setOnClickListener({
            if (isRedo) {
                isRedo = false
                binding.mHomeworkRedoIv.setImageResource(R.drawable.icon_switch_off)
                binding.mJobCommentTv.visibility = View.VISIBLE
                binding.mJobCommentRbView.visibility = View.VISIBLE
                // Leaving redo mode restores three stars and rank 2, the same value the field starts with.
                setStarRating(3)

            } else {
                // Redo mode hides the stars and their description and forces rank 0.
                // getHomeworkPassStatus then reports 0.
                isRedo = true
                binding.mHomeworkRedoIv.setImageResource(R.drawable.icon_switch_on)
                binding.mJobCommentTv.visibility = View.GONE
                binding.mJobCommentRbView.visibility = View.GONE
                ratingScore = 0
            }

        })
        binding.mCommentSaveLl.setOnClickListener({
            val iv = binding.mCommentSaveIv
            if (isSaveShortcut) {
                isSaveShortcut = false
                iv.setImageResource(R.drawable.cb_select_unchecked)
            } else {
                isSaveShortcut = true
                iv.setImageResource(R.drawable.cb_select_student_checked)

            }

        })


    }

    //提交按钮是否可以点击的逻辑
    fun submitStateCheck() {

        val text = binding.mCommentEt.text.toString()
        // The button is enabled when either media or text is present; only both being empty
        // disables it.
        if (mJobMediaView.mediaList.isEmpty() && text.isNullOrEmpty()) {
            binding.mCommentSubmitBtn.setBtnEnable(false)
        } else {
            binding.mCommentSubmitBtn.setBtnEnable(true)
        }
    }


    fun setHomeworkInfo(remark: HomeworkStudentDetailEntity.Remark?) {
        if (null == remark) {
            GlideUtils.loadHeaderImg(context, AppPrefsUtil.getRemoteHeaderUrl(), binding.mJobCommentHeadImgIv)
            binding.mJobCommentUsernameTv.text = AppPrefsUtil.getUserName()
            binding.mCommentEt.setText("")
            binding.tvCount.text = "0/5000"
            mJobMediaView.setResourceData(arrayListOf())
            setStarRating(3)
        } else {
            // Stored ranks are zero-based while stars start at one, so rank 2 shows three stars.
            setStarRating(remark.rank + 1)
            // An empty remark content leaves the editor's current text in place instead of
            // clearing it.
            if (!TextUtils.isEmpty(remark.content)) {

                binding.mCommentEt.setText(remark.content)
                binding.tvCount.text = "${remark.content.length}/5000"
            }else{
                binding.tvCount.text = "0/5000"
            }
            mJobMediaView.setResourceData(remark.resources)
            GlideUtils.loadHeaderImg(context, remark.teacher?.avatar, binding.mJobCommentHeadImgIv)
            binding.mJobCommentUsernameTv.text = remark.teacher?.name
        }

    }

    fun setHomeworkInfo(info: StudentAvatarEntity,remark: HomeworkStudentDetailEntity.Remark?) {
        mStudentInfo=info
        // The student and homework id are kept in fields. Unlike the one-argument overload, a null
        // remark here does not clear the text, media or counter.
        mHomeworkId=info.homeworkid
        if (null == remark) {
            GlideUtils.loadHeaderImg(context, AppPrefsUtil.getRemoteHeaderUrl(), binding.mJobCommentHeadImgIv)
            binding.mJobCommentUsernameTv.text = AppPrefsUtil.getUserName()
            setStarRating(3)
        } else {
            setStarRating(remark.rank + 1)
            if (!TextUtils.isEmpty(remark.content)) {
                binding.mCommentEt.setText(remark.content)
            }
            mCommonEditCommentView.mJobMediaView.setResourceData(remark.resources)
            GlideUtils.loadHeaderImg(context, remark.teacher?.avatar, binding.mJobCommentHeadImgIv)
            binding.mJobCommentUsernameTv.text = remark.teacher?.name
        }

    }

    /**
     * Each star count maps to rank startCount - 1 plus a matching description, for example 4 stars
     * gives rank 3 and the excellent text. Counts outside 1 to 4 still set the rank but leave the
     * description unchanged. The false argument is passed straight to setStar.
     */
    private fun setStarRating(startCount: Int) {
        binding.mJobCommentRbView.setStar(startCount, false)
        ratingScore = startCount - 1
        when (startCount - 1) {

            0 -> {
                binding.mJobCommentTv.setText(R.string.homeworkcomment_comment_description_failed)
            }

            1 -> {
                binding.mJobCommentTv.setText(R.string.homeworkcomment_comment_description_medium)
            }

            2 -> {
                binding.mJobCommentTv.setText(R.string.homeworkcomment_comment_description_good)
            }

            3 -> {
                binding.mJobCommentTv.setText(R.string.homeworkcomment_comment_description_excellent)
            }

        }


    }
    /**
     * Defaults to a no-op, so a submit tap before a listener is registered builds the map and
     * discards it.
     */
    private var onSubmit: (MutableMap<String, Any>, MutableList<TKHomeworkResourceEntity>) -> Unit = { _, _ -> }
    fun setOnSubmitListener(onSubmit: (MutableMap<String, Any>, MutableList<TKHomeworkResourceEntity>) -> Unit = { _, _ -> }) {
        this.onSubmit = onSubmit

    }


    /**
     * A getter, not a stored field, so it always resolves through the current binding to the
     * nested common view's media view.
     */
    val  mJobMediaView:TKJobMediaView
        get() =  binding.mCommonEditCommentView.mJobMediaView

    val mCommonEditCommentView:TKJobCommonView
        get() = binding.mCommonEditCommentView


    fun setIsCommentType(isCommentType: Boolean) {
        binding.mCommonEditCommentView.setIsCommentType(isCommentType)
    }

    /**
     * Returns 1 unless the redo switch is on, in which case it returns 0.
     */
    fun getHomeworkPassStatus(): Int = if(!isRedo) 1 else 0

    val mCommentEt: EditText
        get() = binding.mCommentEt

    //是否显示星星打分
    fun isShowFlower(isShow: Boolean) {
        // This only changes visibility; ratingScore keeps its value and is still submitted when
        // the stars are hidden.
        if (isShow) {
            binding.mJobCommentRbView.visibility = View.VISIBLE
            binding.mJobCommentTv.visibility = View.VISIBLE
        } else {
            binding.mJobCommentRbView.visibility = View.GONE
            binding.mJobCommentTv.visibility = View.GONE
        }
    }
}
