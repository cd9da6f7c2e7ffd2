package com.velmeren.networkshcool.baselibrary.weiget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.velmeren.networkshcool.baselibrary.databinding.LayoutJobFoldViewBinding

/**
 * The fold switch under a homework: a tap flips it between folded and unfolded, turns its arrow
 * and tells the listener.
 */
class TKJobFoldView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutJobFoldViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var folded = false
    var onFoldChange: (Boolean) -> Unit = {}

    init {
        binding.mJobOperateFoldLl.setOnClickListener {
            folded = !folded
            binding.mJobOperateFoldIv.rotation = if (folded) 180f else 0f
            onFoldChange(folded)
        }
    }
}
