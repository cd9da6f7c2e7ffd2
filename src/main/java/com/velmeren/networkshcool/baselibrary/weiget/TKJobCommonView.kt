package com.velmeren.networkshcool.baselibrary.weiget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.velmeren.networkshcool.baselibrary.databinding.ViewJobCommonBinding

/**
 * The body shared by a homework, a submission and a comment: title and text (mJobContentView),
 * the fold switch that hides the media, and the media (mJobMediaView). A comment shows only its
 * media.
 */
class TKJobCommonView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ViewJobCommonBinding.inflate(LayoutInflater.from(context), this, true)

    val mJobMediaView: TKJobMediaView
        get() = binding.mJobMediaView

    val mJobContentView: TKJobContentView
        get() = binding.mJobContentView

    init {
        binding.mJobFoldView.onFoldChange = { folded ->
            binding.mJobMediaView.visibility = if (folded) View.GONE else View.VISIBLE
        }
    }

    fun setIsCommentType(isCommentType: Boolean) {
        val body = if (isCommentType) View.GONE else View.VISIBLE
        binding.mJobContentView.visibility = body
        binding.mJobFoldView.visibility = body
    }
}
