package com.velmeren.networkshcool.baselibrary.weiget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.velmeren.networkshcool.baselibrary.databinding.ViewJobCommentBinding

/**
 * A teacher's comment under a submission: avatar, name, time, the star rating (shown, not
 * editable) and the comment's own text and media.
 */
class TKJobCommentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ViewJobCommentBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.mJobCommentRbView.isClickable = false
        binding.mJobCommentCommonView.setIsCommentType(true)
    }
}
