package com.obnovex.cloudplayer.corelibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.obnovex.cloudplayer.corelibrary.activity.ADWebviewActivity;
import com.obnovex.cloudplayer.corelibrary.activity.AgreementWebviewActivity;
import com.obnovex.cloudplayer.corelibrary.entity.ADEntity;
import com.obnovex.cloudplayer.corelibrary.entity.PlayerConfigEntity;
import com.obnovex.cloudplayer.corelibrary.entity.VideoInfoEntity;
import com.obnovex.cloudplayer.corelibrary.entity.VideoPointEntity;
import com.obnovex.cloudplayer.corelibrary.entity.VideoQuestionEntity;
import com.obnovex.cloudplayer.corelibrary.fragment.ClarityDialogFragment;
import com.obnovex.cloudplayer.corelibrary.fragment.MoreFunctionDialogFragment;
import com.obnovex.cloudplayer.corelibrary.fragment.SpeedDialogFragment;
import com.obnovex.cloudplayer.corelibrary.fragment.VideoDlnaDialogFragment;
import com.obnovex.cloudplayer.corelibrary.srt.SubtitleInfo;
import com.obnovex.cloudplayer.corelibrary.srt.SubtitleLineInfo;
import com.obnovex.cloudplayer.corelibrary.weiget.TKExamPopupView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

/**
 * The standard player view: the title bar (back, title, cast, picture-in-picture, more), the
 * control rows (play and pause, next, times and seek bar, speed, clarity, full screen), the screen
 * lock and the screenshot button, which a tap on the video shows with the controls in full screen.
 * It hands its events to a
 * {@link com.obnovex.cloudplayer.corelibrary.listener.VideoListener} (the courseware screen) or to a
 * {@link VideoListener} (a package's player, which also gives it the bullet comments, the ad, the
 * dots, the questions at their times, the subtitles and the encrypted and forbidden video's views).
 */
public class TKVdStd extends TKVd {

    /** Whether the user switched full screen by hand (then rotation does not switch it). */
    public boolean isUserClick = false;
    /** The cast dialog while it is open. */
    public DialogFragment dlnaFrg;
    public TextView titleTextView;
    protected TextView speedTextView;
    protected com.obnovex.cloudplayer.corelibrary.listener.VideoListener videoListener;
    protected VideoListener cloudListener;
    /** Whether the bullet comments are shown. */
    public boolean isDanmuOpen = true;
    protected boolean isDanmuSettingOpen;
    protected float danmuTextSize = 16;
    /** The encrypted or forbidden video's view over the video; while it is there the video waits. */
    public ViewGroup beforeCheckContainer;
    /** The cast control's time: there is no cast device layer here, so there is none. */
    public TextView curTime;
    protected TextView subtitleTop, subtitleDown, marquee, adText;
    protected ImageView logo;
    protected View adView;
    protected List<SubtitleLineInfo> topSubtitles, downSubtitles;
    protected boolean subtitleHidden, adHidden, logoHidden, marqueeHidden;
    protected ADEntity ad;
    protected List<VideoPointEntity.VideoPoint> points;
    protected List<VideoQuestionEntity.VideoQuestion> questions;
    protected final Set<VideoQuestionEntity.VideoQuestion> answered = new HashSet<>();
    /** The second of the last progress, -1 after a jump: a dot or a question is met by playing on. */
    protected long lastProgressSecond = -1;
    protected float currentSpeed = 1f;

    public TKVdStd(Context context) {
        super(context);
    }

