/*
 * Manages the local media side of a WebRTC session: it picks a camera enumerator, builds the
 * peer-connection, audio and SDP constraints, opens a camera capturer, and wraps the capturer, a
 * VideoSource and a VideoTrack together with an audio source and track. It also creates a
 * screen-share track, switches and zooms the camera, and retries opening the camera after camera
 * errors. All of this works on shared fields (videoCapturer, videoSource, surfaceTextureHelper,
 * localVideoTrack, localAudioTrack). Start, stop, enable and switch calls post their work to the
 * LooperExecutor, while the create and close methods run on the calling thread.
 * createMediaConstraints must run before any method that creates an audio source, because those
 * methods read audioConstraints.
 */
package com.velmeren.media;

import android.content.Context;
import android.content.Intent;
import android.media.audiofx.AutomaticGainControl;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.OrientationEventListener;

import com.velmeren.utils.DeviceUtils;
import com.velmeren.utils.LooperExecutor;
import com.velmeren.utils.RoomMediaUtils;

import java.util.Arrays;
import java.util.HashMap;

import org.tkwebrtc.AudioSource;
import org.tkwebrtc.AudioTrack;
import org.tkwebrtc.Camera1Enumerator;
import org.tkwebrtc.Camera2Enumerator;
import org.tkwebrtc.CameraEnumerator;
import org.tkwebrtc.CameraVideoCapturer;
import org.tkwebrtc.EglBase;
import org.tkwebrtc.MediaConstraints;
import org.tkwebrtc.PeerConnectionFactory;
import org.tkwebrtc.ScreenCapturerAndroid;
import org.tkwebrtc.SurfaceTextureHelper;
import org.tkwebrtc.VideoCapturer;
import org.tkwebrtc.VideoSource;
import org.tkwebrtc.VideoTrack;

import com.elvishew.xlog.XLog;

/**
 * Most state-changing calls post to the executor, so their effects show up only after the posted
 * Runnable runs. The constructor, the create methods and close change fields directly on the
 * caller's thread.
 */
final class MediaResourceManager {
    private static final String TAG = "MediaResourceManager";

    // 摄像头故障重试常量
    private static final int MAX_CAMERA_RETRY_COUNT = 3;
    /**
     * Each retry waits this long on the main-looper handler, and the retry work is then moved to
     * the executor.
     */
    private static final long CAMERA_RETRY_INTERVAL_MS = 1000;

    /**
     * Key names for MediaConstraints pairs. createMediaConstraints sets all four audio keys to
     * "false" when noAudioProcessing is set, and may set the gain-control key to "true" when the
     * device has no hardware AGC.
     */
    protected static final String AUDIO_ECHO_CANCELLATION_CONSTRAINT = "googEchoCancellation";
    protected static final String AUDIO_AUTO_GAIN_CONTROL_CONSTRAINT = "googAutoGainControl";
    protected static final String AUDIO_HIGH_PASS_FILTER_CONSTRAINT = "googHighpassFilter";
    protected static final String AUDIO_NOISE_SUPPRESSION_CONSTRAINT = "googNoiseSuppression";
    protected static final String DTLS_SRTP_KEY_AGREEMENT_CONSTRAINT = "DtlsSrtpKeyAgreement";
    /**
     * Of these keys, createMediaConstraints uses only the max width and max height, and stores
     * them in videoConstraints.
     */
    private static final String MAX_VIDEO_HEIGHT_CONSTRAINT = "maxHeight";
    private static final String MIN_VIDEO_HEIGHT_CONSTRAINT = "minHeight";
    private static final String MAX_VIDEO_WIDTH_CONSTRAINT = "maxWidth";
    private static final String MIN_VIDEO_WIDTH_CONSTRAINT = "minWidth";
    private static final String MAX_VIDEO_FPS_CONSTRAINT = "maxFrameRate";
    private static final String MIN_VIDEO_FPS_CONSTRAINT = "minFrameRate";

    // Local stream id, track id.
    private static final String VIDEO_TRACK_ID = "ARDAMSv0";
    /**
     * Track ids passed to the factory: VIDEO_TRACK_ID names localVideoTrack, and
     * AUDIO_SMALL_TRACK_ID names localSmallAudioTrack.
     */
    private static final String VIDEO_SMALL_TRACK_ID = "ARDAMSv0small";
    private static final String AUDIO_TRACK_ID = "ARDAMSa0";
    private static final String AUDIO_SMALL_TRACK_ID = "ARDAMSa0small";

    // Video resolution
    private static final int MAX_VIDEO_WIDTH = 1280;
    private static final int MAX_VIDEO_HEIGHT = 1280;
    private static final int MAX_VIDEO_FPS = 30;

    private static final int HD_VIDEO_WIDTH = 1280;
    private static final int HD_VIDEO_HEIGHT = 720;

    /**
     * Serialises posted work: start/stop of capture, enable flags, camera switches and each camera
     * retry run.
     */
    private final LooperExecutor executor;

    private int currentCameraId;
    /**
     * Initial enabled state given to a newly built camera track in createCapturerVideoTrack. It is
     * set to true in the constructor.
     */
    private boolean renderVideo;
    /**
     * Copied from the parameters in the constructor. createMediaConstraints forces it to false
     * when no camera was found, and every camera path checks it.
     */
    private boolean videoCallEnabled;
    /**
     * Starts false. It is applied to localVideoTrack after each creation in
     * createLocalMediaStream, startVideoSource's fallback and the retry path, so it overrides
     * renderVideo there.
     */
    private boolean enableLocalVideo;
    /**
     * Starts true. setLocalAudioEnabled updates it, and it is used as the enabled state whenever
     * createLocalMediaStream builds the audio track.
     */
    private boolean enableLocalAudio;

    /**
     * Shared, mutable parameters. resetVideoSource and setVideoProfile overwrite the width, height
     * and fps, and every startCapture reads them fresh.
     */
    private TKMediaEngine.NBMPeerConnectionParameters peerConnectionParameters;
    /**
     * All four constraint objects are null until createMediaConstraints runs.
     */
    private MediaConstraints pcConstraints;
    private MediaConstraints videoConstraints;
    private MediaConstraints audioConstraints;
    private MediaConstraints sdpMediaConstraints;

    private PeerConnectionFactory factory;
    private Context context;

    /**
     * EGL context used for the camera's SurfaceTextureHelper, both at first creation and when the
     * retry path rebuilds it.
     */
    private EglBase.Context eglBaseContext;

    // Video track
    private VideoSource videoSource;
    private SurfaceTextureHelper surfaceTextureHelper;
    /**
     * Pairs startVideoSource with stopVideoSource: start acts only when this is true and stop only
     * when it is false, so repeated calls of either do nothing.
     */
    private boolean videoSourceStopped;
    /**
     * Set true by the capturer's error and disconnect callbacks, and cleared before each capture
     * start and on the first frame. The retry logic and enableInsertVideoFrame read it to decide
     * whether the camera is still broken.
     */
    private boolean cameraOpenFailed = false;

