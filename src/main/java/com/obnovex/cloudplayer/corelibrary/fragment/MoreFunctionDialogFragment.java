package com.obnovex.cloudplayer.corelibrary.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obnovex.cloudplayer.corelibrary.R;

/** The player's "more" panel: the playback speed entry. */
public class MoreFunctionDialogFragment extends DialogFragment {

    private View.OnClickListener speedClick;

    public void setSpeedClickListener(View.OnClickListener l) {
        speedClick = l;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout panel = new LinearLayout(requireContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        TextView speed = new TextView(requireContext());
        speed.setText(R.string.cp_video_speed);
        speed.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        speed.setTextColor(Color.BLACK);
        speed.setPadding(pad * 2, pad, pad * 2, pad);
        speed.setOnClickListener(v -> {
            dismiss();
            if (speedClick != null) {
                speedClick.onClick(v);
            }
        });
        panel.addView(speed);
        return panel;
    }
}
