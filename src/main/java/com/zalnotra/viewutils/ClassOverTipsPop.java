package com.zalnotra.viewutils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnotra.R;

/**
 * The teacher's tip under the title bar that the class is about to begin (or to end): the
 * minutes left, with "Begin class" and "Cancel".
 */
public class ClassOverTipsPop extends PopupWindow {

    public interface OnItemClickListener {
        void onBeginClassClick();

        void onCancleClassClick();
    }

    private final Activity activity;
    private final TextView tvTips;
    private final TextView tvBegin;
    private OnItemClickListener listener;

    public ClassOverTipsPop(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.tk_popup_class_over_tips, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        View view = getContentView();
        tvTips = view.findViewById(R.id.tv_tips);
        tvBegin = view.findViewById(R.id.tv_begin_class);
        tvBegin.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onBeginClassClick();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancleClassClick();
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows the tip under the view: the class begins (isClassOver false) or ends in that many minutes. */
    public void showDownPopwindow(View anchor, boolean isClassOver, String minutes) {
        if (activity.isFinishing() || anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        tvTips.setText(activity.getString(isClassOver ? R.string.tk_class_over_in_minutes
                : R.string.tk_class_begin_in_minutes, minutes));
        tvBegin.setVisibility(isClassOver ? View.GONE : View.VISIBLE);
        if (isShowing()) {
            update();
        } else {
            showAsDropDown(anchor);
        }
    }
}
