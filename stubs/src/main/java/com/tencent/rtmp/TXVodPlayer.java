package com.tencent.rtmp;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for the video SDK's VOD player (the SDK is a renderer that no registry serves). It
 * decodes nothing: it takes a media's address, keeps the player's time and reports it, all on the
 * main looper through a Handler driven by the clock (so a test's idleFor moves it on).
 * <ul>
 *   <li>An address with an http, https or file scheme (or a path) opens; anything else reports
 *   {@link TXLiveConstants#PLAY_ERR_FILE_NOT_FOUND}.</li>
 *   <li>The media's length is the address's {@code duration} query parameter, in seconds (a
 *   stand-in has no decoder to read it); without one it is {@link #DEFAULT_DURATION_S}.</li>
 *   <li>Prepared is reported {@link #PREPARE_DELAY_MS} after the start, then (with auto-play, the
 *   default) play begins; progress every {@link #PROGRESS_INTERVAL_MS} of playing, in the player's
 *   time (the clock times the rate); the end when the position reaches the length.</li>
 *   <li>Seek, pause, resume and rate act at once. Times in the API are seconds, in events ms.</li>
 *   <li>As a player reports from its own thread, what it reports on a resume (playing has begun,
 *   then progress) comes after the call has returned, never inside it.</li>
 * </ul>
 */
public class TXVodPlayer {

    public static final int DEFAULT_DURATION_S = 60;
    public static final long PREPARE_DELAY_MS = 100;
    public static final long PROGRESS_INTERVAL_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private TXCloudVideoView playerView;
    private boolean autoPlay = true;
    private float startTimeS;

    private String url;
    private long durationMs;
    private long positionMs;
    private float rate = 1f;
    private boolean prepared;
    private boolean playing;
    private boolean ended;
    /** Clock time at which positionMs was last brought up to date while playing. */
    private long clockMark;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            advance();
            if (positionMs >= durationMs) {
                positionMs = durationMs;
                playing = false;
                ended = true;
                sendProgress();
                send(TXLiveConstants.PLAY_EVT_PLAY_END, new Bundle());
                return;
            }
            sendProgress();
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    /** Playing has begun: reported after the resume that began it, while it still plays. */
    private final Runnable begin = new Runnable() {
        @Override
        public void run() {
            if (playing) {
                send(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
            }
        }
    };

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setVodListener(ITXVodPlayListener l) {
        listener = l;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Where the next {@link #startVodPlay} begins, in seconds. */
    public void setStartTime(float seconds) {
        startTimeS = seconds;
    }

    /** Opens the address; returns 0, or -1 for an empty one. */
    public int startVodPlay(String playUrl) {
        stopPlay(true);
        if (playUrl == null || playUrl.trim().isEmpty()) {
            return -1;
        }
        url = playUrl;
        Uri uri = Uri.parse(playUrl);
        String scheme = uri.getScheme();
        boolean opens = scheme == null ? playUrl.startsWith("/")
                : scheme.equals("http") || scheme.equals("https") || scheme.equals("file");
        if (!opens) {
            handler.postDelayed(() -> {
                Bundle b = new Bundle();
                b.putString(TXLiveConstants.EVT_DESCRIPTION, "cannot open " + playUrl);
                send(TXLiveConstants.PLAY_ERR_FILE_NOT_FOUND, b);
            }, PREPARE_DELAY_MS);
            return 0;
        }
        long seconds = DEFAULT_DURATION_S;
        try {
            String d = uri.isHierarchical() ? uri.getQueryParameter("duration") : null;
            if (d != null) {
                // the digits it starts with (an address may carry more after them)
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("^\\s*(\\d+)").matcher(d);
                if (m.find()) {
                    seconds = Long.parseLong(m.group(1));
                }
            }
        } catch (NumberFormatException ignored) {
            // a length that is not a number leaves the default
        }
        durationMs = seconds * 1000;
        positionMs = Math.max(0, Math.min(durationMs, (long) (startTimeS * 1000)));
        startTimeS = 0;
        handler.postDelayed(() -> {
            prepared = true;
            Bundle b = new Bundle();
            b.putInt(TXLiveConstants.EVT_PLAY_DURATION_MS, (int) durationMs);
            send(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED, b);
            if (autoPlay) {
                resume();
            }
        }, PREPARE_DELAY_MS);
        return 0;
    }

    public void pause() {
        if (playing) {
            advance();
            playing = false;
            handler.removeCallbacks(tick);
        }
    }

    /** Plays on from the position (from the start again once the end was reached). */
    public void resume() {
        if (!prepared || playing) {
            return;
        }
        if (ended) {
            ended = false;
            positionMs = 0;
        }
        playing = true;
        clockMark = SystemClock.uptimeMillis();
        handler.removeCallbacks(begin);
        handler.post(begin);
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, PROGRESS_INTERVAL_MS);
    }

    /** Moves to the time given in seconds, within the media. */
    public void seek(float seconds) {
        if (!prepared) {
            startTimeS = seconds;
            return;
        }
        positionMs = Math.max(0, Math.min(durationMs, (long) (seconds * 1000)));
        clockMark = SystemClock.uptimeMillis();
        ended = false;
        send(TXLiveConstants.PLAY_EVT_VOD_SEEK_COMPLETE, new Bundle());
        sendProgress();
    }

    public void setRate(float rate) {
        if (playing) {
            advance();
        }
        this.rate = rate;
    }

    public float getRate() {
        return rate;
    }

    public int stopPlay(boolean clearLastFrame) {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        prepared = false;
        ended = false;
        positionMs = 0;
        durationMs = 0;
        url = null;
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** The position in seconds. */
    public float getCurrentPlaybackTime() {
        if (playing) {
            advance();
        }
        return positionMs / 1000f;
    }

    /** The length in seconds (0 before prepared). */
    public float getDuration() {
        return prepared ? durationMs / 1000f : 0f;
    }

    public float getPlayableDuration() {
        return getDuration();
    }

    private void advance() {
        long now = SystemClock.uptimeMillis();
        positionMs = Math.min(durationMs, positionMs + (long) ((now - clockMark) * rate));
        clockMark = now;
    }

    private void sendProgress() {
        Bundle b = new Bundle();
        b.putInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS, (int) positionMs);
        b.putInt(TXLiveConstants.EVT_PLAY_DURATION_MS, (int) durationMs);
        b.putInt(TXLiveConstants.EVT_PLAYABLE_DURATION_MS, (int) durationMs);
        send(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, b);
    }

    private void send(int event, Bundle b) {
        ITXVodPlayListener l = listener;
        if (l != null) {
            l.onPlayEvent(this, event, b);
        }
    }
}
