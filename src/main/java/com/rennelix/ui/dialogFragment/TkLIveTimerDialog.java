/*
 * Shows a countdown in a top-anchored, non-focusable dialog, based on a four-digit MM:SS value and
 * a publish timestamp read from RenneLixModelManager. The remaining seconds are the digit total
 * minus the time elapsed since publish, corrected by TkLiveOperation.timeDifference. initData and
 * startTimer both build a CountDownTimer from that value, and tvUI redraws the digits each second.
 * startTimer and cancelTime discard the current timer first, so only one runs at a time.
 */
package com.rennelix.ui.dialogFragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.TKLiveUISDK.R;
import com.rennelix.room.TkLiveOperation;
import com.rennelix.ui.ModelManager.RenneLixModelManager;
import com.zalnotra.ui.dialog.BaseFragmentDialog;

public class TkLIveTimerDialog extends BaseFragmentDialog {

    private TextView tvTimer;
    /**
     * Seconds per digit position of MM:SS: tens of minutes, minutes, tens of seconds, seconds.
     */
    private int[] digitSeconds = {600, 60, 10, 1};
    /**
     * Stays null when no time remains, so later start calls skip it.
     */
    private CountDownTimer countDownTimer;


    @Override
    protected int getLayoutResId() {
        return R.layout.tklive_dialog_layout_timer;
    }

    @Override
    protected void resolveBundle(Bundle bundle) {

    }

    @Override
    protected void initView(View view) {
        tvTimer = view.findViewById(R.id.tvTimer);
    }

    @Override
    protected void initData() {
        tvTimer.setText(getTimeFromRemote());
        if (RenneLixModelManager.getInstance().isTimerStatus()) {
            if (countDownTimer == null) {
                int time = 0;
                // The digits [0,5,3,0] give 0*600+5*60+3*10+0 = 330 seconds.
                for (int i = 0; i < RenneLixModelManager.getInstance().getTimerArry().length(); i++) {
                    time += digitSeconds[i] * RenneLixModelManager.getInstance().getTimerArry().optInt(i);
                }
                // Remaining milliseconds are the total minus (now + timeDifference - publish
                // time); with 330 s total and 30 s elapsed this passes 300000.
                initDownTime((time - (int) (System.currentTimeMillis() / 1000 + TkLiveOperation.timeDifference - RenneLixModelManager.getInstance().getTimerMsgPubTs())) * 1000);
            }
            if (countDownTimer != null) {
                countDownTimer.start();
            }
        }
    }

    private void initDownTime(long ms) {
        if (ms <= 0) {
            tvTimer.setText("00:00");
            return;
        }
        // The extra second makes the first tick, taken just under ms+1000, still floor to the full
        // remaining seconds.
        countDownTimer = new CountDownTimer(ms + 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvUI(millisUntilFinished);
            }

            @Override
            public void onFinish() {
            }
        };
    }

    private void tvUI(long ms) {
        // 300000 ms gives 300 s, which splits into digits 0,5,0,0 and shows "05:00".
        long seconds = (long) (ms / 1000.0f);
        long f = seconds / 600;
        seconds = seconds - 600 * f;
        long m = seconds / 60;
        seconds = seconds - 60 * m;
        long s = seconds / 10;
        seconds = seconds - 10 * s;
        StringBuffer buffer = new StringBuffer();
        buffer.append(f).append(m).append(":").append(s).append(seconds);
        tvTimer.setText(buffer.toString());
    }

    /**
     * Joins the digits and puts a colon after the second one: [0,5,3,0] gives "05:30".
     */
    private String getTimeFromRemote() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < RenneLixModelManager.getInstance().getTimerArry().length(); i++) {
            stringBuilder.append(RenneLixModelManager.getInstance().getTimerArry().optInt(i));
            if (i == 1) {
                stringBuilder.append(":");
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Returning false leaves the key unconsumed after the activity handles it.
                    getActivity().onBackPressed();
                }
                return false;
            }
        });
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.TOP;
        // Assigning replaces the existing flags; NOT_FOCUSABLE keeps key focus with the window
        // behind the dialog.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        window.setAttributes(lp);
    }

    public void startTimer() {
        // Returns early while the dialog is not visible, when tvTimer may not be set up.
        if (!isVisible()) {
            return;
        }
        tvTimer.setText(getTimeFromRemote());
        if (RenneLixModelManager.getInstance().isTimerStatus()) {
            // The running timer is cancelled first so the null check below always builds a new one
            // from current model data.
            cancelTime();
            if (countDownTimer == null) {
                int time = 0;
                for (int i = 0; i < RenneLixModelManager.getInstance().getTimerArry().length(); i++) {
                    time += digitSeconds[i] * RenneLixModelManager.getInstance().getTimerArry().optInt(i);
                }
                initDownTime((time - (int) (System.currentTimeMillis() / 1000 + TkLiveOperation.timeDifference - RenneLixModelManager.getInstance().getTimerMsgPubTs())) * 1000);
            }
            if (countDownTimer != null) {
                countDownTimer.start();
            }

        } else {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();

    }


    public void cancelTime() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
