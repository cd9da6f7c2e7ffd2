/*
 * A draggable floating audio control that shows a disc GIF, a play/pause button, progress and
 * volume seek bars, and a close button. Playback goes one of two ways, chosen by isLocalPlayMode:
 * room-shared media through TKRoomManager, or local-only playback through LocalMediaPlayManager.
 * onShareMediaState refreshes that flag. After inflation binds the child views, callers run
 * initViewSize and bindMediaListener; onShareMediaState and onUpdateAttributeStream then push
 * playback state into the UI. In local mode a main-thread handler polls the player once a second.
 * A drag stores the position as ratios of the parent's free space, so onLayout can place the view
 * again when the parent's bounds change.
 */
package com.zalnotra.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talmeno.bean.ShareDoc;
import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.talmeno.manage.WBSession;
import com.talmeno.manage.WhiteBoardConfig;
import com.talmeno.manage.WhiteBoardManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zalnotra.R;
import com.zalnotra.room.LocalMediaPlayManager;
import com.zalnotra.room.RoomSession;
import com.zalnotra.tools.KeyBoardUtil;
import com.zalnotra.tools.ScreenScale;
import com.zalnotra.tools.Tools;
import com.zalnotra.ui.dialog.CourseDialog;
import com.zalnotra.utils.TKUserUtil;
import com.velmeren.room.TKRoomManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * The parent must be a RelativeLayout, because setDefaultLayout, onLayout and the drag code all
 * cast getLayoutParams() to RelativeLayout.LayoutParams.
 */
public class Mp3ControlView extends LinearLayout {

    public FrameLayout fl_play_disk;
    public ImageView img_disk;
    public ImageView img_play_mp3;
    public LinearLayout lin_audio_seek;
    public TextView txt_mp3_name;
    public TextView txt_mp3_time;
    public SeekBar sek_mp3;
    public ImageView img_voice_mp3;
    public SeekBar sek_voice_mp3;
    public ImageView img_close_mp3;

    private Context mContext;

    /**
     * Stays null until Glide delivers the GIF in initViewSize, so every start or stop of the
     * animation checks it first.
     */
    private GifDrawable gifDrawable;
    /**
     * The UI's own view of whether audio is playing. It decides whether a newly loaded GIF is
     * stopped, and whether a remote pause or resume in onUpdateAttributeStream differs from what
     * is shown.
     */
    private boolean isPlayMp3;

    private RelativeLayout.LayoutParams layoutParams;

    /**
     * The last dragged offset as a fraction of the parent's free space, which is the parent size
     * minus this view's measured width and height. Example: newX 200, parent 1000 wide, view 200
     * wide gives ratioW 0.25.
     */
    float ratioW, ratioH;
    int width, height;
    /**
     * Parent bounds seen at the previous onLayout, used to detect when the parent moves or
     * resizes.
     */
    int left, top, right, bottom;
    /**
     * Minimum gap in px kept from every parent edge while dragging; set in initData.
     */
    int margin = 0;
    /**
     * tempRawX and tempRawY hold the previous raw touch point, so each move adds only the delta
     * since the last event.
     */
    private int tempRawX, downX = 0;
    private int tempRawY, downY = 0;
    private ViewGroup parentView;

    private String mediaPeerId;
    /**
     * The last volume the user picked, from 0 to 1. Unmute restores it, and onShareMediaState
     * resets it to 0.5.
     */
    private double vol = 0.5;
    private boolean isMediaMute = false;
    private Map<String, Object> mediaAttrs;
    /**
     * True when playback is local-only. In that case every control calls LocalMediaPlayManager
     * instead of TKRoomManager.
     */
    private boolean isLocalPlayMode = false;
    // 本地播放进度更新
    private Handler localProgressHandler;
    /**
     * Set while the user holds the progress thumb, so the local timer does not move it underneath
     * their finger.
     */
    private boolean isLocalSeekTracking = false;

    public void setMediaPeerId(String peerId) {
        this.mediaPeerId = peerId;
    }

