/*
 * Tracks at most one locally played media item and announces its start and stop to the rest of the
 * app. A start records the URL, type and attribute map, sets RoomSession's publish flag for MP4 or
 * MP3, plays MP3 audio itself through a MediaPlayer, and posts notification 18 with state 1. A
 * stop releases the player, clears the flag and posts state 0 before clearing the fields. MP4
 * items only set the flag and are not played here, and no start happens while
 * RoomSession.isClassBegin is true.
 */
package com.zalnotra.room;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talmeno.utils.NotificationCenter;
import com.talmeno.utils.TKLog;
import com.zalnotra.utils.TKUserUtil;

import java.io.IOException;
import java.util.Map;

public class LocalMediaPlayManager {

    private static volatile LocalMediaPlayManager instance;

    private boolean isLocalPlaying = false;
    private String currentUrl;
    /**
     * Sent with every state notification; null when nothing is playing.
     */
    private Map<String, Object> currentAttrs;
    private boolean isMp4;

    private MediaPlayer mp3Player;
    /**
     * Kept between players and applied when each new player is prepared.
     */
    private float mp3Volume = 0.5f;

    /**
     * Bound to the main looper, so a queued restart runs on the main thread after the current
     * message finishes.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private LocalMediaPlayManager() {
        if (instance != null) {
            throw new RuntimeException("instance is exist!");
        }
    }

    public static LocalMediaPlayManager getInstance() {
        if (instance == null) {
            synchronized (LocalMediaPlayManager.class) {
                if (instance == null) {
                    instance = new LocalMediaPlayManager();
                }
            }
        }
        return instance;
    }

    public void startLocalMediaPlay(String url, boolean isMp4, Map<String, Object> attrs) {
        if (TextUtils.isEmpty(url)) return;
        // A start while busy stops the current item at once and runs the new start in a later
        // main-thread message.
        if (isLocalPlaying) {
            stopLocalMediaPlay();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    doStartLocalMediaPlay(url, isMp4, attrs);
                }
            });
        } else {
            doStartLocalMediaPlay(url, isMp4, attrs);
        }
    }

    private void doStartLocalMediaPlay(String url, boolean isMp4, Map<String, Object> attrs) {
        if (RoomSession.isClassBegin) return;
        // Checked again because another start may have run between posting and running the
        // deferred call.
        if (isLocalPlaying) stopLocalMediaPlay();

        this.currentUrl = url;
        this.isMp4 = isMp4;
        this.currentAttrs = attrs;
        // Fields are set before the notification so it carries the new attrs.
        this.isLocalPlaying = true;

        if (isMp4) {
            RoomSession.isPublishMp4 = true;
        } else {
            RoomSession.isPublishMp3 = true;
            startMp3Player(url);
        }

        TKLog.d("LocalMediaPlayManager", "startLocalMediaPlay isMp4=" + isMp4 + " url=" + url);
        postShareMediaState(1);
    }

    public void stopLocalMediaPlay() {
        if (!isLocalPlaying) return;

        TKLog.d("LocalMediaPlayManager", "stopLocalMediaPlay isMp4=" + isMp4);
        releaseMp3Player();

        if (isMp4) {
            RoomSession.isPublishMp4 = false;
        } else {
            RoomSession.isPublishMp3 = false;
        }

        // Posted before currentAttrs is cleared, so the stop notification still carries the attrs
        // of the item that ended.
        postShareMediaState(0);

        this.isLocalPlaying = false;
        this.currentUrl = null;
        this.currentAttrs = null;
        this.isMp4 = false;
    }

    private void postShareMediaState(int state) {
        String peerId = "";
        // Without a current user the notification carries an empty peer id.
        if (TKUserUtil.mySelf() != null) {
            peerId = TKUserUtil.mySelf().getPeerId();
        }
        // 18: media share state notification
        NotificationCenter.getInstance().postNotificationName(
                18, peerId, state, currentAttrs);
    }

    public boolean isLocalPlaying() {
        return isLocalPlaying;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public Map<String, Object> getCurrentAttrs() {
        return currentAttrs;
    }

    public boolean isMp4() {
        return isMp4;
    }

    private void startMp3Player(String url) {
        // Any earlier player is released first, so at most one exists at a time.
        releaseMp3Player();
        try {
            mp3Player = new MediaPlayer();
            mp3Player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp3Player.setDataSource(url);
            mp3Player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setVolume(mp3Volume, mp3Volume);
                    mp.start();
                }
            });
            mp3Player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    TKLog.d("LocalMediaPlayManager", "mp3Player onError what=" + what + " extra=" + extra);
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call a completion listener.
                    return true;
                }
            });
            // Preparation runs in the background; playback begins only in onPrepared.
            mp3Player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void releaseMp3Player() {
        if (mp3Player != null) {
            // stop and release are guarded separately, so release is still tried when stop throws,
            // and the field is nulled either way.
            try {
                if (mp3Player.isPlaying()) {
                    mp3Player.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            try {
                mp3Player.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mp3Player = null;
        }
    }

    public void playMp3() {
        if (mp3Player != null && !mp3Player.isPlaying()) {
            mp3Player.start();
        }
    }

    public void pauseMp3() {
        if (mp3Player != null && mp3Player.isPlaying()) {
            mp3Player.pause();
        }
    }

    public boolean isMp3Playing() {
        return mp3Player != null && mp3Player.isPlaying();
    }

    public void seekMp3(long position) {
        if (mp3Player != null) {
            // The position is in milliseconds and is narrowed to int for MediaPlayer.seekTo.
            mp3Player.seekTo((int) position);
        }
    }

    public void setMp3Volume(float volume) {
        // Stored even with no player so the next player starts at this level.
        this.mp3Volume = volume;
        if (mp3Player != null) {
            mp3Player.setVolume(volume, volume);
        }
    }

    public long getMp3CurrentPosition() {
        if (mp3Player != null) {
            // Returns 0 when there is no player or it is in a state that rejects the query.
            try {
                return mp3Player.getCurrentPosition();
            } catch (IllegalStateException e) {
                return 0;
            }
        }
        return 0;
    }

    public long getMp3Duration() {
        if (mp3Player != null) {
            // Same fallback: 0 when there is no player or the duration cannot be read.
            try {
                return mp3Player.getDuration();
            } catch (IllegalStateException e) {
                return 0;
            }
        }
        return 0;
    }
}
