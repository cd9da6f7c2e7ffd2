/*
 * Asks the user to confirm a booking. It shows the course bag title, teacher, date and time slot
 * passed to its constructor, and on OK it hands those values back through
 * OnCommitClickListener.onClickCommit before closing. onStart sizes the window and initView rounds
 * the corners to match, giving a centred card on tablets and a bottom sheet on phones.
 */
package com.velmeren.networkshcool.baselibrary.ui.dialog

import android.app.Dialog
import android.view.Gravity
import android.view.Window
import android.view.WindowManager

import com.velmeren.networkshcool.baselibrary.base.BaseDialogFragment
import com.velmeren.networkshcool.baselibrary.databinding.DialogAppointCommitBinding
import com.velmeren.networkshcool.baselibrary.entity.AppointTeaFreetTime
import com.velmeren.networkshcool.baselibrary.entity.Teacher
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils

class AppointCommitDialog(
    var appointId: Int,
    var appointLessonId: Int,
    var appointTitle: String,
    var currentYear: Int,
    var currentMonth: Int,
    var currentDay: Int,
    var currentTea: Teacher,
    var currentTeaFreetTime: AppointTeaFreetTime,
    var listener: OnCommitClickListener
) : BaseDialogFragment<DialogAppointCommitBinding>() {
    interface OnCommitClickListener {
        fun onClickCommit(
            appointId: Int,
            appointLessonId: Int,
            currentYear: Int,
            currentMonth: Int,
            currentDay: Int,
            currentTea: Teacher,
            currentTeaFreetTime: AppointTeaFreetTime
        )
    }

    override fun onStart() {
        super.onStart()
        // dialog and window are force-unwrapped, so this relies on onStart running after the
        // fragment has created its Dialog.
        val dialog: Dialog? = dialog
        val window: Window? = dialog!!.window
        val layoutParams: WindowManager.LayoutParams = window!!.attributes
        layoutParams.dimAmount = 0.5f
        if (ScreenUtils.getInstance().isPad(mContext)) {
            layoutParams.gravity = Gravity.CENTER
            layoutParams.height = ScreenUtils.getInstance().dp2px(mContext, 347.0f)
            layoutParams.width = ScreenUtils.getInstance().dp2px(mContext, 375.0f)
        } else {
            layoutParams.gravity = Gravity.BOTTOM
            // The height keeps a 347:812 ratio of the screen height. Multiplying before the
            // integer division keeps precision: a 1624 px screen gives 1624*347/812 = 694 px.
            layoutParams.height = ScreenUtils.getInstance().getScreenHeight(mContext) * 347 / 812
            layoutParams.width = ScreenUtils.getInstance().getScreenWidth(mContext)

        }
        window.attributes = layoutParams

    }

    override fun initData() {
        binding.tvCourseBagName.text = appointTitle
        binding.tvTeaName.text = currentTea.name
        // The three Ints are joined with hyphens as they are, without zero padding.
        binding.tvTeaTime.text = "$currentYear-$currentMonth-$currentDay"
        binding.tvClassTime.text = "${currentTeaFreetTime.from_time}-${currentTeaFreetTime.to_time}"
    }

    override fun initView() {
        if (ScreenUtils.getInstance().isPad(mContext)) {
            binding.rrlContent.setRadius(30.0f)
        } else {
            // On phones only the top corners are rounded, because the window sits on the bottom
            // edge.
            binding.rrlContent.setRadiusTop(30.0f)
        }
    }

    override fun initListener() {
        super.initListener()
        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.rtvCancle.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.rtvOk.setOnClickListener {
            // Passes back the constructor values unchanged; appointTitle is the only one left out.
            listener.onClickCommit(
                appointId,
                appointLessonId,
                currentYear,
                currentMonth,
                currentDay,
                currentTea,
                currentTeaFreetTime
            )
            dismiss()
        }
    }
}