    private VideoTrack localVideoTrackEx;
    private VideoTrack localVideoTrack;

    //屏幕共享相关
    private VideoSource screenVideoSource;
    private VideoTrack screenVideoTrack;
    private ScreenCapturerAndroid screenCapturer;
    private SurfaceTextureHelper screenSurfaceTextureHelper;

    // Audio
    private AudioSource audioSource;
    private AudioTrack localAudioTrack;
    /**
     * Created only by createLocalSmallStream, and only when audio permission is granted.
     */
    private AudioSource smallAudioSource;
    private AudioTrack localSmallAudioTrack;

    // 控制是否开启插入空视频帧
    private boolean insertVideoFrame = false;
    /**
     * Requested screen-share frame rate. It is passed to startCapture as is and capped by
     * getMaxFpsByResolution for adaptOutputFormat.
     */
    private int screenShareFps = 10;

    private int smallWidth = 320;
    private int smallHeight = 240;
    private int smallFps = 10;

    //多流实现
    private HashMap<String, VideoSource> mtVideoSource = new HashMap<>();
    private HashMap<String, VideoCapturer> mtVideoCapturer = new HashMap<>();
    private HashMap<String, VideoTrack> mtVideoTrack = new HashMap<>();

    /**
     * Only disabled and cleared in close.
     */
    OrientationEventListener mOrientationListener;
    /**
     * Set whenever a camera is chosen or opened, moved to the next device by selectCameraPosition,
     * and tried first by the retry path.
     */
    private String currentCameraName; //当前摄像头名字

    String getCurrentCameraName() {
        return currentCameraName;
    }

    // Camera video capturer.
    private CameraEnumerator enumerator;
    /**
     * Created only by canOpenCamera. Null means no camera is open, and most camera methods check
     * it before doing anything.
     */
    private VideoCapturer videoCapturer;
    /**
     * Preferred camera facing, starting at FRONT. switchCameraInternal toggles it, and
     * createLocalMediaStream may reset it from the facing of the device it actually picks.
     */
    private NBMCameraPosition currentCameraPosition = NBMCameraPosition.FRONT;
    private int numberOfCameras = 0;
    /**
     * Read once in the constructor. Because it starts true, Camera1Enumerator is used first, and
     * Camera2Enumerator is only tried in the zero-camera fallback.
     */
    boolean mobilenameOnList = true;
    //用于判断视频流是否建立
    boolean isLocalMediaStarted = false;
    /**
     * The flag is set from outside through setLocalMediaIsStart. retryOpenCameraInternal skips and
     * resets the count while it is false.
     */
    boolean isLocalMediaStart() {
        return isLocalMediaStarted;
    }
    /**
     * Returns its argument unchanged, so a caller can assign and test in one expression.
     */
    boolean setLocalMediaIsStart(boolean isStart) {
        isLocalMediaStarted = isStart;
        return isStart;
    }


    /**
     * When true, googCpuOveruseDetection is sent as "false" in the peer-connection constraints.
     */
    private boolean tkMaintainResolution = false;

    // 屏幕最小边高度
    private final int screenHLocker = 720;

    // 摄像头故障重试相关字段
    private volatile int cameraRetryCount = 0;
    /**
     * True from the moment a retry is posted until that retry starts running. It stops a burst of
     * error callbacks from queuing several retries.
     */
    private volatile boolean isCameraRetrying = false;
    /**
     * Bound to the main looper and used only for retry delays, so resetCameraRetryState can clear
     * all of its pending posts at once.
     */
    private final Handler cameraRetryHandler = new Handler(Looper.getMainLooper());

    VideoTrack getLocalVideoTrack() {
        return localVideoTrack;
    }

    VideoTrack getLocalVideoTrackEx() {
        return localVideoTrackEx;
    }

    VideoTrack getScreenVideoTrack() {
        return screenVideoTrack;
    }

    /**
     * ANY matches neither the front nor the back check in the selection loops. hasCameraPosition
     * and getDefaultCameraName therefore find nothing for ANY, and createLocalMediaStream falls
     * back to the first device.
     */
    enum NBMCameraPosition {
        ANY,
        BACK,
        FRONT;
    }

    /**
     * May be null. Each use checks for null first, and when it is null onCameraError(int) returns
     * before marking the failure or scheduling a retry.
     */
    private FrameCallback frameCallback;

