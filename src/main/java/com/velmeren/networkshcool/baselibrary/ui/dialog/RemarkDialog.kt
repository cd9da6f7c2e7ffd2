package com.velmeren.networkshcool.baselibrary.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.View

/**
 * The confirm dialog showing one long text to read, such as a lesson's full intro; only its
 * close mark acts, so the two buttons are hidden.
 */
class RemarkDialog(context: Context, width: Int) : ChoiceDialog(context, width) {

    fun setTextInformation(content: String?) {
        setTextInformation(null, content, null, null)
        contentView.gravity = Gravity.START
        cancelView.visibility = View.GONE
        confirmView.visibility = View.GONE
    }
}
