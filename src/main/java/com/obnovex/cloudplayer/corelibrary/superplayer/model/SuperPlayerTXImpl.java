package com.obnovex.cloudplayer.corelibrary.superplayer.model;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.obnovex.cloudplayer.corelibrary.TKVd;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;

/**
 * The player engine of a {@link TKVd}: it drives the video SDK's VOD player on the view's surface
 * and hands the player's events back to the view. Positions it reports are in ms, its duration and
 * seeks in seconds (as the view counts them).
 */
public class SuperPlayerTXImpl implements ITXVodPlayListener {

    private final TKVd jzvd;
    private final TXVodPlayer player;
    private float speed = 1f;

    public SuperPlayerTXImpl(Context context, TKVd jzvd) {
        this.jzvd = jzvd;
        player = new TXVodPlayer(context);
        player.setVodListener(this);
        if (jzvd.textureView != null) {
            player.setPlayerView(jzvd.textureView);
        }
    }

    /** Plays the address (from the start; the view seeks once prepared). */
    public void play(String url) {
        player.setAutoPlay(false);
        player.startVodPlay(url);
    }

    /** Plays a video kept on the device. */
    public void playVodLocaPath(String path) {
        play(path);
    }

    public void start() {
        player.resume();
    }

    public void resume() {
        player.resume();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stopPlay(true);
    }

    public void destroy() {
        player.stopPlay(true);
        player.setVodListener(null);
    }

    public void release() {
        player.stopPlay(true);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    /** Moves to the time given in seconds. */
    public void seekTo(long seconds) {
        player.seek(seconds);
    }

    /** The position in ms. */
    public long getCurrentPosition() {
        return (long) (player.getCurrentPlaybackTime() * 1000);
    }

    /** The length in seconds. */
    public long getDuration() {
        return (long) player.getDuration();
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        player.setRate(speed);
    }

    public float getSpeed() {
        return speed;
    }

    @Override
    public void onPlayEvent(TXVodPlayer p, int event, Bundle param) {
        switch (event) {
            case TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED:
                player.setRate(speed);
                jzvd.onPrepared();
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                jzvd.onInfo(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
                long position = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS);
                long duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS);
                long playable = param.getInt(TXLiveConstants.EVT_PLAYABLE_DURATION_MS);
                int percent = duration > 0 ? (int) (position * 100 / duration) : 0;
                jzvd.setBufferProgress(duration > 0 ? (int) (playable * 100 / duration) : 0);
                jzvd.onProgress(percent, position, duration);
                break;
            case TXLiveConstants.PLAY_EVT_VOD_SEEK_COMPLETE:
                jzvd.onSeekComplete();
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_END:
                jzvd.onCompletion();
                break;
            default:
                if (event < 0) {
                    jzvd.onError(event, 0);
                }
                break;
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer p, Bundle status) {
    }
}
