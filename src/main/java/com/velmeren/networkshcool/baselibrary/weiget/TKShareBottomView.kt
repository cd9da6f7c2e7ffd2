package com.velmeren.networkshcool.baselibrary.weiget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.velmeren.networkshcool.baselibrary.databinding.LayoutShareBottomViewBinding

/**
 * The bottom bar of a shared page with its print and share entries.
 */
class TKShareBottomView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutShareBottomViewBinding.inflate(LayoutInflater.from(context), this, true)
}
