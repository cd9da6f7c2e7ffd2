package com.velmeren.networkshcool.baselibrary.ui.dialog

import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.zalnotra.tools.ScreenScale
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseDialogFragment
import com.velmeren.networkshcool.baselibrary.databinding.DialogInputCommonBinding
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import java.util.regex.Pattern

/**
 * 自定义弹框
 */
class EditInputDialog : BaseDialogFragment<DialogInputCommonBinding>() {

    /**
     * Defaults to a no-op, so committing without a registered callback just closes the dialog.
     */
    private var commit: (String) -> Unit = {}

    /**
     * The stored callback is read only when the commit button is pressed, so it may be set any
     * time before then.
     */
    fun setEditText(commit: (String) -> Unit) {
        this.commit = commit
    }

    override fun onStart() {
        super.onStart()
    }

    override fun initData() {
        binding.tvTitle.text = ""
    }

    override fun initView() {
        dialog?.setCanceledOnTouchOutside(true)
        val window = dialog!!.window
        val layoutParams = window!!.attributes
        if (ScreenUtils.getInstance().isPad(mContext)) {
            binding.clContent.background = mContext.getDrawable(R.drawable.bg_dialog_input_bg_pad)
            // On a pad the width is scaled from 300 by ScreenScale rather than filling the screen.
            layoutParams.width = ScreenScale.getScaleValueByWidth(binding.etInput.context, 300)
            layoutParams.gravity = Gravity.CENTER
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.gravity = Gravity.BOTTOM
        }
        window.attributes = layoutParams
    }

    override fun initListener() {
        super.initListener()
        // Filters run in array order, so text rejected by SpaceAndLineInputFilter never counts
        // toward the 100-character limit.
        binding.etInput.filters =
            arrayOf<InputFilter>(SpaceAndLineInputFilter(), InputFilter.LengthFilter(100))
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // E.g. seven characters show "7/100"; the clear icon appears only while there is
                // text.
                binding.tvCount.text = "${s?.length}/100"
                binding.ivCloseInput.visibility = if (s!!.isNotEmpty()) View.VISIBLE else View.GONE
            }
        })
        // Clearing the text fires afterTextChanged, which resets the counter to 0/100 and hides
        // this icon.
        binding.ivCloseInput.setOnClickListener { binding.etInput.text.clear() }
        binding.mCancelBtn.setOnClickListener { dismiss() }
        binding.ivDialogDismiss.setOnClickListener { dismiss() }
        binding.mCommitBtn.setOnClickListener {
            // The text is not trimmed, so input made only of spaces still reaches the callback.
            if (binding.etInput.text.isNotEmpty()) {
                commit(binding.etInput.text.toString())
            }
            dismiss()
        }
    }

    class SpaceAndLineInputFilter : InputFilter {
        /**
         * Compiled once per filter instance and reused for every edit.
         */
        var emoji: Pattern =
            Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]", Pattern.UNICODE_CASE or Pattern.CASE_INSENSITIVE)

        /**
         * Rejects the whole inserted text if any character in source matches. Otherwise the text
         * is kept as it is, spans included.
         */
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence {
            // find() scans all of source rather than only start..end, and returning an empty
            // string replaces the inserted range with nothing.
            return if (emoji.matcher(source).find()) {
                ""
            } else source
        }
    }
}
