package com.obnovex.cloudplayer.corelibrary.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.Locale;

/** The playback speeds to choose from; the one playing is drawn in blue. */
public class SpeedDialogFragment extends DialogFragment {

    public static final float[] SPEEDS = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f};

    public interface SpeedChangeListener {
        void speedChange(float speed);
    }

    private SpeedChangeListener listener;
    private float current = 1f;

    public static SpeedDialogFragment newInstance(float current) {
        SpeedDialogFragment f = new SpeedDialogFragment();
        Bundle b = new Bundle();
        b.putFloat("speed", current);
        f.setArguments(b);
        return f;
    }

    public void setSpeedChangeListener(SpeedChangeListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            current = getArguments().getFloat("speed", 1f);
        }
        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (float speed : SPEEDS) {
            TextView tv = new TextView(requireContext());
            tv.setText(String.format(Locale.US, "%sx", speed % 1 == 0 ? String.valueOf((int) speed) : String.valueOf(speed)));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(pad * 3, pad, pad * 3, pad);
            tv.setTextColor(speed == current ? Color.parseColor("#FF3997F8") : Color.BLACK);
            tv.setOnClickListener(v -> {
                if (listener != null) {
                    listener.speedChange(speed);
                }
                dismiss();
            });
            list.addView(tv);
        }
        return list;
    }
}
