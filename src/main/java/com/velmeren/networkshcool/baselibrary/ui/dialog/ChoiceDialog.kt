package com.velmeren.networkshcool.baselibrary.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A confirm dialog of the given width in pixels: a title, a message, a cancel and a confirm
 * button, and a close mark in the corner. Its look is set through the set...BG calls.
 */
open class ChoiceDialog(context: Context, width: Int) : Dialog(context) {

    private val root = LinearLayout(context)
    protected val closeView = TextView(context)
    protected val titleView = TextView(context)
    protected val contentView = TextView(context)
    protected val cancelView = TextView(context)
    protected val confirmView = TextView(context)

    init {
        val pad = width / 15
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(pad, pad / 2, pad, pad)
        closeView.text = "×"
        closeView.textSize = 20f
        closeView.gravity = Gravity.END
        titleView.textSize = 17f
        titleView.gravity = Gravity.CENTER
        titleView.setTextColor(Color.BLACK)
        contentView.textSize = 15f
        contentView.gravity = Gravity.CENTER
        contentView.setTextColor(Color.DKGRAY)
        contentView.setPadding(0, pad / 2, 0, pad)
        val buttons = LinearLayout(context)
        for (button in listOf(cancelView, confirmView)) {
            button.gravity = Gravity.CENTER
            button.textSize = 15f
            button.setPadding(0, pad / 3, 0, pad / 3)
            buttons.addView(button, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                .apply { setMargins(pad / 4, 0, pad / 4, 0) })
        }
        confirmView.setTextColor(Color.WHITE)
        cancelView.setTextColor(Color.DKGRAY)
        root.addView(closeView)
        root.addView(titleView)
        root.addView(contentView)
        root.addView(buttons)
        setContentView(root, ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setTextInformation(title: String?, content: String?, cancel: String?, confirm: String?) {
        titleView.text = title
        titleView.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
        contentView.text = content
        cancelView.text = cancel
        confirmView.text = confirm
    }

    /** A non-empty colour string wins over the colour int; an empty stroke colour draws no stroke. */
    fun setDialogBG(radius: Int, color: Int, strokeColor: String, colorString: String) {
        root.background = shape(radius, color, strokeColor, colorString)
    }

    fun setCancelBtnBG(radius: Int, color: Int, strokeColor: String, colorString: String) {
        cancelView.background = shape(radius, color, strokeColor, colorString)
    }

    fun setConfirmBtnBG(radius: Int, color: Int, strokeColor: String, colorString: String) {
        confirmView.background = shape(radius, color, strokeColor, colorString)
    }

    private fun shape(radius: Int, color: Int, strokeColor: String, colorString: String) = GradientDrawable().apply {
        cornerRadius = radius.toFloat()
        setColor(if (TextUtils.isEmpty(colorString)) color else Color.parseColor(colorString))
        if (!TextUtils.isEmpty(strokeColor)) setStroke(1, Color.parseColor(strokeColor))
    }

    fun confirmButton(listener: View.OnClickListener) = confirmView.setOnClickListener(listener)

    fun notSure(listener: View.OnClickListener) = cancelView.setOnClickListener(listener)

    fun closeWindow(listener: View.OnClickListener) = closeView.setOnClickListener(listener)

    fun dismissDialog() {
        if (isShowing) dismiss()
    }
}
