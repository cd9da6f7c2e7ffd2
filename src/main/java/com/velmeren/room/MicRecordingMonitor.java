/*
 * Watches the system's audio recording configurations and tells a listener whether any recording
 * client is currently unsilenced. The constructor builds a single callback that, on each
 * configuration change, scans the list and calls onMicActive or onMicSilenced. startMonitoring
 * registers that callback with the AudioManager on the main looper and stopMonitoring removes it,
 * both only on API 29 or later.
 */
package com.velmeren.room;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

public class MicRecordingMonitor {
    private static final String TAG = "MicRecordingMonitor";

    private final AudioManager audioManager;
    private final MicStatusListener listener;
    /**
     * Created once in the constructor and reused, so the same object is passed to both register
     * and unregister.
     */
    private AudioManager.AudioRecordingCallback recordingCallback;

    public MicRecordingMonitor(Context context, final MicStatusListener listener) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.listener = listener;

        recordingCallback = new AudioManager.AudioRecordingCallback() {
            @Override
            public void onRecordingConfigChanged(List<AudioRecordingConfiguration> configs) {
                // Starts false, so an empty configuration list, with no client recording, reports
                // onMicSilenced rather than active.
                boolean active = false;
                for (AudioRecordingConfiguration config : configs) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // isClientSilenced exists only from API 29; one unsilenced configuration
                        // is enough to report active, so the scan stops at the first one.
                        if (!config.isClientSilenced()) {
                            active = true;
                            break;
                        }
                    }
                }
                if (active) {
                    Log.d(TAG, "Mic is active");
                    if (listener != null) {
                        listener.onMicActive();
                    }
                } else {
                    Log.d(TAG, "Mic is silenced (possibly by another app)");
                    if (listener != null) {
                        listener.onMicSilenced();
                    }
                }
            }
        };
    }

    public void startMonitoring() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Passing a main-looper Handler means the callback, and so both listener methods, run
            // on the main thread.
            audioManager.registerAudioRecordingCallback(recordingCallback, new Handler(Looper.getMainLooper()));
            Log.d(TAG, "Mic recording callback registered");
        } else {
            // Below API 29 nothing is registered, so the listener is never called.
            Log.w(TAG, "AudioRecordingCallback requires API 29+");
        }
    }

    public void stopMonitoring() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            audioManager.unregisterAudioRecordingCallback(recordingCallback);
            Log.d(TAG, "Mic recording callback unregistered");
        }
    }

    public interface MicStatusListener {
        void onMicActive();
        void onMicSilenced();
    }
}