    public TKVdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tk_layout_vd_std;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        titleTextView = findViewById(R.id.title);
        speedTextView = findViewById(R.id.speed);
        startButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        nextPlayButton.setOnClickListener(this);
        clarity.setOnClickListener(this);
        speedTextView.setOnClickListener(this);
        if (context instanceof FragmentActivity) {
            holder = (FragmentActivity) context;
        }
        danmakuView = findViewById(R.id.danmaku_view);
        danmakuContext = DanmakuContext.create();
        beforeCheckContainer = findViewById(R.id.before_check);
        subtitleTop = findViewById(R.id.subtitle_top);
        subtitleDown = findViewById(R.id.subtitle_down);
        marquee = findViewById(R.id.marquee);
        logo = findViewById(R.id.logo);
        adView = findViewById(R.id.video_ad);
        adText = findViewById(R.id.video_ad_text);
        adView.setOnClickListener(v -> openAd());
        findViewById(R.id.video_ad_close).setOnClickListener(v -> clearAd());
        findViewById(R.id.select_works).setOnClickListener(this);
        for (View v : new View[]{danmuSwitch, danmuSetting, danmuSend}) {
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
        pop.setLisenter(url -> getContext().startActivity(new Intent(getContext(), AgreementWebviewActivity.class)
                .putExtra("url", url).putExtra("title", getContext().getString(R.string.cp_point_link))));
    }

    public void setVideoListener(com.obnovex.cloudplayer.corelibrary.listener.VideoListener listener) {
        this.videoListener = listener;
    }

    /** A package's player: it also takes the list, the bullet comments and the cast, whose button shows. */
    public void setVideoListener(VideoListener listener) {
        this.cloudListener = listener;
        isShowDlna = true;
        if (videoData == null || videoData.getTranscodingType() != 1) {
            dlnaButton.setVisibility(VISIBLE);
        }
        findViewById(R.id.select_works).setVisibility(VISIBLE);
    }

    @Override
    public void setUp(TKDataSource jzDataSource, int screen, Class mediaInterfaceClass) {
        super.setUp(jzDataSource, screen, mediaInterfaceClass);
        titleTextView.setText(jzDataSource.title);
        if (jzDataSource.urlsMap.size() > 1) {
            clarity.setText(ClarityDialogFragment.getClarity(getContext(),
                    jzDataSource.getKeyFromDataSource(jzDataSource.currentUrlIndex)));
            clarity.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.start) {
            clickStart();
        } else if (i == R.id.back) {
            clickBack();
        } else if (i == R.id.next_play) {
            if (videoListener != null) {
                videoListener.NextVideoClick();
            } else if (cloudListener != null) {
                cloudListener.NextVideoClick();
            }
        } else if (i == R.id.select_works) {
            if (cloudListener != null) {
                cloudListener.videoListClick(screen == SCREEN_FULLSCREEN);
            }
        } else if (i == R.id.danmu_swtich) {
            isDanmuOpen = !isDanmuOpen;
            if (isDanmuOpen) {
                showDanmmu();
            } else {
                hideDanmmu();
            }
            if (cloudListener != null) {
                cloudListener.VideoDanmuSwtichClick(videoData);
            }
        } else if (i == R.id.danmu_setting) {
            isDanmuSettingOpen = !isDanmuSettingOpen;
            if (cloudListener != null) {
                cloudListener.VideoDanmuSettingClick(videoData, isDanmuSettingOpen);
            }
        } else if (i == R.id.danmu_send) {
            if (cloudListener != null) {
                cloudListener.VideoDanmuSendClick(videoData);
            }
        } else if (i == R.id.pip) {
            if (cloudListener != null) {
                cloudListener.pipClick();
            }
        } else if (i == R.id.video_dlna) {
            showDlnaDialog();
        } else if (i == R.id.speed) {
            showSpeedDialog();
        } else if (i == R.id.more) {
            showMoreDialog();
        } else if (i == R.id.clarity) {
            showClarityDialog();
        } else if (i == R.id.sreenshot) {
            if (videoListener != null) {
                videoListener.saveScreenShots();
            } else if (cloudListener != null) {
                cloudListener.saveScreenShots();
            }
        } else if (i == R.id.fullscreen || i == R.id.fullscreen2) {
            isUserClick = true;
            super.onClick(v);
        } else if (i == R.id.surface_container && screen == SCREEN_FULLSCREEN) {
            showAllWidget();
        } else {
            super.onClick(v);
        }
    }