    public void setMediaMute(boolean isMute) {
        this.isMediaMute = isMute;
    }

    public void setMediaAttrs(Map<String, Object> mediaAttrs) {
        this.mediaAttrs = mediaAttrs;
    }

    public Mp3ControlView(Context context) {
        this(context, null);
    }

    public Mp3ControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Mp3ControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // With attachToRoot true the layout is added under this view, and the children are looked
        // up from the result.
        View view = LayoutInflater.from(mContext).inflate(R.layout.tk_layout_mp3_play_control, this, true);
        fl_play_disk = view.findViewById(R.id.fl_play_disk);
        img_disk = view.findViewById(R.id.img_disk);
        img_play_mp3 = view.findViewById(R.id.img_play);
        lin_audio_seek = view.findViewById(R.id.lin_audio_seek);
        txt_mp3_name = view.findViewById(R.id.txt_media_name);
        txt_mp3_time = view.findViewById(R.id.txt_media_time);
        sek_mp3 = view.findViewById(R.id.sek_media);
        img_voice_mp3 = view.findViewById(R.id.img_media_voice);
        sek_voice_mp3 = view.findViewById(R.id.sek_media_voice);
        img_close_mp3 = view.findViewById(R.id.img_close_mp3);

        initData();
    }

    private void initData() {
        // The margin is 5 scaled units on tablets and 4 on phones, converted by ScreenScale
        // relative to the screen width.
        int pos = Tools.isPad(getContext()) ? 5 : 4;
        margin = ScreenScale.getScaleValueByWidth(mContext, pos);
    }

    /**
     * Sizes the panel from the screen: width is 4/11 of the screen width, height is 29/194 of the
     * screen height. The disc is a square 24/25 of the panel height, and the same value is the
     * panel's left padding so the seek area starts past the disc. Example: a 2200x1940 screen
     * gives an 800x290 panel and a 278x278 disc.
     */
    public void initViewSize() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lin_audio_seek.getLayoutParams();
        layoutParams.width = ScreenScale.getScreenWidth(mContext) * 4 / 11;
        layoutParams.height = ScreenScale.getScreenHeight(mContext) * 29 / 194;
        lin_audio_seek.setLayoutParams(layoutParams);

        lin_audio_seek.setPadding(layoutParams.height * 24 / 25, 0, 0, 0);

        FrameLayout.LayoutParams frameLayout = (FrameLayout.LayoutParams) fl_play_disk.getLayoutParams();
        frameLayout.height = layoutParams.height * 24 / 25;
        frameLayout.width = frameLayout.height;
        fl_play_disk.setLayoutParams(frameLayout);

        int count = KeyBoardUtil.dp2px(mContext, 10);

        sek_mp3.setPadding(count, 0, count, 0);

        // The volume bar starts at vol*100, which is 50 for the default 0.5.
        sek_voice_mp3.setProgress((int) (vol * 100));
        sek_voice_mp3.setPadding(count, 0, count, 0);

        try {
            Glide.with(this)
                    .asGif()
                    .load(R.drawable.tk_play_mp3_gif)
                    .addListener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            // Returning false lets Glide go on with its normal failure handling
                            // for the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {

                            // The stop is posted so it runs after this listener returns and the
                            // target has taken the drawable. As a result the disc only animates
                            // while isPlayMp3 is true.
                            gifDrawable = resource;
                            img_disk.post(() -> {
                                if (!isPlayMp3) {
                                    gifDrawable.stop();
                                }
                            });
                            return false;
                        }
                    }).into(img_disk);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches every click and seek listener, so it must run after onFinishInflate has found the
     * views.
     */
    public void bindMediaListener() {
        img_close_mp3.setOnClickListener(view -> {
            CourseDialog.getInstance().updateMediaDoc("-1");
            // Closing stops whichever playback path is active. It also stops the progress timer,
            // so no tick updates the hidden views.
            if (isLocalPlayMode) {
                LocalMediaPlayManager.getInstance().stopLocalMediaPlay();
            } else {
                TKRoomManager.getInstance().stopShareMedia();
            }
            stopLocalProgressTimer();
            lin_audio_seek.setVisibility(GONE);
            fl_play_disk.setVisibility(GONE);
        });

        img_play_mp3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Play clicks do nothing until mediaAttrs has been set, either through
                // setMediaAttrs or onUpdateAttributeStream.
                if (mediaAttrs == null) {
                    return;
                }
                // If media is already published, the button toggles it. Otherwise it starts the
                // current media doc.
                if (RoomSession.isPublishMp3) {
                    if (isLocalPlayMode) {
                        // 本地播放模式
                        if (LocalMediaPlayManager.getInstance().isMp3Playing()) {
                            LocalMediaPlayManager.getInstance().pauseMp3();
                            isPlayMp3 = false;
                            img_play_mp3.setImageResource(R.drawable.tk_pause);
                            if (gifDrawable != null) gifDrawable.stop();
                        } else {
                            LocalMediaPlayManager.getInstance().playMp3();
                            isPlayMp3 = true;
                            img_play_mp3.setImageResource(R.drawable.tk_play);
                            if (gifDrawable != null) gifDrawable.start();
                        }
                    } else {
                        // Passes the current "pause" attribute to playMedia; a missing key counts
                        // as false.
                        TKRoomManager.getInstance().playMedia(mediaAttrs.get("pause") != null && (boolean) mediaAttrs.get("pause"));
                    }
                } else {
                    ShareDoc curDoc = WhiteBoardManager.getInstance().getCurrentMediaDoc();
                    String path = curDoc.getSwfpath();
                    if (path == null) {
                        return;
                    }
                    int index = path.lastIndexOf('.');
                    // Inserts "-1" before the last extension, for example "/a/song.mp3" becomes
                    // "/a/song-1.mp3".
                    path = String.format("%s-%d%s", path.substring(0, index), 1, path.substring(index));

                    String urlStr = WBSession.SCHEME + "://" + WhiteBoardConfig.getsInstance().getFileServerUrl() + ":" + WhiteBoardConfig.getsInstance().getFileServerPort() + path;
                    HashMap<String, Object> map = new HashMap<>();

                    map.put("filename", curDoc.getFilename());
                    map.put("fileid", curDoc.getFileid());

                    // During class the media is shared through startShareMedia with the
                    // filename/fileid map. Before class it is only played on this device.
                    if (RoomSession.isClassBegin) {// 真实音频流播放
                        TKRoomManager.getInstance().startShareMedia(urlStr, false, RoomPubMsgToIdUtil.getInstance().getToExauditor(), map);
                    } else {
                        // 仅本地播放，不发送音频流
                        LocalMediaPlayManager.getInstance().startLocalMediaPlay(urlStr, false, map);
                    }
                }
            }
        });

        sek_mp3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the last user-dragged value, so the seek is sent once on release rather than
            // on every change.
            int pro = 0;
            boolean isfromUser = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    pro = progress;
                    this.isfromUser = fromUser;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isLocalSeekTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isLocalSeekTracking = false;
                // 本地播放模式下 seek
                if (isfromUser && isLocalPlayMode) {
                    long localDuration = LocalMediaPlayManager.getInstance().getMp3Duration();
                    if (localDuration > 0) {
                        // The target is the fraction of the bar times the duration. Example: pro
                        // 25, max 100, duration 200000 gives 50000.
                        double seekTime = ((double) pro / seekBar.getMax()) * localDuration;
                        LocalMediaPlayManager.getInstance().seekMp3((long) seekTime);
                    }
                } else if (isfromUser && mediaAttrs != null && mediaAttrs.get("duration") != null) {
                    // The remote path takes the duration from the "duration" attribute, cast to
                    // int.
                    double timeSec = ((double) pro / seekBar.getMax()) * ((int) mediaAttrs.get("duration"));
                    TKRoomManager.getInstance().seekMedia((long) timeSec);
                }
            }
        });

        img_voice_mp3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unmute restores vol and mute sends 0. Moving the volume bar to match also fires
                // its listener, but with fromUser false, so vol is kept.
                if (isMediaMute) {
                    if (isLocalPlayMode) {
                        LocalMediaPlayManager.getInstance().setMp3Volume((float) vol);
                    } else {
                        // The peer and the value 2 are passed as they stand.
                        TKRoomManager.getInstance().setRemoteAudioVolume(vol, mediaPeerId, 2);
                    }
                    img_voice_mp3.setImageResource(R.drawable.tk_icon_voice);
                    sek_voice_mp3.setProgress((int) (vol * 100));
                } else {
                    if (isLocalPlayMode) {
                        LocalMediaPlayManager.getInstance().setMp3Volume(0);
                    } else {
                        TKRoomManager.getInstance().setRemoteAudioVolume(0, mediaPeerId, 2);
                    }
                    img_voice_mp3.setImageResource(R.drawable.tk_icon_no_voice);
                    sek_voice_mp3.setProgress(0);
                }
                isMediaMute = !isMediaMute;
            }
        });

        sek_voice_mp3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps the progress to 0..1, for example 30 of 100 gives 0.3. Every change,
                // including ones set in code, pushes volume to the active path, but only user
                // drags update vol.
                float pro = (float) progress / seekBar.getMax();
                if (pro > 0f) {
                    img_voice_mp3.setImageResource(R.drawable.tk_icon_voice);
                } else {
                    img_voice_mp3.setImageResource(R.drawable.tk_icon_no_voice);
                }
                if (isLocalPlayMode) {
                    LocalMediaPlayManager.getInstance().setMp3Volume(pro);
                } else {
                    TKRoomManager.getInstance().setRemoteAudioVolume(pro, mediaPeerId, 2);
                }
                if (fromUser) {
                    vol = pro;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Resets the UI for a new media state. It sets visibility from the user's role and class
     * state, the GIF from "pause", the volume, the duration label and the file name, and starts
     * the local timer when needed.
     */
    public void onShareMediaState(String state, int stop, Map<String, Object> attrs, boolean isLocal) {
        // 判断是否本地播放模式
        isLocalPlayMode = LocalMediaPlayManager.getInstance().isLocalPlaying();
        img_disk.setVisibility(VISIBLE);
        fl_play_disk.setVisibility(VISIBLE);
        // 开启直播时的客户端
        if (!TKUserUtil.mySelf_isTeacher() && RoomSession.isClassBegin) {
            if (!isLocal) {
                fl_play_disk.setVisibility(VISIBLE);
            }
            lin_audio_seek.setVisibility(GONE);
            img_play_mp3.setVisibility(GONE);
        } else {
            if (!isLocal) {
                lin_audio_seek.setVisibility(VISIBLE);
                img_play_mp3.setVisibility(VISIBLE);
                fl_play_disk.setVisibility(VISIBLE);
            }
        }

        // If "pause" is true, the GIF stops; if the GIF is not loaded yet, isPlayMp3 is cleared so
        // the load callback stops it. If "pause" is false, the GIF restarts only when stop is 1.
        // With no key at all, the media counts as playing.
        if (attrs.containsKey("pause")) {
            if ((boolean) attrs.get("pause")) {
                if (gifDrawable != null) {
                    gifDrawable.stop();
                } else {
                    isPlayMp3 = false;
                }
            } else {
                if (gifDrawable != null && stop == 1) {
                    gifDrawable.start();
                }
            }
        } else {
            isPlayMp3 = true;
            if (gifDrawable != null) {
                gifDrawable.start();
            }
        }

        // The volume goes back to half for each new media. setProgress fires the volume listener,
        // which pushes 0.5 to the active path.
        vol = 0.5;
        sek_voice_mp3.setProgress((int) (vol * 100));

        if (attrs.containsKey("duration")) {
            // dur becomes a Date of that many ms and is formatted as mm:ss in UTC, so it reads as
            // elapsed time. Example: 185000 gives "03:05 ", with the trailing space from the
            // pattern.
            int dur = (int) attrs.get("duration");
            SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss ");
            timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date dateDur = new Date(dur);
            String toDur = timeFormat.format(dateDur);
            txt_mp3_time.setText("00:00/" + toDur);
        }

        if (txt_mp3_name != null && attrs.containsKey("filename")) {
            txt_mp3_name.setText((String) attrs.get("filename"));
        }

        // 本地播放时立即启动播放和动画
        if (isLocalPlayMode && stop == 1) {
            isPlayMp3 = true;
            img_play_mp3.setImageResource(R.drawable.tk_play);
            if (gifDrawable != null) gifDrawable.start();
            // 启动本地播放进度定时更新
            startLocalProgressTimer();
        }
    }

    public void onUpdateAttributeStream(String peerId, long currentTime, boolean isPause, Map<String, Object> mediaAttrs) {
        this.mediaPeerId = peerId;
        if (sek_mp3 != null) {
            // Progress is currentTime / duration * 100. Example: 30000 of 120000 gives 25. This
            // assumes the bar's max is 100.
            int pro = (int) ((currentTime / (double) (int) mediaAttrs.get("duration")) * 100);
            sek_mp3.setProgress(pro);
        }
        this.mediaAttrs = mediaAttrs;

        if (img_play_mp3 != null) {
            // Acts only when the remote pause state differs from isPlayMp3. A resume also calls
            // playMedia(true).
            if (!isPause && !isPlayMp3) {
                TKRoomManager.getInstance().playMedia(true);
                isPlayMp3 = true;

                img_play_mp3.setImageResource(R.drawable.tk_play);
                if (gifDrawable != null) gifDrawable.start();
            } else if (isPause && isPlayMp3) {
                isPlayMp3 = false;
                img_play_mp3.setImageResource(R.drawable.tk_pause);
                if (gifDrawable != null) gifDrawable.stop();
            }
        }

        if (txt_mp3_time != null) {
            // Uses the same UTC mm:ss formatting, so the label reads "current/duration".
            SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss ");
            timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date dateCurrent = new Date(currentTime);
            Date dateDur = new Date((int) mediaAttrs.get("duration"));
            String toCurrent = timeFormat.format(dateCurrent);
            String toDur = timeFormat.format(dateDur);
            txt_mp3_time.setText(toCurrent + "/" + toDur);
        }

        if (txt_mp3_name != null) {
            txt_mp3_name.setText((String) mediaAttrs.get("filename"));
        }
    }

    /**
     * Stops the timer and the GIF and hides the panel and disc. The views stay attached, so a
     * later onShareMediaState can show them again.
     */
    public void release() {
        stopLocalProgressTimer();
        if (img_disk != null) {
            img_disk.clearAnimation();
            if (gifDrawable != null) {
                gifDrawable.stop();
            }
        }
        lin_audio_seek.setVisibility(GONE);
        fl_play_disk.setVisibility(GONE);
    }

    private void startLocalProgressTimer() {
        // Stopping first ensures only one tick chain exists. The first tick comes after 1000 ms,
        // and each run posts itself again while localProgressHandler is non-null.
        stopLocalProgressTimer();
        localProgressHandler = new Handler(Looper.getMainLooper());
        localProgressHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The player is read only while it reports local playback, but the chain keeps
                // ticking either way.
                if (LocalMediaPlayManager.getInstance().isLocalPlaying()) {
                    long currentPos = LocalMediaPlayManager.getInstance().getMp3CurrentPosition();
                    long duration = LocalMediaPlayManager.getInstance().getMp3Duration();
                    updateLocalMp3Progress(currentPos, duration);
                }
                if (localProgressHandler != null) {
                    localProgressHandler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    private void stopLocalProgressTimer() {
        if (localProgressHandler != null) {
            // Removes every pending tick on this handler. Nulling the field then stops a run in
            // progress from posting again.
            localProgressHandler.removeCallbacksAndMessages(null);
            localProgressHandler = null;
        }
    }

    private void updateLocalMp3Progress(long position, long duration) {
        // A non-positive duration is skipped to avoid dividing by zero. Updates are also skipped
        // while the user holds the thumb.
        if (duration <= 0 || isLocalSeekTracking) {
            return;
        }
        if (sek_mp3 != null) {
            // Example: 45000 of 180000 gives 25.
            int progress = (int) (((double) position / duration) * 100);
            sek_mp3.setProgress(progress);
        }
        if (txt_mp3_time != null) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss ");
            timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date dateCurrent = new Date(position);
            Date dateDur = new Date(duration);
            String toCurrent = timeFormat.format(dateCurrent);
            String toDur = timeFormat.format(dateDur);
            txt_mp3_time.setText(toCurrent + "/" + toDur);
        }
        // 播放结束
        if (position >= duration - 1500) {
            isPlayMp3 = false;
            img_play_mp3.setImageResource(R.drawable.tk_pause);
            if (gifDrawable != null) gifDrawable.stop();
        }
    }

    /**
     * Docks the view at the bottom center with a right margin of margin.
     */
    public void setDefaultLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.rightMargin = margin;
        setLayoutParams(layoutParams);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        ViewGroup v = (ViewGroup) getParent();

        // If the parent's bounds changed since the last layout, the margins are worked out again
        // from the stored ratios so the view keeps its relative spot. Example: ratioW 0.25, parent
        // now 1400 wide, view 200 wide gives leftMargin 300. Before any drag the ratios are 0,
        // giving zero margins.
        if (left != v.getLeft() || top != v.getTop() || right != v.getRight() || bottom != v.getBottom()) {
            // The change is posted so the new params apply after the current layout pass, not
            // during it.
            post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
                    params.leftMargin = (int) ((v.getRight() - v.getLeft() - width) * ratioW);
                    params.topMargin = (int) ((v.getBottom() - v.getTop() - height) * ratioH);
                    setLayoutParams(params);
                }
            });
        }

        left = v.getLeft();
        top = v.getTop();
        right = v.getRight();
        bottom = v.getBottom();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (parentView == null) {
            // The parent is cached on the first touch.
            parentView = (ViewGroup) getParent();
        }
        int pw = parentView.getWidth();
        int ph = parentView.getHeight();

        int rawx = (int) event.getRawX();
        int rawy = (int) event.getRawY();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = tempRawX = (int) event.getRawX();
                downY = tempRawY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move adds the touch delta to the current left and top, then clamps them inside
                // the parent less margin on every side. Example: margin 10, parent 1000 wide, view
                // 300 wide keeps newX between 10 and 690.
                int offX = rawx - tempRawX;
                int offY = rawy - tempRawY;
                int newX = offX + getLeft();
                int newY = offY + getTop();
                tempRawX = rawx;
                tempRawY = rawy;
                if (newX <= margin) newX = margin;
                if (newY <= margin) newY = margin;

                if (getWidth() + newX >= pw - margin) {
                    newX = pw - getWidth() - margin;
                }
                if (getHeight() + newY >= ph - margin) {
                    newY = ph - getHeight() - margin;
                }
                setLayoutParams(newX, newY);
                break;
        }
        // Returning true makes this view take the whole gesture, including the down event that
        // later moves depend on.
        return true;
    }

    /**
     * Records the ratios that onLayout uses, then removes the docking rules so the margins alone
     * place the view.
     */
    private void setLayoutParams(int newX, int newY) {
        if (parentView == null) {
            parentView = (ViewGroup) getParent();
        }
        width = getMeasuredWidth();
        height = getMeasuredHeight();

        ratioW = newX / (float) (parentView.getRight() - parentView.getLeft() - width);
        ratioH = newY / (float) (parentView.getBottom() - parentView.getTop() - height);

        layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.setMargins(newX, newY, 0, 0);
        setLayoutParams(layoutParams);
    }

}
