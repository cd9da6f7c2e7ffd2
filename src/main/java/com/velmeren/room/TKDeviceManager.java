/*
 * Runs a local camera preview test. startVideoTest selects the camera, starts local media through
 * the media engine and, 500 ms later on a one-shot scheduler thread, attaches the given renderer;
 * stopVideoTest clears the playing flag and detaches the test renderer. The isPlaying flag lets a
 * repeat call for the camera already in use return without restarting it.
 */
package com.velmeren.room;

import android.util.Log;

import com.velmeren.media.TKMediaEngine;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.tkwebrtc.SurfaceViewRenderer;

public class TKDeviceManager {

    private TKMediaEngine tkMediaEngine;

    private boolean isPlaying = false;

    private SurfaceViewRenderer surfaceViewRenderer;

    public TKDeviceManager(TKMediaEngine engine) {
        tkMediaEngine = engine;
    }

    void startVideoTest(boolean isFrontCamera, SurfaceViewRenderer sr) {
        if (sr == null) {
            Log.e("TKDeviceManager", "startVideoTest view is null!");
            return;
        }
        surfaceViewRenderer = sr;
        // The renderer is stored and mirrored before the engine check, so this happens even when
        // no engine is set.
        surfaceViewRenderer.setMirror(true);
        if (tkMediaEngine == null)
            return;
        // already previewing the requested camera
        if (isPlaying && isFrontCamera && tkMediaEngine.isFrontCamera())
            return;
        // Back-camera counterpart of the check above; a request for the other camera while playing
        // falls through and reselects the camera.
        if (isPlaying && !isFrontCamera && !tkMediaEngine.isFrontCamera())
            return;
        isPlaying = true;
        tkMediaEngine.selectCameraPosition(isFrontCamera);
        tkMediaEngine.startLocalMedia();
        ScheduledExecutorService s = Executors.newSingleThreadScheduledExecutor();
        s.schedule(
                new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the scheduler's thread, not the caller's, using the sr argument
                        // captured by the anonymous class.
                        tkMediaEngine.setVideoTestRenderer(sr);
                    }
                },
                500,
                TimeUnit.MILLISECONDS
        );
        // By default shutdown still lets the already scheduled delayed task run, then lets the
        // thread end.
        s.shutdown();
    }

    void stopVideoTest() {
        isPlaying = false;
        if (tkMediaEngine != null)
            tkMediaEngine.stopVideoTestRenderer();
    }
}
