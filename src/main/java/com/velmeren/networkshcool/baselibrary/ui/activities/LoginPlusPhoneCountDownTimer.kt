/*
 * Runs a 60-second, one-second-tick countdown for phone codes. It holds canSendPhoneCode false
 * until the end, and shows the seconds left on the resend label only while phone mode is active.
 */
package com.velmeren.networkshcool.baselibrary.ui.activities

import android.os.CountDownTimer

import com.velmeren.networkshcool.baselibrary.R

class LoginPlusPhoneCountDownTimer(private val activity: LoginPlusActivity) :
    CountDownTimer((1000 * 60).toLong(), 1000) {
    override fun onTick(millisUntilFinished: Long) {
        activity.canSendPhoneCode = false
        // -99990: phone-number login mode
        when (activity.loginMethod) {
            -99990 -> activity.binding.tvSendVerifyCode.text =
                String.format(
                    activity.resources.getString(R.string.vcodeinput_resend),
                    (millisUntilFinished / 1000).toString()
                )
        }
    }

    /**
     * Sending is re-enabled whatever the current mode, but the label is reset only in phone mode.
     */
    override fun onFinish() {
        activity.canSendPhoneCode = true
        when (activity.loginMethod) {
            -99990 -> activity.binding.tvSendVerifyCode.text =
                activity.resources.getString(R.string.vcodeinput_resend3)
        }
    }
}
