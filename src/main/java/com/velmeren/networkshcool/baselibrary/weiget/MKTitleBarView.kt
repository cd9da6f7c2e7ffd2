/*
 * A reusable title bar on ConstraintLayout that inflates its children through a view binding,
 * styles them from XML attributes, and forwards their clicks. Construction runs initAttrs and then
 * initListener. Each child click first calls the matching OnTitleBarClickListener method and then
 * the matching lambda, so both can be registered and both fire. The public setters and getters
 * work on the same bound views at runtime and override whatever the attributes set.
 */
package com.velmeren.networkshcool.baselibrary.weiget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.databinding.ViewTitleBarBinding

/**
 * 通用标题栏控件
 */
class MKTitleBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Every method has an empty default body, so an implementer overrides only the clicks it cares
     * about.
     */
    interface OnTitleBarClickListener {
        fun onBackClick(view: View) {}
        fun onMoreClick(view: View) {}
        fun onExtendClick(view: View) {}
        fun onExtendTextClick(view: View) {}
    }

    /**
     * Property initializers and init blocks run in declaration order, so this binding must stay
     * above the init block that reads it.
     */
    private val binding: ViewTitleBarBinding =
        ViewTitleBarBinding.inflate(LayoutInflater.from(context), this, true)

    private var clickListener: OnTitleBarClickListener? = null

    /**
     * Each lambda is null until its setter is called and works independently of clickListener.
     */
    private var backClickBlock: ((View) -> Unit)? = null
    private var moreClickBlock: ((View) -> Unit)? = null
    private var extendClickBlock: ((View) -> Unit)? = null
    private var extendTextClickBlock: ((View) -> Unit)? = null

    init {
        initAttrs(context, attrs)
        initListener()
    }

    // ========== 内部视图 Accessor ==========
    val ivTitleBack: ImageView
        get() = binding.ivTitleBack
    val tvTitleContent: TextView
        get() = binding.tvTitleContent
    val ivTitleMore: ImageView
        get() = binding.ivTitleMore
    val ivTitleExtend: ImageView
        get() = binding.ivTitleExtend
    val tvTitleExtend: TextView
        get() = binding.tvTitleExtend

    /** 属性初始化 */
    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        // With no attributes, as when built in code, the views keep their layout defaults.
        attrs ?: return
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MKTitleBarView)
        typedArray.apply {
            // The finally block recycles the TypedArray even if a lookup throws.
            try {
                // === 返回按钮 ===
                val backSrc = getResourceId(R.styleable.MKTitleBarView_back_src, 0)
                // A resource id of 0 means the attribute is absent, and the layout's drawable
                // stays.
                if (backSrc != 0) binding.ivTitleBack.setImageResource(backSrc)
                binding.ivTitleBack.visibility =
                    if (getBoolean(R.styleable.MKTitleBarView_back_visible, true)) View.VISIBLE else View.GONE

                // === 标题 ===
                val titleText = getString(R.styleable.MKTitleBarView_title_text)
                if (!titleText.isNullOrEmpty()) binding.tvTitleContent.text = titleText
                // The color is always applied, so with no attribute the title becomes black
                // whatever the layout set.
                val titleColor = getColor(R.styleable.MKTitleBarView_title_text_color, Color.BLACK)
                binding.tvTitleContent.setTextColor(titleColor)
                // getDimension returns pixels, which is why COMPLEX_UNIT_PX is used; 0 means the
                // size is unset.
                val titleSize = getDimension(R.styleable.MKTitleBarView_title_text_size, 0f)
                if (titleSize > 0) binding.tvTitleContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)

                // === 扩展文本 ===
                val extendText = getString(R.styleable.MKTitleBarView_extend_text)
                // The final visibility is decided by extend_text_visible below, whose default is
                // whether text exists. With text and no flag it is VISIBLE; with text and the flag
                // set to false it is GONE.
                if (!extendText.isNullOrEmpty()) {
                    binding.tvTitleExtend.text = extendText
                    binding.tvTitleExtend.visibility = View.VISIBLE
                }

                val extendColor = getColor(R.styleable.MKTitleBarView_extend_text_color, Color.BLACK)
                binding.tvTitleExtend.setTextColor(extendColor)
                val extendSize = getDimension(R.styleable.MKTitleBarView_extend_text_size, 0f)
                if (extendSize > 0) binding.tvTitleExtend.setTextSize(TypedValue.COMPLEX_UNIT_PX, extendSize)
                // 未显式指定时，有扩展文本则显示
                binding.tvTitleExtend.visibility =
                    if (getBoolean(R.styleable.MKTitleBarView_extend_text_visible, !extendText.isNullOrEmpty())) View.VISIBLE else View.GONE

                // === 更多按钮 ===
                val moreSrc = getResourceId(R.styleable.MKTitleBarView_more_src, 0)
                if (moreSrc != 0) binding.ivTitleMore.setImageResource(moreSrc)
                // The more icon starts hidden unless more_visible is true.
                binding.ivTitleMore.visibility =
                    if (getBoolean(R.styleable.MKTitleBarView_more_visible, false)) View.VISIBLE else View.GONE

                // === 扩展图标 ===
                val extendSrc = getResourceId(R.styleable.MKTitleBarView_extend_src, 0)
                if (extendSrc != 0) binding.ivTitleExtend.setImageResource(extendSrc)
                // The extend icon also starts hidden unless extend_src_visible is true, even when
                // extend_src is given.
                binding.ivTitleExtend.visibility =
                    if (getBoolean(R.styleable.MKTitleBarView_extend_src_visible, false)) View.VISIBLE else View.GONE
            } finally {
                recycle()
            }
        }
    }

    /** 初始化点击事件 */
    private fun initListener() {
        // The interface callback runs before the lambda for the same click.
        binding.ivTitleBack.setOnClickListener {
            clickListener?.onBackClick(it)
            backClickBlock?.invoke(it)
        }
        binding.ivTitleMore.setOnClickListener {
            clickListener?.onMoreClick(it)
            moreClickBlock?.invoke(it)
        }
        binding.ivTitleExtend.setOnClickListener {
            clickListener?.onExtendClick(it)
            extendClickBlock?.invoke(it)
        }
        binding.tvTitleExtend.setOnClickListener {
            clickListener?.onExtendTextClick(it)
            extendTextClickBlock?.invoke(it)
        }
    }

    /**
     * Only one listener is held, and a new call replaces the previous one.
     */
    fun setOnTitleBarClickListener(listener: OnTitleBarClickListener) {
        clickListener = listener
    }

    /**
     * A new block replaces the previous one and does not touch clickListener.
     */
    fun setOnBackClickListener(block: (View) -> Unit) {
        backClickBlock = block
    }

    fun setOnMoreClickListener(block: (View) -> Unit) {
        moreClickBlock = block
    }

    fun setOnExtendClickListener(block: (View) -> Unit) {
        extendClickBlock = block
    }

    fun setOnExtendTextClickListener(block: (View) -> Unit) {
        extendTextClickBlock = block
    }

    fun setTitle(title: String) {
        binding.tvTitleContent.text = title
    }

    /**
     * resId must be a string resource.
     */
    fun setTitle(resId: Int) {
        binding.tvTitleContent.setText(resId)
    }

    /**
     * A null text is returned as an empty string.
     */
    fun getTitle(): String = binding.tvTitleContent.text?.toString() ?: ""

    /**
     * This does not change visibility. If the text was hidden at inflation because no extend_text
     * was given, setExtendTextVisible(true) is also needed.
     */
    fun setExtendText(text: String) {
        binding.tvTitleExtend.text = text
    }

    fun setExtendText(resId: Int) {
        binding.tvTitleExtend.setText(resId)
    }

    fun getExtendText(): String = binding.tvTitleExtend.text?.toString() ?: ""

    /**
     * Takes a color value, not a color resource id.
     */
    fun setExtendTextColor(color: Int) {
        binding.tvTitleExtend.setTextColor(color)
    }

    /**
     * TextView's plain setter reads the size as sp, whereas the attribute path applies pixels.
     */
    fun setExtendTextSize(size: Float) {
        binding.tvTitleExtend.textSize = size
    }


    /** 设置返回按钮图标 */
    fun setBackImage(resId: Int) {
        // Only the drawable changes; the visibility stays as it was.
        binding.ivTitleBack.setImageResource(resId)
    }

    /** 设置更多按钮图标 */
    fun setMoreImage(resId: Int) {
        // A more icon hidden by default stays hidden until setMoreVisible(true) is called.
        binding.ivTitleMore.setImageResource(resId)
    }

    /** 设置扩展图标 */
    fun setExtendImage(resId: Int) {
        binding.ivTitleExtend.setImageResource(resId)
    }

    /** 控制返回按钮是否显示 */
    fun setBackVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden view takes no space.
        binding.ivTitleBack.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** 控制标题是否显示 */
    fun setTitleVisible(visible: Boolean) {
        binding.tvTitleContent.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** 控制更多按钮是否显示 */
    fun setMoreVisible(visible: Boolean) {
        binding.ivTitleMore.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** 控制扩展图标是否显示 */
    fun setExtendVisible(visible: Boolean) {
        binding.ivTitleExtend.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** 控制扩展文字是否显示 */
    fun setExtendTextVisible(visible: Boolean) {
        // This overrides the visibility derived from the attributes at inflation.
        binding.tvTitleExtend.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
