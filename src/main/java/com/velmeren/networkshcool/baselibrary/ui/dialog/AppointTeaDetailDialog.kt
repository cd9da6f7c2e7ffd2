/*
 * Shows a teacher's name, avatar and description in a dialog whose only control is a close button.
 * It uses the same sizing and corner logic as AppointCommitDialog: a fixed-size centred card on
 * tablets, and on phones a full-width bottom sheet at 347/812 of the screen height. It only
 * displays data and reports nothing back.
 */
package com.velmeren.networkshcool.baselibrary.ui.dialog

import android.app.Dialog
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.Window
import android.view.WindowManager

import com.velmeren.networkshcool.baselibrary.base.BaseDialogFragment
import com.velmeren.networkshcool.baselibrary.databinding.DialogAppointTeaDetailBinding
import com.velmeren.networkshcool.baselibrary.entity.Teacher
import com.velmeren.networkshcool.baselibrary.utils.GlideUtils
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils

class AppointTeaDetailDialog(var currentTea: Teacher, var desc: String) :    //老师简介
    BaseDialogFragment<DialogAppointTeaDetailBinding>() {
    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = dialog
        // The force-unwraps assume the Dialog and its Window already exist when onStart runs.
        val window: Window? = dialog!!.window
        val layoutParams: WindowManager.LayoutParams = window!!.attributes
        layoutParams.dimAmount = 0.5f
        if (ScreenUtils.getInstance().isPad(mContext)) {
            layoutParams.gravity = Gravity.CENTER
            layoutParams.height = ScreenUtils.getInstance().dp2px(mContext, 347.0f)
            layoutParams.width = ScreenUtils.getInstance().dp2px(mContext, 375.0f)
        } else {
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.height = ScreenUtils.getInstance().getScreenHeight(mContext) * 347 / 812
            layoutParams.width = ScreenUtils.getInstance().getScreenWidth(mContext)

        }

        window.attributes = layoutParams

    }

    override fun initData() {
        binding.tvTeaName.text = currentTea.name
        binding.tvDesc.text = desc
        // Lets the description scroll inside the TextView's own bounds when the text is longer
        // than the view's height.
        binding.tvDesc.movementMethod = ScrollingMovementMethod.getInstance();
        GlideUtils.loadRoundImage(mContext, currentTea.avatar, binding.rivAvator, 37.5f)
    }

    override fun initView() {
        if (ScreenUtils.getInstance().isPad(mContext)) {
            binding.rrlContent.setRadius(30.0f)
        } else {
            binding.rrlContent.setRadiusTop(30.0f)
        }
    }

    override fun initListener() {
        super.initListener()
        binding.ivClose.setOnClickListener {
            // dismissAllowingStateLoss lets the dialog close even after the host's state has been
            // saved.
            dismissAllowingStateLoss()
        }
    }
}
