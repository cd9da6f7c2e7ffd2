/*
 * Wraps an EditText with a clear icon and a length counter, set up from XML attributes at
 * construction. A TextWatcher and a focus listener keep the icon and the counter in step with the
 * text and the focus state, and forward every event to an OnEditTextListener when one is held. The
 * clear icon shows only when isShowDelete is set, the field has focus and the text is non-empty.
 */
package com.velmeren.networkshcool.baselibrary.weiget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.databinding.TkViewEditTextBinding
import org.jetbrains.anko.sdk27.coroutines.onFocusChange

class TKEditTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    private lateinit var binding: TkViewEditTextBinding
    /**
     * Mirrors the EditText focus; the focus callback updates it and afterTextChanged reads it.
     */
    private var hasFocus = false
    private var isShowDelete = false
    private var isShowCount = false
    /**
     * 0 means no LengthFilter is installed, and the counter then reads as "n/0".
     */
    private var etMaxLength = 0
    private var listener: OnEditTextListener? = null

    init {
        // initView must run first because it assigns binding, which initListener dereferences.
        initView(attrs)
        initListener()
    }

    private fun initView(attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.TKEditTextView)
        isShowDelete = array.getBoolean(R.styleable.TKEditTextView_isShowDelete, false)
        isShowCount = array.getBoolean(R.styleable.TKEditTextView_isShowCount, false)
        array.getResourceId(R.styleable.TKEditTextView_android_background, R.drawable.bg_dialog_input_et_bg)
        etMaxLength = array.getInteger(R.styleable.TKEditTextView_android_maxLength, 0)
        val hint = array.getString(R.styleable.TKEditTextView_android_hint)
        // Recycled before inflation; the values it needs are already copied into fields and
        // locals.
        array.recycle()
        binding = TkViewEditTextBinding.inflate(LayoutInflater.from(context), this, true)
        if (hint != null) binding.editText.hint = hint
        // This replaces any filters set in the layout, and a later setFilters call replaces this
        // length filter in turn.
        if (etMaxLength > 0) binding.editText.filters = arrayOf(InputFilter.LengthFilter(etMaxLength))

        // hasFocus is still false at construction, so this branch always yields GONE here.
        binding.ivClear.visibility = if (hasFocus && isShowDelete) {
            if (binding.editText.text.isNotEmpty()) View.VISIBLE else View.GONE
        } else {
            View.GONE
        }

        binding.tvCount.visibility = if (isShowCount) View.VISIBLE else View.GONE
        binding.tvCount.apply {
            if (visibility == View.VISIBLE) {
                // Starts the counter at zero, for example "0/50" when maxLength is 50.
                binding.tvCount.text = "0/$etMaxLength"
            }
        }
    }


    private fun initListener() {
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                listener?.beforeTextChanged(s, start, count, after)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                listener?.onTextChanged(s, start, before, count)
                if (binding.tvCount.visibility == View.VISIBLE) {
                    // Twelve characters with a maximum of 50 show "12/50".
                    binding.tvCount.text = "${s?.length}/$etMaxLength"
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // The icon is shown only while focused with text present, and hidden otherwise.
                if (hasFocus && s != null && s.isNotEmpty() && isShowDelete) {
                    binding.ivClear.visibility = View.VISIBLE
                } else {
                    binding.ivClear.visibility = View.GONE
                }
                listener?.afterTextChanged(s)
            }
        })

        // The outer listener is told first, then the field is updated, and the icon is recomputed
        // from the new focus state and the current text.
        binding.editText.onFocusChange { v, hasFocus ->
            this@TKEditTextView.listener?.onFocusChange(v, hasFocus)
            this@TKEditTextView.hasFocus = hasFocus
            binding.ivClear.visibility = if (hasFocus && isShowDelete) {
                if (binding.editText.text.isNotEmpty()) View.VISIBLE else View.GONE
            } else {
                View.GONE
            }
        }

        binding.ivClear.setOnClickListener {
            // Clearing fires the TextWatcher, so the counter resets to zero and afterTextChanged
            // hides the icon.
            binding.editText.text.clear()
        }
    }


    /**
     * This replaces the whole filter array, including the maxLength filter from initView, unless
     * the caller includes one.
     */
    fun setFilters(filters: Array<InputFilter>?) {
        binding.editText.filters = filters
    }

    fun getText(): String {
        return binding.editText.text.toString()
    }

    /**
     * Every method has an empty default body, so implementers override only the callbacks they
     * need.
     */
    interface OnEditTextListener {
        fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        fun afterTextChanged(s: Editable?) {}
        fun onFocusChange(v: View, hasFocus: Boolean) {}
    }


}
