package com.velmeren.networkshcool.baselibrary.weiget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obnovex.cloudplayer.corelibrary.R;
import com.obnovex.cloudplayer.corelibrary.TKVd;
import com.obnovex.cloudplayer.corelibrary.TKVdStd;
import com.obnovex.cloudplayer.corelibrary.entity.VideoInfoEntity;
import com.obnovex.cloudplayer.corelibrary.entity.VideoParams;
import com.obnovex.cloudplayer.corelibrary.http.HttpUtils;
import com.obnovex.cloudplayer.corelibrary.listener.TKVideoPlayerListener;

/**
 * The recorded course's player: it asks the video service (the host of the {@link VideoParams})
 * for the asset's media, plays it from where the user left it ({@link VideoParams#getEndTime()},
 * seconds), and tells a {@link TKVideoPlayerListener} how it goes: success or failure of the media,
 * the progress (asset id, percent, position and length in seconds) when the position passes a
 * whole {@link #REPORT_STEP_S} seconds or the time the section counts as done
 * ({@link VideoParams#getSpecifyTimeCallBack()}), on pause and at the end; the end itself; the
 * contents, next and screenshot buttons. Speed can be forbidden ({@link #setProhibitSpeed}) and
 * seeking too ({@link #setSeekable}): a refused change is told to the listener.
 */
public class MkVodPlayerView extends TKVdStd {

    /** Progress is reported each time the position passes a multiple of this many seconds. */
    public static final int REPORT_STEP_S = 5;

    private VideoParams videoParams;
    private TKVideoPlayerListener listener;
    private TextView selectWorks;
    private long lastReportedSecond = -1;

    public MkVodPlayerView(Context context) {
        super(context);
    }

    public MkVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        selectWorks = findViewById(R.id.select_works);
        selectWorks.setVisibility(VISIBLE);
        selectWorks.setOnClickListener(this);
        // The player keeps the 16:9 shape of the video in the normal screen.
        widthRatio = 16;
        heightRatio = 9;
    }

    /** Asks for the asset's media and plays it. */
    public void onPlayVideo(VideoParams params, TKVideoPlayerListener listener) {
        this.videoParams = params;
        this.listener = listener;
        lastReportedSecond = -1;
        setPlayerConfig(params.getPlayerConfig());
        String url = params.getHost() + "vod/clientapi/media/" + params.getAssetId()
                + "?company_id=" + params.getCompanyId();
        HttpUtils.doHttpReqeust("GET", url, null, "v2", params.getCompanyId(), VideoInfoEntity.class,
                new HttpUtils.ObjectCallback<VideoInfoEntity>() {
                    @Override
                    public void onSuccess(VideoInfoEntity data) {
                        if (params != videoParams) {
                            return;
                        }
                        if (data == null || data.getData() == null || data.getResult() != 0) {
                            listener.onFaile(data == null ? -1 : data.getResult(), "no media");
                            return;
                        }
                        VideoInfoEntity.VideoData video = data.getData();
                        if (params.getEndTime() > 0) {
                            video.setHistoryPosition(params.getEndTime());
                        }
                        setUp(video, true);
                        listener.onSuccess();
                    }

                    @Override
                    public void onFaileure(int code, Exception e) {
                        if (params == videoParams) {
                            listener.onFaile(code, e == null ? "" : e.getMessage());
                        }
                    }
                });
    }

    public void isShowPip(boolean show) {
        pipButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void isShowDlna(boolean show) {
        isShowDlna = show;
        dlnaButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void isShowBack(boolean show) {
        backButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void isShowNextPlay(boolean show) {
        nextPlayButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void isShowControlTop(boolean show) {
        topContainer.setVisibility(show ? VISIBLE : GONE);
    }

    public void setProhibitSpeed(boolean prohibit) {
        prohibitSpeed = prohibit;
        if (prohibit && getSpeed() != 1f) {
            setSpeed(1f);
        }
    }

    public void setSeekable(boolean seekable) {
        isSeekable = seekable;
    }

    /** Stops and lets go of the player. */
    public void onRelease() {
        reportProgress();
        if (CURRENT_JZVD == this) {
            TKVd.releaseAllVideos();
        } else if (mediaInterface != null) {
            mediaInterface.release();
        }
    }

    /** In picture-in-picture only the picture shows. */
    public void onPictureInPictureModeChanged(boolean inPip, Configuration newConfig) {
        topContainer.setVisibility(inPip ? GONE : VISIBLE);
        bottomContainer.setVisibility(inPip ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.select_works) {
            if (listener != null) {
                listener.videoListClick(true);
            }
        } else if (i == R.id.next_play) {
            if (listener != null) {
                listener.NextVideoClick();
            }
        } else if (i == R.id.sreenshot) {
            if (listener != null) {
                listener.saveScreenShots();
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onSpeedProhibited() {
        if (listener != null) {
            listener.onSpeedPrompt();
        }
    }

    @Override
    protected void onDragProgressPrompt() {
        if (listener != null) {
            listener.onDoNotDragProgressPrompt();
        }
    }

    /** Without seeking allowed, a drag of the seek bar goes back to where the video is. */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (!isSeekable) {
            isSeeking = false;
            long duration = getDuration();
            progressBar.setProgress(duration > 0 ? (int) (mCurrentPosition / 10 / duration) : 0);
            onDragProgressPrompt();
            return;
        }
        super.onStopTrackingTouch(seekBar);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (listener != null) {
            listener.isPlaying(true);
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (listener != null) {
            listener.isPlaying(false);
        }
        reportProgress();
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        if (listener == null || videoParams == null || duration <= 0) {
            return;
        }
        listener.onRealtimeProgress(videoParams.getAssetId(), position, duration, duration);
        long second = position / 1000;
        if (second != lastReportedSecond
                && (second % REPORT_STEP_S == 0 || second == videoParams.getSpecifyTimeCallBack())) {
            reportProgress();
        }
    }

    @Override
    public void onCompletion() {
        long duration = getDuration();
        super.onCompletion();
        if (listener != null && videoParams != null) {
            lastReportedSecond = -1;
            listener.onProgress(videoParams.getAssetId(), 100, duration, duration);
            listener.isPlaying(false);
            listener.onCompletion(videoParams.getAssetId());
        }
    }

    /** Tells the listener where the video is: percent, position and length in seconds. */
    private void reportProgress() {
        if (listener == null || videoParams == null || mediaInterface == null) {
            return;
        }
        long duration = getDuration();
        if (duration <= 0) {
            return;
        }
        long second = mCurrentPosition / 1000;
        lastReportedSecond = second;
        listener.onProgress(videoParams.getAssetId(), second * 100 / duration, second, duration);
    }
}
