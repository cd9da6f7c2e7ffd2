package com.zalnotra.viewutils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velmeren.room.TKPlayBackManager;
import com.zalnotra.R;
import com.zalnotra.ui.holder.PlayBackStateHolder;

import java.util.Locale;

/**
 * The recorded lesson's bar at the bottom of the playback screen: play and pause, the position
 * ("00:01:05 / 00:45:00"), the seek bar, which moves the playback of the whole room, and the speed
 * (SpeedSelectPopup).
 */
public class PlayBackSeekPopupWindow extends PopupWindow {

    private final CheckBox cbPlay;
    private final SeekBar sbPosition;
    private final TextView tvTime;
    private final TextView tvSpeed;
    private final SpeedSelectPopup speedPopup;
    private long start;
    private long end;

    public PlayBackSeekPopupWindow(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.tk_popup_playback_seek, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = getContentView();
        cbPlay = view.findViewById(R.id.cb_playback_play);
        sbPosition = view.findViewById(R.id.sb_playback);
        tvTime = view.findViewById(R.id.tv_playback_time);
        tvSpeed = view.findViewById(R.id.tv_playback_speed);
        cbPlay.setOnClickListener(v -> {
            if (cbPlay.isChecked()) {
                TKPlayBackManager.getInstance().resumePlayBack();
                PlayBackStateHolder.getInstance().markPlaying();
            } else {
                TKPlayBackManager.getInstance().pausePlayback();
                PlayBackStateHolder.getInstance().markPaused();
            }
        });
        speedPopup = new SpeedSelectPopup(activity);
        speedPopup.setOnSpeedSelectListener((speedText, speed) -> {
            TKPlayBackManager.getInstance().setPlaybackRate(speed);
            tvSpeed.setText(speedText);
        });
        tvSpeed.setOnClickListener(v -> speedPopup.showAbove(tvSpeed));
        sbPosition.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showTime(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                TKPlayBackManager.getInstance().seekPlayback(start + seekBar.getProgress());
            }
        });
    }

    /** The recording's first and last moments, in milliseconds. */
    public void setDuration(long start, long end) {
        this.start = start;
        this.end = end;
        sbPosition.setMax((int) Math.max(0, end - start));
        showTime(sbPosition.getProgress());
    }

    /** The moment that plays now, in milliseconds. */
    public void updateTime(long now) {
        sbPosition.setProgress((int) Math.max(0, now - start));
    }

    public void setPlaying(boolean playing) {
        cbPlay.setChecked(playing);
    }

    /** Shows the bar in the screen's place for it at the bottom (play_back_ll). */
    public void show(ViewGroup bar) {
        if (getContentView().getParent() == null) {
            bar.addView(getContentView());
        }
    }

    @Override
    public void dismiss() {
        speedPopup.dismiss();
        super.dismiss();
    }

    private void showTime(long position) {
        tvTime.setText(format(position) + " / " + format(end - start));
    }

    static String format(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
