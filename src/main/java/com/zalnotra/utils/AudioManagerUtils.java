/*
 * Sets the call and media stream volumes when a class is entered, and saves them for the next
 * entry. initAudio and catchAudio both work on the AudioManager handed to setAudioManager and do
 * nothing until it is set. catchAudio stores the current stream volumes in preferences. On the
 * next entry, initAudio reads them back and weighs them against a default scaled from the stream
 * maximum. The static safe* helpers wrap the AudioManager setters so that a SecurityException is
 * logged instead of thrown.
 */
package com.zalnotra.utils;

import android.app.Activity;
import android.media.AudioManager;

import com.talmeno.utils.TKLog;
import com.zalnotra.tools.FunctionSetManage;

import java.lang.ref.WeakReference;

public class AudioManagerUtils {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * object.
     */
    private volatile static AudioManagerUtils mInstance;
    private AudioManager audioManager;

    private AudioManagerUtils() {
        // Rejects a second construction, for example by reflection, once the singleton exists.
        if (mInstance != null) {
            throw new RuntimeException("instance is exist!");
        }
    }

    public static AudioManagerUtils getInstance() {
        if (mInstance == null) {
            synchronized (AudioManagerUtils.class) {
                if (mInstance == null) {
                    mInstance = new AudioManagerUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     *  AudioManager 赋值
     */
    public void setAudioManager(AudioManager audioManager) {
        // Must be called before initAudio or catchAudio, since both skip all work while this is
        // null.
        this.audioManager = audioManager;
    }

    /**
     * 进入课堂时，根据缓存的音量与默认音量设置当前课堂的媒体音量和通话音量
     */
    public void initAudio(WeakReference<Activity> weakReference) {
        if (audioManager != null) {
            int maxVolumeMusic;//系统最大音量
            int maxVolumeVoiceCall;//系统最大音量
            int defaultVolumeMusic;//设置默认音量
            int defaultVolumeVoiceCall;//设置默认音量
            int cacheVolumeMusic;//缓存音量
            int cacheVolumeVoiceCall;//缓存音量

            maxVolumeMusic = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            maxVolumeVoiceCall = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);

            // The default is the stream maximum scaled by the FunctionSetManage max-volume factor,
            // and the int cast truncates it.
            defaultVolumeMusic = (int) (maxVolumeMusic * FunctionSetManage.getInstance().getMaxVolume());
            defaultVolumeVoiceCall = (int) (maxVolumeVoiceCall * FunctionSetManage.getInstance().getMaxVolume());

            // The default is passed as the fallback, so with nothing cached both values equal
            // their defaults and the adjustment block below is skipped.
            cacheVolumeVoiceCall = SharePreferencesHelper.getInt(weakReference.get(), "stream_voice_call", defaultVolumeVoiceCall);//缓存音量
            cacheVolumeMusic = SharePreferencesHelper.getInt(weakReference.get(), "stream_music", defaultVolumeMusic);//缓存音量
            if (cacheVolumeMusic != defaultVolumeMusic || cacheVolumeVoiceCall != defaultVolumeVoiceCall) {
                TKLog.uploadLog("[EDU_FLOW]setStreamVolume:cacheVolumeMusic:" + cacheVolumeMusic + "  cacheVolumeVoiceCall:" + cacheVolumeVoiceCall);
                TKLog.uploadLog("[EDU_FLOW]setStreamVolume:maxVolumeMusic:" + maxVolumeMusic + "  maxVolumeVoiceCall:" + maxVolumeVoiceCall);
                // The proportions are taken against each stream's own maximum so that streams with
                // different step counts can be compared.
                float musicSystemProportion = cacheVolumeMusic / (float) maxVolumeMusic;
                float voiceCallSystemProportion = cacheVolumeVoiceCall / (float) maxVolumeVoiceCall;

                // For example, with maxima of 15 and 5 and cached values of 3 and 1 (0.2 and 0.2),
                // the volumes become (int)7.5=7 and (int)2.5=2.
                if (musicSystemProportion < 0.5 && voiceCallSystemProportion < 0.5) {//我们应用默认应该是 50% 的音量
                    defaultVolumeMusic = (int) (maxVolumeMusic * 0.5);
                    defaultVolumeVoiceCall = (int) (maxVolumeVoiceCall * 0.5);
                } else if (musicSystemProportion < 0.5 || voiceCallSystemProportion < 0.5) {
                    // For example, with maxima of 15 and 5, cached music of 3 (0.2) and cached
                    // call of 4 (0.8), both streams use 0.8, which gives 12 and 4.
                    defaultVolumeMusic = (int) (maxVolumeMusic * Math.max(musicSystemProportion, voiceCallSystemProportion));
                    defaultVolumeVoiceCall = (int) (maxVolumeVoiceCall * Math.max(musicSystemProportion, voiceCallSystemProportion));
                } else {

                    /*
                     * 媒体  X，   通话    ：Y
                     * X,Y 音量相差太大，采用 Math.Max(X，Y)
                     * 否则采用 缓存的 X,Y 音量
                     */

                    if (Math.abs(musicSystemProportion - voiceCallSystemProportion) > 0.2) {//相差比例大于 百分之二十
                        // For example, proportions of 0.6 and 1.0 differ by 0.4, so both use 1.0,
                        // which gives the full maximum on each stream.
                        defaultVolumeMusic = (int) (maxVolumeMusic * Math.max(musicSystemProportion, voiceCallSystemProportion));
                        defaultVolumeVoiceCall = (int) (maxVolumeVoiceCall * Math.max(musicSystemProportion, voiceCallSystemProportion));
                    } else {//使用缓存音量
                        // Both proportions are at least 0.5 and within 0.2 of each other, so the
                        // cached values are restored as they are.
                        defaultVolumeMusic = cacheVolumeMusic;
                        defaultVolumeVoiceCall = cacheVolumeVoiceCall;
                    }
                }
            }
            TKLog.uploadLog("[EDU_FLOW]setStreamVolume:defaultVolumeMusic:" + defaultVolumeMusic + "  defaultVolumeVoiceCall:" + defaultVolumeVoiceCall);
            // 安全设置通话音量
            safeSetStreamVolume(audioManager, AudioManager.STREAM_VOICE_CALL, defaultVolumeVoiceCall, 0);
            // 安全设置媒体音量
            safeSetStreamVolume(audioManager, AudioManager.STREAM_MUSIC, defaultVolumeMusic, 0);
            // 安全设置正常模式
            safeSetRingerMode(audioManager, AudioManager.RINGER_MODE_NORMAL);
        }
    }

    /**
     * 保存当前的系统音量，作为下次进入课堂时的音量
     */
    public void catchAudio(WeakReference<Activity> weakReference) {
        if (audioManager != null) {
            // These keys are the same ones initAudio reads, which is how the saved levels carry
            // over to the next class.
            SharePreferencesHelper.putInt(weakReference.get(), "stream_music", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            SharePreferencesHelper.putInt(weakReference.get(), "stream_voice_call", audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        }
    }

    public static void safeSetStreamVolume(AudioManager am, int streamType, int index, int flags) {
        // Only SecurityException is caught, so any other exception from the setter still reaches
        // the caller.
        if (am == null) return;
        try {
            am.setStreamVolume(streamType, index, flags);
        } catch (SecurityException e) {
            TKLog.uploadLog("[EDU_FLOW]safeSetStreamVolume: streamType=" + streamType + ", " + e.getMessage());
        }
    }
    public static void safeSetRingerMode(AudioManager am, int ringerMode) {
        if (am == null) return;
        try {
            am.setRingerMode(ringerMode);
        } catch (SecurityException e) {
            TKLog.uploadLog("[EDU_FLOW]safeSetRingerMode: " + e.getMessage());
        }
    }
    public static void safeAdjustStreamVolume(AudioManager am, int streamType, int direction, int flags) {
        if (am == null) return;
        try {
            // If the relative adjustment is refused, the fallback below applies the same one-step
            // change as an absolute setStreamVolume.
            am.adjustStreamVolume(streamType, direction, flags);
        } catch (SecurityException e) {
            TKLog.uploadLog("[EDU_FLOW]safeAdjustStreamVolume: " + e.getMessage());
            // 调整失败时改为直接设置音量
            int current = am.getStreamVolume(streamType);
            int max = am.getStreamMaxVolume(streamType);
            int newVolume = current;
            // For example, current 5 and max 15 gives 6 on raise and 4 on lower, and the result is
            // clamped to the range 0 to max.
            if (direction == AudioManager.ADJUST_RAISE) {
                newVolume = Math.min(current + 1, max);
            } else if (direction == AudioManager.ADJUST_LOWER) {
                newVolume = Math.max(current - 1, 0);
            }
            // Any other direction, such as ADJUST_SAME, leaves newVolume equal to current, so
            // nothing is set.
            if (newVolume != current) {
                safeSetStreamVolume(am, streamType, newVolume, flags);
            }
        }
    }
}
