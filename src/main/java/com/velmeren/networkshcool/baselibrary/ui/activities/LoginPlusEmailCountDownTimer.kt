/*
 * Counts down 60 seconds in one-second ticks after an e-mail code is sent. It keeps the activity's
 * canSendEmailCode flag false until the countdown ends, and writes the seconds left onto the
 * shared resend label only in e-mail mode.
 */
package com.velmeren.networkshcool.baselibrary.ui.activities

import android.os.CountDownTimer

import com.velmeren.networkshcool.baselibrary.R

class LoginPlusEmailCountDownTimer(private val activity: LoginPlusActivity) :
    CountDownTimer((1000 * 60).toLong(), 1000) {
    /**
     * Seconds are truncated, so 59,400 ms left shows 59.
     */
    override fun onTick(millisUntilFinished: Long) {
        activity.canSendEmailCode = false
        // -99987: e-mail login mode
        when (activity.loginMethod) {
            -99987 -> activity.binding.tvSendVerifyCode.text = String.format(
                activity.resources.getString(R.string.vcodeinput_resend),
                (millisUntilFinished / 1000).toString()
            )
        }
    }

    override fun onFinish() {
        activity.canSendEmailCode = true
        when (activity.loginMethod) {
            -99987 -> activity.binding.tvSendVerifyCode.text =
                activity.resources.getString(R.string.vcodeinput_resend3)
        }
    }
}