    /** Back leaves full screen first; in the normal screen it is the host's back. */
    protected void clickBack() {
        if (screen == SCREEN_FULLSCREEN) {
            backPress();
        } else if (videoListener != null) {
            videoListener.VideoBackClick();
        } else if (cloudListener != null) {
            cloudListener.VideoBackClick();
        } else if (TKUtils.scanForActivity(getContext()) != null) {
            TKUtils.scanForActivity(getContext()).onBackPressed();
        }
    }

    /** Whether the speed may be changed now; a subclass may forbid it. */
    protected boolean canChangeSpeed() {
        return !prohibitSpeed;
    }

    public void showSpeedDialog() {
        if (!canChangeSpeed()) {
            onSpeedProhibited();
            return;
        }
        if (holder == null) {
            return;
        }
        speedDialog = SpeedDialogFragment.newInstance(currentSpeed);
        speedDialog.setSpeedChangeListener(this::setSpeed);
        speedDialog.show(holder.getSupportFragmentManager(), "speed");
    }

    /** Plays at the given rate (1 is normal). */
    public void setSpeed(float speed) {
        currentSpeed = speed;
        if (mediaInterface != null) {
            mediaInterface.setSpeed(speed);
        }
        speedTextView.setText(speed == 1f ? getContext().getString(R.string.cp_video_speed) : speed + "x");
    }

    public float getSpeed() {
        return currentSpeed;
    }

    /** Told when a speed change was refused. */
    protected void onSpeedProhibited() {
    }

    protected void showMoreDialog() {
        if (holder == null) {
            return;
        }
        moreDialog = new MoreFunctionDialogFragment();
        moreDialog.setSpeedClickListener(v -> showSpeedDialog());
        moreDialog.show(holder.getSupportFragmentManager(), "more");
    }

    protected void showClarityDialog() {
        if (holder == null || jzDataSource == null) {
            return;
        }
        clarituDialog = ClarityDialogFragment.newInstance();
        clarituDialog.setClarityChangeListener(index -> {
            if (index == jzDataSource.currentUrlIndex) {
                return;
            }
            long position = getCurrentPositionWhenPlaying();
            jzDataSource.currentUrlIndex = index;
            clarity.setText(ClarityDialogFragment.getClarity(getContext(), jzDataSource.getKeyFromDataSource(index)));
            changeUrl(jzDataSource, position);
        });
        clarituDialog.show(holder.getSupportFragmentManager(), "clarity");
        holder.getSupportFragmentManager().executePendingTransactions();
        clarituDialog.setClarityData(jzDataSource);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        updateStartImage();
        if (danmakuView != null && danmakuView.isPaused() && beforeCheckContainer.getChildCount() == 0) {
            danmakuView.start(getCurrentPositionWhenPlaying());
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        updateStartImage();
        if (danmakuView != null) {
            danmakuView.pause();
        }
        if (cloudListener != null && videoData != null) {
            cloudListener.VideoPause(videoData);
            cloudListener.VideoProcessUpload(videoData, getCurrentPositionWhenPlaying() / 1000);
        }
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        updateStartImage();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        updateStartImage();
    }

    @Override
    public void onStateError() {
        super.onStateError();
        updateStartImage();
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        if (mediaInterface != null && currentSpeed != 1f) {
            mediaInterface.setSpeed(currentSpeed);
        }
    }

    protected void updateStartImage() {
        int image = state == STATE_PLAYING ? R.drawable.tk_pause : R.drawable.tk_play;
        startButton.setImageResource(image);
        startButton4Phone.setImageResource(image);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        lastProgressSecond = -1;
        if (danmakuView != null && (state == STATE_PLAYING || state == STATE_PAUSE)) {
            danmakuView.seekTo(seekBar.getProgress() * getDuration() * 10);
        }
        if (videoListener != null) {
            videoListener.SeekbarChanged(seekBar);
        }
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        if (videoListener != null && videoData != null) {
            videoListener.VideoPause(videoData);
        } else if (cloudListener != null && videoData != null) {
            cloudListener.VideoPause(videoData);
        }
    }

    /** Where the user left the video (seconds): playing resumes there. */
    public void setVideoProcess(long endTime) {
        if (endTime <= 0) {
            return;
        }
        if (state == STATE_PLAYING || state == STATE_PAUSE) {
            mediaInterface.seekTo(endTime);
        } else if (videoData != null) {
            videoData.setHistoryPosition(endTime);
        }
    }

    /** The small player shows its controls, without the screen lock and the screenshot button. */
    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        topContainer.setVisibility(VISIBLE);
        bottomContainer.setVisibility(VISIBLE);
        sreenLock.setVisibility(GONE);
        sreenShots.setVisibility(GONE);
    }

