package com.velmeren.networkshcool.baselibrary.weiget

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.velmeren.networkshcool.baselibrary.databinding.ViewJobContentBinding

/**
 * A homework's title and text, with a counter of the characters typed into the text.
 */
class TKJobContentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ViewJobContentBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.mJobContentEt.addTextChangedListener(object : DefaultTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                binding.mJobContentLimitTv.text = "${s?.length ?: 0}/1000"
            }
        })
    }

    val title: String
        get() = binding.mJobTitleEt.text.toString().trim()

    val content: String
        get() = binding.mJobContentEt.text.toString().trim()

    /** Shows a homework's title and text; editable while it is written. */
    fun setContent(title: String?, content: String?, editable: Boolean) {
        binding.mJobTitleEt.setText(title)
        binding.mJobContentEt.setText(content)
        binding.mJobTitleEt.isEnabled = editable
        binding.mJobContentEt.isEnabled = editable
        binding.mJobContentLimitTv.visibility = if (editable) VISIBLE else GONE
    }
}
