package com.zalnotra.viewutils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnotra.R;

/**
 * The teacher's choice of what the title bar's timer shows, below the timer: 0 the time to the
 * class's start, 1 the time online. The shown one is marked; a choice goes to the listener and
 * closes the popup.
 */
public class TimerTypePop {

    private final Context context;
    private final OnTimerTypeListener listener;
    private int timerType;
    private PopupWindow popupWindow;

    public interface OnTimerTypeListener {
        void onTimerType(int timerType);
    }

    public TimerTypePop(Context context, OnTimerTypeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setTimerType(int timerType) {
        this.timerType = timerType;
    }

    public void ShowTipPop(View anchor) {
        View content = LayoutInflater.from(context).inflate(R.layout.tk_pop_timer_type, null, false);
        TextView countdown = content.findViewById(R.id.tv_timer_countdown);
        TextView online = content.findViewById(R.id.tv_timer_online);
        countdown.setSelected(timerType == 0);
        online.setSelected(timerType != 0);
        countdown.setOnClickListener(v -> choose(0));
        online.setOnClickListener(v -> choose(1));
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
    }

    private void choose(int type) {
        timerType = type;
        if (listener != null) {
            listener.onTimerType(type);
        }
        popupWindow.dismiss();
    }
}
