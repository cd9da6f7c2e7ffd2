package com.velmeren.networkshcool.baselibrary.weiget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.databinding.TkLayoutCustomColorBottonBinding

/**
 * A rounded button with a centred label (android:text). setBtnEnable switches it between the
 * accent colour, when it can be pressed, and a pale one, when it cannot.
 */
class TKCustomColorButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding = TkLayoutCustomColorBottonBinding.inflate(LayoutInflater.from(context), this, true)
    private val shape = GradientDrawable()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.TKCustomColorButton)
        binding.customButtonTv.text = a.getText(R.styleable.TKCustomColorButton_android_text)
        a.recycle()
        shape.cornerRadius = 22 * resources.displayMetrics.density
        binding.customButtonRl.background = shape
        binding.customButtonTv.setTextColor(Color.WHITE)
        setBtnEnable(true)
    }

    fun setBtnEnable(enable: Boolean) {
        isEnabled = enable
        isClickable = enable
        shape.setColor(Color.parseColor(if (enable) "#5B8CFF" else "#B4C8F5"))
    }
}
