package com.obnovex.cloudplayer.corelibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.obnovex.cloudplayer.corelibrary.fragment.ClarityDialogFragment;
import com.obnovex.cloudplayer.corelibrary.fragment.MoreFunctionDialogFragment;
import com.obnovex.cloudplayer.corelibrary.fragment.SpeedDialogFragment;
import com.obnovex.cloudplayer.corelibrary.listener.VideoListener;

/**
 * The standard player view: the title bar (back, title, cast, picture-in-picture, more), the
 * control rows (play and pause, next, times and seek bar, speed, clarity, full screen), the screen
 * lock and the screenshot button. It hands its events to a {@link VideoListener}.
 */
public class TKVdStd extends TKVd {

    /** Whether the user switched full screen by hand (then rotation does not switch it). */
    public boolean isUserClick = false;
    /** The cast dialog while it is open. */
    public DialogFragment dlnaFrg;
    public TextView titleTextView;
    protected TextView speedTextView;
    protected VideoListener videoListener;
    protected float currentSpeed = 1f;

    public TKVdStd(Context context) {
        super(context);
    }

    public TKVdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tk_layout_vd_std;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        titleTextView = findViewById(R.id.title);
        speedTextView = findViewById(R.id.speed);
        startButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        nextPlayButton.setOnClickListener(this);
        clarity.setOnClickListener(this);
        speedTextView.setOnClickListener(this);
        if (context instanceof FragmentActivity) {
            holder = (FragmentActivity) context;
        }
    }

    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    @Override
    public void setUp(TKDataSource jzDataSource, int screen, Class mediaInterfaceClass) {
        super.setUp(jzDataSource, screen, mediaInterfaceClass);
        titleTextView.setText(jzDataSource.title);
        if (jzDataSource.urlsMap.size() > 1) {
            clarity.setText(ClarityDialogFragment.getClarity(getContext(),
                    jzDataSource.getKeyFromDataSource(jzDataSource.currentUrlIndex)));
            clarity.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.start) {
            clickStart();
        } else if (i == R.id.back) {
            clickBack();
        } else if (i == R.id.next_play) {
            if (videoListener != null) {
                videoListener.NextVideoClick();
            }
        } else if (i == R.id.speed) {
            showSpeedDialog();
        } else if (i == R.id.more) {
            showMoreDialog();
        } else if (i == R.id.clarity) {
            showClarityDialog();
        } else if (i == R.id.sreenshot) {
            if (videoListener != null) {
                videoListener.saveScreenShots();
            }
        } else if (i == R.id.fullscreen || i == R.id.fullscreen2) {
            isUserClick = true;
            super.onClick(v);
        } else {
            super.onClick(v);
        }
    }

    /** Back leaves full screen first; in the normal screen it is the host's back. */
    protected void clickBack() {
        if (screen == SCREEN_FULLSCREEN) {
            backPress();
        } else if (videoListener != null) {
            videoListener.VideoBackClick();
        } else if (TKUtils.scanForActivity(getContext()) != null) {
            TKUtils.scanForActivity(getContext()).onBackPressed();
        }
    }

    /** Whether the speed may be changed now; a subclass may forbid it. */
    protected boolean canChangeSpeed() {
        return !prohibitSpeed;
    }

    public void showSpeedDialog() {
        if (!canChangeSpeed()) {
            onSpeedProhibited();
            return;
        }
        if (holder == null) {
            return;
        }
        speedDialog = SpeedDialogFragment.newInstance(currentSpeed);
        speedDialog.setSpeedChangeListener(this::setSpeed);
        speedDialog.show(holder.getSupportFragmentManager(), "speed");
    }

    /** Plays at the given rate (1 is normal). */
    public void setSpeed(float speed) {
        currentSpeed = speed;
        if (mediaInterface != null) {
            mediaInterface.setSpeed(speed);
        }
        speedTextView.setText(speed == 1f ? getContext().getString(R.string.cp_video_speed) : speed + "x");
    }

    public float getSpeed() {
        return currentSpeed;
    }

    /** Told when a speed change was refused. */
    protected void onSpeedProhibited() {
    }

    protected void showMoreDialog() {
        if (holder == null) {
            return;
        }
        moreDialog = new MoreFunctionDialogFragment();
        moreDialog.setSpeedClickListener(v -> showSpeedDialog());
        moreDialog.show(holder.getSupportFragmentManager(), "more");
    }

    protected void showClarityDialog() {
        if (holder == null || jzDataSource == null) {
            return;
        }
        clarituDialog = ClarityDialogFragment.newInstance();
        clarituDialog.setClarityChangeListener(index -> {
            if (index == jzDataSource.currentUrlIndex) {
                return;
            }
            long position = getCurrentPositionWhenPlaying();
            jzDataSource.currentUrlIndex = index;
            clarity.setText(ClarityDialogFragment.getClarity(getContext(), jzDataSource.getKeyFromDataSource(index)));
            changeUrl(jzDataSource, position);
        });
        clarituDialog.show(holder.getSupportFragmentManager(), "clarity");
        holder.getSupportFragmentManager().executePendingTransactions();
        clarituDialog.setClarityData(jzDataSource);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        updateStartImage();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        updateStartImage();
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        updateStartImage();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        updateStartImage();
    }

    @Override
    public void onStateError() {
        super.onStateError();
        updateStartImage();
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        if (mediaInterface != null && currentSpeed != 1f) {
            mediaInterface.setSpeed(currentSpeed);
        }
    }

    protected void updateStartImage() {
        int image = state == STATE_PLAYING ? R.drawable.tk_pause : R.drawable.tk_play;
        startButton.setImageResource(image);
        startButton4Phone.setImageResource(image);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        if (videoListener != null) {
            videoListener.SeekbarChanged(seekBar);
        }
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        if (videoListener != null && videoData != null) {
            videoListener.VideoPause(videoData);
        }
    }

    /** Where the user left the video (seconds): playing resumes there. */
    public void setVideoProcess(long endTime) {
        if (endTime <= 0) {
            return;
        }
        if (state == STATE_PLAYING || state == STATE_PAUSE) {
            mediaInterface.seekTo(endTime);
        } else if (videoData != null) {
            videoData.setHistoryPosition(endTime);
        }
    }

    /** Full screen on turning the device (not a tap). */
    public void gotoFullscreenForSensor() {
        if (screen != SCREEN_FULLSCREEN) {
            gotoFullscreen();
        }
    }

    /** Back to the normal screen on turning the device. */
    public void gotoNormalScreenSensor() {
        if (screen == SCREEN_FULLSCREEN) {
            gotoNormalScreen();
        }
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        if (videoData != null) {
            videoData.setCurrentPosition(position);
            videoData.setTotalDuration(duration);
        }
    }

    protected void toast(int res) {
        Toast.makeText(getContext(), res, Toast.LENGTH_SHORT).show();
    }
}
