/*
 * Drives the on-screen controls of a video player, switching between a portrait bar and a
 * landscape full-screen bar, each with its own seek bar, time labels and play button. The player
 * calls setPlayerState for layout changes and setPlayState for playback changes, and the
 * controller shows or hides views to match. The mShowProgress runnable inherited from the base
 * class calls setProgress to refresh both seek bars and time labels, while seek-bar callbacks
 * pause that refresh during a drag and seek afterwards. Lock state, the isFullScreen flag,
 * mShowing and the playlist index center are shared by the click, show/hide and state handlers.
 * Watermarks are either a fixed corner image or an image or text drifting inside fbg_layout.
 */
package com.zalnotra.weplayer.videocontroller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalnotra.R;
import com.zalnotra.weplayer.util.LogUtils;
import com.zalnotra.weplayer.util.PlayerUtils;
import com.zalnotra.weplayer.util.PreviewSpriteUtil;
import com.zalnotra.weplayer.widget.SpriteImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows an overlay over the video, with gestures and visibility timing coming from
 * GestureVideoController and the player reached through mediaPlayerControl.
 */
public class StandardVideoController extends GestureVideoController
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    protected ImageView mFullScreenButton;
    protected ImageView mLockButton;
    /**
     * mBottomContainer holds the portrait controls and mBottomContainerLand the full-screen ones;
     * only one of the two is shown at a time.
     */
    protected ConstraintLayout mTopContainer, mBottomContainer, mBottomContainerLand;
    protected SeekBar mVideoProgress, mVideoProgressLand;
    protected TextView mTotalTime, mCurrentTime, mTotalTimeLand, mCurrentTimeLand, mTitle;
    private TextView tvPortraitTitle;
    protected ImageView mBackButton;
    protected ImageView mLowerButton, mTopButton;
    private ConstraintLayout clPortrait;
    protected ConstraintLayout clSeekPreview;
    private ImageView fullscreen_land;
    private ImageView ivSendMessage;

    private boolean isClickBarrage;
    private boolean isClickSubtitle;

    private ImageView watermark;

    /**
     * Holds the floating watermark view used by setWatermark positions 5 and 6.
     */
    protected FloatBackground fbg_layout;
    /**
     * Set once a floating watermark is in use, so layout changes in setPlayerState also resize the
     * floating area.
     */
    private boolean isFloatImage;

    protected SpriteImageView spriteImageView;
    protected TextView tvCurrentTime;
    protected TextView tvDurationTime;

    private List<String> allPreviewPictures;
    private PreviewSpriteUtil previewSpriteUtil;

    private boolean isSendMessage;
    private boolean isLiveRecord;
    private boolean isPlayInterfaceVideo;
    private boolean isDownloadCacheVideo;
    private boolean isFullScreen;
    private String ApiUrl = "https://console.example/webapi/";

    /**
     * Height of fbg_layout saved on entering full screen, reused when returning to portrait; 0
     * means not yet saved.
     */
    private int fbgLayoutHeight;
    private boolean isRecording;
    private boolean isPlayError;

    private boolean isLiveRoom;
    private boolean mIsLive;

    private boolean isWatermark;

    public StandardVideoController(@NonNull Context context) {
        this(context, null);
    }

    public StandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ProgressBar mLoadingProgress;
    private ImageView mPlayButton, mPlayButtonland;
    private boolean mIsDragging;
    /**
     * Field initializers run after the super constructor, so getContext() already returns the
     * view's context here.
     */
    private Animation mShowAnim = AnimationUtils.loadAnimation(getContext(), R.anim.weplayer_anim_alpha_in);
    private Animation mHideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.weplayer_anim_alpha_out);

    @Override
    protected int getLayoutId() {
        return R.layout.weplayer_layout_standard_controller;
    }


    @Override
    protected void initView() {
        super.initView();
        mFullScreenButton = mControllerView.findViewById(R.id.fullscreen);
        mBottomContainer = mControllerView.findViewById(R.id.bottom_container);
        mBottomContainerLand = mControllerView.findViewById(R.id.bottom_container_land);
        mVideoProgress = mControllerView.findViewById(R.id.seekBar);
        mVideoProgressLand = mControllerView.findViewById(R.id.seekBar_land);
        mTotalTime = mControllerView.findViewById(R.id.total_time);
        mTotalTimeLand = mControllerView.findViewById(R.id.total_time_land);
        mCurrentTime = mControllerView.findViewById(R.id.curr_time);
        mCurrentTimeLand = mControllerView.findViewById(R.id.curr_time_land);
        mBackButton = mControllerView.findViewById(R.id.back);
        fullscreen_land = mControllerView.findViewById(R.id.fullscreen_land);
        watermark = mControllerView.findViewById(R.id.watermark);
        fbg_layout = mControllerView.findViewById(R.id.fbg_layout);

        mPlayButton = mControllerView.findViewById(R.id.iv_play);
        mPlayButtonland = mControllerView.findViewById(R.id.iv_play_land);
        mTopButton = mControllerView.findViewById(R.id.iv_top_land);
        mLowerButton = mControllerView.findViewById(R.id.iv_lower_land);
        mTitle = mControllerView.findViewById(R.id.title);
        mTopContainer = mControllerView.findViewById(R.id.top_container);
        mLockButton = mControllerView.findViewById(R.id.lock);
        mLoadingProgress = mControllerView.findViewById(R.id.loading);
        ivSendMessage = mControllerView.findViewById(R.id.iv_message);
        clPortrait = mControllerView.findViewById(R.id.cl_portrait);
        tvPortraitTitle = mControllerView.findViewById(R.id.portrait_title);

        clSeekPreview = mControllerView.findViewById(R.id.cl_seek_preview);
        spriteImageView = mControllerView.findViewById(R.id.spriteImageView_speed_slide);
        tvCurrentTime = mControllerView.findViewById(R.id.tv_current_time);
        tvDurationTime = mControllerView.findViewById(R.id.tv_duration_time);
        initListener();
    }

    protected void initListener() {
        // The controller is the single click and seek listener, and onClick tells the views apart
        // by their ids.
        mFullScreenButton.setOnClickListener(this);
        mVideoProgress.setOnSeekBarChangeListener(this);
        mVideoProgressLand.setOnSeekBarChangeListener(this);
        mBackButton.setOnClickListener(this);
        mLockButton.setOnClickListener(this);
        mPlayButton.setOnClickListener(this);
        mLowerButton.setOnClickListener(this);
        mTopButton.setOnClickListener(this);
        mPlayButtonland.setOnClickListener(this);
        ivSendMessage.setOnClickListener(this);
        fullscreen_land.setOnClickListener(this);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.back) {
            if (videoNextSetListener != null) {
                videoNextSetListener.onDismissVideo();
            }
        } else if (i == R.id.lock) {
            doLockUnlock();
        } else if (i == R.id.iv_play || i == R.id.iv_play_land) {
            doPauseResume();
        } else if (i == R.id.iv_top_land) {
            // Wraps backwards: with three entries and center 0, center becomes 2.
            if (videoNextSetListener != null && mSpeedList.size() > 0) {
                center--;
                if (center < 0) {
                    center = mSpeedList.size() - 1;
                }
                videoNextSetListener.onPlayVideo(mSpeedList.get(center).getVideoId());
            }
        } else if (i == R.id.iv_lower_land) {
            // Wraps forwards: with three entries and center 2, center becomes 0.
            if (videoNextSetListener != null && mSpeedList.size() > 0) {
                center++;
                if (center >= mSpeedList.size()) {
                    center = 0;
                }
                videoNextSetListener.onPlayVideo(mSpeedList.get(center).getVideoId());
            }
        } else if (i == R.id.fullscreen_land) {
            doStartStopFullScreen();
        } else if (i == R.id.iv_message) {
            if (videoNextSetListener != null) {
                videoNextSetListener.onIntentClick();
            }
        }
    }

    @Override
    public void doPauseResume() {
        super.doPauseResume();
    }

    @Override
    public void setPlayerState(int playerState) {
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        switch (playerState) {
            case 10:
                LogUtils.v("PLAYER_NORMAL");
                if (mIsLocked) return;
                isFullScreen = false;
                setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                // Gestures are turned off in portrait and turned on again in the full-screen case.
                mIsGestureEnabled = false;
                mFullScreenButton.setVisibility(View.VISIBLE);

                mBottomContainer.setVisibility(VISIBLE);
                mBottomContainerLand.setVisibility(INVISIBLE);
                clPortrait.setVisibility(VISIBLE);
                mTopContainer.setVisibility(View.GONE);

                // Returns the floating area to portrait size: the width is the shorter screen
                // side, and the height is the one saved on entering full screen, or the current
                // measured height if none was saved.
                if (isFloatImage) {
                    int wall = screenWidth > screenHeight ? screenHeight : screenWidth;
                    int halla = fbgLayoutHeight == 0 ? fbg_layout.getMeasuredHeight() : fbgLayoutHeight;
                    fbg_layout.onSizeChanged(wall, halla, 0, 0);
                    fbg_layout.startFloat();
                }

                mLockButton.setVisibility(GONE);
                ivSendMessage.setVisibility(GONE);
                break;
            case 11:
                LogUtils.v("PLAYER_FULL_SCREEN");
                if (mIsLocked) return;
                isFullScreen = true;
                mBottomContainer.setVisibility(INVISIBLE);
                mBottomContainerLand.setVisibility(View.VISIBLE);
                clPortrait.setVisibility(GONE);
                // The landscape play button starts out matching the current playback state, since
                // it is not updated while hidden.
                mPlayButtonland.setSelected(mediaPlayerControl.isPlaying());
                mIsGestureEnabled = true;
                mFullScreenButton.setVisibility(View.GONE);

                ivSendMessage.setVisibility(View.GONE);

                if (isFloatImage) {
                    // Saves the portrait height before resizing so case 10 can restore it later;
                    // for a 1080x2340 screen the area becomes 2340 wide and 1080 high.
                    fbgLayoutHeight = fbg_layout.getMeasuredHeight();
                    int wall = screenWidth > screenHeight ? screenWidth : screenHeight;
                    int halla = screenWidth >= screenHeight ? screenHeight : screenWidth;
                    fbg_layout.onSizeChanged(wall, halla, 0, 0);
                    fbg_layout.startFloat();
                }

                // The lock button and top bar only appear if the controls were already showing
                // when full screen began.
                if (mShowing) {
                    mLockButton.setVisibility(VISIBLE);
                    mTopContainer.setVisibility(VISIBLE);
                } else {
                    mLockButton.setVisibility(GONE);
                }
                break;
        }
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        switch (playState) {
            case 0:
                LogUtils.v("STATE_IDLE");
                // Idle clears every lock flag, both on the controller and on the player, and
                // empties the buffered bars, so the next video starts unlocked with a clean bar.
                hide();
                mIsLocked = false;
                mLockButton.setSelected(false);
                mediaPlayerControl.setLock(false);
                mVideoProgress.setSecondaryProgress(0);
                mVideoProgressLand.setSecondaryProgress(0);
                mLoadingProgress.setVisibility(GONE);
                ivSendMessage.setVisibility(GONE);

                watermark.setVisibility(GONE);
                fbg_layout.onRelease();

                break;
            case 1:
                LogUtils.v("STATE_PREPARING");
                mLoadingProgress.setVisibility(VISIBLE);
                ivSendMessage.setVisibility(GONE);
                break;
            case 2:
                LogUtils.v("STATE_PREPARED");
                ivSendMessage.setVisibility(GONE);
                mLoadingProgress.setVisibility(GONE);
                break;
            case 3:
                LogUtils.v("STATE_PLAYING");
                // The isProgressRun guard stops mShowProgress being posted twice when playing is
                // reported again after a pause or buffering.
                if (!isProgressRun) {
                    isProgressRun = true;
                    post(mShowProgress);
                }
                // Only the play button of the active layout is updated; the other is synced when
                // show or hide runs.
                if (isFullScreen) {
                    mPlayButtonland.setSelected(true);
                } else {
                    mPlayButton.setSelected(true);
                }
                mLoadingProgress.setVisibility(GONE);
                break;
            case 4:
                LogUtils.v("STATE_PAUSED");
                if (isFullScreen) {
                    mPlayButtonland.setSelected(false);
                } else {
                    mPlayButton.setSelected(false);
                }
                break;
            case 6:
                LogUtils.v("STATE_BUFFERING");
                mLoadingProgress.setVisibility(VISIBLE);
                break;
            case 7:
                mLoadingProgress.setVisibility(GONE);
                LogUtils.v("STATE_BUFFERED");
                break;
            case 5:
                LogUtils.v("STATE_PLAYBACK_COMPLETED");

                hide();
                // Pins both bars at 100, which fills them only while the bar maximum is 100.
                mVideoProgress.setProgress(100);
                mVideoProgressLand.setProgress(100);

                // Copies the total time into the current-time labels; the total text has the form
                // " / time", so removing the slash leaves the time with the spaces around it.
                mCurrentTime.setText(mTotalTime.getText().toString().replace("/", ""));
                mCurrentTimeLand.setText(mTotalTime.getText().toString().replace("/", ""));

                // Stops the progress refresh so setProgress cannot overwrite the finished
                // position.
                removeCallbacks(mShowProgress);
                isProgressRun = false;
                ivSendMessage.setVisibility(GONE);
                mIsLocked = false;
                mediaPlayerControl.setLock(false);
                // move on to the next video in the list, wrapping around
                if (videoNextSetListener != null && mSpeedList.size() > 0) {
                    center++;
                    if (center >= mSpeedList.size()) {
                        center = 0;
                    }
                    videoNextSetListener.onPlayVideo(mSpeedList.get(center).getVideoId());
                }
                break;
            case -1:
                LogUtils.v("STATE_ERROR");
                mLoadingProgress.setVisibility(View.GONE);
                clPortrait.setVisibility(GONE);
                mTopContainer.setVisibility(GONE);

                ivSendMessage.setVisibility(GONE);
                // Stays true once set and is reported by isPlayError().
                isPlayError = true;
                break;
        }
    }

    public boolean isPlayError() {
        return isPlayError;
    }

    /**
     * 设置播放器水印图片
     */
    @Override
    public void setWatermark(int drawableId, int pos) {
        isWatermark = true;
        // Any floating watermark from an earlier call is released first so the two kinds do not
        // show together.
        fbg_layout.onRelease();
        watermark.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (pos) {
            case 1:
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case 2:
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case 3:
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case 4:
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case 5: {
                isFloatImage = true;
                watermark.setVisibility(GONE);
                fbg_layout.onRelease();
                FloatImage fimg = new FloatImage(0f, 0f, drawableId, mCenterView.getContext());
                fbg_layout.addFloatView(fimg);
                // Sets the stored previous size to zero before handing the current measured size
                // to onSizeChanged.
                fbg_layout.oldw = 0;
                fbg_layout.oldh = 0;
                fbg_layout.onSizeChanged(fbg_layout.getMeasuredWidth(), fbg_layout.getMeasuredHeight(), 0, 0);
                fbg_layout.startFloat();
            }
            break;
            case 6: {
                isFloatImage = true;
                watermark.setVisibility(GONE);
                fbg_layout.onRelease();
                // In this case drawableId is read as a string resource id, not a drawable.
                FloatText fimg = new FloatText(0f, 0f, getResources().getString(drawableId));
                fbg_layout.addFloatView(fimg);
                fbg_layout.oldw = 0;
                fbg_layout.oldh = 0;
                fbg_layout.onSizeChanged(fbg_layout.getMeasuredWidth(), fbg_layout.getMeasuredHeight(), 0, 0);
                fbg_layout.startFloat();
            }
            break;
            default:
                watermark.setVisibility(GONE);
                break;
        }
        // Only positions 1 to 4 leave the image visible, so the floating cases skip the layout and
        // image set here.
        if (watermark.getVisibility() == VISIBLE) {
            watermark.setLayoutParams(params);
            watermark.setImageResource(drawableId);
        }
    }


    protected void doLockUnlock() {
        // Unlocking clears mShowing before show() so that show takes its not-showing branch and
        // redisplays the controls.
        if (mIsLocked) { //解锁状态
            mIsLocked = false;
            mShowing = false;
            mIsGestureEnabled = true;
            show();
            mLockButton.setSelected(false);
            Toast.makeText(getContext(), R.string.weplayer_unlocked,
                    Toast.LENGTH_SHORT).show();
        } else {
            // hide() runs while mIsLocked is still false, so its full-screen branch hides all bars
            // before the lock takes effect.
            hide();
            mIsLocked = true;
            mIsGestureEnabled = false;
            mLockButton.setSelected(true);
            Toast.makeText(getContext(), R.string.weplayer_locked,
                    Toast.LENGTH_SHORT).show();
        }
        // Passes the final lock state to the player in both branches.
        mediaPlayerControl.setLock(mIsLocked);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // mIsDragging makes setProgress return early, and the progress runnable and fade-out are
        // cancelled so neither interferes while the finger is down.
        mIsDragging = true;
        removeCallbacks(mShowProgress);
        isProgressRun = false;
        removeCallbacks(mFadeOut);
        mediaPlayerControl.startSeek();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long duration = mediaPlayerControl.getDuration();
        // Maps bar progress to milliseconds: a 120000 ms video with progress 250 out of max 1000
        // seeks to 30000.
        long newPosition = (duration * seekBar.getProgress()) / (isFullScreen ? mVideoProgressLand : mVideoProgress).getMax();
        mediaPlayerControl.seekTo((int) newPosition);
        mIsDragging = false;
        // Restarts the progress refresh only if it is not already posted, then shows the controls
        // again with a new fade timer.
        if (!isProgressRun) {
            isProgressRun = true;
            post(mShowProgress);
        }
        show();
    }

    /**
     * Target of the last user drag in milliseconds; -1 means there is no pending target for
     * setProgress to report.
     */
    private long newPosition = -1;


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            clSeekPreview.setVisibility(GONE);
            return;
        }
        long duration = mediaPlayerControl.getDuration();
        newPosition = (duration * progress) / (isFullScreen ? mVideoProgressLand : mVideoProgress).getMax();
        // Records whether the drag went backwards so setProgress knows which way playback has to
        // move to reach the target.
        isBack = newPosition < mediaPlayerControl.getCurrentPosition();
        mCurrentTimeLand.setText(stringForTime((int) newPosition));
        // Only the landscape and preview time labels follow the finger; the portrait label updates
        // on the next refresh.
        tvCurrentTime.setText(String.format("%s", stringForTime((int) newPosition)));
    }


    private boolean isBack;

    /**
     * Fixed list of preview image addresses handed to PreviewSpriteUtil by seekSlide.
     */
    private String[] previewPictures = {
            "http://ip:port/aaa/bbb/ccc/preview_272_204_12_25_12_1000.jpg",
            "http://ip:port/aaa/bbb/ccc/preview_272_204_12_25_1100_2000.jpg",
            "http://ip:port/aaa/bbb/ccc/preview_272_204_12_25_2100_3000.jpg",
            "http://ip:port/aaa/bbb/ccc/preview_272_204_12_25_3100_4000.jpg",
    };


    /**
     * Treats progress as milliseconds, clamps it to 0..duration, and shows the matching preview
     * sprite when preview addresses are available.
     */
    private void seekSlide(int progress) {

        long duration = mediaPlayerControl != null ? mediaPlayerControl.getDuration() : 0;
        long newPosition = progress;

        if (newPosition >= duration) {
            newPosition = duration;
        } else if (newPosition <= 0) {
            newPosition = 0;
        }
        tvDurationTime.setText(String.format("/ %s", stringForTime((int) duration)));

        if (null == allPreviewPictures) {
            allPreviewPictures = new ArrayList<>();
        }


        Collections.addAll(allPreviewPictures, previewPictures);

        // The sprite helper is built once from the list as it stands on the first call.
        if (null == previewSpriteUtil) {
            previewSpriteUtil = new PreviewSpriteUtil(allPreviewPictures);
        }

        if (previewSpriteUtil.hasPreviewPicUrl()) {
            clSeekPreview.setVisibility(VISIBLE);
            previewSpriteUtil.showPreViewPic(getContext(), spriteImageView, (int) newPosition, R.drawable.player_slide_default);
        }
    }


    @Override
    public void hide() {
        if (mShowing) {
            if (mediaPlayerControl.isFullScreen()) {
                mLockButton.setVisibility(GONE);
                // When locked, the bars stay as they are and only the lock button is hidden.
                if (!mIsLocked) {
                    hideAllViews();
                }
                clPortrait.setVisibility(GONE);
                mPlayButtonland.setSelected(mediaPlayerControl.isPlaying());
                ivSendMessage.setVisibility(GONE);
            } else {
                mPlayButton.setSelected(mediaPlayerControl.isPlaying());
                mLockButton.setVisibility(GONE);
                ivSendMessage.setVisibility(GONE);
                if (isFullScreen) {
                    mBottomContainerLand.setVisibility(View.GONE);
                    mBottomContainerLand.startAnimation(mHideAnim);
                } else {
                    mBottomContainer.setVisibility(View.GONE);
                    mBottomContainer.startAnimation(mHideAnim);
                }

            }
            // Cleared last so that a later show() takes its showing branch.
            mShowing = false;
        }
    }

    /**
     * Hides the top bar and whichever bottom bar matches isFullScreen, fading each out with
     * mHideAnim.
     */
    private void hideAllViews() {
        mTopContainer.setVisibility(View.GONE);
        mTopContainer.startAnimation(mHideAnim);
        if (isFullScreen) {
            mBottomContainerLand.setVisibility(View.GONE);
            mBottomContainerLand.startAnimation(mHideAnim);

        } else {
            mBottomContainer.setVisibility(View.GONE);
            mBottomContainer.startAnimation(mHideAnim);
        }
    }

    /**
     * Marks playback as a downloaded cached video; this flag and isPlayInterfaceVideo are always
     * set to opposite values.
     */
    public void isDownloadCacheVideo() {
        isDownloadCacheVideo = true;
        isPlayInterfaceVideo = false;
    }


    /**
     * Marks playback as an interface video, clearing the cached-video flag.
     */
    public void updatePlayUI() {
        isPlayInterfaceVideo = true;
        isDownloadCacheVideo = false;
    }

    public void hidePortrait() {
        clPortrait.setVisibility(GONE);
    }

    /**
     * Shows the controls if they are hidden, then restarts the fade-out timer on every call, even
     * when already showing; a timeout of 0 keeps them visible with no pending fade-out.
     */
    private void show(int timeout) {
        if (!mShowing) {
            if (mediaPlayerControl.isFullScreen()) {
                mLockButton.setVisibility(VISIBLE);
                // When locked in full screen, only the lock button appears so the user can unlock.
                if (!mIsLocked) {
                    showAllViews();
                }

                clPortrait.setVisibility(GONE);
                mPlayButtonland.setSelected(mediaPlayerControl.isPlaying());
                ivSendMessage.setVisibility(GONE);
            } else {
                mPlayButton.setSelected(mediaPlayerControl.isPlaying());
                // In a live room the portrait full-screen and play buttons stay hidden.
                if (isLiveRoom) {
                    mFullScreenButton.setVisibility(View.GONE);
                    mPlayButton.setVisibility(View.GONE);
                }
                ivSendMessage.setVisibility(GONE);
                mLockButton.setVisibility(GONE);
                if (isFullScreen) {
                    mBottomContainerLand.setVisibility(View.VISIBLE);
                    mBottomContainerLand.startAnimation(mShowAnim);
                } else {
                    mBottomContainer.setVisibility(View.VISIBLE);
                    mBottomContainer.startAnimation(mShowAnim);
                }
            }

            mShowing = true;

        }
        removeCallbacks(mFadeOut);
        if (timeout != 0) {
            postDelayed(mFadeOut, timeout);
        }


    }

    /**
     * Shows the bottom bar for the current mode and the top bar, fading each in with mShowAnim.
     */
    private void showAllViews() {
        if (isFullScreen) {
            mBottomContainerLand.setVisibility(View.VISIBLE);
            mBottomContainerLand.startAnimation(mShowAnim);
        } else {
            mBottomContainer.setVisibility(View.VISIBLE);
            mBottomContainer.startAnimation(mShowAnim);
        }
        mTopContainer.setVisibility(View.VISIBLE);
        mTopContainer.startAnimation(mShowAnim);
    }


    @Override
    public void show() {
        show(mDefaultTimeout);
    }

    public void setTitle(String videoTitle) {
        // Writes the title to both the landscape and the portrait label so they stay in step.
        mTitle.setText(videoTitle);
        tvPortraitTitle.setText(videoTitle);
    }

    public String getTitle() {
        // Reads the landscape title label, which setProgress may have filled from the player.
        return mTitle.getText().toString();
    }

    @Override
    protected int setProgress() {
        if (mediaPlayerControl == null || mIsDragging) {
            return 0;
        }
        LogUtils.v("---xb--- mMediaPlayer=" + mediaPlayerControl);
        // Fills an empty title from the player, so a title set earlier with setTitle is not
        // replaced.
        if (mTitle != null && TextUtils.isEmpty(mTitle.getText())) {
            mTitle.setText(mediaPlayerControl.getTitle());
        }
        if (mIsLive) return 0;
        int position = (int) mediaPlayerControl.getCurrentPosition();
        int duration = (int) mediaPlayerControl.getDuration();
        // keep reporting the dragged position until playback has caught up with it
        if ((newPosition >= 0) && (isBack ? (position > newPosition) : (position < newPosition))) {
            return (int) newPosition;
        }
        newPosition = -1;
        if ((mVideoProgress != null)) {
            if (duration > 0) {
                // Scales each bar from its own maximum: position 30000 of 120000 with max 1000
                // gives 250.
                double ratio = position * 1.0 / duration;
                int pos = (int) (ratio * mVideoProgress.getMax());
                int posland = (int) (ratio * mVideoProgressLand.getMax());
                mVideoProgress.setProgress(pos);
                mVideoProgressLand.setProgress(posland);
                LogUtils.v("---xb--- posland=" + posland + "    pos" + pos);
            } else {
                mVideoProgress.setProgress(0);
                mVideoProgressLand.setProgress(0);
            }

            int percent = mediaPlayerControl.getBufferedPercentage();
            LogUtils.v("---xb--- percent=" + percent);
            // At 95 percent buffered or more, the secondary bar is set to full; below that, the
            // raw percentage is used as the secondary progress.
            if (percent >= 95) {
                mVideoProgress.setSecondaryProgress(mVideoProgress.getMax());
                mVideoProgressLand.setSecondaryProgress(mVideoProgressLand.getMax());
            } else {
                mVideoProgress.setSecondaryProgress(percent);
                mVideoProgressLand.setSecondaryProgress(percent);
            }
        }
        mCurrentTime.setText(stringForTime(position));
        mCurrentTimeLand.setText(stringForTime(position));
        // Total time is written with a leading " / " that the completed state later strips.
        mTotalTime.setText(String.format(" / %s", stringForTime(duration)));
        mTotalTimeLand.setText(String.format(" / %s", stringForTime(duration)));
        LogUtils.v("---xb--- setProgress duration=" + duration + "position=" + position);
        return position;
    }


    /**
     * 手势横向滑动改变位置时是否需要跳转？
     */
    @Override
    protected void slideToChangePosition(float deltaX) {
        if (mIsLive) {
            mNeedSeek = false;
        } else {
            super.slideToChangePosition(deltaX);
        }
    }


    /**
     * 拦截返回事件
     */
    @Override
    public boolean onBackPressed() {
        if (mIsLocked) {
            show();
            Toast.makeText(getContext(), R.string.weplayer_lock_tip, Toast.LENGTH_SHORT).show();
            return true;
        }

        Activity activity = PlayerUtils.scanForActivity(getContext());
        // Without a host activity the orientation cannot be changed, so the base class handles the
        // press.
        if (activity == null) {
            return super.onBackPressed();
        }

        if (mediaPlayerControl.isFullScreen()) {
            activity.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mediaPlayerControl.stopFullScreen();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void stopAnim() {
        fbg_layout.endFloat();
        fbg_layout.onRelease();
    }

    private void showSettingDialog(boolean show) {}

}
