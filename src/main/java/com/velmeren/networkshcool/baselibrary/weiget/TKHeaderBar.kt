/*
 * Reads the HeaderBar attributes, then inflates a header layout with a back icon, a title and
 * optional right-hand text. The back icon finishes the hosting Activity, and the accessors let
 * callers configure the right-hand text view and an image view.
 */
package com.velmeren.networkshcool.baselibrary.weiget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.databinding.LayoutHeaderBarBinding

class TKHeaderBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: LayoutHeaderBarBinding
    /**
     * Defaults to true both here and in the attribute read, so the back icon shows unless the
     * layout turns it off.
     */
    private var isShowBack = true
    private var leftSrc: Int = 0
    private var titleText: String? = null
    private var rightText: String? = null


    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.HeaderBar)
        isShowBack = array.getBoolean(R.styleable.HeaderBar_isShowBack, true)
        // Falls back to mk_ic_back_black when leftSrc is not given.
        leftSrc = array.getResourceId(R.styleable.HeaderBar_leftSrc, R.drawable.mk_ic_back_black)
        titleText = array.getString(R.styleable.HeaderBar_titleText)
        rightText = array.getString(R.styleable.HeaderBar_rightText)
        // Recycled before initView; the fields already hold the values it uses.
        array.recycle()

        initView()
    }

    private fun initView() {
        binding = LayoutHeaderBarBinding.inflate(LayoutInflater.from(context), this, true)
        binding.apply {
            mHeaderBarLeftIv.visibility = if (isShowBack) View.VISIBLE else View.GONE
            titleText?.let { mHeaderBarTitleTv.text = it }
            mHeaderBarLeftIv.setImageResource(leftSrc)
            mHeaderBarLeftIv.setOnClickListener {
                (context as? Activity)?.finish()
            }
            // Hidden by default and shown only when rightText is non-null.
            mHeaderBarRightTv.visibility = View.GONE
            rightText?.let {
                mHeaderBarRightTv.visibility = View.VISIBLE
                mHeaderBarRightTv.text = it
            }
        }
    }

    fun getRightView(): TextView {
        return binding.mHeaderBarRightTv
    }

    fun getRightIv(): ImageView {
        // This class sets nothing on this image view; callers configure it through this accessor.
        return binding.ivLocaleSelect
    }


}
