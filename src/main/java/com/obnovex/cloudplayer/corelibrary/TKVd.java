/*
 * An abstract FrameLayout video player view: it inflates a layout chosen by the subclass, binds
 * the controls in it, and drives a SuperPlayerTXImpl player through a set of integer state
 * constants. The static CURRENT_JZVD holds the active view. startVideo registers the view there
 * and resets whichever view held it before, and the static helpers goOnPlayOnPause,
 * goOnPlayOnResume and backPress all act on that view. Entering fullscreen moves the view from its
 * parent to the window decor view, leaves a clone in its old slot and pushes that parent onto
 * CONTAINER_LIST; leaving fullscreen puts the view back into the last stored parent and pops the
 * list. Drags on the surface seek when horizontal; when vertical they change brightness on the
 * left half and volume on the right half. Entry points such as onPrepared, onInfo, onProgress,
 * onError and onCompletion move the state, and subclasses fill in the empty show and dismiss
 * hooks.
 */
package com.obnovex.cloudplayer.corelibrary;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.transition.TransitionManager;

import com.obnovex.cloudplayer.corelibrary.activity.TKPlayerCoursewareActivity;
import com.obnovex.cloudplayer.corelibrary.entity.PlayerConfigEntity;
import com.obnovex.cloudplayer.corelibrary.entity.VideoInfoEntity;
import com.obnovex.cloudplayer.corelibrary.fragment.ClarityDialogFragment;
import com.obnovex.cloudplayer.corelibrary.fragment.MoreFunctionDialogFragment;
import com.obnovex.cloudplayer.corelibrary.fragment.SpeedDialogFragment;
import com.obnovex.cloudplayer.corelibrary.superplayer.model.SuperPlayerTXImpl;
import com.obnovex.cloudplayer.corelibrary.utils.ScreenTools;
import com.obnovex.cloudplayer.corelibrary.weiget.FreeView;
import com.obnovex.cloudplayer.corelibrary.weiget.MySeekBar;
import com.obnovex.cloudplayer.corelibrary.weiget.TKExamPopupView;
import com.obnovex.cloudplayer.corelibrary.weiget.TKVideoTipsPopupView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.txcplayeradapter.ITXCPlayerAssistor;
import com.tencent.txcplayeradapter.ITXCRequestVideoInfoCallback;
import com.tencent.txcplayeradapter.TXCPlayerAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * The view is its own click, seek bar and touch listener; init registers it on the progress bar,
 * the surface container and most of the buttons, and onClick, onTouch and the SeekBar callbacks
 * then switch on view ids.
 */
public abstract class TKVd extends FrameLayout implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, View.OnTouchListener {
    public static final String TAG = "JZVD";
    /**
     * State values are compared by equality and never by order. STATE_IDLE is set only at
     * construction, and onStateNormal moves the view to STATE_NORMAL once setUp runs.
     */
    public static final int STATE_IDLE = -1;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARING_CHANGE_URL = 2;
    public static final int STATE_PREPARING_PLAYING = 3;
    public static final int STATE_PREPARED = 4;
    public static final int STATE_PLAYING = 5;
    public static final int STATE_PAUSE = 6;
    public static final int STATE_AUTO_COMPLETE = 7;
    public static final int STATE_ERROR = 8;
    /**
     * The screen mode lives in the field screen, which stays -1 until setUp or one of the
     * setScreen methods assigns one of these values.
     */
    public static final int SCREEN_NORMAL = 0;
    public static final int SCREEN_FULLSCREEN = 1;
    public static final int SCREEN_TINY = 2;

    public static final int TEXT_SIZE_SMALL = 14;
    public static final int TEXT_SIZE_MIDEA = 16;
    public static final int TEXT_SIZE_LARGE = 18;
    public static final int TEXT_SIZE_BIGLARGE = 20;

    /**
     * This is the drag distance in pixels that either axis must pass before touchActionMove picks
     * a gesture. The horizontal test comes first, so a move of dx=85, dy=120 becomes a seek and
     * not a volume or brightness change.
     */
    public static final int THRESHOLD = 80;
    /**
     * These values are only stored in VIDEO_IMAGE_DISPLAY_TYPE; setVideoImageDisplayType then asks
     * the current surface to lay out again.
     */
    public static final int VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER = 0;
    public static final int VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT = 1;
    public static final int VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP = 2;
    public static final int VIDEO_IMAGE_DISPLAY_TYPE_ORIGINAL = 3;

    /**
     * This is a stack of parents that held a view before it went fullscreen. gotoFullscreen
     * appends to it, and the exit paths read getLast and then call pop. An empty list is how
     * backPress and onCompletion tell a view opened directly fullscreen from one that has a slot
     * to return to.
     */
    public static LinkedList<ViewGroup> CONTAINER_LIST = new LinkedList<>();
    /**
     * A cancelled java.util.Timer cannot schedule again, so startProgressTimer and controlTimer
     * create a new Timer every time instead of reusing this one.
     */
    protected Timer UPDATE_PROGRESS_TIMER;