    /** Full screen on turning the device (not a tap). */
    public void gotoFullscreenForSensor() {
        if (screen != SCREEN_FULLSCREEN) {
            gotoFullscreen();
        }
    }

    /** Back to the normal screen on turning the device. */
    public void gotoNormalScreenSensor() {
        if (screen == SCREEN_FULLSCREEN) {
            gotoNormalScreen();
        }
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        if (videoData != null) {
            videoData.setCurrentPosition(position);
            videoData.setTotalDuration(duration);
        }
        showSubtitlesAt(position);
        long second = position / 1000;
        if (lastProgressSecond >= 0 && second >= lastProgressSecond && second - lastProgressSecond <= 2) {
            meet(lastProgressSecond, second, duration);
        }
        lastProgressSecond = second;
        if (points != null && duration > 0) {
            float[] dots = new float[points.size()];
            for (int i = 0; i < dots.length; i++) {
                dots[i] = points.get(i).getTimePoint() * 1000f / duration;
            }
            progressBar.setPoints(dots);
        }
        if (marquee.getVisibility() == VISIBLE && getWidth() > marquee.getWidth()) {
            marquee.setTranslationX(second * 37 % (getWidth() - marquee.getWidth()));
        }
    }

    protected void toast(int res) {
        Toast.makeText(getContext(), res, Toast.LENGTH_SHORT).show();
    }

    /** A new video: its views over the video, its subtitles and where it is are those of the new one. */
    @Override
    public void setUp(VideoInfoEntity.VideoData data, boolean isListPlay) {
        beforeCheckContainer.removeAllViews();
        lastProgressSecond = -1;
        showSubtitlesAt(-1);
        super.setUp(data, isListPlay);
    }

    @Override
    public void setPlayerConfig(PlayerConfigEntity.PlayerConfig playerConfig) {
        super.setPlayerConfig(playerConfig);
        marquee.setText(playerConfig == null ? null : playerConfig.getUserNickName());
        showMarqee();
    }

    /** The dot and the question whose times were reached between the two seconds. */
    protected void meet(long from, long to, long duration) {
        if (points != null) {
            for (VideoPointEntity.VideoPoint p : points) {
                if (p.getTimePoint() > from && p.getTimePoint() <= to && duration > 0) {
                    pop.setContent(p.getContent(), TKUtils.stringForTime(p.getTimePoint() * 1000), p.getUrl());
                    pop.show(progressBar, p.getTimePoint() * 1000f / duration);
                    postDelayed(pop::dismiss, 3000);
                }
            }
        }
        if (questions != null) {
            for (VideoQuestionEntity.VideoQuestion q : questions) {
                if (!answered.contains(q) && q.getTimePoint() > from && q.getTimePoint() <= to) {
                    ask(q);
                    return;
                }
            }
        }
    }