    /**
     * Only stores its inputs and picks the enumerator. No camera or track is opened here, and
     * enableLocalAudio starts true.
     */
    MediaResourceManager(TKMediaEngine.NBMPeerConnectionParameters nbmPeerConnectionParameters,
                                LooperExecutor executor,
                                PeerConnectionFactory pcFactory,
                                Context context,
                                EglBase.Context renderEGLContext,
                                boolean maintainResolution,
                                FrameCallback frameCallback) {
        this.peerConnectionParameters = nbmPeerConnectionParameters;
        this.executor = executor;
        this.factory = pcFactory;
        this.context = context;
        eglBaseContext = renderEGLContext;
        renderVideo = true;
        videoCallEnabled = nbmPeerConnectionParameters.videoCallEnabled;
        this.frameCallback = frameCallback;
        enableLocalAudio = true;
        tkMaintainResolution = maintainResolution;
        if (mobilenameOnList) {
            enumerator = new Camera1Enumerator(false);
        } else if (Camera2Enumerator.isSupported(this.context)) {
            enumerator = new Camera2Enumerator(this.context);
        } else {
            enumerator = new Camera1Enumerator(false);
        }

        // A null device list counts as zero cameras.
        numberOfCameras = enumerator.getDeviceNames() != null ? enumerator.getDeviceNames().length : 0;
        // If the first enumerator reports no cameras, the constructor tries Camera2 when the
        // platform supports it, and otherwise another Camera1 instance. If that also reports none,
        // numberOfCameras stays 0 and createMediaConstraints later turns video off.
        if (numberOfCameras == 0) {
            XLog.e("MediaResourceManager camera1 enumerator.getDeviceNames() is 0 ", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            if (Camera2Enumerator.isSupported(this.context)) {
                enumerator = new Camera2Enumerator(this.context);
            } else {
                enumerator = new Camera1Enumerator(false);
            }
            numberOfCameras = enumerator.getDeviceNames() != null ? enumerator.getDeviceNames().length : 0;
            XLog.i("MediaResourceManager camera2 enumerator.getDeviceNames(): " + numberOfCameras, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
    }


    AudioTrack getLocalAudioTrack() {
        return localAudioTrack;
    }

    AudioTrack getLocalSmallAudioTrack() {
        return localSmallAudioTrack;
    }

    /**
     * Returns a copy so that callers cannot change the enumerator's array. It returns an empty
     * array when there is no enumerator.
     */
    String[] getDeviceNames() {
        if (enumerator == null) return new String[0];
        return enumerator.getDeviceNames().clone();
    }

    /**
     * Returns the first device whose facing matches currentCameraPosition. It returns "" when
     * nothing matches or the position is ANY, and the retry path treats "" as no camera.
     */
    public String getDefaultCameraName() {
        for (String deviceName : getDeviceNames()) {
            if (currentCameraPosition == NBMCameraPosition.FRONT && enumerator.isFrontFacing(deviceName)) {
                return deviceName;
            } else if (currentCameraPosition == NBMCameraPosition.BACK && enumerator.isBackFacing(deviceName)) {
                return deviceName;
            }
        }
        return "";
    }


    /**
     * Rebuilds all four constraint objects each time it is called. It must run before
     * createLocalMediaStream and createLocalSmallStream, which pass audioConstraints to
     * createAudioSource.
     */
    void createMediaConstraints() {
        pcConstraints = new MediaConstraints();
        // Loopback calls turn DTLS-SRTP key agreement off in the peer-connection constraints, and
        // all other calls turn it on.
        if (peerConnectionParameters.loopback) {
            pcConstraints.optional.add(
                    new MediaConstraints.KeyValuePair(DTLS_SRTP_KEY_AGREEMENT_CONSTRAINT, "false"));
        } else {
            pcConstraints.optional.add(
                    new MediaConstraints.KeyValuePair(DTLS_SRTP_KEY_AGREEMENT_CONSTRAINT, "true"));
        }
        XLog.i("createMediaConstraints tkMaintainResolution= " + tkMaintainResolution, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        // Example: maintainResolution true gives googCpuOveruseDetection "false", and false gives
        // "true".
        pcConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googCpuOveruseDetection", (tkMaintainResolution ? "false" : "true")));
        // This is a side effect on videoCallEnabled. With no camera, later createLocalMediaStream
        // calls skip the camera block and build only audio.
        if (numberOfCameras == 0) {
            XLog.i("No camera on device. Switch to audio only call.", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            videoCallEnabled = false;
        }

        audioConstraints = new MediaConstraints();
        videoConstraints = new MediaConstraints();

        // Create audio constraints.
        if (peerConnectionParameters.noAudioProcessing) {
            XLog.i("Disabling audio processing", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair(AUDIO_ECHO_CANCELLATION_CONSTRAINT, "false"));
            audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair(AUDIO_AUTO_GAIN_CONTROL_CONSTRAINT, "false"));
            audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair(AUDIO_HIGH_PASS_FILTER_CONSTRAINT, "false"));
            audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair(AUDIO_NOISE_SUPPRESSION_CONSTRAINT, "false"));
        }

        // If the hardware AGC effect is available, no gain key is added here. Otherwise software
        // AGC is requested, unless noAudioProcessing already added the same key as "false", so the
        // key never appears twice with opposite values.
        if (AutomaticGainControl.isAvailable()){
            XLog.i("Hardware agc isopen",TAG,0);
        }else {
            XLog.i("Hardware agc no support, open software agc",TAG,0);
            if (!peerConnectionParameters.noAudioProcessing) {
                audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair(AUDIO_AUTO_GAIN_CONTROL_CONSTRAINT, "true"));
            }
        }
        // Create video constraints.
        videoConstraints.mandatory.add(new MediaConstraints.KeyValuePair(MAX_VIDEO_WIDTH_CONSTRAINT, "80"));
        // These 80 by 60 limits live only in videoConstraints. Camera capture sizes come from
        // peerConnectionParameters.
        videoConstraints.mandatory.add(new MediaConstraints.KeyValuePair(MAX_VIDEO_HEIGHT_CONSTRAINT, "60"));

        // Create SDP constraints.
        sdpMediaConstraints = new MediaConstraints();
        // Offers always ask to receive both audio and video. DTLS-SRTP is set as an optional
        // "true" here whatever the loopback setting.
        sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        sdpMediaConstraints.optional.add(new MediaConstraints.KeyValuePair(DTLS_SRTP_KEY_AGREEMENT_CONSTRAINT, "true"));
    }


    MediaConstraints getPcConstraints() {
        return pcConstraints;
    }

    MediaConstraints getSdpMediaConstraints() {
        return sdpMediaConstraints;
    }

    // local track stop
    void stopLocalAudioTrack() {
        // Runs later on the executor. The track may still exist right after this method returns.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Does nothing when the track is already gone, so a repeated stop is harmless.
                if (localAudioTrack != null) {
                    localAudioTrack.setEnabled(false);
                    // The track and its source are disposed and the references dropped.
                    // With the field null, the guard in createLocalMediaStream lets a later call
                    // create a new audio track.
                    localAudioTrack.dispose();
                    localAudioTrack = null;
                    if (audioSource != null) {
                        audioSource.dispose();
                        audioSource = null;
                    }
                    XLog.i("localAudioTrack setEnable stopLocalAudioTrack enable= false", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                }
            }
        });
    }

    // local audio track stop
    void stopLocalSmallAudioTrack() {
        // Disables the small track and drops the reference. smallAudioSource stays until close
        // disposes it.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (localSmallAudioTrack != null) {
                    localSmallAudioTrack.setEnabled(false);
                    localSmallAudioTrack = null;
                }
            }
        });
    }

    // local start
    void resetVideoSource(int videoWidth, int videoHeight) {
        // The new size is written at once, and the stop and start are then posted in that order,
        // so the start reads the new values. Example: resetVideoSource(640, 480) stops capture and
        // restarts it at 640x480 with the current fps.
        peerConnectionParameters.videoWidth = videoWidth;
        peerConnectionParameters.videoHeight = videoHeight;
        stopVideoSource();
        startVideoSource();
    }

    // local start
    void refreshVideoSource() {
        // Same stop-then-start as resetVideoSource, but with the current parameters.
        stopVideoSource();
        startVideoSource();
    }

    // local start
    void startVideoSource() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Acts only after a matching stop. With no capturer, or when capture is already
                // running, the call does nothing.
                if (videoCapturer != null && videoSourceStopped) {
                    XLog.i("Restart video source.", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                    try {
                        // Cleared before starting, so error callbacks fired during the start can
                        // mark the camera as failed again.
                        cameraOpenFailed = false;
                        videoCapturer.startCapture(peerConnectionParameters.videoWidth,
                                peerConnectionParameters.videoHeight,
                                peerConnectionParameters.videoFps);
                    } catch (Exception e) {
                        // Fallback when startCapture throws. If localVideoTrack still exists,
                        // createCapturerVideoTrack returns it without touching the capturer. Only
                        // when the track is null does it build a new helper, source and track.
                        createCapturerVideoTrack(videoCapturer);
                        localVideoTrack.setEnabled(enableLocalVideo);
                        XLog.i("localVideoTrack setEnable startVideoSource exception enable= " + enableLocalVideo, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                    }

                    // Marked as running on both the success path and the exception path.
                    videoSourceStopped = false;
                }
            }
        });
    }

    // local stop
    void stopVideoSource() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Mirror of startVideoSource's guard: it acts only while capture is running.
                if (videoCapturer != null && !videoSourceStopped) {
                    XLog.i("Stop video source.", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                    try {
                        // stopCapture declares InterruptedException. The stopped flag is still set
                        // afterwards, so a later start will try again.
                        videoCapturer.stopCapture();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        XLog.i("Stop video source exception", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                    }
                    videoSourceStopped = true;
                }
            }
        });
    }

    void stopVideoSourceEx() {
        executor.execute(new Runnable() {
            @Override
            public void run() {

            }
        });
    }
    /**
     * Teardown order: stop and dispose the capturer first, then the track, the source and the
     * helper, and finally null the fields so a later createScreenStream starts fresh. stopCapture
     * is called only while the texture helper exists.
     */
    void stopScreenVideoSource() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (screenCapturer != null) {
                    XLog.i("Stop screen video source.", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                    if (screenSurfaceTextureHelper != null) {
                        screenCapturer.stopCapture();
                    }
                    screenCapturer.dispose();
                    if (screenVideoTrack != null) {
                        screenVideoTrack.dispose();
                    }
                    screenVideoSource.dispose();
                    if (screenSurfaceTextureHelper != null) {
                        screenSurfaceTextureHelper.dispose();
                        screenSurfaceTextureHelper = null;
                    }
                    screenCapturer = null;
                    screenVideoSource = null;
                    screenVideoTrack = null;
                }
            }
        });
    }
    /**
     * Returns the existing track if there is one. Otherwise it creates a helper and a
     * non-screencast source, caps the output fps by resolution, initialises and starts the
     * capturer, and builds the track. Example: 640x480 at 30 fps gives a cap of 20, so
     * adaptOutputFormat(640, 480, 20) runs while startCapture still asks for 30.
     */
    private VideoTrack createCapturerVideoTrack(VideoCapturer videoCapturer) {
        if (localVideoTrack != null) return localVideoTrack;
        surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", eglBaseContext);
        videoSource = factory.createVideoSource(false);
        int maxFps = getMaxFpsByResolution(peerConnectionParameters.videoWidth, peerConnectionParameters.videoHeight);
        videoSource.adaptOutputFormat(peerConnectionParameters.videoWidth, peerConnectionParameters.videoHeight, peerConnectionParameters.videoFps > maxFps ? maxFps : peerConnectionParameters.videoFps);
        XLog.i("createCapturerVideoTrack. videoWidth" + peerConnectionParameters.videoWidth + "videoHeight " + peerConnectionParameters.videoHeight + "videoFps" + peerConnectionParameters.videoFps, TAG, 0);
        try {
            videoCapturer.initialize(surfaceTextureHelper, context, videoSource.getCapturerObserver());
            videoCapturer.startCapture(peerConnectionParameters.videoWidth, peerConnectionParameters.videoHeight, peerConnectionParameters.videoFps);
        } catch (Exception e) {
            XLog.i("createCapturerVideoTrack capturer.startCapture exception,可能导致黑屏 ", TAG, 0);
            e.printStackTrace();
        }
        // Marked as running even if initialize or startCapture threw above. The track is still
        // created in that case.
        videoSourceStopped = false;
        localVideoTrack = factory.createVideoTrack(VIDEO_TRACK_ID, videoSource);
        // renderVideo is true from the constructor. Callers usually override it right away with
        // enableLocalVideo.
        localVideoTrack.setEnabled(renderVideo);
        XLog.i("localVideoTrack setEnable createCapturerVideoTrack  enable= " + renderVideo, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        return localVideoTrack;
    }

    private VideoTrack createCapturerVideoTrackEx() {
        return localVideoTrackEx;
    }

    /**
     * Creates a helper with the given EGL context and a source flagged as a screencast, then binds
     * the capturer to it. It takes the capture size from DeviceUtils and caps the fps. Example:
     * with screenShareFps 10 and any size above 640x480, the cap is 30, so 10 is used. The track
     * is created and enabled even if startCapture threw.
     */
    private VideoTrack createCapturerScreenTrack(EglBase.Context maincontext, VideoCapturer capturer) {
        screenSurfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", maincontext);
        screenVideoSource = factory.createVideoSource(true);
        capturer.initialize(screenSurfaceTextureHelper, context, screenVideoSource.getCapturerObserver());
        int[] shareScreenSize = DeviceUtils.getShareScreenSize(context);
        int screenWidth = shareScreenSize[0];
        int screenHeight = shareScreenSize[1];
        XLog.i("screenShare screenWidth= " + screenWidth + "  screenHeight= " + screenHeight, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        int maxFps = getMaxFpsByResolution(screenWidth,screenHeight);
        XLog.i("screenShare newWidth= " + screenWidth + "  newHeight= " + screenHeight + "  screenShareFps= " + screenShareFps + "  maxFps= " + maxFps, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        screenVideoSource.adaptOutputFormat(screenWidth, screenHeight,
                this.screenShareFps > maxFps ? maxFps : this.screenShareFps);
        try {
            capturer.startCapture(screenWidth, screenHeight, this.screenShareFps);
        } catch (Exception e) {
            e.printStackTrace();
        }
        screenVideoTrack = factory.createVideoTrack("screenshare", screenVideoSource);
        screenVideoTrack.setEnabled(true);
        return screenVideoTrack;
    }
    void setSmallVideoProfile(int width, int height, int fps) {
    }

    /**
     * Stores the new profile and, when a camera source exists, re-adapts its output at once with
     * the fps capped. The capturer itself keeps its capture size until the next startCapture, for
     * example through refreshVideoSource. Example: 1280x720 at 30 is 921600 pixels, so the cap is
     * 30 and 30 is kept.
     */
    void setVideoProfile(int newWidth, int newHeight, int fps) {
        peerConnectionParameters.videoWidth = newWidth;
        peerConnectionParameters.videoHeight = newHeight;
        peerConnectionParameters.videoFps = fps;
        if (videoSource != null) {
            int maxFps = getMaxFpsByResolution(newWidth, newHeight);
            videoSource.adaptOutputFormat(newWidth, newHeight, fps > maxFps ? maxFps : fps);
        }
    }

    void createLocalMediaStream(EglBase.Context renderEGLContext) {
        if (factory == null) {
            XLog.i("Peerconnection factory is not created", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            return;
        }
        try {
            // The camera block runs only when video is on and at least one camera was counted.
            // Otherwise the method goes straight to the audio step.
            if (videoCallEnabled && numberOfCameras > 0) {
                String cameraDeviceName = null;
                String[] deviceNames = enumerator.getDeviceNames();
                if (deviceNames != null && deviceNames.length > 0) {
                    for (String deviceName : deviceNames) {
                        // Picks the first device whose facing matches currentCameraPosition.
                        if (currentCameraPosition == NBMCameraPosition.FRONT && enumerator.isFrontFacing(deviceName)) {
                            cameraDeviceName = deviceName;
                            currentCameraName = cameraDeviceName;
                            break;
                        } else if (currentCameraPosition == NBMCameraPosition.BACK && enumerator.isBackFacing(deviceName)) {
                            cameraDeviceName = deviceName;
                            currentCameraName = cameraDeviceName;
                            break;
                        }
                    }
                    // No match, for example with position ANY or no back camera: the method takes
                    // the first device and sets the position from that device's facing.
                    if (cameraDeviceName == null) {
                        cameraDeviceName = deviceNames[0];
                        currentCameraName = cameraDeviceName;
                        currentCameraPosition = enumerator.isFrontFacing(cameraDeviceName) ?
                                NBMCameraPosition.FRONT : NBMCameraPosition.BACK;
                        XLog.i(" not find we pick , so Opening camera: " + cameraDeviceName, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                    }
                }
                XLog.i("Opening camera: " + cameraDeviceName, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                // An existing capturer is reused, so calling this again does not open a second
                // camera.
                if (cameraDeviceName != null && videoCapturer == null) {
                    canOpenCamera(cameraDeviceName);
                }

                // The camera could not be opened. Returning here also skips the audio step for
                // this call.
                if (videoCapturer == null) {
                    XLog.i("Error while opening camera", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                    return;
                }

                // 创建主视频流
                createCapturerVideoTrack(videoCapturer);
                localVideoTrack.setEnabled(enableLocalVideo);
                XLog.i("localVideoTrack setEnable createLocalMediaStream1 enable= " + enableLocalVideo, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            }

            // The audio track is built only once. stopLocalAudioTrack sets the field back to null
            // so a later call can build it again.
            if (localAudioTrack != null) return;
            createLocalAudioTrack(enableLocalAudio);
        } catch (Exception e) {
            e.printStackTrace();
            XLog.i("createLocalMediaStream " + e.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
        XLog.i("createLocalMediaStream Local media stream created", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
    }

    /**
     * Uses the given name as is and sets the position from its facing. It then disposes the
     * capturer, source, track and helper and rebuilds them, so the camera can change even when a
     * capturer already exists. Unlike the other overload, exceptions here reach the caller.
     */
    void createLocalMediaStream(String cameraName) {
        if (factory == null) {
            XLog.i("Peerconnection factory is not created", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            return;
        }
        if (videoCallEnabled && numberOfCameras > 0) {
            String cameraDeviceName = null;
            String[] deviceNames = enumerator.getDeviceNames();
            if (deviceNames != null && deviceNames.length > 0) {
                cameraDeviceName = cameraName;
                currentCameraName = cameraDeviceName;
                currentCameraPosition = enumerator.isFrontFacing(cameraDeviceName) ?
                        NBMCameraPosition.FRONT : NBMCameraPosition.BACK;
            }
            // If the enumerator lists no devices, the name stays null, no capturer is opened, and
            // the method returns at the check below.
            currentCameraName = cameraDeviceName;
            XLog.i("Opening camera: " + cameraDeviceName, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());

            // 销毁之前的videoCapturer和videoSource
            if (videoCapturer != null){
                // The capturer is disposed before its source and helper, which it was initialised
                // with.
                videoCapturer.dispose();
                videoCapturer = null;
            }

            if (videoSource != null){
                videoSource.dispose();
                videoSource = null;
            }

            // Clearing the track matters: otherwise createCapturerVideoTrack would return the old
            // track and skip building the new source.
            if (localVideoTrack != null){
                localVideoTrack.dispose();
                localVideoTrack = null;
            }

            if (surfaceTextureHelper != null){
                surfaceTextureHelper.dispose();
                surfaceTextureHelper = null;
            }

            //创建新的videoCapturer
            if (cameraDeviceName != null && videoCapturer == null) {
                canOpenCamera(cameraDeviceName);
            }

            if (videoCapturer == null) {
                XLog.i("Error while opening camera", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                return;
            }

            // 创建主视频流
            createCapturerVideoTrack(videoCapturer);
            localVideoTrack.setEnabled(enableLocalVideo);
            XLog.i("localVideoTrack setEnable createLocalMediaStream2  enable= " + enableLocalVideo, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
        // Same build-once audio guard as the other overload.
        if (localAudioTrack != null) return;
        createLocalAudioTrack(enableLocalAudio);
        XLog.i("createLocalMediaStream Local media stream created cameraName=" + cameraName, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
    }

    /**
     * Creates the main audio source from audioConstraints and a track whose sink forwards volume
     * and raw audio to frameCallback. It assigns the fields directly, so callers guard against an
     * existing track first.
     */
    public void createLocalAudioTrack(boolean enabled) {
        audioSource = factory.createAudioSource(audioConstraints);
        localAudioTrack = factory.createAudioTrack(AUDIO_TRACK_ID, audioSource, new AudioTrack.AudioSink() {
            @Override
            public void onAudioVolume(int value) {
                // While the track is null or disabled, the reported volume is forced to 0, so a
                // muted microphone reports silence.
                if (frameCallback != null) {
                    if (localAudioTrack == null || !localAudioTrack.enabled()) {
                        value = 0;
                    }
                    frameCallback.onLocalAudioVolume(value);
                }
            }

            @Override
            public boolean onAudioData(byte[] bytes, int bitsPerSample, int sampleRate, int channelCount, int size) {
                if (frameCallback != null) {
                    // Passes the sample buffer and its format through unchanged, and always
                    // returns false.
                    frameCallback.onLocalAudioData(bytes, bitsPerSample, sampleRate, channelCount, size);
                }
                return false;
            }
        });
        localAudioTrack.setEnabled(enabled);
        XLog.i("localAudioTrack setEnable createLocalAudioTrack  enable= " + enabled, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
    }

    /**
     * Callers detect failure by videoCapturer staying null. An exception from createCapturer is
     * only logged, and the failure flag is cleared beforehand.
     */
    private void canOpenCamera(String cameraDeviceName) {
        XLog.i("openCamera deviceName = " + cameraDeviceName, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        try {
            cameraOpenFailed = false;
            videoCapturer = enumerator.createCapturer(cameraDeviceName, new CameraVideoCapturer.CameraEventsHandler() {
                @Override
                public void onCameraError(String s) {
                    XLog.e("onCameraError errMsg: " + s, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                    if (frameCallback != null) {
                        // The error, disconnect and int-error handlers all mark the camera as
                        // failed, start inserting frames if enableInsertVideoFrame asked for it,
                        // and request a retry. scheduleCameraRetry ignores requests while a retry
                        // is already pending.
                        frameCallback.cameraError(155, 1);
                    }
                    cameraOpenFailed = true;
                    if (insertVideoFrame) {
                        videoCapturer.startInsertFrame();
                    }
                    // 触发重试机制
                    scheduleCameraRetry();
                }

                @Override
                public void onCameraError(int errCode) {
                    XLog.e("onCameraError errorCode: " + errCode, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                    if (frameCallback == null) {
                        return;
                    }
                    // Code 2 is reported through cameraError with 153, and any other code goes
                    // through cameraWarning with 154.
                    if (errCode == 2) {
                        frameCallback.cameraError(153, errCode);
                    } else {
                        frameCallback.cameraWarning(154, errCode);
                    }
                    cameraOpenFailed = true;
                    if (insertVideoFrame) {
                        videoCapturer.startInsertFrame();
                    }
                    // 触发重试机制
                    scheduleCameraRetry();
                }

                @Override
                public void onCameraDisconnected() {
                    if (frameCallback != null) {
                        frameCallback.cameraLost("onCameraDisconnected");
                    }
                    cameraOpenFailed = true;
                    if (insertVideoFrame) {
                        videoCapturer.startInsertFrame();
                    }
                    XLog.e("TheDeviceMediaState [videoInput] <failed> onCameraDisconnected ", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                    // 触发重试机制
                    scheduleCameraRetry();
                }

                @Override
                public void onCameraFreezed(String s) {
                    // A freeze is only logged. It neither marks the camera as failed nor schedules
                    // a retry.
                    XLog.e("TheDeviceMediaState [videoInput] <failed> onCameraFreezed " + s, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                }

                @Override
                public void onCameraOpening(String s) {
                    XLog.i("onCameraOpening " + s, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                    // counter goes back to 0 each time the camera starts opening.
                    counter = 0;
                    if (frameCallback != null) {
                        frameCallback.onCapturerStarted();
                    }
                }

                @Override
                public void onFirstFrameAvailable() {
                    // The first frame proves the camera works. It clears the failure flag and
                    // cancels any pending retry.
                    cameraOpenFailed = false;
                    XLog.i("onFirstFrameAvailable local camera ", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                    // 重置重试计数，摄像头恢复正常
                    resetCameraRetryState();
                }

                @Override
                public void onCameraClosed() {
                    if (frameCallback != null) {
                        frameCallback.onCapturerStopped();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            XLog.e("canOpenCameraException " + e.toString(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
    }

    /**
     * The video part only calls createCapturerVideoTrackEx, which returns localVideoTrackEx. Small
     * audio is built only with audio permission, uses the shared audioConstraints, has no sink,
     * and starts enabled.
     */
    void createLocalSmallStream() {
        if (videoSource != null) {
            createCapturerVideoTrackEx();
        }
        if (!RoomMediaUtils.checkAudioPermission(context)) return;
        smallAudioSource = factory.createAudioSource(audioConstraints);
        localSmallAudioTrack = factory.createAudioTrack(AUDIO_SMALL_TRACK_ID, smallAudioSource, null);
        localSmallAudioTrack.setEnabled(true);
        XLog.i("createLocalSmallStream Local media stream created", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
    }

    /**
     * Runs on the caller's thread. The capturer is built from the MediaProjection permission
     * intent, and its stop callback only calls the superclass.
     */
    void createScreenStream(EglBase.Context renderEGLContext,Intent screenDataIntent) {
        screenCapturer = new ScreenCapturerAndroid(screenDataIntent, new MediaProjection.Callback() {
            @Override
            public void onStop() {
                super.onStop();
            }
        });
        createCapturerScreenTrack(renderEGLContext, screenCapturer);


    }

    int counter = 0;
    /**
     * The checks run on the caller's thread and are repeated on the executor, because the position
     * may change in between. The switch moves to the next device in the list and does not search
     * by facing. Example: with devices [A, B, C] and current B, index 1 becomes 2 and C is chosen.
     * If the current name is not found, indexOf gives -1, which becomes 0. With fewer than two
     * devices nothing happens.
     */
    void selectCameraPosition(final NBMCameraPosition position) {
        if (!videoCallEnabled || videoCapturer == null || !hasCameraPosition(position)) {
            XLog.i(("Failed to switch camera. Video: " + videoCallEnabled)
                    + " videoCapturer ==null" + (videoCapturer == null)
                    + " !hasCameraPosition(position)" + !hasCameraPosition(position)
                    + numberOfCameras, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            return;
        }

        if (position != currentCameraPosition) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    XLog.i("Switch camera", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                    if (position != currentCameraPosition) {
                        String[] deviceNames = getDeviceNames();
                        if (deviceNames.length >= 2) {
                            int index = Arrays.asList(deviceNames).indexOf(currentCameraName);
                            index = (index + 1) % deviceNames.length;
                            currentCameraName = deviceNames[index];
                            switchCameraInternal(currentCameraName);
                        }
                    }
                }
            });
        }
    }

    /**
     * Switches straight to the named device on the executor. The guard runs on the caller's
     * thread.
     */
    void switchCamera(final String cameraName) {
        if (!videoCallEnabled || videoCapturer == null) {
            XLog.i(("Failed to switch camera. Video: " + videoCallEnabled)
                    + ". . Number of cameras: " + numberOfCameras, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                XLog.i("Switch camera", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                switchCameraInternal(cameraName);
            }
        });
    }


    public boolean isCameraZoomSupported() {
        if (videoCallEnabled && videoCapturer != null) {
            // The zoom methods cast videoCapturer to CameraVideoCapturer.
            return ((CameraVideoCapturer) videoCapturer).isCameraZoomSupported();
        } else {
            XLog.i(" isCameraZoomSupported. videoCallEnabled = " + videoCallEnabled + " videoCapturer == null is  " + (videoCapturer == null), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            return false;
        }
    }

    public float getCameraMaxZoomFactor() {
        if (videoCallEnabled && videoCapturer != null) {
            return ((CameraVideoCapturer) videoCapturer).getCameraMaxZoomFactor();
        } else {
            XLog.i(" isCameraZoomSupported. videoCallEnabled = " + videoCallEnabled + " videoCapturer == null is  " + (videoCapturer == null), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            // -1 means there is no open camera or video is off.
            return -1f;
        }
    }

    public boolean setCameraZoomFactor(float factor) {
        if (videoCallEnabled && videoCapturer != null) {
            return ((CameraVideoCapturer) videoCapturer).setCameraZoomFactor(factor);
        } else {
            XLog.i(" isCameraZoomSupported. videoCallEnabled = " + videoCallEnabled + " videoCapturer == null is  " + (videoCapturer == null), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            return false;
        }
    }

    
    boolean getLocalVideoEnabled() {
        return enableLocalVideo;
    }
    
    boolean getLocalAudioEnabled() {
        return enableLocalAudio;
    }

    /**
     * The flag changes only when the Runnable runs, so getLocalAudioEnabled may return the old
     * value until then. The new value also becomes the enabled state of a track built later.
     */
    void setLocalAudioEnabled(final boolean enable) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                enableLocalAudio = enable;
                if (localAudioTrack != null) {
                    localAudioTrack.setEnabled(enableLocalAudio);
                    XLog.i("localAudioTrack setEnable setLocalAudioEnabled  enable= " + enableLocalAudio,TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                }
            }
        });
    }

    /**
     * Unlike setLocalAudioEnabled, no flag is kept here, so the value affects only an existing
     * small track.
     */
    void setLocalSmallAudioTrack(final boolean enable) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (localSmallAudioTrack != null) {
                    localSmallAudioTrack.setEnabled(enable);
                }
            }
        });
    }
    
    boolean getVideoEnabled() {
        return renderVideo;
    }

    /**
     * Reads the enumerator's live list. Example: with one front camera, FRONT returns true, while
     * BACK and ANY return false.
     */
    boolean hasCameraPosition(NBMCameraPosition position) {
        String[] deviceNames = enumerator.getDeviceNames();
        if (deviceNames == null || deviceNames.length == 0) {
            return false;
        }
        for (final String deviceName : deviceNames) {
            if (position == NBMCameraPosition.FRONT && enumerator.isFrontFacing(deviceName)) {
                return true;
            } else if (position == NBMCameraPosition.BACK && enumerator.isBackFacing(deviceName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on the caller's thread, not the executor. It first clears retry state and removes
     * pending retry posts. It then disposes the capturer and helper before the sources and tracks,
     * and nulls the fields at the end so later calls see no media.
     */
    void close() {
        // 重置摄像头重试状态
        resetCameraRetryState();

        if (videoCapturer != null) {
            videoCapturer.dispose();
            videoCapturer = null;
        }

        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.dispose();
            surfaceTextureHelper = null;
        }

        if (audioSource != null) {
            audioSource.dispose();
        }

        if (smallAudioSource != null) {
            smallAudioSource.dispose();
        }

        if (localVideoTrackEx != null) {
            localVideoTrackEx.dispose();
        }

        if (videoSource != null) {
            videoSource.dispose();
        }

        if (localVideoTrack != null) {
            localVideoTrack.dispose();
        }

        if (localSmallAudioTrack != null) {
            localSmallAudioTrack.dispose();
        }

        if (localAudioTrack != null) {
            localAudioTrack.dispose();
        }

        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        
        if (screenCapturer != null) {
            // stopCapture is called here without the helper check that stopScreenVideoSource uses.
            screenCapturer.stopCapture();
            screenCapturer.dispose();
        }
        if (screenVideoTrack != null) {
            screenVideoTrack.dispose();
        }
        if (screenVideoSource != null) {
            screenVideoSource.dispose();
        }
        if (screenSurfaceTextureHelper != null) {
            screenSurfaceTextureHelper.dispose();
            screenSurfaceTextureHelper = null;
        }
        videoCapturer = null;
        localVideoTrackEx = null;
        localVideoTrack = null;
        localAudioTrack = null;
        localSmallAudioTrack = null;
        videoSource = null;
        audioSource = null;
        smallAudioSource = null;
        mOrientationListener = null;
        screenCapturer = null;
        screenVideoSource = null;
        screenVideoTrack = null;
    }
    
    /**
     * Asks the capturer to switch to the named device. The instanceof test also rejects a null
     * capturer. The position flips as soon as the request is sent; isFrontCamera from
     * onCameraSwitchDone is not used.
     */
    private void switchCameraInternal(final String cameraName) {
        if (!(videoCapturer instanceof CameraVideoCapturer)) {
            XLog.i("Will not switch camera, video caputurer is not a camera", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            return;
        }
        if (!videoCallEnabled || videoCapturer == null) {
            XLog.i("Failed to switch camera. Video: " + videoCallEnabled, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            return;
        }
        XLog.i("Switch camera", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());

        ((CameraVideoCapturer) videoCapturer).switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
            @Override
            public void onCameraSwitchDone(boolean isFrontCamera) {
            }

            @Override
            public void onCameraSwitchError(String errorDescription) {
                XLog.i("onCameraSwitchError: " + errorDescription, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            }
        }, cameraName);

        if (currentCameraPosition == NBMCameraPosition.BACK) {
            currentCameraPosition = NBMCameraPosition.FRONT;
        } else  {
            currentCameraPosition = NBMCameraPosition.BACK;
        }
    }

    public NBMCameraPosition getCurrentCameraPosition() {
        return currentCameraPosition;
    }

    /**
     * 调度摄像头重试
     * 每隔1秒重试一次，最多3次
     */
    private synchronized void scheduleCameraRetry() {
        // synchronized, because error callbacks and retry runs can both call this. The flag makes
        // several failures in a row share a single pending retry.
        if (isCameraRetrying) {
            // 已经在重试中，不重复调度
            return;
        }
        // With MAX_CAMERA_RETRY_COUNT of 3 this allows attempts 1, 2 and 3, about one second
        // apart. After that one more run reports the final error and sets the count back to 0.
        // The count also goes back to 0 on the first frame from the camera, on close, or when a
        // retry finds nothing to do.
        if (cameraRetryCount > MAX_CAMERA_RETRY_COUNT) {
            // 已达到最大重试次数，不再重试
            XLog.e("scheduleCameraRetry reached max retry count " + MAX_CAMERA_RETRY_COUNT, TAG, 0);
            return;
        }
        // Set before posting, so requests that arrive during the delay are ignored.
        isCameraRetrying = true;
        XLog.i("scheduleCameraRetry attempt " + (cameraRetryCount + 1) + "/" + MAX_CAMERA_RETRY_COUNT, TAG, 0);
        
        // The delay runs on the main looper, and the work is then moved to the executor so the
        // retry runs in order with other capture work.
        cameraRetryHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        retryOpenCameraInternal();
                    }
                });
            }
        }, CAMERA_RETRY_INTERVAL_MS);
    }

    /**
     * 实际执行摄像头重试的方法
     * 必须在executor线程中执行
     */
    private void retryOpenCameraInternal() {
        // Cleared first so this run can itself schedule the next attempt.
        isCameraRetrying = false;
        
        // 检查是否满足重试条件
        if (!isLocalMediaStarted) {
            XLog.i("retryOpenCamera skipped, local media not started", TAG, 0);
            cameraRetryCount = 0;
            return;
        }
        
        // The camera came back, for example through onFirstFrameAvailable clearing the flag, so no
        // reopen is needed.
        if (videoCapturer != null && !cameraOpenFailed) {
            // 摄像头已恢复正常
            XLog.i("retryOpenCamera skipped, camera already working", TAG, 0);
            cameraRetryCount = 0;
            return;
        }
        
        // Trace: runs 1 to 3 raise the count from 0 to 3 and each reopens the camera. A fourth run
        // sees 3 >= 3, reports cameraError(155, -1) and resets the count.
        if (cameraRetryCount >= MAX_CAMERA_RETRY_COUNT) {
            // 达到最大重试次数
            XLog.e("retryOpenCamera reached max retry count " + MAX_CAMERA_RETRY_COUNT, TAG, 0);
            cameraRetryCount = 0;
            // 触发最终错误回调
            if (frameCallback != null) {
                frameCallback.cameraError(155, -1);
            }
            return;
        }
        
        cameraRetryCount++;
        XLog.i("retryOpenCamera attempt " + cameraRetryCount + "/" + MAX_CAMERA_RETRY_COUNT, TAG, 0);
        
        // 先释放旧的videoCapturer
        if (videoCapturer != null) {
            // Stop and dispose each have their own try, so a failing stop does not prevent the
            // dispose.
            try {
                videoCapturer.stopCapture();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                videoCapturer.dispose();
            } catch (Exception e) {
                e.printStackTrace();
            }
            videoCapturer = null;
        }
        
        // 重新创建surfaceTextureHelper
        if (surfaceTextureHelper != null) {
            // The old helper is released because the new capturer is initialised with a fresh one
            // below.
            try {
                surfaceTextureHelper.dispose();
            } catch (Exception e) {
                e.printStackTrace();
            }
            surfaceTextureHelper = null;
        }
        
        // 重新打开摄像头
        String cameraDeviceName = currentCameraName;
        // Falls back to the first device that matches the current facing. An empty result means
        // there is no camera to try.
        if (TextUtils.isEmpty(cameraDeviceName)) {
            cameraDeviceName = getDefaultCameraName();
        }
        
        if (!TextUtils.isEmpty(cameraDeviceName)) {
            canOpenCamera(cameraDeviceName);
            
            if (videoCapturer != null) {
                // 重新绑定到videoSource
                if (videoSource != null && localVideoTrack != null) {
                    // 重新初始化
                    surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", eglBaseContext);
                    try {
                        // The new capturer is bound to the existing videoSource, so
                        // localVideoTrack remains the same object and only its frame source
                        // changes.
                        videoCapturer.initialize(surfaceTextureHelper, context, videoSource.getCapturerObserver());
                        // Cleared just before the start, so an error callback fired by this start
                        // marks the camera as failed again.
                        cameraOpenFailed = false;
                        videoCapturer.startCapture(peerConnectionParameters.videoWidth, 
                                peerConnectionParameters.videoHeight, 
                                peerConnectionParameters.videoFps);
                        videoSourceStopped = false;
                        XLog.i("retryOpenCamera success, camera reopened", TAG, 0);
                    } catch (Exception e) {
                        XLog.e("retryOpenCamera startCapture exception: " + e.getMessage(), TAG, 0);
                        e.printStackTrace();
                        // 重试失败，继续调度下一次重试
                        scheduleCameraRetry();
                    }
                } else {
                    // videoSource或localVideoTrack不存在，需要重新创建视频流
                    if (videoSource != null) {
                        // A source without a track, or a track without a source, is disposed so
                        // createCapturerVideoTrack can build a matching pair. Its early return
                        // fires only when the track exists.
                        videoSource.dispose();
                        videoSource = null;
                    }
                    if (localVideoTrack != null) {
                        localVideoTrack.dispose();
                        localVideoTrack = null;
                    }
                    // surfaceTextureHelper was set to null above, so this call creates a new one.
                    createCapturerVideoTrack(videoCapturer);
                    if (localVideoTrack != null) {
                        localVideoTrack.setEnabled(enableLocalVideo);
                        cameraOpenFailed = false;
                        videoSourceStopped = false;
                        XLog.i("retryOpenCamera success with new track", TAG, 0);
                    } else {
                        XLog.e("retryOpenCamera createCapturerVideoTrack failed", TAG, 0);
                        scheduleCameraRetry();
                    }
                }
            } else {
                // 打开摄像头失败，继续调度下一次重试
                XLog.e("retryOpenCamera canOpenCamera failed", TAG, 0);
                // The capturer could not be created. The next attempt is scheduled, and the
                // attempt still counts toward the limit.
                scheduleCameraRetry();
            }
        } else {
            XLog.e("retryOpenCamera no camera device found", TAG, 0);
            // No name could be found. The attempt counts, and the next one is scheduled anyway.
            scheduleCameraRetry();
        }
    }

    /**
     * 重置摄像头重试状态
     */
    private synchronized void resetCameraRetryState() {
        if (cameraRetryCount > 0 || isCameraRetrying) {
            XLog.i("resetCameraRetryState, camera recovered or closing", TAG, 0);
        }
        cameraRetryCount = 0;
        isCameraRetrying = false;
        // Passing null removes every pending post on this handler. The handler carries only
        // retries, so this cancels any retry still waiting out its delay.
        cameraRetryHandler.removeCallbacksAndMessages(null);
    }

    /**
     * If the camera has already failed, frame insertion starts at once. Failures that come later
     * are handled in the capturer callbacks, which read this flag.
     */
    public void enableInsertVideoFrame(boolean insertVideoFrame) {
        this.insertVideoFrame = insertVideoFrame;
        if (cameraOpenFailed && insertVideoFrame && videoCapturer != null) {
            videoCapturer.startInsertFrame();
        }
    }

    /**
     * Picks an fps cap from the pixel count. Examples: 320x240 is 76800, which is above 43200 and
     * at most 172800, so the cap is 15. 640x480 is exactly 307200, so the cap is 20. 1280x720 is
     * 921600, so the cap is 30.
     */
    int getMaxFpsByResolution(int videoWidth, int videoHeight) {
        int maxFps = 10;
        int pixLength = videoWidth * videoHeight;
        if (pixLength <= 240 * 180) {
            maxFps = 10;
        } else if (pixLength <= 480 * 360) {
            maxFps = 15;
        } else if (pixLength <= 640 * 480) {
            maxFps = 20;
        } else {
            maxFps = 30;
        }
        return maxFps;
    }

}