    //jzvd 全局设置
    public static boolean TOOL_BAR_EXIST = true;
    /**
     * FULLSCREEN_ORIENTATION is requested on entering fullscreen and, on pads, on leaving it.
     * NORMAL_ORIENTATION is used by clearFloatScreen and by the completion exit on phones, and
     * SENSOR_ORIENTATION is used on phones after unlocking or after gotoNormalScreen.
     */
    public static int FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
    public static int NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT;
    public static int SENSOR_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
    public static boolean SAVE_PROGRESS = true;
    /**
     * clickStart shows the wifi dialog for remote urls only while this flag is false; once it is
     * true, playback starts without the prompt.
     */
    public static boolean WIFI_TIP_DIALOG_SHOWED = false;
    //视频比例适配类型
    public static int VIDEO_IMAGE_DISPLAY_TYPE = VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER;
    /**
     * 最后一次触发全屏的时间
     */
    public static long lastAutoFullscreenTime = 0;
    /**
     * goOnPlayOnPause saves the state the player had before it paused here. goOnPlayOnResume
     * resumes unless the saved value was STATE_PAUSE, and then sets it back to STATE_NORMAL. For
     * example, a view that was playing stores 5, and on resume 5 is not 6, so the player starts
     * again.
     */
    public static int ON_PLAY_PAUSE_TMP_STATE = 0;
    /**
     * A value of -1 means no buffering is in progress. onInfo saves the state when buffering
     * starts and restores it through setState when buffering ends.
     */
    public static int backUpBufferState = -1;
    /**
     * This is the single active player view. setCurrentJzvd, releaseAllVideos and clearFloatScreen
     * replace it or clear it.
     */
    public static TKVd CURRENT_JZVD;
    /**
     * This divides the seek distance in touchActionMove, so a value of 2 seeks half as far per
     * pixel. touchActionMove resets any value of zero or less to 1 before using it.
     */
    public static float PROGRESS_DRAG_RATE = 1;
    /**
     * Only the two loss cases are handled; any other focus change is ignored. A permanent loss
     * pauses the player and the state directly, while a transient loss goes through
     * startButton.performClick, so that button's own click handler decides what happens.
     */
    public static AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_LOSS:
                            try {
                                if (CURRENT_JZVD != null && CURRENT_JZVD.state == STATE_PLAYING) {
                                    CURRENT_JZVD.mediaInterface.pause();
                                    CURRENT_JZVD.onStatePause();
                                }
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                            // hashCode here belongs to the anonymous listener, not to the player
                            // view, so this value is the same for every view.
                            Log.d(TAG, "AUDIOFOCUS_LOSS [" + hashCode() + "]");
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            try {
                                if (CURRENT_JZVD != null && CURRENT_JZVD.state == STATE_PLAYING) {
                                    CURRENT_JZVD.startButton.performClick();
                                }
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                            Log.d(TAG, "AUDIOFOCUS_LOSS_TRANSIENT [" + hashCode() + "]");
                            break;
                    }
                }
            };
    /**
     * onMeasure uses these only when both are non-zero and the view is in normal screen; the
     * height becomes width * heightRatio / widthRatio.
     */
    public int widthRatio = 0;//宽度比
    public int heightRatio = 0;//高度比
    public int positionInList = -1;
    /**
     * onVideoSizeChanged applies this to the surface only when it is non-zero.
     */
    public int videoRotation = 0;
    /**
     * This holds the seek bar percent the user released at, or -1 when there is none. onProgress
     * ignores player progress below this value until playback catches up, which stops the thumb
     * from jumping back.
     */
    public int seekToManulPosition = -1;
    /**
     * This value is in seconds, because changeUrl divides its millisecond argument by 1000.
     * onStatePlaying seeks to it and then sets it back to zero.
     */
    public long seekToInAdvance = 0;
    /**
     * When this is true, onPrepared stops at STATE_PREPARED and does not start the player;
     * startVideoAfterPreloading starts it later.
     */
    public boolean preloading = false;
    /**
     * For a video whose encrypt status is "1", onStatePlaying starts playback only when this is
     * true. setUp(VideoData, boolean) sets it back to false for each new video.
     */
    public boolean isDecrypt = false;
    public boolean isForbid = false;
    /**
     * In tiny mode, onTouch handles surface gestures only while the parent is not a FreeView.
     */
    public boolean isTiny = false;
    /**
     * When this is true, addTextureView puts the surface into the courseware activity's freeView.
     * That requires jzvdContext to be a TKPlayerCoursewareActivity.
     */
    public boolean isVideoUp = false;//投屏是在教室
    /**
     * When this is false, a horizontal drag calls onDragProgressPrompt instead of seeking.
     */
    public boolean isSeekable = true;
    /**
     * This is true between onStartTrackingTouch and onStopTrackingTouch on the seek bar.
     */
    public boolean isSeeking = false;
    public boolean isChangeUrl = false;
    /**
     * Only lockTouchLogic toggles this flag. While it is set in fullscreen, a touch on the surface
     * only brings the lock button back for 3 s.
     */
    public boolean mLockCurScreen = false;// 锁屏
    /**
     * touchActionDown sets this and touchActionUp clears it. While it is set, onProgress leaves
     * the progress bar alone so the drag preview is not overwritten.
     */
    protected boolean mTouchingProgressBar;
    /**
     * 最后一次单击的时间
     */
    long lastClick = 0;
    public ViewGroup topContainer, bottomContainer;
    /**
     * A new player object is created on every startVideo, and this field is null before the first
     * one. clickStart, touchActionUp, onPrepared and onStopTrackingTouch call it without a null
     * check, so those calls expect startVideo to have run.
     */
    public SuperPlayerTXImpl mediaInterface;
    public int state = STATE_IDLE;
    /**
     * This is -1 until setUp or a setScreen call assigns SCREEN_NORMAL, SCREEN_FULLSCREEN or
     * SCREEN_TINY.
     */
    public int screen = -1;
    public ImageView check_start;
    protected ImageView check_nextPlay,
            check_start_4p, check_fullScreen, check_fullscreen_4p,
            check_back, check_more;
    public TextView currentTimeTextView, totalTimeTextView, clarity;
    protected TextView check_speed, check_selectWorks, check_clarity, check_title;
    public MySeekBar progressBar;
    public ImageView startButton, nextPlayButton,
            startButton4Phone, fullscreenButton, fullscreenButton4Phone,
            backButton, danmuSwitch, danmuSetting;
    protected ImageView sreenLock, sreenShots, pipButton;
    public ViewGroup textureViewContainer;
    /**
     * startVideo prepares and plays only when this is non-null. Each setUp(TKDataSource, int,
     * Class) overwrites it.
     */
    public Class mediaInterfaceClass;
    protected boolean isShowTop = false;
    public DanmakuView danmakuView;
    public BaseDanmakuParser danmakuParser;
    public DanmakuContext danmakuContext;
    public TextView danmuSend;
    public TKVideoTipsPopupView pop;
    public TKExamPopupView examPopup;
    public boolean prohibitSpeed;

    protected FrameLayout castControlContainer;
    LinearLayout startLl, seekbarLl;
    protected LinearLayout check_startbar_ll, check_seekbar_ll;
    protected FragmentActivity holder;
    protected ImageView dlnaButton;
    protected ImageView moreButton;
    protected boolean isShowDlna;
    public ClarityDialogFragment clarituDialog;
    public SpeedDialogFragment speedDialog;
    public MoreFunctionDialogFragment moreDialog;
    /**
     * Both contexts start as the constructor context. gotoFullscreen replaces jzvdContext with the
     * context of the parent it leaves, and the exit paths use jzvdContext while activityContext
     * stays the same.
     */
    protected Context jzvdContext;
    protected long gobakFullscreenTime = 0;
    protected long gotoFullscreenTime = 0;

    /**
     * When this is set, startVideo and onStatePlaying consult it for the cached path, transcoding
     * type, play state, encryption and history position.
     */
    public VideoInfoEntity.VideoData videoData;
    public TKDataSource jzDataSource;
    /**
     * gotoFullscreen records the slot the view occupied. cloneAJzvd uses it to place a clone
     * there, and the exit paths use it to put the view back in the same place.
     */
    protected int blockIndex;
    protected int blockHeight, blockWidth;
    protected ViewGroup.LayoutParams blockLayoutParams;
    /**
     * addTextureView replaces this on every startVideo, so a reference held from earlier may
     * belong to a surface that is no longer attached.
     */
    public TXCloudVideoView textureView;
    protected Context activityContext;//上下文--退出全屏用
    protected ProgressTimerTask mProgressTimerTask;
    protected AudioManager mAudioManager;
    protected float mDownX;
    protected float mDownY;
    /**
     * touchActionMove sets one of these flags only while all three are false, and touchActionDown
     * clears them, so at most one gesture is active per touch sequence.
     */
    protected boolean mChangeVolume;
    protected boolean mChangePosition;
    protected boolean mChangeBrightness;
    /**
     * This is the player position when a seek drag starts; the seek formula treats it as
     * milliseconds.
     */
    protected long mGestureDownPosition;
    protected float mGestureDownBrightness;
    protected int mGestureDownVolume;//目前的音量
    /**
     * This is the seek target in milliseconds. It is compared with the duration times 1000 and
     * divided by 1000 before seekTo.
     */
    protected long mSeekTimePosition;
    /**
     * onProgress updates this and resetProgressAndTime sets it back to zero.
     */
    protected long mCurrentPosition;
    protected PlayerConfigEntity.PlayerConfig playerConfig;
    /**
     * These are the display size in pixels, read once in init. They scale drag distances into
     * seek, volume and brightness steps.
     */
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected OnStateChangeListener mOnStateChangeListener;
    /**
     * The timestamp is refreshed on every blocked move, so the prompt appears again only after 2 s
     * without a blocked drag. Moves at t=0 and t=1500 ms show one prompt, and a move at t=4000 ms
     * shows a second one.
     */
    private long onDragProgressPromptTime;//拖动时的提示时间

    /**
     * Both constructors call init, which calls the subclass's getLayoutId during construction,
     * before subclass field initializers run; getLayoutId must not depend on them.
     */
    public TKVd(Context context) {
        super(context);
        init(context);

    }

    public TKVd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * A paused view either stays paused or starts again, depending on ON_PLAY_PAUSE_TMP_STATE. A
     * view still preparing has been reset by goOnPlayOnPause and is started again from the
     * beginning.
     */
    public static void goOnPlayOnResume() {
        if (CURRENT_JZVD != null) {
            if (CURRENT_JZVD.state == STATE_PAUSE) {
                if (ON_PLAY_PAUSE_TMP_STATE == STATE_PAUSE) {
                    CURRENT_JZVD.onStatePause();
                    CURRENT_JZVD.mediaInterface.pause();
                } else {
                    CURRENT_JZVD.onStatePlaying();
                    CURRENT_JZVD.mediaInterface.start();
                }
                ON_PLAY_PAUSE_TMP_STATE = STATE_NORMAL;
            } else if (CURRENT_JZVD.state == STATE_PREPARING) {
                CURRENT_JZVD.startVideo();
            }
            // The bars are hidden again so that a fullscreen view comes back without the status
            // bar or system UI after resume.
            if (CURRENT_JZVD.screen == SCREEN_FULLSCREEN) {
                TKUtils.hideStatusBar(CURRENT_JZVD.jzvdContext);
                TKUtils.hideSystemUI(CURRENT_JZVD.jzvdContext);
            }
        }
    }

    public void setIsVidoUp(boolean isVideoUp) {
        this.isVideoUp = isVideoUp;
    }

    /**
     * Completed, normal and error views are left alone. Any other view is paused, and its earlier
     * state is saved so goOnPlayOnResume can decide what to do.
     */
    public static void goOnPlayOnPause() {
        if (CURRENT_JZVD != null) {
            if (CURRENT_JZVD.state == STATE_AUTO_COMPLETE
                    || CURRENT_JZVD.state == STATE_NORMAL
                    || CURRENT_JZVD.state == STATE_ERROR) {
                return;
            }
            // setCurrentJzvd with the same view resets it, which releases the player and sets
            // STATE_NORMAL. The state is then forced back to STATE_PREPARING so goOnPlayOnResume
            // calls startVideo.
            if (CURRENT_JZVD.state == STATE_PREPARING) {
                setCurrentJzvd(CURRENT_JZVD);
                CURRENT_JZVD.state = STATE_PREPARING;
            } else {
                // The saved value decides on resume whether playback starts again. A view that was
                // already paused stores STATE_PAUSE and stays paused.
                ON_PLAY_PAUSE_TMP_STATE = CURRENT_JZVD.state;
                CURRENT_JZVD.onStatePause();
                CURRENT_JZVD.mediaInterface.pause();
            }

        }
    }

    /**
     * This wraps the url and title in a TKDataSource and delegates to the overload below.
     */
    public static void startFullscreenDirectly(Context context, Class _targetContainer,
                                               String url, String title) {
        startFullscreenDirectly(context, _targetContainer,
                new TKDataSource(url, title));
    }

    /**
     * The bars are hidden and landscape is requested before the view is created. CONTAINER_LIST is
     * not touched here, so a later backPress or completion takes the clearFloatScreen path and
     * removes the view from the decor.
     */
    public static void startFullscreenDirectly(Context context, Class _targetContainer,
                                               TKDataSource url) {
        TKUtils.hideStatusBar(context);
        TKUtils.setRequestedOrientation(context, FULLSCREEN_ORIENTATION);
        TKUtils.hideSystemUI(context);//隐藏ActionBar、状态栏，并支持全屏

        ViewGroup vp = (ViewGroup) (TKUtils.scanForActivity(context))
                .getWindow().getDecorView();
        try {
            // The class must be a TKVd subclass with a public (Context) constructor. Reflection
            // failures are only printed, so nothing is shown if they happen.
            final Constructor<TKVd> constructor = _targetContainer.getConstructor(Context.class);
            TKVd tkvd = constructor.newInstance(context);
            vp.addView(tkvd, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            tkvd.setUp(url, TKVd.SCREEN_FULLSCREEN);
            tkvd.startVideo();

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放当前播放器并清空容器列表
     */
    public static void releaseAllVideos() {
        // The current view is reset and dropped, and the stored parents are forgotten without
        // putting any view back into them.
        Log.d(TAG, "releaseAllVideos");
        if (CURRENT_JZVD != null) {
            CURRENT_JZVD.reset();
            CURRENT_JZVD = null;
        }
        CONTAINER_LIST.clear();
    }

    /**
     * 处理返回键的逻辑
     */
    public static boolean backPress() {
        Log.i(TAG, "backPress");
        // A locked screen is unlocked first, so the view leaves fullscreen with its controls
        // showing.
        if (CURRENT_JZVD != null && CURRENT_JZVD.mLockCurScreen) {
            CURRENT_JZVD.lockTouchLogic();
        }
        // If a stored parent exists, the view goes back into it and true is returned. If there is
        // none but the view is not in normal screen, as after startFullscreenDirectly, it is
        // removed from the decor. A normal-screen view returns false so the caller handles the
        // back key.
        if (CONTAINER_LIST.size() != 0 && CURRENT_JZVD != null) {//退出全屏
            CURRENT_JZVD.gotoNormalScreen();
            return true;
        } else if (CONTAINER_LIST.size() == 0 && CURRENT_JZVD != null && CURRENT_JZVD.screen != SCREEN_NORMAL) {//退出浮窗
            CURRENT_JZVD.clearFloatScreen();
            return true;
        }
        return false;
    }

    /**
     * The previous view is reset even when it is the same object. That is why startVideo releases
     * this view's own player before building a new one.
     */
    public static void setCurrentJzvd(TKVd jzvd) {
        if (CURRENT_JZVD != null) {
            CURRENT_JZVD.reset();
        }
        CURRENT_JZVD = jzvd;
    }

    /**
     * This acts only on the current view and does nothing when there is none or its surface is not
     * created yet.
     */
    public static void setTextureViewRotation(int rotation) {

        if (CURRENT_JZVD != null && CURRENT_JZVD.textureView != null) {
            CURRENT_JZVD.textureView.setRotation(rotation);
        }
    }

    /**
     * The static type is stored even when there is no current view, so later surfaces can read it.
     */
    public static void setVideoImageDisplayType(int type) {
        VIDEO_IMAGE_DISPLAY_TYPE = type;
        if (CURRENT_JZVD != null && CURRENT_JZVD.textureView != null) {
            CURRENT_JZVD.textureView.requestLayout();
        }
    }

    /**
     * init wires up the controls and chooses the phone or pad layout of the control bar.
     */
    public void init(Context context) {

        // The layout must be inflated before any findViewById, and its root becomes child 0, which
        // onMeasure measures directly.
        View.inflate(context, getLayoutId(), this);

        // The application context is stored once, by the first view built while it is still null.
        if (TKBaseApplication.myApplication == null) {
            TKBaseApplication.myApplication = context.getApplicationContext();
        }

        jzvdContext = context;
        activityContext = context;
        startButton = findViewById(R.id.start);
        startButton4Phone = findViewById(R.id.start3);
        nextPlayButton = findViewById(R.id.next_play);
        danmuSwitch = findViewById(R.id.danmu_swtich);
        danmuSetting = findViewById(R.id.danmu_setting);
        danmuSend = findViewById(R.id.danmu_send);
        fullscreenButton = findViewById(R.id.fullscreen);
        fullscreenButton4Phone = findViewById(R.id.fullscreen2);
        pipButton = findViewById(R.id.pip);
        dlnaButton = findViewById(R.id.video_dlna);
        moreButton = findViewById(R.id.more);
        sreenLock = findViewById(R.id.sreenlock);
        sreenShots = findViewById(R.id.sreenshot);
        progressBar = findViewById(R.id.bottom_seek_progress);
        currentTimeTextView = findViewById(R.id.current);
        totalTimeTextView = findViewById(R.id.total);
        bottomContainer = findViewById(R.id.layout_bottom);
        textureViewContainer = findViewById(R.id.surface_container);
        topContainer = findViewById(R.id.layout_top);
        clarity = findViewById(R.id.clarity);//清晰度面板
        backButton = findViewById(R.id.back);
        startLl = findViewById(R.id.startbar_ll);
        seekbarLl = findViewById(R.id.seekbar_ll);
        castControlContainer = (FrameLayout) findViewById(R.id.cast_control);

        if (startButton == null) {
            startButton = new ImageView(context);
        }

        if (fullscreenButton == null) {
            fullscreenButton = new ImageView(context);
        }

        if (currentTimeTextView == null) {
            currentTimeTextView = new TextView(context);
        }

        if (totalTimeTextView == null) {
            totalTimeTextView = new TextView(context);
        }

        if (bottomContainer == null) {
            bottomContainer = new LinearLayout(context);
        }

        if (textureViewContainer == null) {
            textureViewContainer = new FrameLayout(context);
        }

        if (topContainer == null) {
            topContainer = new RelativeLayout(context);
        }

        // The surface container gets both click and touch listeners. onTouch returns false for
        // ordinary touches, so the click listener still receives them.
        progressBar.setOnSeekBarChangeListener(this);
        bottomContainer.setOnClickListener(this);
        textureViewContainer.setOnClickListener(this);
        textureViewContainer.setOnTouchListener(this);
        startButton4Phone.setOnClickListener(this);
        fullscreenButton4Phone.setOnClickListener(this);
        sreenLock.setOnClickListener(this);
        sreenShots.setOnClickListener(this);
        pipButton.setOnClickListener(this);
        dlnaButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        mScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getContext().getResources().getDisplayMetrics().heightPixels;

        pop = new TKVideoTipsPopupView(activityContext);
        // init runs from the constructor, when screen is still -1, so the fullscreen flag passed
        // to the exam popup is false here.
        examPopup = new TKExamPopupView(activityContext, screen == SCREEN_FULLSCREEN, this);

        state = STATE_IDLE;
        // Pads show the seek row and the separate start row. Phones hide the start row and show
        // the compact start and fullscreen buttons that forward clicks in onClick.
        if (ScreenTools.getInstance().isPad(jzvdContext)) {
            seekbarLl.setVisibility(VISIBLE);
            startLl.setVisibility(VISIBLE);
            startButton4Phone.setVisibility(GONE);
            fullscreenButton4Phone.setVisibility(GONE);
        } else {
            seekbarLl.setVisibility(VISIBLE);
            startLl.setVisibility(GONE);
            startButton4Phone.setVisibility(VISIBLE);
            fullscreenButton4Phone.setVisibility(VISIBLE);
        }
    }

    /**
     * This returns the layout resource that init inflates into this view.
     */
    public abstract int getLayoutId();

    /**
     * 视频信息
     */
    public void setUp(String url, String title) {
        // This overload is for normal screen with the default media class.
        setUp(new TKDataSource(url, title), SCREEN_NORMAL);
    }

    public void setUp(String url, String title, int screen) {
        setUp(new TKDataSource(url, title), screen);
    }

    /**
     * The default TKMediaSystem class only needs to be non-null for startVideo to begin playback.
     */
    public void setUp(TKDataSource jzDataSource, int screen) {
        setUp(jzDataSource, screen, TKMediaSystem.class);
    }

    public void setUp(String url, String title, int screen, Class mediaInterfaceClass) {
        setUp(new TKDataSource(url, title), screen, mediaInterfaceClass);
    }

    /**
     * isListPlay forces normal screen; otherwise the current screen mode is kept. The play state
     * then decides what happens: "1" shows the forbid view and sets STATE_ERROR; "0" starts
     * playback according to the encrypt status. When there is no encrypt info or another play
     * state, playback does not start.
     */
    public void setUp(VideoInfoEntity.VideoData data, boolean isListPlay) {
        isForbid = false;
        isDecrypt = false;
        this.videoData = data;
        Log.d(TAG, " data :" + data.toString());
        setUp(data.getNomarlAddress(),
                data.getVideoList()
                , data.getVideoTitle(), isListPlay ? SCREEN_NORMAL : screen);
        // The DLNA button shows only when the subclass enables it and the video's transcoding type
        // is not 1.
        if (isShowDlna) {
            if (videoData == null
                    || videoData.getTranscodingType() != 1) {
                dlnaButton.setVisibility(VISIBLE);
            } else {
                dlnaButton.setVisibility(GONE);
            }

        } else {
            dlnaButton.setVisibility(GONE);
        }
        // The string values are compared with equals on the constant, so a null play state falls
        // through without starting anything.
        if ("1".equals(data.getPlayState())) {//需要隐藏
            showForbidView();
            setState(STATE_ERROR);
        } else if ("0".equals(data.getPlayState())) {
            if (data.getEncryptInfo() != null) {
                if ("1".equals(data.getEncryptInfo().getEncryptStatus())) {
                    // For an encrypted video the player is created and started first and then
                    // paused behind the password view; onStatePlaying also keeps it paused until
                    // isDecrypt is true.
                    startVideo();
                    showEncryptView(data.getEncryptInfo().getEncryptPass());
                    if (mediaInterface != null) {
                        mediaInterface.pause();
                    }
                    if (danmakuView != null) {
                        danmakuView.pause();
                    }
                    return;
                } else if ("0".equals(data.getEncryptInfo().getEncryptStatus())) {
                    // While the cast control view has children, the player is paused instead of
                    // started, and startVideo is not called.
                    if (castControlContainer.getChildCount() > 0) {
                        if (mediaInterface != null) {
                            mediaInterface.pause();
                        }
                        if (danmakuView != null) {
                            danmakuView.pause();
                        }
                        return;
                    } else {
                        startVideo();
                    }
                }
            }
        }

    }

    /**
     * Unlike the overload above, the sign params are added to the address, null data is ignored,
     * and isDecrypt is left unchanged. An encrypted video shows the password view and goes to
     * STATE_ERROR without starting.
     */
    public void setUp(VideoInfoEntity.VideoData data, boolean isListPlay, boolean isTiny) {
        if (data != null) {
            isForbid = false;
            this.videoData = data;
            this.isTiny = isTiny;
            // The resulting address has the form address?signParams, which is used when the video
            // list has no single usable entry.
            setUp(data.getNomarlAddress() + "?" + data.getSignParams()
                    , data.getVideoList()
                    , data.getVideoTitle(), isListPlay ? SCREEN_NORMAL : screen);
            if ("1".equals(data.getPlayState())) {//需要隐藏
                showForbidView();
                setState(STATE_ERROR);
            } else if ("0".equals(data.getPlayState())) {
                if (data.getEncryptInfo() != null) {
                    if ("1".equals(data.getEncryptInfo().getEncryptStatus())) {
                        showEncryptView(data.getEncryptInfo().getEncryptPass());
                        setState(STATE_ERROR);
                    } else if ("0".equals(data.getEncryptInfo().getEncryptStatus())) {
                        startVideo();
                    }
                }
            }
        }
    }

    /**
     * With one or more entries, playback urls are keyed by height in a LinkedHashMap. A repeated
     * height keeps its first position but takes the later url.
     */
    public void setUp(String url, List<VideoInfoEntity.VideoInfo> videoList, int screen) {
        TKDataSource jzDataSource;
        if (videoList == null || videoList.size() < 1) {
            jzDataSource = new TKDataSource(url);
            clarity.setVisibility(GONE);
        } else {
            // The map is raw, so keys and values are the raw types returned by getHeight and
            // getPlayUrl.
            LinkedHashMap map = new LinkedHashMap();
            for (VideoInfoEntity.VideoInfo data : videoList) {
                map.put(data.getHeight(), data.getPlayUrl());
            }
            jzDataSource = new TKDataSource(map);
        }
        setUp(jzDataSource, screen, SuperPlayerTXImpl.class);
    }

    /**
     * A null or empty list plays url. Exactly one entry plays that entry's signed url. Two or more
     * entries build a map, and the clarity view is hidden in every case by the base setUp.
     */
    public void setUp(String url, List<VideoInfoEntity.VideoInfo> videoList, String title, int screen) {
        TKDataSource jzDataSource;
        if (videoList == null || videoList.size() < 2) {
            // This inner test separates the single-entry case; every other case under two entries
            // plays url.
            if (videoList == null || videoList.size() != 1) {
                jzDataSource = new TKDataSource(url);
                clarity.setVisibility(GONE);
            } else {
                VideoInfoEntity.VideoInfo videoData = videoList.get(0);
                jzDataSource = new TKDataSource(videoData.getPlayUrl() + "?" + videoData.getSignParams());
                clarity.setVisibility(GONE);
            }
        } else {
            // Each key joins height and unsigned url with "_fgf_", and each value is the signed
            // url. For example, height 720, url u and params p give "720_fgf_u" mapped to "u?p",
            // so two entries of the same height stay separate when their urls differ.
            LinkedHashMap<String, String> map = new LinkedHashMap();
            for (VideoInfoEntity.VideoInfo data : videoList) {
                map.put((data.getHeight() + "_fgf_" + data.getPlayUrl()), data.getPlayUrl() + "?" + data.getSignParams());
            }
            jzDataSource = new TKDataSource(map);
        }
        jzDataSource.title = title;
        setUp(jzDataSource, screen, SuperPlayerTXImpl.class);
        if (isShowDlna) {
            if (videoData == null
                    || videoData.getTranscodingType() != 1) {
                dlnaButton.setVisibility(VISIBLE);
            } else {
                dlnaButton.setVisibility(GONE);
            }
        } else {
            dlnaButton.setVisibility(GONE);
        }
    }

    /**
     * Every setUp overload ends here. It stores the source and screen mode, then onStateNormal
     * stops the timer and releases any existing player. Playback does not start until startVideo
     * runs.
     */
    public void setUp(TKDataSource jzDataSource, int screen, Class mediaInterfaceClass) {
        clarity.setVisibility(GONE);
        this.jzDataSource = jzDataSource;
        this.screen = screen;
        // onStateNormal runs before the new class is stored, so the player it releases is the one
        // from the previous setup.
        onStateNormal();
        this.mediaInterfaceClass = mediaInterfaceClass;
    }

    /**
     * reset releases the current player before the class changes, so the next startVideo starts
     * from a clean state.
     */
    public void setMediaInterface(Class mediaInterface) {
        this.reset();
        this.mediaInterfaceClass = mediaInterface;
    }


    /**
     * The phone-layout buttons forward to the main start and fullscreen buttons, so both layouts
     * share one click path.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.fullscreen) {
            clickFullscreen();
        } else if (i == R.id.speed) {
            //倍速按钮在此不处理
        } else if (i == R.id.start3) {
            if (startButton != null) {
                startButton.performClick();
            }
        } else if (i == R.id.fullscreen2) {//控制条里的
            if (fullscreenButton != null) {
                fullscreenButton.performClick();
            }
        } else if (i == R.id.sreenlock) {//全屏时锁屏操作业务
            lockTouchLogic();
        }
    }


    //倍速点击回调
    private void clickSpeed() {
        Toast.makeText(jzvdContext, "倍速", Toast.LENGTH_LONG).show();
    }

    /**
     * Fullscreen clicks are debounced against lastClick. With clicks at t and t+800 ms, the second
     * one returns early, and lastClick moves only when a click is accepted.
     */
    protected void clickFullscreen() {
        Log.i(TAG, "onClick fullscreen [" + this.hashCode() + "] ");
        if (System.currentTimeMillis() - lastClick <= 1000) {
            return;
        }
        // Leaving fullscreen goes through the static backPress, which acts on CURRENT_JZVD and not
        // necessarily on this view.
        if (screen == SCREEN_FULLSCREEN) {
            backPress();
        } else {
            Log.d(TAG, "toFullscreenActivity [" + this.hashCode() + "] ");
            gotoFullscreen();
        }
        lastClick = System.currentTimeMillis();
    }

    /**
     * The source must have a non-null urlsMap, and it must have a current url. The start button
     * then acts as a state toggle: normal starts, playing pauses, paused resumes, completed starts
     * again, and other states do nothing.
     */
    public void clickStart() {
        Log.i(TAG, "onClick start [" + this.hashCode() + "] ");
        if (jzDataSource == null || jzDataSource.urlsMap.isEmpty()
                || jzDataSource.getCurrentUrl() == null) {
            //直播或点播无url时提示
            Toast.makeText(getContext(), getResources().getString(com.obnovex.cloudplayer.corelibrary.R.string.cp_no_url), Toast.LENGTH_SHORT).show();
            return;
        }
        if (state == STATE_NORMAL) {
            // Urls that start with "file" or "/" are treated as local and skip the wifi check. A
            // remote url without wifi shows the dialog once, until WIFI_TIP_DIALOG_SHOWED is set.
            if (!jzDataSource.getCurrentUrl().toString().startsWith("file") && !jzDataSource.getCurrentUrl().toString().startsWith("/") && !TKUtils.isWifiConnected(getContext()) && !WIFI_TIP_DIALOG_SHOWED) {
                showWifiDialog();
                return;
            }
            startVideo();
        } else if (state == STATE_PLAYING) {
            Log.d(TAG, "pauseVideo [" + this.hashCode() + "] ");
            mediaInterface.pause();
            onStatePause();
        } else if (state == STATE_PAUSE) {
            mediaInterface.start();
            onStatePlaying();
        } else if (state == STATE_AUTO_COMPLETE) {
            startVideo();
        }
        // The listener receives the state after the toggle. A start from normal reports
        // STATE_PREPARING once startVideo has run, provided mediaInterfaceClass is set.
        if (state != STATE_NORMAL && mOnStateChangeListener != null) {
            mOnStateChangeListener.onPlayStateChanged(state);
        }
    }

    /**
     * Both branches apply the same gesture handling to the surface container. In tiny mode they
     * apply only when the parent is not a FreeView, which leaves dragging to that parent.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 适配FreeView的滑动
        if (isTiny) {
            if (!(getParent() instanceof FreeView)) {
                float x = event.getX();
                float y = event.getY();
                if (v.getId() == R.id.surface_container) {
                    //全屏锁屏时只显示锁屏按钮
                    if (mLockCurScreen && screen == SCREEN_FULLSCREEN) {
                        // A locked fullscreen view consumes the touch with true, so the click
                        // listener does not run and only the lock button appears for 3 s.
                        sreenLock.setVisibility(View.VISIBLE);
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sreenLock.setVisibility(View.GONE);
                            }
                        }, 3000);
                        return true;
                    }
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            touchActionDown(x, y);
                            break;

                        case MotionEvent.ACTION_MOVE:
                            touchActionMove(x, y);
                            break;

                        case MotionEvent.ACTION_UP:
                            touchActionUp();
                            break;
                    }
                }
            }
        } else {
            float x = event.getX();
            float y = event.getY();
            if (v.getId() == R.id.surface_container) {
                //全屏锁屏时只显示锁屏按钮
                if (mLockCurScreen && screen == SCREEN_FULLSCREEN) {
                    sreenLock.setVisibility(View.VISIBLE);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sreenLock.setVisibility(View.GONE);
                        }
                    }, 3000);
                    return true;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchActionDown(x, y);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        touchActionMove(x, y);
                        break;

                    case MotionEvent.ACTION_UP:
                        touchActionUp();
                        break;
                }
            }
        }

        // Returning false lets the container's own touch handling and click listener run after the
        // gesture code.
        return false;
    }


    /**
     * The dismiss and show methods below are empty hooks that subclasses override to display
     * gesture feedback.
     */
    public void dismissProgressDialog() {

    }

    public void dismissVolumeDialog() {

    }

    public void dismissBrightnessDialog() {

    }

    /**
     * 手指抬起时处理拖动后的进度
     */
    protected void touchActionUp() {
        // The seek is committed only if the drag became a position change. The progress timer
        // restarts in every case because touchActionMove cancelled it when a gesture started.
        Log.i(TAG, "onTouch surfaceContainer actionUp [" + this.hashCode() + "] ");
        mTouchingProgressBar = false;
        dismissProgressDialog();
        dismissVolumeDialog();
        dismissBrightnessDialog();
        if (mChangePosition) {
            // mSeekTimePosition is in milliseconds and the player takes the same unit as
            // getDuration, so the value is divided by 1000.
            mediaInterface.seekTo(mSeekTimePosition / 1000);
            long duration = getDuration();
            // A zero duration becomes 1 so the percent stays finite. For example, 30000 ms on a
            // 120-unit duration gives 30 / 120 * 100 = 25.
            duration = duration == 0 ? 1 : duration;
            int progress = (int)(mSeekTimePosition / 1000.0f / duration * 100);
            progressBar.setProgress(progress);
        }
        // The timer restarts even after a volume or brightness drag, which also cancelled it.
        startProgressTimer();
    }

    //处理点击移动事件
    protected void touchActionMove(float x, float y) {
        // A touch that began beyond the screen width or inside the status bar is ignored for the
        // whole drag.
        Log.i(TAG, "onTouch surfaceContainer actionMove [" + this.hashCode() + "] ");
        float deltaX = x - mDownX;
        float deltaY = y - mDownY;
        float absDeltaX = Math.abs(deltaX);
        float absDeltaY = Math.abs(deltaY);
        // 如果点击的屏幕区域超出屏幕宽度或在状态栏内，则不处理
        if ((mDownX > TKUtils.getScreenWidth(getContext()))
                || (mDownY < TKUtils.getStatusBarHeight(getContext()))
        ) {
            return;
        }

        // The gesture is chosen once per touch, on the first move that passes THRESHOLD. Later
        // moves only adjust the chosen gesture.
        if (!mChangePosition && !mChangeVolume && !mChangeBrightness) {
            if (absDeltaX > THRESHOLD || absDeltaY > THRESHOLD) {
                cancelProgressTimer();
                // The horizontal test wins ties, so a diagonal move with both deltas above 80
                // becomes a seek.
                if (absDeltaX >= THRESHOLD) {
                    // 错误状态下不响应进度拖动事件
                    if (state != STATE_ERROR) {
                        // In STATE_ERROR no flag is set, so each later move tests again and stays
                        // ignored.
                        if (!isSeekable) {
                            if (System.currentTimeMillis() - onDragProgressPromptTime > 2000) {
                                onDragProgressPrompt();
                            }
                            onDragProgressPromptTime = System.currentTimeMillis();
                            return;
                        }
                        mChangePosition = true;
                        mGestureDownPosition = getCurrentPositionWhenPlaying();
                    }
                } else {
                    //如果y轴滑动距离超过设置的处理范围，那么进行滑动事件处理
                    if (mDownX < textureViewContainer.getWidth() * 0.5f) {//左侧改变亮度
                        // A negative screenBrightness means the window follows the system setting,
                        // so the 0 to 255 system value is read instead. Otherwise the window value
                        // from 0 to 1 is scaled by 255.
                        mChangeBrightness = true;
                        WindowManager.LayoutParams lp = TKUtils.getWindow(getContext())
                                .getAttributes();
                        if (lp.screenBrightness < 0) {//获取亮度失败时采用此值
                            try {
                                mGestureDownBrightness =
                                        Settings.System.getInt(getContext().getContentResolver(),
                                                Settings.System.SCREEN_BRIGHTNESS);
                                Log.i(TAG, "current system brightness: " + mGestureDownBrightness);
                            } catch (Settings.SettingNotFoundException e) {
                                e.printStackTrace();
                            }
                        } else {
                            mGestureDownBrightness = lp.screenBrightness * 255;
                            Log.i(TAG, "current activity brightness: " + mGestureDownBrightness);
                        }
                    } else {//右侧改变声音
                        // Without an audio manager the flag is still set but the volume block
                        // below does nothing. The audio manager is assigned in onStatePlaying, so
                        // this holds before any playback.
                        mChangeVolume = true;
                        if (mAudioManager != null) {
                            mGestureDownVolume = mAudioManager
                                    .getStreamVolume(AudioManager.STREAM_MUSIC);//获取目前的音量
                        }
                    }
                }
            }
        }

        //滑动调节进度
        if (mChangePosition) {
            // The duration is treated as seconds and scaled to milliseconds. For example, starting
            // at 10000 ms with a 100 s duration and dx=270 on a 1080-pixel screen at rate 1 gives
            // 10000 + 100000 * 270 / 1080 = 35000 ms, which shows as 35 % on the bar.
            long totalTimeDuration = getDuration();
            if (PROGRESS_DRAG_RATE <= 0) {
                Log.d(TAG, "error PROGRESS_DRAG_RATE value");
                PROGRESS_DRAG_RATE = 1;
            }
            float downPosition = mGestureDownPosition;
            long totalTimeDurationMs = totalTimeDuration * 1000;
            mSeekTimePosition = (int)(downPosition + totalTimeDurationMs * deltaX / (mScreenWidth * PROGRESS_DRAG_RATE));

            Log.i(TAG, "current seekTime: " + mSeekTimePosition + "--totalTimeDuration" + totalTimeDuration);
            // The target is clamped to between 0 and the full duration, so a drag past either edge
            // stops at the start or the end.
            if (mSeekTimePosition > totalTimeDurationMs) {
                mSeekTimePosition = totalTimeDurationMs;
            }
            if (mSeekTimePosition < 0) {
                mSeekTimePosition = 0;
            }
            String seekTime = TKUtils.stringForTime(mSeekTimePosition);
            String totalTime = TKUtils.stringForTime(totalTimeDurationMs);
            currentTimeTextView.setText(seekTime);
            long duration = getDuration();
            duration = duration == 0 ? 1 : duration;
            int progress = (int)(mSeekTimePosition / 1000.0f / duration * 100);
            progressBar.setProgress(progress);
            showProgressDialog(deltaX, seekTime, mSeekTimePosition, totalTime, totalTimeDuration);
        }
        //滑动调节声音
        if (mChangeVolume && mAudioManager != null) {
            // Screen y grows downward, so the sign is flipped and an upward drag raises the
            // volume. Only one gesture flag is set, so this local flip never combines with the
            // brightness flip below.
            deltaY = -deltaY;
            int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            /*deltaY决定了调整多少,max决定了音量最大档位,以及相应的手势操作的幅度,3代表的滑动跨度*/
            int deltaVolume = (int)(max * deltaY * 3 / mScreenHeight);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaVolume, 0);
            // The starting percent uses integer division. With a starting volume of 5 of 15 and
            // the drag above, this gives 33 + 60 = 93.
            int volumePercent = (int)(mGestureDownVolume * 100 / max + deltaY * 3 * 100 / mScreenHeight);
            showVolumeDialog(-deltaY, volumePercent);
        }
        //滑动调节亮度
        if (mChangeBrightness) {
            // The brightness uses the same upward-is-more rule and the same factor of 3 as the
            // volume.
            deltaY = -deltaY;
            // For example, a 300-pixel upward drag on a 2000-pixel screen gives (int)(300 * 255 *
            // 3 / 2000) = 114 steps out of 255.
            int deltaBrightness = (int)(deltaY * 255 * 3 / mScreenHeight);
            WindowManager.LayoutParams params = TKUtils.getWindow(getContext())
                    .getAttributes();
            // mGestureDownBrightness is a float, so these are float divisions. The result is
            // clamped to between 0.01 and 1; a start of 128 with the 114 above gives 242 / 255,
            // about 0.95.
            if (((mGestureDownBrightness + deltaBrightness) / 255) >= 1) {//这和声音有区别，必须自己过滤一下负值
                params.screenBrightness = 1;
            } else if (((mGestureDownBrightness + deltaBrightness) / 255) <= 0) {
                params.screenBrightness = 0.01f;
            } else {
                params.screenBrightness = (mGestureDownBrightness + deltaBrightness) / 255;
            }
            TKUtils.getWindow(getContext()).setAttributes(params);
            // The shown percent is not clamped: 128 * 100 / 255 + 45 gives about 95, and it can
            // pass 100 or go below 0.
            int brightnessPercent =
                    (int)(mGestureDownBrightness * 100 / 255 + deltaY * 3 * 100 / mScreenHeight);
            showBrightnessDialog(brightnessPercent);
        }
    }

    /**
     * The drag data passed here is ready to display: the shift, formatted times, the target in
     * milliseconds and the duration.
     */
    public void showProgressDialog(float deltaX, String seekTime, long seekTimePosition,
                                   String totalTime, long totalTimeDuration) {

    }

    public void showVolumeDialog(float deltaY, int volumePercent) {

    }

    public void showBrightnessDialog(int brightnessPercent) {

    }

    /**
     * This hook is called when a seek drag is blocked by isSeekable, at most once every 2 s of
     * quiet.
     */
    protected void onDragProgressPrompt() {

    }

    /**
     * Each touch sequence starts with all gesture flags cleared, so touchActionMove chooses a
     * gesture again.
     */
    protected void touchActionDown(float x, float y) {
        Log.i(TAG, "onTouch surfaceContainer actionDown [" + this.hashCode() + "] ");
        mTouchingProgressBar = true;

        mDownX = x;
        mDownY = y;
        mChangeVolume = false;
        mChangePosition = false;
        mChangeBrightness = false;
    }

    /**
     * The timer stops and the player is released, but the mediaInterface reference is kept. The
     * next startVideo stops and destroys it before making a new one.
     */
    public void onStateNormal() {
        Log.i(TAG, "onStateNormal  [" + this.hashCode() + "] ");
        state = STATE_NORMAL;
        controlTimer(false);
        if (mediaInterface != null) {
            mediaInterface.release();
        }
    }

    /**
     * Progress, buffer and both time labels go back to zero while the new source loads.
     */
    public void onStatePreparing() {
        Log.i(TAG, "onStatePreparing  [" + this.hashCode() + "] ");
        state = STATE_PREPARING;
        resetProgressAndTime();
    }

    public void onStatePreparingPlaying() {
        Log.i(TAG, "onStatePreparingPlaying  [" + this.hashCode() + "] ");
        state = STATE_PREPARING_PLAYING;
    }

    /**
     * startVideo resets this view through setCurrentJzvd, so STATE_PREPARING_CHANGE_URL is
     * replaced by STATE_NORMAL and then by STATE_PREPARING. Only isChangeUrl stays set.
     */
    public void onStatePreparingChangeUrl() {
        Log.i(TAG, "onStatePreparingChangeUrl  [" + this.hashCode() + "] ");
        state = STATE_PREPARING_CHANGE_URL;
        isChangeUrl = true;
        startVideo();
    }

    /**
     * This keeps the milliseconds given to changeUrl, while seekToInAdvance keeps the same
     * position in seconds.
     */
    long danmuSeekPosition = 0;

    /**
     * The new source replaces the old one and the player is rebuilt. A seekToInAdvance of 90000 ms
     * is stored as 90 and applied in onStatePlaying.
     */
    public void changeUrl(TKDataSource jzDataSource, long seekToInAdvance) {
        this.jzDataSource = jzDataSource;
        this.seekToInAdvance = seekToInAdvance / 1000;
        this.danmuSeekPosition = seekToInAdvance;
        onStatePreparingChangeUrl();//这个方法内调用了 startVideo() 内部将逻辑全重置了
    }

    /**
     * Starts playback only when not preloading and then switches to playing, which applies the
     * pending seeks. While preloading the view stays prepared.
     */
    public void onPrepared() {
        // Playback starts here only when no preload is pending. onStatePlaying then applies the
        // seeks because the state is STATE_PREPARED.
        Log.i(TAG, "onPrepared  [" + this.hashCode() + "] ");
        state = STATE_PREPARED;
        if (!preloading) {
            mediaInterface.start();
            preloading = false;
        } else {
            return;
        }
        onStatePlaying();
        if (jzDataSource != null) {

            boolean isAudio = jzDataSource.getCurrentUrl().toString().toLowerCase().contains("mp3") ||
                    jzDataSource.getCurrentUrl().toString().toLowerCase().contains("wma") || jzDataSource.getCurrentUrl().toString().toLowerCase().contains("aac") ||
                    jzDataSource.getCurrentUrl().toString().toLowerCase().contains("m4a") || jzDataSource.getCurrentUrl().toString().toLowerCase().contains("wav");
        }

    }

    /**
     * The flag must be set before startVideo so that onPrepared stops at STATE_PREPARED.
     */
    public void startPreloading() {
        preloading = true;

        startVideo();
    }

    /**
     * If preparation has finished, the prepared player starts directly. Otherwise the flag is
     * cleared and the player is rebuilt, so onPrepared starts it when it is ready.
     */
    public void startVideoAfterPreloading() {
        if (this.state == STATE_PREPARED) {
            preloading = false;
            mediaInterface.start();
            onStatePlaying();
        } else {
            preloading = false;
            startVideo();
        }
    }

    /**
     * The setup block runs when the view comes from STATE_PREPARING_PLAYING or STATE_PREPARED; a
     * resume from STATE_PAUSE only updates the state and the timer. Audio focus is requested as
     * AUDIOFOCUS_GAIN_TRANSIENT, so onAudioFocusChangeListener receives focus losses.
     */
    public void onStatePlaying() {
        Log.i(TAG, "onStatePlaying  [" + this.hashCode() + "] ");
        if (state == STATE_PREPARING_PLAYING || state == STATE_PREPARED || state == STATE_PREPARING_PLAYING && seekToInAdvance > 0) {
            mAudioManager = (AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.requestAudioFocus(onAudioFocusChangeListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            boolean keepPaused = false;
            // Play state "1" keeps the player paused. It also stops the history seek below from
            // starting it.
            if (videoData != null && videoData.getPlayState() != null && "1".equals(videoData.getPlayState())) {
                mediaInterface.pause();
                keepPaused = true;
            } else if (videoData != null && "0".equals(videoData.getPlayState())) {
                if (videoData.getEncryptInfo() != null) {
                    if ("1".equals(videoData.getEncryptInfo().getEncryptStatus())) {
                        // An encrypted video plays only after isDecrypt is set, applying any
                        // pending seek first; otherwise it stays paused.
                        if (isDecrypt) {
                            if (seekToInAdvance != 0) {
                                mediaInterface.seekTo(seekToInAdvance);
                                seekToInAdvance = 0;
                            }
                            mediaInterface.start();
                        } else {
                            mediaInterface.pause();
                            keepPaused = true;
                        }
                    } else if ("0".equals(videoData.getEncryptInfo().getEncryptStatus())) {
                        // For an unencrypted video a pending changeUrl seek wins. Without one, the
                        // progress saved for this url is used, and onCompletion saves 0 so a
                        // finished video starts from the beginning.
                        if (seekToInAdvance != 0) {
                            mediaInterface.seekTo(seekToInAdvance);
                            seekToInAdvance = 0;
                        } else {
                            long position = 0;
                            position = TKUtils.getSavedProgress(getContext(), jzDataSource.getCurrentUrl());
                            if (position != 0) {
                                mediaInterface.seekTo(position);
                            }
                        }
                    }
                }
            }
            // The history position is applied last, so it overrides the seeks above. It is cleared
            // once used and starts playback unless the video must stay paused.
            if (videoData != null && videoData.getHistoryPosition() != 0) {
                mediaInterface.seekTo(videoData.getHistoryPosition());
                if (!keepPaused) {
                    mediaInterface.start();
                }
                videoData.setHistoryPosition(0);
            }
        }

        // The state becomes STATE_PLAYING even when the player was kept paused above.
        state = STATE_PLAYING;
        controlTimer(true);
    }

    /**
     * The progress timer keeps running while paused.
     */
    public void onStatePause() {
        Log.i(TAG, "onStatePause  [" + this.hashCode() + "] ");
        state = STATE_PAUSE;
        controlTimer(true);
    }

    /**
     * The timer stops here; onError releases the player itself.
     */
    public void onStateError() {
        Log.i(TAG, "onStateError  [" + this.hashCode() + "] ");
        state = STATE_ERROR;
        controlTimer(false);
    }

    /**
     * The bar is filled to 100 and the total time is copied into the current-time label, so the
     * end shows even if the last progress update fell short.
     */
    public void onStateAutoComplete() {
        Log.i(TAG, "onStateAutoComplete  [" + this.hashCode() + "] ");
        state = STATE_AUTO_COMPLETE;
        controlTimer(false);
        progressBar.setProgress(100);
        currentTimeTextView.setText(totalTimeTextView.getText());
    }

    /**
     * Rendering start promotes a preparing or prepared view to playing. The buffering events save
     * the state and then restore it.
     */
    public void onInfo(int what, int extra) {
        Log.d(TAG, "onInfo what - " + what + " extra - " + extra);
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            if (state == STATE_PREPARED || state == STATE_PREPARING_CHANGE_URL ||
                    state == STATE_PREPARING_PLAYING) {
                onStatePlaying();
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            Log.d(TAG, "MEDIA_INFO_BUFFERING_START");
            // This value is static, so a buffering start on one view can be restored onto another
            // view that ends buffering.
            backUpBufferState = state;
            Log.d(TAG, "onInfo what - " + what + " backUpBufferState - " + backUpBufferState);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            Log.d(TAG, "MEDIA_INFO_BUFFERING_END" + backUpBufferState);
            // setState runs the matching onState method again and notifies the listener only when
            // the value differs.
            if (backUpBufferState != -1) {
                setState(backUpBufferState);
                backUpBufferState = -1;
            }
        }

    }

    /**
     * Codes that are not filtered out move the view to STATE_ERROR and release the player.
     */
    public void onError(int what, int extra) {
        Log.e(TAG, "onError " + what + " - " + extra + " [" + this.hashCode() + "] ");
        // This exact code pair is ignored completely.
        if (what == 10000 && extra == 0) {
            return;
        }
        // An error is ignored when either value matches any of the listed codes.
        if (what != 38 && extra != -38 && what != -38 && extra != 38 && extra != -19) {
            onStateError();
            mediaInterface.release();
        }
    }

    public void onSeekComplete() {

    }

    /**
     * Clears saved progress and unlocks the screen. Fullscreen is left by a path chosen by
     * CONTAINER_LIST: an empty list means the view was opened directly fullscreen and is removed,
     * otherwise it goes back to its slot. CURRENT_JZVD must be set.
     */
    public void onCompletion() {

        //启动垃圾回收
        Runtime.getRuntime().gc();

        // The order matters: the state and labels are set and the player released before the
        // screen-on flag is cleared. The saved progress is then set to 0, which onStatePlaying
        // reads the next time this url plays.
        Log.i(TAG, "onAutoCompletion  [" + this.hashCode() + "] ");
        cancelProgressTimer();
        dismissBrightnessDialog();
        dismissProgressDialog();
        dismissVolumeDialog();
        onStateAutoComplete();
        // Releasing here keeps a finished player from holding the decoder while the completed view
        // is shown.
        mediaInterface.release();
        TKUtils.scanForActivity(getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // jzDataSource must be non-null here, because its current url keys the saved progress.
        TKUtils.saveProgress(getContext(), jzDataSource.getCurrentUrl(), 0);
        if (CURRENT_JZVD.mLockCurScreen) {
            CURRENT_JZVD.lockTouchLogic();
        }
        // A normal or tiny view stays where it is. Only a fullscreen view leaves fullscreen, by
        // the path the existing comments describe.
        if (screen == SCREEN_FULLSCREEN) {
            if (CONTAINER_LIST.size() == 0) {//直接全屏播放
                clearFloatScreen();
            } else {//播放列表的全屏播放
                gotoNormalCompletion();
            }
        }
    }

    /**
     * Unlike gotoNormalScreen, the view is swapped back at once without a transition, and the
     * surface is removed. On phones portrait is requested instead of the sensor orientation.
     */
    public void gotoNormalCompletion() {
        gobakFullscreenTime = System.currentTimeMillis();//退出全屏的时间
        fullscreenButton.setVisibility(View.VISIBLE);
        startButton.setVisibility(VISIBLE);
        if (CURRENT_JZVD.mLockCurScreen) {
            CURRENT_JZVD.lockTouchLogic();
        }
        ViewGroup vg = (ViewGroup)(TKUtils.scanForActivity(jzvdContext))
                .getWindow().getDecorView();
        vg.removeView(this);
        // Removing the surface means playback cannot continue in the returned view until
        // startVideo adds a new one.
        this.textureViewContainer.removeView(textureView);
        // The clone that gotoFullscreen placed at blockIndex is removed so this view can take its
        // slot with the original layout params.
        CONTAINER_LIST.getLast().removeViewAt(this.blockIndex);
        CONTAINER_LIST.getLast().addView(this, blockIndex, blockLayoutParams);
        CONTAINER_LIST.pop();
        this.setScreenNormal();
        TKUtils.showStatusBar(jzvdContext);
        // Pads go back to landscape here as well, because their normal layout is landscape.
        if (ScreenTools.getInstance().isPad(jzvdContext)) {
            TKUtils.setRequestedOrientation(jzvdContext, FULLSCREEN_ORIENTATION);
        } else {
            TKUtils.setRequestedOrientation(jzvdContext, NORMAL_ORIENTATION);
        }
        TKUtils.showSystemUI(jzvdContext);
    }

    /**
     * reset stops every part of playback: the timer, the dialogs, the player, the surface views,
     * audio focus and the keep-screen-on flag. The view itself stays attached.
     */
    public void reset() {
        Log.i(TAG, "reset  [" + this.hashCode() + "] ");
        long position = 0;
        if (state == STATE_PLAYING || state == STATE_PAUSE) {
            position = getCurrentPositionWhenPlaying();

        }
        cancelProgressTimer();
        dismissBrightnessDialog();
        dismissProgressDialog();
        dismissVolumeDialog();
        // onStateNormal sets STATE_NORMAL and releases the player before the surface is removed.
        onStateNormal();
        // All children of the surface container are removed, so the next startVideo must add a new
        // surface, which addTextureView does.
        textureViewContainer.removeAllViews();

        ((AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(onAudioFocusChangeListener);
        TKUtils.scanForActivity(getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (mediaInterface != null) {
            mediaInterface.release();
        }

    }

    /**
     * The listener hears about the new state before the matching onState method runs, and only
     * when the value changes.
     */
    public void setState(int state) {
        if (this.state != state && mOnStateChangeListener != null) {
            mOnStateChangeListener.onPlayStateChanged(state);
        }
        // STATE_IDLE and STATE_PREPARED have no case here, so setting them only notifies the
        // listener and leaves the state as it was.
        switch (state) {
            case STATE_NORMAL:
                onStateNormal();
                break;
            case STATE_PREPARING:
                onStatePreparing();
                break;
            case STATE_PREPARING_CHANGE_URL:
                onStatePreparingChangeUrl();
                break;
            case STATE_PREPARING_PLAYING:
                onStatePreparingPlaying();
                break;
            case STATE_PLAYING:
                onStatePlaying();
                break;
            case STATE_PAUSE:
                onStatePause();
                break;
            case STATE_ERROR:
                onStateError();
                break;
            case STATE_AUTO_COMPLETE:
                onStateAutoComplete();
                break;
        }
    }

    /**
     * Values other than the three screen constants are ignored.
     */
    public void setScreen(int screen) {
        switch (screen) {
            case SCREEN_NORMAL:
                setScreenNormal();
                break;
            case SCREEN_FULLSCREEN:
                setScreenFullscreen();
                break;
            case SCREEN_TINY:
                setScreenTiny();
                break;
        }
    }

    /**
     * Makes this the current view, which resets any other one. It then replaces the surface and
     * the player object. Playback only begins when mediaInterfaceClass is set, though the player
     * type does not depend on it. Without videoData, the data source's current url is played.
     */
    public void startVideo() {
        Log.d(TAG, "startVideo [" + this.hashCode() + "] ");
        // This also resets this view when it is already current, so a restart first goes back to
        // STATE_NORMAL.
        setCurrentJzvd(this);
        // The old player is stopped and destroyed before the reference is replaced, so two players
        // do not render at once.
        if (mediaInterface != null) {
            mediaInterface.stop();
            mediaInterface.destroy();
        }
        // A new surface is added before the player object is built for it.
        addTextureView();

        mediaInterface = null;
        mediaInterface = new SuperPlayerTXImpl(activityContext, this);

        if (mediaInterfaceClass != null) {
            TKUtils.scanForActivity(getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            onStatePreparing();
            // A cached video plays from its local path. A transcoded video with sign info asks for
            // its stream asynchronously through startPlay. Anything else plays the source's
            // current url.
            if (videoData != null && videoData.isCatch()) {
                mediaInterface.playVodLocaPath(videoData.getCathchAddress());
            } else {
                // startPlay returns before the stream url is known, so the view stays in
                // STATE_PREPARING until its callback plays it or sets an error.
                if (videoData != null && videoData.getTranscodingType() == 1 && videoData.getSignInfo() != null) {
                    startPlay(videoData.getSignInfo().getSub_app_id(), videoData.getAssetId(), videoData.getSignInfo().getSign());
                } else {
                    if (mediaInterface != null) {
                        mediaInterface.play(jzDataSource.getCurrentUrl() + "");
                    }
                }
            }

        }
    }

    /**
     * In normal screen with a ratio set, the height comes from the width. For example, 1080 wide
     * at 16:9 gives 1080 * 9 / 16 = 607, and the inflated root is measured exactly to that size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (screen == SCREEN_FULLSCREEN || screen == SCREEN_TINY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Fullscreen and tiny modes ignore the ratio and fill what the parent allows.
            if (widthRatio != 0 && heightRatio != 0) {
                int newW = specWidth;
                int newH = (int)((float)newW * heightRatio / widthRatio);
                setMeasuredDimension(newW, newH);
                int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(newW, MeasureSpec.EXACTLY);
                int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(newH, MeasureSpec.EXACTLY);
                // Only child 0, the inflated layout root, is measured, so any other direct child
                // must not rely on this pass.
                getChildAt(0).measure(childWidthMeasureSpec, childHeightMeasureSpec);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }

    }

    /**
     * Each call builds a new surface with the application context and detaches the previous one
     * from the container.
     */
    public void addTextureView() {
        Log.d(TAG, "addTextureView [" + this.hashCode() + "] ");
        if (textureView != null) {
            textureViewContainer.removeView(textureView);
        }
        // Centered MATCH_PARENT params make the surface fill the container.
        textureView = new TXCloudVideoView(getContext().getApplicationContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // In casting mode the surface goes into the activity's freeView and the activity's img
        // takes its place in the container; the tiny control bar is then brought to the front.
        // jzvdContext must be a TKPlayerCoursewareActivity here.
        if (isVideoUp) {
            //投屏的
            if (jzvdContext != null &&
                    ((TKPlayerCoursewareActivity)jzvdContext).freeView != null) {
                ((TKPlayerCoursewareActivity)jzvdContext).freeView.addView(textureView, layoutParams);
            }
            textureViewContainer.addView(((TKPlayerCoursewareActivity)jzvdContext).img);
            //保证小窗控制条在最上面
            ((TKPlayerCoursewareActivity)jzvdContext).tinyControl.bringToFront();
        } else {
            textureViewContainer.addView(textureView, layoutParams);
        }

    }

    /**
     * The system bars come back, the view leaves the decor, the player is released and the current
     * view is cleared. CONTAINER_LIST is left as it is.
     */
    public void clearFloatScreen() {
        TKUtils.showStatusBar(getContext());
        TKUtils.setRequestedOrientation(getContext(), NORMAL_ORIENTATION);
        TKUtils.showSystemUI(getContext());
        ViewGroup vg = (ViewGroup)(TKUtils.scanForActivity(getContext()))
                .getWindow().getDecorView();
        vg.removeView(this);
        if (mediaInterface != null) {
            mediaInterface.release();
        }
        // After this, the static helpers treat the app as having no active player until another
        // startVideo.
        CURRENT_JZVD = null;
    }

    /**
     * Only the rotation is reapplied here; the width and height are logged and not used.
     */
    public void onVideoSizeChanged(int width, int height) {
        Log.i(TAG, "onVideoSizeChanged  [" + this.hashCode() + "] ");
        if (textureView != null) {
            if (videoRotation != 0) {
                textureView.setRotation(videoRotation);
            }
        }
    }

    /**
     * The buffer level uses the same 0 to 100 scale as the main progress.
     */
    public void setBufferProgress(int bufferProgress) {
        progressBar.setSecondaryProgress(bufferProgress);
    }

    /**
     * Clearing mCurrentPosition keeps an old position from showing before the first progress
     * update.
     */
    public void resetProgressAndTime() {
        mCurrentPosition = 0;
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
        currentTimeTextView.setText(TKUtils.stringForTime(0));
        totalTimeTextView.setText(TKUtils.stringForTime(0));
    }

    /**
     * The position is read only in states where the player has media. Any other state, or an
     * IllegalStateException, returns 0.
     */
    public long getCurrentPositionWhenPlaying() {
        long position = 0;
        if (state == STATE_PLAYING || state == STATE_PAUSE || state == STATE_PREPARING_PLAYING || state == STATE_AUTO_COMPLETE) {
            try {
                position = mediaInterface.getCurrentPosition();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return position;
            }
        }
        return position;
    }


    /**
     * Any exception returns 0, including a null mediaInterface. Callers replace 0 with 1 before
     * dividing.
     */
    public long getDuration() {
        long duration = 0;
        try {
            duration = mediaInterface.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
            return duration;
        }
        return duration;
    }

    /**
     * An update of all zeros is ignored, so an empty report does not reset the labels.
     */
    public void onProgress(int progress, long position, long duration) {
        if (progress == 0 && position == 0 && duration == 0) {
            return;
        }
        Log.d(TAG, "onProgress: progress=" + progress + " position=" + position + " duration=" + duration);
        mCurrentPosition = position;
        // After a seek bar release, updates below the chosen percent are dropped completely,
        // labels included. For example, after a release at 60 an update at 40 is skipped, and one
        // at 62 clears the hold.
        if (!mTouchingProgressBar && seekToManulPosition != -1) {
            if (seekToManulPosition > progress) {
                return;
            } else {
                seekToManulPosition = -1;
            }
        } else {
            if (!mTouchingProgressBar) {
                progressBar.setProgress(progress);
            }
        }

        // A zero position leaves the current label unchanged, while the total is updated on every
        // accepted call.
        if (position != 0) {
            currentTimeTextView.setText(TKUtils.stringForTime(position));
        }
        totalTimeTextView.setText(TKUtils.stringForTime(duration));
    }

    /**
     * Stopping the timer and asking every ancestor not to intercept keeps a scrolling parent from
     * taking over the drag on the thumb.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isSeeking = true;
        Log.i(TAG, "bottomProgress onStartTrackingTouch [" + this.hashCode() + "] ");
        cancelProgressTimer();
        // The loop walks up to the root, so nested scrolling containers are covered as well.
        ViewParent vpdown = getParent();
        while (vpdown != null) {
            vpdown.requestDisallowInterceptTouchEvent(true);
            vpdown = vpdown.getParent();
        }
    }

    /**
     * The ancestors are released and the timer restarts before the state check, so a drag in any
     * state leaves touch handling restored.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isSeeking = false;
        Log.i(TAG, "bottomProgress onStopTrackingTouch [" + this.hashCode() + "] ");
        startProgressTimer();
        ViewParent vpup = getParent();
        while (vpup != null) {
            vpup.requestDisallowInterceptTouchEvent(false);
            vpup = vpup.getParent();
        }
        // Only a playing or paused player is seeked; in other states the thumb simply stays where
        // it was released.
        if (state != STATE_PLAYING &&
                state != STATE_PAUSE) return;
        // The percent is converted to the unit of getDuration, for example 25 of 120 gives 30, and
        // onProgress uses the percent to hold the thumb.
        long time = seekBar.getProgress() * getDuration() / 100;
        seekToManulPosition = seekBar.getProgress();
        mediaInterface.seekTo(time);
        Log.i(TAG, "seekTo " + time + " [" + this.hashCode() + "] ");
    }

    /**
     * Only user drags update the label; player updates set the text in onProgress.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            long duration = getDuration();
            // The percent becomes milliseconds for display. For example, 50 on a 120 duration
            // gives 50 * 1000 * 120 / 100 = 60000.
            currentTimeTextView.setText(TKUtils.stringForTime(progress * 1000 * duration / 100));
        }
    }

    /**
     * A placeholder of the same subclass is placed in the saved slot with this view's id and size,
     * and set up with a copy of the source without starting it. gotoFullscreen must record the
     * block fields before this runs.
     */
    public void cloneAJzvd(ViewGroup vg) {
        if (jzDataSource == null) {
            return;
        }
        try {
            Constructor<TKVd> constructor = (Constructor<TKVd>)this.getClass().getConstructor(Context.class);
            TKVd jzvdNew = constructor.newInstance(getContext());
            // The clone keeps the id, so lookups by id in the old parent find the placeholder
            // while this view is fullscreen.
            jzvdNew.setId(getId());
            jzvdNew.setMinimumWidth(blockWidth);
            jzvdNew.setMinimumHeight(blockHeight);
            vg.addView(jzvdNew, blockIndex, blockLayoutParams);
            // The mode is SCREEN_NORMAL and the same media class is used, so the clone can be
            // played later in its list slot.
            jzvdNew.setUp(jzDataSource.cloneMe(), SCREEN_NORMAL, mediaInterfaceClass);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * The view must have a ViewGroup parent. Its slot is recorded before removal, because
     * removeView would change both the index and the layout params.
     */
    public void gotoFullscreen() {
        gotoFullscreenTime = System.currentTimeMillis();
        ViewGroup vg = (ViewGroup)getParent();
        // The context of the parent is stored as jzvdContext, and the exit paths use it to find
        // the activity again.
        jzvdContext = vg.getContext();
        blockLayoutParams = this.getLayoutParams();
        blockIndex = vg.indexOfChild(this);
        blockWidth = this.getWidth();
        blockHeight = this.getHeight();
        vg.removeView(this);

        // The clone goes into the same index the view just left, so the list keeps its layout
        // while this view is fullscreen.
        cloneAJzvd(vg);
        CONTAINER_LIST.add(vg);

        // The decor of the activity behind activityContext becomes the fullscreen host, and the
        // view is added there at full size.
        vg = (ViewGroup)(TKUtils.scanForActivity(activityContext))
                .getWindow().getDecorView();

        vg.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        //设置横屏更改 控制条配置
        seekbarLl.setVisibility(VISIBLE);
        // Fullscreen uses the pad-style control bar on every device.
        startLl.setVisibility(VISIBLE);
        startButton4Phone.setVisibility(GONE);
        fullscreenButton4Phone.setVisibility(GONE);
        setScreenFullscreen();

        // Hiding the bars after the view is attached keeps the window in immersive fullscreen.
        TKUtils.hideStatusBar(activityContext);
        TKUtils.setRequestedOrientation(activityContext, FULLSCREEN_ORIENTATION);//view转横向
        TKUtils.hideSystemUI(activityContext);//隐藏ActionBar、状态栏，并支持全屏

    }

    /**
     * The screen mode changes at once, but the view moves back to its slot 400 ms later on the UI
     * thread. During that time the view is still in the decor while reporting normal screen.
     */
    public void gotoNormalScreen() {
        gobakFullscreenTime = System.currentTimeMillis();
        fullscreenButton.setVisibility(View.VISIBLE);
        startButton.setVisibility(VISIBLE);
        // The screen mode is set first so that checks made during the delay see normal screen.
        this.setScreenNormal();

        TKUtils.showSystemUI(jzvdContext);
        ViewGroup vg = (ViewGroup)(TKUtils.scanForActivity(jzvdContext))
                .getWindow().getDecorView();
        // The delayed transition animates the change when the view leaves the decor.
        TransitionManager.beginDelayedTransition(vg);
        // The swap waits 400 ms after the transition starts, and the check inside skips the slot
        // swap if the list was cleared in the meantime.
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                TKUtils.scanForActivity(jzvdContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        vg.removeView(TKVd.this);
                        // The clone at blockIndex in the last stored parent is replaced by this
                        // view with its saved layout params.
                        if (CONTAINER_LIST != null && !CONTAINER_LIST.isEmpty() && CONTAINER_LIST.getLast() != null) {
                            CONTAINER_LIST.getLast().removeViewAt(TKVd.this.blockIndex);
                            CONTAINER_LIST.getLast().addView(TKVd.this, TKVd.this.blockIndex, TKVd.this.blockLayoutParams);
                            CONTAINER_LIST.pop();
                        }

                    }
                });
            }
        }, 400);


        // Pads stay landscape with the pad control bar; phones go back to the sensor orientation
        // with the compact buttons.
        if (ScreenTools.getInstance().isPad(jzvdContext)) {
            TKUtils.setRequestedOrientation(jzvdContext, FULLSCREEN_ORIENTATION);
            seekbarLl.setVisibility(VISIBLE);
            startLl.setVisibility(VISIBLE);
            startButton4Phone.setVisibility(GONE);
            fullscreenButton4Phone.setVisibility(GONE);
        } else {
            if (jzvdContext != null) {
                TKUtils.setRequestedOrientation(jzvdContext, SENSOR_ORIENTATION);
            }
            seekbarLl.setVisibility(VISIBLE);
            startLl.setVisibility(GONE);
            startButton4Phone.setVisibility(VISIBLE);
            fullscreenButton4Phone.setVisibility(VISIBLE);
        }

    }

    public void setScreenNormal() {
        screen = SCREEN_NORMAL;
    }

    public void setScreenFullscreen() {
        screen = SCREEN_FULLSCREEN;
    }

    public void setScreenTiny() {
        screen = SCREEN_TINY;
    }

    /**
     * A positive x requests landscape and any other value requests reverse landscape. This only
     * happens while playing or paused in normal screen.
     */
    public void autoFullscreen(float x) {
        if (CURRENT_JZVD != null
                && (state == STATE_PLAYING || state == STATE_PAUSE)
                && this.screen != SCREEN_FULLSCREEN && this.screen != SCREEN_TINY) {
            // The orientation is requested before gotoFullscreen, which then requests
            // FULLSCREEN_ORIENTATION itself.
            if (x > 0) {
                TKUtils.setRequestedOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                TKUtils.setRequestedOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
            gotoFullscreen();
        }
    }

    //退出全屏
    public void autoQuitFullscreen() {
        // lastAutoFullscreenTime is static, so the 2 s guard is shared by all views. With calls at
        // t=3000 and t=4000 ms, the second one does nothing.
        if ((System.currentTimeMillis() - lastAutoFullscreenTime) > 2000
                && state == STATE_PLAYING
                && this.screen == SCREEN_FULLSCREEN) {
            lastAutoFullscreenTime = System.currentTimeMillis();
            backPress();
        }
    }

    /**
     * The view context is returned when no application context is available.
     */
    public Context getApplicationContext() {
        Context context = getContext();
        if (context != null) {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                context = applicationContext;
            }
        }
        return context;
    }



    /**
     * 开始计时，当前进度
     */
    public void startProgressTimer() {
        // Any running timer is cancelled first, so a view has at most one progress task. The task
        // runs at once and then every 300 ms.
        Log.i(TAG, "startProgressTimer:  [" + this.hashCode() + "] ");
        cancelProgressTimer();
        UPDATE_PROGRESS_TIMER = new Timer();
        mProgressTimerTask = new ProgressTimerTask();
        // A new Timer is created each time because a cancelled one cannot schedule again.
        UPDATE_PROGRESS_TIMER.schedule(mProgressTimerTask, 0, 300);
    }

    public void cancelProgressTimer() {
        if (UPDATE_PROGRESS_TIMER != null) {
            UPDATE_PROGRESS_TIMER.cancel();
        }
        if (mProgressTimerTask != null) {
            mProgressTimerTask.cancel();
        }
    }

    /**
     * The old timer is always stopped; a new 300 ms task is scheduled only when enable is true.
     */
    public void controlTimer(boolean enable) {
        if (UPDATE_PROGRESS_TIMER != null) {
            UPDATE_PROGRESS_TIMER.cancel();
        }
        if (mProgressTimerTask != null) {
            mProgressTimerTask.cancel();
        }
        if (enable) {
            UPDATE_PROGRESS_TIMER = new Timer();
            mProgressTimerTask = new ProgressTimerTask();
            UPDATE_PROGRESS_TIMER.schedule(mProgressTimerTask, 0, 300);
        }
    }


    /**
     * run executes on the Timer's background thread, so any view update added here must be posted
     * to the UI thread.
     */
    public class ProgressTimerTask extends TimerTask {
        @Override
        public void run() {
            if (state != STATE_PLAYING && state != STATE_PAUSE) {
                int currentState = state;
            }
        }
    }

    /**
     * The config is only stored here for subclasses to read.
     */
    public void setPlayerConfig(PlayerConfigEntity.PlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
    }

    /**
     * 设置播放按钮大小
     */
    public void setStartButtonSize(int width, int height) {

        // The existing layout params are changed in place; the new sizes take effect on the next
        // layout pass. Every button listed must be present in the layout.
        ViewGroup.LayoutParams start = startButton.getLayoutParams();
        start.height = height;
        start.width = width;
        ViewGroup.LayoutParams danmusetting = danmuSetting.getLayoutParams();
        danmusetting.height = height;
        danmusetting.width = width;
        ViewGroup.LayoutParams danmuswitch = danmuSwitch.getLayoutParams();
        danmuswitch.height = height;
        danmuswitch.width = width;
        ViewGroup.LayoutParams dlna = dlnaButton.getLayoutParams();
        dlna.height = height;
        dlna.width = width;
        ViewGroup.LayoutParams pip = pipButton.getLayoutParams();
        pip.height = height;
        pip.width = width;
        ViewGroup.LayoutParams more = moreButton.getLayoutParams();
        more.height = height;
        more.width = width;
        ViewGroup.LayoutParams back = backButton.getLayoutParams();
        back.height = height;
        back.width = width;
        ViewGroup.LayoutParams start3 = startButton4Phone.getLayoutParams();
        start3.height = height;
        start3.width = width;
        ViewGroup.LayoutParams fullspreen2 = fullscreenButton4Phone.getLayoutParams();
        fullspreen2.height = height;
        fullspreen2.width = width;
    }

    /**
     * 设置下一集按钮大小
     */
    public void setNextButtonSize(int width, int height) {
        // The next button may be absent from a layout, so a null is skipped.
        if (nextPlayButton != null) {
            ViewGroup.LayoutParams playButton = nextPlayButton.getLayoutParams();
            playButton.height = height;
            playButton.width = width;
        }
    }

    /**
     * 处理锁屏事件   判断设备方向
     */
    protected void lockTouchLogic() {
        // On phones the orientation is chosen before the flag flips: unlocking returns to the
        // sensor orientation and locking fixes FULLSCREEN_ORIENTATION. Pads keep their
        // orientation.
        if (!ScreenTools.getInstance().isPad(activityContext)) {
            //竖屏后改回全屏

            if (mLockCurScreen) {
                TKUtils.setRequestedOrientation(activityContext, SENSOR_ORIENTATION);
            } else {
                TKUtils.setRequestedOrientation(activityContext, FULLSCREEN_ORIENTATION);
            }
        }

        // The flag, the lock icon and the control visibility change together, so a second call
        // undoes the first.
        if (mLockCurScreen) {
            sreenLock.setImageResource(R.drawable.lock_open);
            mLockCurScreen = false;
            showAllWidget();
        } else {
            sreenLock.setImageResource(R.drawable.lock_close);
            mLockCurScreen = true;
            hideAllWidget();
        }
    }

    /**
     * 锁屏时隐藏控件，锁屏按钮3秒后隐藏
     */
    public void hideAllWidget() {
        // The progress timer stops while locked. Only the lock button shows at first, and it hides
        // after 3 s.
        cancelProgressTimer();
        sreenLock.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(View.GONE);
        topContainer.setVisibility(View.GONE);
        sreenShots.setVisibility(View.GONE);
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                sreenLock.setVisibility(View.GONE);
            }
        }, 3000);
    }

    /**
     * Same as hideAllWidget, but the lock button is hidden at once and nothing is scheduled.
     */
    public void hideAllWidgetDirect() {

        cancelProgressTimer();
        sreenLock.setVisibility(View.GONE);
        bottomContainer.setVisibility(View.GONE);//状态：隐藏控制条
        topContainer.setVisibility(View.GONE);
        sreenShots.setVisibility(View.GONE);
        //完全隐藏
    }

    /**
     * 解锁时显示控件，3秒后再隐藏
     */
    public void showAllWidget() {
        // Everything is shown and the timer restarts. After 3 s the lock and screenshot buttons
        // hide, and in fullscreen the bars hide too.
        startProgressTimer();
        sreenLock.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(View.VISIBLE);
        topContainer.setVisibility(View.VISIBLE);
        sreenShots.setVisibility(View.VISIBLE);
        startButton.setVisibility(VISIBLE);
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                sreenLock.setVisibility(View.GONE);
                // The screen mode is checked when the delayed task runs, not when it is posted.
                if (screen == SCREEN_FULLSCREEN) {
                    bottomContainer.setVisibility(View.GONE);//状态：隐藏控制条
                    topContainer.setVisibility(View.GONE);
                }
                sreenShots.setVisibility(View.GONE);
            }
        }, 3000);
    }

    /**
     * 保存图片到图库
     */
    public void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The JPEG goes to a subfolder of the app's external files directory and is named by
            // the current time in milliseconds.
            File file = new File(context.getExternalFilesDir(null), "BarcodeBitmap");
            if (!file.exists()) {
                file.mkdir();
            }
            String fileName = System.currentTimeMillis() + ".jpg";
            File imageFile = new File(file, fileName);
            // Quality 100 keeps the frame as sharp as JPEG allows. A failure to write returns
            // before anything is added to the gallery.
            try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // 其次把文件插入到系统图库
            try {
                // insertImage copies the file into the media store. If it fails, the toast and the
                // scan broadcast below still run.
                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        imageFile.getAbsolutePath(), fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // 最后通知图库更新
            Toast.makeText(jzvdContext, jzvdContext.getString(R.string.cp_save_gallery), Toast.LENGTH_LONG).show();
            // The scan broadcast points at the private copy, not at the media store entry.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(imageFile)));
        }
    }

    /**
     * The surface must already have a non-zero size, because Bitmap.createBitmap throws for a zero
     * width or height.
     */
    public Bitmap initCoverHigh() {
        Bitmap bitmap = Bitmap.createBitmap(textureView.getWidth(), textureView.getHeight(),
                Bitmap.Config.ARGB_8888);
        bitmap = textureView.getVideoView().getBitmap(bitmap);
        return bitmap;
    }

    /**
     * A single listener is kept, so each call replaces the previous one.
     */
    public void setOnStateChangeListener(OnStateChangeListener l) {
        this.mOnStateChangeListener = l;
    }

    /**
     * This empty hook is called from clickStart when a remote url is about to play without wifi.
     */
    public void showWifiDialog() {//显示网络切换弹窗

    }

    protected void showCastControlView() {

    }

    /**
     * The forbid and encrypt hooks are called by the setUp overloads that take VideoData.
     */
    protected void showForbidView() {

    }

    protected void showEncryptView(String pass) {

    }

    /**
     * The listener receives the raw STATE_ constants, from setState and from clickStart.
     */
    public interface OnStateChangeListener {
        void onPlayStateChanged(int state);
    }

    /**
     * Each startPlay call replaces this assistor, and the success callback reads it when it runs.
     */
    private ITXCPlayerAssistor mPlayerAssistor;

    private final String psign = "YOUR_PSIGN";
    private final String appid = "YOUR_APP_ID";
    private final String fileid = "YOUR_FILE_ID";

    /**
     * Replaces any previous assistor, then asks for the video info. On success the stream url is
     * played on the UI thread. An error is logged and moves the view to STATE_ERROR on the UI
     * thread.
     */
    private void startPlay(int subAppId, String fileId, String psign) {
        // The adapter is set up again with the sub app id on every call, before the assistor is
        // created.
        TXCPlayerAdapter.init(subAppId);
        TXCPlayerAdapter.setLogEnable(true);
        // The previous assistor is destroyed so an earlier request does not keep its own instance
        // alive.
        if (mPlayerAssistor != null) {
            TXCPlayerAdapter.destroyPlayerAssistor(mPlayerAssistor);
        }
        mPlayerAssistor = TXCPlayerAdapter.createPlayerAssistor(fileId, psign);
        // The request is asynchronous, so the view stays in STATE_PREPARING until one of these
        // callbacks runs.
        mPlayerAssistor.requestVideoInfo(new ITXCRequestVideoInfoCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                Log.d(TAG, "onError msg = " + errMsg);
                // The error is reported through setState on the UI thread, which also notifies the
                // state listener.
                TKUtils.scanForActivity(activityContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TKVd.this.setState(STATE_ERROR);
                    }
                });
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "onSuccess");
                Log.d(TAG, "keyFrameDescInfos = " + mPlayerAssistor.getKeyFrameDescInfo());
                Log.d(TAG, "streamingInfo = " + mPlayerAssistor.getStreamingInfo());
                Log.d(TAG, "videoBasicInfo = " + mPlayerAssistor.getVideoBasicInfo());
                Log.d(TAG, "imageSpriteInfo = " + mPlayerAssistor.getImageSpriteInfo());
                TKUtils.scanForActivity(activityContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The field is read at run time, so if startPlay ran again in between, the
                        // newer assistor's stream is used. Without streaming info the view stays
                        // in STATE_PREPARING.
                        if (mPlayerAssistor.getStreamingInfo() != null && mediaInterface != null) {
                            mediaInterface.play(mPlayerAssistor.getStreamingInfo().playUrl);
                        }
                    }
                });
            }
        });
    }

}