    /**
     * The video pauses for the question. Right or skipped, it plays on; wrong, it is watched again
     * from the question before (or the start) and the question comes again at its time.
     */
    protected void ask(VideoQuestionEntity.VideoQuestion question) {
        if (state == STATE_PLAYING) {
            clickStart();
        }
        examPopup.setListener(new TKExamPopupView.ExamClickListener() {
            @Override
            public void answerRigth(VideoQuestionEntity.VideoQuestion v) {
                answered.add(v);
                playOn();
            }

            @Override
            public void answerWrong(VideoQuestionEntity.VideoQuestion v) {
                long from = 0;
                for (VideoQuestionEntity.VideoQuestion q : questions) {
                    if (q.getTimePoint() < v.getTimePoint() && q.getTimePoint() > from) {
                        from = q.getTimePoint();
                    }
                }
                lastProgressSecond = -1;
                mediaInterface.seekTo(from);
                if (danmakuView != null) {
                    danmakuView.seekTo(from * 1000);
                }
                playOn();
            }

            @Override
            public void clickSkip(VideoQuestionEntity.VideoQuestion v) {
                answered.add(v);
                playOn();
            }
        });
        examPopup.setContent(question);
        examPopup.show(this);
    }

    private void playOn() {
        if (state == STATE_PAUSE) {
            clickStart();
        }
    }

    public void setVideoQuestionInfo(List<VideoQuestionEntity.VideoQuestion> list) {
        questions = list;
        answered.clear();
    }

    public void clearVideoQuestionInfo() {
        questions = null;
        answered.clear();
    }

    public void setVideoPointInfo(List<VideoPointEntity.VideoPoint> list) {
        points = list;
    }

    public void clearVideoPointInfo() {
        points = null;
        progressBar.setPoints(null);
    }

    public void setVideoTopSubTitlesInfo(List<SubtitleLineInfo> lines) {
        topSubtitles = lines;
    }

    public void setVideoDownSubTitlesInfo(List<SubtitleLineInfo> lines) {
        downSubtitles = lines;
    }

    public void clearSubtitles() {
        topSubtitles = null;
        downSubtitles = null;
        showSubtitlesAt(-1);
    }

    public void showSubtitle() {
        subtitleHidden = false;
        showSubtitlesAt(getCurrentPositionWhenPlaying());
    }

    public void hideSubtitle() {
        subtitleHidden = true;
        showSubtitlesAt(-1);
    }

    protected void showSubtitlesAt(long ms) {
        for (int i = 0; i < 2; i++) {
            TextView view = i == 0 ? subtitleTop : subtitleDown;
            String text = subtitleHidden || ms < 0 ? null : SubtitleInfo.textAt(i == 0 ? topSubtitles : downSubtitles, ms);
            view.setText(text);
            view.setVisibility(text == null ? GONE : VISIBLE);
        }
    }

    /** A bullet comment at its time (ms); the user's own is framed. */
    public void addDanmaku(String content, boolean isSelf, long time) {
        if (danmakuView == null) {
            return;
        }
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        danmaku.text = content;
        danmaku.textSize = danmuTextSize;
        danmaku.textColor = Color.WHITE;
        danmaku.borderColor = isSelf ? Color.GREEN : 0;
        danmaku.setTime(time);
        danmakuView.addDanmaku(danmaku);
    }

    public void releaseDanMu() {
        if (danmakuView != null) {
            danmakuView.removeAllDanmakus(true);
            danmakuView.pause();
        }
    }

    public void showDanmmu() {
        if (danmakuView != null && isDanmuOpen) {
            danmakuView.show();
        }
    }

    public void hideDanmmu() {
        if (danmakuView != null) {
            danmakuView.hide();
        }
    }

    /** The bullet comments' text size (sp). */
    public void setDanmuTxtSize(int size) {
        danmuTextSize = size;
    }

    /** The share of the video (percent) that the bullet comments may cover, from its top. */
    public void setDanmuAreaSize(int percent) {
        ViewGroup.LayoutParams lp = danmakuView.getLayoutParams();
        lp.height = Math.max(1, getHeight() * percent / 100);
        danmakuView.setLayoutParams(lp);
    }

