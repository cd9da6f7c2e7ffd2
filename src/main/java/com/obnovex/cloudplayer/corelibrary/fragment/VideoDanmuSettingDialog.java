package com.obnovex.cloudplayer.corelibrary.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obnovex.cloudplayer.corelibrary.R;

/**
 * The bullet comments' settings: their opacity (percent), their text size (sp) and the share of
 * the video they may cover (percent), each a bar whose changes go to the listener.
 */
public class VideoDanmuSettingDialog extends DialogFragment {

    private OnSettingListener listener;

    public static VideoDanmuSettingDialog newInstance() {
        return new VideoDanmuSettingDialog();
    }

    public void setOnSettingChangerListener(OnSettingListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_danmu_setting, container, false);
        bind(view.findViewById(R.id.danmu_transparency), 0);
        bind(view.findViewById(R.id.danmu_text_size), 1);
        bind(view.findViewById(R.id.danmu_area), 2);
        return view;
    }

    private void bind(SeekBar bar, int which) {
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener == null) {
                    return;
                }
                if (which == 0) {
                    listener.onColorTranChange(progress);
                } else if (which == 1) {
                    listener.onTextSizeChange(progress);
                } else {
                    listener.onDanmuAreaChange(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public interface OnSettingListener {
        void onColorTranChange(int progress);

        void onTextSizeChange(int progress);

        void onDanmuAreaChange(int progress);
    }
}