    public void showAd(ADEntity entity) {
        ad = entity;
        adText.setText(entity.getData().getContent());
        showAdUI();
    }

    public void clearAd() {
        ad = null;
        adView.setVisibility(GONE);
    }

    public void showAdUI() {
        adHidden = false;
        adView.setVisibility(ad == null ? GONE : VISIBLE);
    }

    public void hideAdUI() {
        adHidden = true;
        adView.setVisibility(GONE);
    }

    /** The ad's page; the video waits there and plays on when the page is left (state 5: it played). */
    protected void openAd() {
        if (ad == null || ad.getData().getUrl() == null || !(getContext() instanceof Activity)) {
            return;
        }
        int before = state;
        if (state == STATE_PLAYING) {
            clickStart();
        }
        ((Activity) getContext()).startActivityForResult(new Intent(getContext(), ADWebviewActivity.class)
                .putExtra("url", ad.getData().getUrl()).putExtra("status", before), 0);
    }

    public void showLogoUi() {
        logoHidden = false;
        logo.setVisibility(logo.getDrawable() == null ? GONE : VISIBLE);
    }

    public void hideLogo() {
        logoHidden = true;
        logo.setVisibility(GONE);
    }

    /** The user's name moving over the video. */
    public void showMarqee() {
        marqueeHidden = false;
        marquee.setVisibility(marquee.getText().length() == 0 ? GONE : VISIBLE);
    }

    public void hideMarqee() {
        marqueeHidden = true;
        marquee.setVisibility(GONE);
    }

    protected void showDlnaDialog() {
        if (holder == null) {
            return;
        }
        dlnaFrg = VideoDlnaDialogFragment.newInstance(screen == SCREEN_FULLSCREEN);
        dlnaFrg.show(holder.getSupportFragmentManager(), "dlna");
        if (cloudListener != null) {
            cloudListener.dlnaClick();
        }
    }

    @Override
    protected void showForbidView() {
        if (danmakuView != null) {
            danmakuView.pause();
        }
        LayoutInflater.from(getContext()).inflate(R.layout.tk_layout_video_forbid, beforeCheckContainer, true);
    }

    /** The password's view: the right one lets the video play, a wrong one is told. */
    @Override
    protected void showEncryptView(String pass) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tk_layout_video_encrypt, beforeCheckContainer, false);
        EditText input = view.findViewById(R.id.encrypt_input);
        view.findViewById(R.id.encrypt_confirm).setOnClickListener(v -> {
            if (!input.getText().toString().equals(pass)) {
                toast(R.string.cp_encrypt_wrong);
                return;
            }
            isDecrypt = true;
            beforeCheckContainer.removeAllViews();
            if (state == STATE_PLAYING || state == STATE_PAUSE) {
                mediaInterface.start();
                onStatePlaying();
            }
        });
        beforeCheckContainer.addView(view);
    }

    /** The calls of a package's player. */
    public interface VideoListener {
        void videoListClick(boolean isFullScreen);

        void VideoPause(VideoInfoEntity.VideoData videoData);

        void VideoReSet(VideoInfoEntity.VideoData videoData);

        void VideoBackClick();

        void NextVideoClick();

        void VideoProcessUpload(VideoInfoEntity.VideoData videoData, long currentPosition);

        void VideoDanmuSwtichClick(VideoInfoEntity.VideoData videoData);

        void VideoDanmuSettingClick(VideoInfoEntity.VideoData videoData, boolean isSettingOpen);

        void VideoDanmuSendClick(VideoInfoEntity.VideoData videoData);

        void closeView();

        void saveScreenShots();

        void pipClick();

        void dlnaClick();

        void dlnaPlay(int progress);

        void dlnaStop();

        void changeDlnaPaly(int action);

        void dlnaSeekCast(SeekBar seekBar);
    }
}
