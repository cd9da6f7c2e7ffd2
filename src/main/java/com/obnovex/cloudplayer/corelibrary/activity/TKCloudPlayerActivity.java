/*
 * Plays a package of videos for one user. It applies the player configuration passed in the intent
 * (language, danmu and subtitle settings) and builds either a pad layout or a phone layout. It
 * then reads the user's saved watch position and loads the package's video list, selecting the
 * matching video or else the first one. When a video's media info arrives, it sets up the TKVdStd
 * player and asks for that video's subtitles, promotion, dot points, questions and, when enabled,
 * danmu. Player events come back through TKVdStd.VideoListener callbacks, which report play logs,
 * upload progress, drive danmu settings and enter picture-in-picture; startTime and endTime (epoch
 * seconds) are shared by those reports.
 */
package com.obnovex.cloudplayer.corelibrary.activity;

import android.Manifest;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.util.Rational;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obnovex.cloudplayer.corelibrary.R;
import com.obnovex.cloudplayer.corelibrary.TKUtils;
import com.obnovex.cloudplayer.corelibrary.TKVd;
import com.obnovex.cloudplayer.corelibrary.TKVdStd;
import com.obnovex.cloudplayer.corelibrary.adapter.CommonFragmentPagerAdapter;
import com.obnovex.cloudplayer.corelibrary.adapter.VideoListAdapter;
import com.obnovex.cloudplayer.corelibrary.dlna.entity.RemoteItem;
import com.obnovex.cloudplayer.corelibrary.dlna.utils.VMDate;
import com.obnovex.cloudplayer.corelibrary.entity.ADEntity;
import com.obnovex.cloudplayer.corelibrary.entity.PlayerConfigEntity;
import com.obnovex.cloudplayer.corelibrary.entity.ReportLogEntity;
import com.obnovex.cloudplayer.corelibrary.entity.VideoDanmuEntity;
import com.obnovex.cloudplayer.corelibrary.entity.VideoEntity;
import com.obnovex.cloudplayer.corelibrary.entity.VideoInfoEntity;
import com.obnovex.cloudplayer.corelibrary.entity.VideoListEntity;
import com.obnovex.cloudplayer.corelibrary.entity.VideoPointEntity;
import com.obnovex.cloudplayer.corelibrary.entity.VideoProcessEntity;
import com.obnovex.cloudplayer.corelibrary.entity.VideoQuestionEntity;
import com.obnovex.cloudplayer.corelibrary.entity.VideoSubtitlesEntity;
import com.obnovex.cloudplayer.corelibrary.fragment.VideoDanmuSettingDialog;
import com.obnovex.cloudplayer.corelibrary.fragment.VideoDlnaDialogFragment;
import com.obnovex.cloudplayer.corelibrary.fragment.VideoIntroFragment;
import com.obnovex.cloudplayer.corelibrary.fragment.VideoListFragment;
import com.obnovex.cloudplayer.corelibrary.fragment.VideoRightDialogFragment;
import com.obnovex.cloudplayer.corelibrary.http.HttpUtils;
import com.obnovex.cloudplayer.corelibrary.srt.SubtitleInfo;
import com.obnovex.cloudplayer.corelibrary.utils.MultiLanguageUtil;
import com.obnovex.cloudplayer.corelibrary.utils.ScreenTools;
import com.obnovex.cloudplayer.corelibrary.weiget.SoftKeyboardInputDialog;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;


public class TKCloudPlayerActivity extends AppCompatActivity implements TKVdStd.VideoListener, VideoListAdapter.ClickListener {

    /**
     * companyId, playerId, packageId, userId and nickName come from the launching intent in
     * onCreate and stay null when an extra is missing. videoId and assetId describe the video now
     * loaded and are set each time media info arrives through initListener.
     */
    private String userId, nickName, companyId, playerId, packageId, videoId, assetId;
    /**
     * Resume position copied from the saved history when the matching video loads. fillDanmuData
     * multiplies it by 1000, seeks the danmaku view there and then resets it to 0, so it is used
     * at most once.
     */
    private long videoDanmuHistory = 0;
    /**
     * Set by getVideoList when the saved history's asset is found in the list. Each call resets it
     * first, so a match from an earlier call cannot block the fallback to the first video.
     */
    boolean isMatch = false;
    /**
     * Wraps the base context through MultiLanguageUtil before the activity uses it, so resources
     * resolve in the language that class has stored.
     */
    protected void attachBaseContext(Context context) {
        context = MultiLanguageUtil.attachBaseContext(context);
        super.attachBaseContext(context);
    }

    /**
     * Short-duration toast on this activity's context.
     */
    private void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * These three views and danmuLl are looked up only in the phone branch of initView and stay
     * null on a pad. This is why VideoDanmuSwtichClick checks danmuSwitch for null.
     */
    private ImageView danmuSwitch;
    private LinearLayout danmuLl, root;
    private TextView danmuSend;
    /**
     * Player view found in initView. Many callbacks and network responses use it without a null
     * check, so they rely on the layout having been inflated first.
     */
    public TKVdStd tkvdStd;
    public RemoteItem remoteItem;
    /**
     * Configuration read from the "playerConfig" extra; null when the extra is absent.
     */
    PlayerConfigEntity.PlayerConfig playerConfig;
    VideoIntroFragment videoIntroFrg;
    VideoListFragment videoListFrg;
    /**
     * Fullscreen list dialog, built again each time videoListClick opens it and dismissed through
     * the same method.
     */
    VideoRightDialogFragment frgDialog;
    List<VideoEntity> videoListInfo;
    /**
     * Last saved progress for this user and package, kept only when its end time is non-zero. It
     * is cleared after being applied to the matching video, so later loads of the same asset start
     * normally.
     */
    private VideoProcessEntity.VideoHistory videoHistory;
    private VideoDanmuSettingDialog videoDanmuFrg;
    private VideoDlnaDialogFragment dlnaFrg;
    /**
     * Created while the activity is constructed, so it posts to the main thread. fillDanmuData
     * clears all of its pending callbacks before queuing a new batch.
     */
    private final Handler handler = new Handler();
    private final boolean isDanmuSettingOpen = false;
    long lastClick = 0;
    Boolean first = true;

    /**
     * Locale used for resources; defaults to zh/CN. It is changed by the config's lang value and
     * applied again in dlnaClick and onConfigurationChanged.
     */
    String language = "zh", country = "CN";
    /**
     * Watches the system auto-rotate setting. It is created in onCreate, registered in onResume
     * and unregistered in onDestroy.
     */
    private RotationObserver mRotationObserver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Lets the content lay out under the status bar, which is then tinted with colorIndicator.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorIndicator));
        super.onCreate(savedInstanceState);
        // Only constructed here; onResume registers it.
        mRotationObserver=new RotationObserver(new Handler());
        // Pads are forced to landscape. Phones follow the sensor when system auto-rotate is on and
        // are locked to portrait otherwise. RotationObserver repeats the phone branch whenever the
        // setting changes.
        if (ScreenTools.getInstance().isPad(this)) {
            ScreenTools.getInstance().setLandscape(TKCloudPlayerActivity.this);
        } else {
            if (isAutoRotateOn()) {
                TKUtils.setRequestedOrientation(TKCloudPlayerActivity.this,ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                ScreenTools.getInstance().setPortrait(TKCloudPlayerActivity.this);
            }
        }
        companyId=getIntent().getStringExtra("companyId");
        playerId=getIntent().getStringExtra("playerId");
        packageId=getIntent().getStringExtra("packageId");
        userId=getIntent().getStringExtra("userId");
        nickName=getIntent().getStringExtra("nickName");
        // A missing extra gives null, which setPlayerConfig handles in its else branch.
        playerConfig=(PlayerConfigEntity.PlayerConfig) getIntent().getSerializableExtra("playerConfig");
        // setPlayerConfig sets the locale, inflates the layout and runs initView, initData and
        // initListener in that order, all on this call.
        setPlayerConfig(playerConfig);
    }
    /**
     * Must run after initView, because videoListFrg is created there. The media-info callback is
     * where a selected video actually reaches the player.
     */
    private void initListener() {
        videoListFrg.setOnMediaInfoListener(new VideoListFragment.OnMediaInfoListener() {
            @Override
            public void onSuccess(VideoInfoEntity infoEntity, boolean type) {
                // A response without data or without a video id is ignored, and the player keeps
                // whatever it had.
                if (infoEntity != null && infoEntity.getData() != null && infoEntity.getData().getId() != null) {
                    // The saved position applies only when the loaded asset equals the history
                    // asset. Example: history asset "A" with end time 120; loading A sets
                    // historyPosition 120 and videoDanmuHistory 120, then videoHistory becomes
                    // null.
                    if (videoHistory != null && videoHistory.getEndTime() != 0 && videoHistory.getAssetId() != null && videoHistory.getAssetId().equals(infoEntity.getData().getAssetId())) {
                        infoEntity.getData().setHistoryPosition(videoHistory.getEndTime());
                         videoDanmuHistory = videoHistory.getEndTime();
                        videoHistory=null;
                    }
                    // The player listener is set again on every load, so callbacks reach this
                    // activity for each video.
                    tkvdStd.setUp(infoEntity.getData(), type);
                    tkvdStd.setVideoListener(TKCloudPlayerActivity.this);
                    // Restarts the play-log clock in epoch seconds for the new video.
                    startTime = System.currentTimeMillis() / 1000;
                    // The per-video requests below run independently and their responses may
                    // arrive in any order. Each one updates only its own part of the player.
                    getVideoSubtiltesUrl(infoEntity.getData().getId());
                    getMediaADInfo(infoEntity.getData().getId());
                    getVideoPointInfo(infoEntity.getData().getId());
                    getVideoQuestionInfo(infoEntity.getData().getId());
                    // Danmu is fetched only when the config enables it. setPlayerConfig sets that
                    // flag to true only when openBarrage equals 1.
                    if (config.getData() != null && config.getData().isShowDanmu()) {
                        getVideoDanmu(infoEntity.getData().getId());
                    }
                    // Kept for posting danmu: showInputsoft passes videoId, and addVideoDanmu adds
                    // assetId to the form.
                    assetId = infoEntity.getData().getAssetId();
                    videoId = infoEntity.getData().getId();
                }
            }
        });
        // Item clicks in the list fragment come back to onClick.
        videoListFrg.setVideoClick(this);
    }

    private void initView() {
        tkvdStd = findViewById(R.id.videoPlayer);
        if (!ScreenTools.getInstance().isPad(this)) {
            // Phones fix the player at a 16:9 ratio; pads keep TKVdStd's own ratio.
            tkvdStd.widthRatio = 16;
            tkvdStd.heightRatio = 9;
        }
        videoIntroFrg = VideoIntroFragment.newInstance();
        if (ScreenTools.getInstance().isPad(this)) {
            // On a pad the intro and list fragments sit in separate containers. They are committed
            // with commitNowAllowingStateLoss, so they are attached before initData and
            // initListener run.
            videoListFrg = VideoListFragment.newInstance("", "", true);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            if (videoIntroFrg != null) transaction.add(R.id.introduce_container, videoIntroFrg);
            if (videoListFrg != null) transaction.add(R.id.left_container, videoListFrg);
            transaction.commitNowAllowingStateLoss();
        } else {
            // On a phone both fragments share a two-page ViewPager. Page 0 is the intro and page 1
            // is the list, matching the tab order added by initTabLayout.
            videoListFrg = VideoListFragment.newInstance("", "", false);
            tabLayout = (TabLayout) findViewById(R.id.tp_tabLayout);
            viewPager = (ViewPager) findViewById(R.id.content_viewPager);
            CommonFragmentPagerAdapter mAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager());
            //初始化TabLayout
            initTabLayout();
            mAdapter.addFragment(videoIntroFrg);
            mAdapter.addFragment(videoListFrg);
            viewPager.setAdapter(mAdapter);
            viewPager.setCurrentItem(0);
            // A limit of 2 keeps both pages created, so videoListFrg stays alive while the intro
            // page is shown.
            viewPager.setOffscreenPageLimit(2);
            // Two listeners link the pager and the tabs in both directions: swiping moves the tab
            // indicator, and tapping a tab moves the pager.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
            danmuSwitch = findViewById(R.id.danmu_swtich2);
            danmuLl = findViewById(R.id.danmu_Ll);
            danmuSend = findViewById(R.id.danmu_send2);
            // The bar icon is chosen from the state before the toggle: while danmu is open it
            // shows the closed icon and hides send. The click is then forwarded to the player's
            // own switch, which flips isDanmuOpen.
            danmuSwitch.setOnClickListener(v -> {
            if(tkvdStd.isDanmuOpen){
                danmuSwitch.setImageResource(R.drawable.icon_barrage_close_gray);
                danmuSend.setVisibility(View.GONE);
            }else {
                danmuSwitch.setImageResource(R.drawable.icon_barrage_open);
                danmuSend.setVisibility(View.VISIBLE);
            }
           if(tkvdStd!=null&&tkvdStd.danmuSwitch!=null){
               tkvdStd.danmuSwitch.performClick();
           }
            });
            // Sending is delegated to the player's send button, so both buttons share one path.
            danmuSend.setOnClickListener(v -> {
                if(tkvdStd!=null&&tkvdStd.danmuSend!=null){
                    tkvdStd.danmuSend.performClick();
                }
            });
            // When the config turns danmu off, the danmu bar is hidden and the tabs switch to
            // fixed mode.
            if(config!=null&&config.getData()!=null&&!config.getData().isShowDanmu()){
                if(danmuLl!=null) danmuLl.setVisibility(View.GONE);
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            }
        }
        // Root layout that showInputsoft focuses and watches for layout changes.
        root = findViewById(R.id.llroot);
    }

    /**
     * Pushes the config, with the user's nick name added, into the player. It then starts the
     * chain getVideoProcess → getVideoList → getMediaInfo, which ends in initListener's callback.
     */
    private void initData() {
        if(config!=null&&config.getData()!=null){
            config.getData().setUserNickName(nickName);
            tkvdStd.setPlayerConfig(config.getData());
        }
        getVideoProcess();
    }


    /**
     * 初始化TabLayout
     */
    private void initTabLayout() {
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.cp_desc)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.cp_list)));
        tabLayout.setTabRippleColor(ColorStateList.valueOf(ContextCompat.getColor(TKCloudPlayerActivity.this,R.color.transparent)));

    }

    /**
     * Starts as an empty entity. setPlayerConfig fills its data, and getPlayerConfig replaces it
     * with the server's entity.
     */
    PlayerConfigEntity config = new PlayerConfigEntity();

    /**
     * Both failure and success inflate the layout and run the three init steps, so the screen
     * appears even when the request fails. On failure config keeps its previous value.
     */
    private void getPlayerConfig(String companyId, String playerId) {
        String url = "https://api.vodplatform.example/vod/clientapi/player/setting?playerId=" + playerId;
        Map<String, String> map = new HashMap<>();
        HttpUtils.doHttpReqeust("GET", url, null, "v2", this.companyId, PlayerConfigEntity.class, new HttpUtils.ObjectCallback<PlayerConfigEntity>() {
            @Override
            public void onFaileure(int responseCode, Exception e) {
                setContentView(R.layout.activity_tk_cloud_player);
                initView();
                initData();
                initListener();
            }

            @Override
            public void onSuccess(PlayerConfigEntity entity) {
                // The locale is taken from the response only when it has data and a lang value.
                // Otherwise the current language and country are applied unchanged.
                if (entity != null && entity.getData() != null && entity.getData().getLang() != null) {
                    config = entity;
                    // "zh-CN" is split on the hyphen into "zh" and "CN". "es" maps to en/US. Any
                    // other code leaves language and country as they were.
                    if (config.getData().getLang().equals("zh-CN")) {
                        String[] b = config.getData().getLang().split("-");
                        if (b.length == 2) {
                            language = b[0];
                            country = b[1];
                            MultiLanguageUtil.setConfiguration(TKCloudPlayerActivity.this, language, country);
                        }
                    } else if (config.getData().getLang().equals("es")) {
                        language = "en";
                        country = "US";
                        MultiLanguageUtil.setConfiguration(TKCloudPlayerActivity.this, language, country);
                    }
                    // This call runs for every lang value, so the chosen locale is active before
                    // setContentView inflates the layout.
                    MultiLanguageUtil.setConfiguration(TKCloudPlayerActivity.this, language, country);
                    setContentView(R.layout.activity_tk_cloud_player);
                    initView();
                    initData();
                    initListener();
                } else {
                    MultiLanguageUtil.setConfiguration(TKCloudPlayerActivity.this, language, country);
                    config = entity;
                    setContentView(R.layout.activity_tk_cloud_player);
                    initView();
                    initData();
                    initListener();
                }
            }

        });
    }
    /**
     * Uses the same locale rules as getPlayerConfig's success path, but from the intent's config
     * and with no network call.
     */
    private void setPlayerConfig(PlayerConfigEntity.PlayerConfig playerConfig) {
        if(playerConfig!=null&&playerConfig.getLang()!=null){
            // showDanmu is derived here: openBarrage 1 gives true, and any other value gives
            // false.
            playerConfig.setShowDanmu(playerConfig.getOpenBarrage()==1);
            config.setData(playerConfig);
            if (playerConfig.getLang().equals("zh-CN")) {
                String[] b = playerConfig.getLang().split("-");
                if (b.length == 2) {
                    language = b[0];
                    country = b[1];
                    MultiLanguageUtil.setConfiguration(TKCloudPlayerActivity.this, language, country);
                }
            } else if (playerConfig.getLang().equals("es")) {
                language = "en";
                country = "US";
                MultiLanguageUtil.setConfiguration(TKCloudPlayerActivity.this, language, country);
            }
            // Applied for every lang value before inflating, so resources load in the selected
            // locale.
            MultiLanguageUtil.setConfiguration(TKCloudPlayerActivity.this, language, country);
            setContentView(R.layout.activity_tk_cloud_player);
            initView();
            initData();
            initListener();
        }else{
            // Without a config or lang, the default zh/CN locale is applied and the layout is
            // still built.
            MultiLanguageUtil.setConfiguration(TKCloudPlayerActivity.this, language, country);
            config.setData(playerConfig);
            setContentView(R.layout.activity_tk_cloud_player);
            initView();
            initData();
            initListener();
        }

    }
    /**
     * Picks the video to play. Without usable history (null, end time 0 or null asset id), the
     * first item is selected. Otherwise the list is scanned for the history asset, and the first
     * match is used. Example: history "B" with list [A, B, C] selects index 1; history "D" falls
     * back to A. An empty list selects nothing.
     */
    private void getVideoList(String companyId, String packageId) {
        isMatch = false;
        String url = "https://api.vodplatform.example/vod/clientapi/video/package/" + packageId + "?company_id=" + companyId;
        HttpUtils.doHttpReqeust("GET", url, null, "v2", VideoListEntity.class, new HttpUtils.ObjectCallback<VideoListEntity>() {
            @Override
            public void onFaileure(int responseCode, Exception e) {
            }

            @Override
            public void onSuccess(VideoListEntity entity) {
                if (entity != null && entity.getData() != null) {
                    // Logged under the same tag as the config request.
                    Log.e("getPlayerConfig", "onSuccess:VideoListEntity " + entity);
                    videoListInfo = entity.getData().getVideoList();
                    if (videoListInfo != null && videoListInfo.size() > 0) {
                        if(videoHistory==null||videoHistory.getEndTime()==0||videoHistory.getAssetId()==null){
                            videoListInfo.get(0).setSelect(true);
                            if (videoListFrg != null) {
                                videoListFrg.reFresh(videoListInfo);
                                // Marks the item as selected, refreshes the list so it shows the
                                // selection, then asks the fragment for media info. The answer
                                // arrives in initListener's callback. onClick passes false instead
                                // of true.
                                videoListFrg.getMediaInfo(companyId, videoListInfo.get(0).getAssetId(), true);
                            }
                        }else{
                            for(int i=0;i<videoListInfo.size();i++){
                                if(videoHistory.getAssetId().equals(videoListInfo.get(i).getAssetId())){
                                    isMatch=true;
                                    videoListInfo.get(i).setSelect(true);
                                    if (videoListFrg != null) {
                                        videoListFrg.reFresh(videoListInfo);
                                        videoListFrg.getMediaInfo(companyId, videoListInfo.get(i).getAssetId(), true);
                                    }
                                    // Stops at the first match, so a duplicate asset later in the
                                    // list is never selected.
                                    break;
                                }

                            }
                            // Fallback when the history asset is no longer in the package.
                            if(!isMatch&&videoListFrg!=null){
                                videoListInfo.get(0).setSelect(true);
                                videoListFrg.reFresh(videoListInfo);
                                videoListFrg.getMediaInfo(companyId, videoListInfo.get(0).getAssetId(), true);
                            }

                        }
                    }
                }
                // The intro is refreshed only when both the title and the description are present.
                if (entity != null && entity.getData() != null && entity.getData().getPackageBean() != null) {
                    if (videoIntroFrg != null && entity.getData().getPackageBean().getTitle() != null && entity.getData().getPackageBean().getDescribe() != null)
                        videoIntroFrg.reFresh(entity.getData().getPackageBean().getTitle(), entity.getData().getPackageBean().getDescribe());
                }
            }
        });

    }

    /**
     * 上报播放日志
     */
    public void reportPlayLog(String startTime, String endTime, String realPlayTime, long visitDuration, long totalDuration, String companyId, String assetId, String userId
            , String deviceType, String osType, String browser, String videoTitle, String userName) {
        // Sends one play-log entry as a form. The start and end times are the epoch-second strings
        // built by the callers.
        String url = "https://api.vodplatform.example/vod/clientapi/PlayLog/report";
        Map<String, String> map = new HashMap<>();
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("realPlayTime", realPlayTime);
        // Integer-divided by 1000, so a position of 65400 is sent as "65". totalDuration is sent
        // as given.
        map.put("visitDuration", "" + visitDuration / 1000);
        map.put("totalDuration", totalDuration + "");
        map.put("companyId", companyId);
        map.put("assetId", assetId);
        map.put("userId", userId);
        map.put("deviceType", deviceType);
        map.put("osType", osType);
        map.put("browser", browser);
        map.put("videoTitle", videoTitle);
        map.put("userName", userName);
        // The response is ignored on both success and failure.
        HttpUtils.doHttpReqeust("POST", url, map, "v2", companyId, ReportLogEntity.class, new HttpUtils.ObjectCallback<ReportLogEntity>() {
            @Override
            public void onFaileure(int responseCode, Exception e) {

            }

            @Override
            public void onSuccess(ReportLogEntity entity) {
            }
        });

    }

    @Override
    public void videoListClick(boolean isFullScreen) {
        // Opens the dialog only in fullscreen and after the list has loaded. A non-fullscreen call
        // closes any open dialog.
        if (videoListInfo != null && isFullScreen) {
            frgDialog = VideoRightDialogFragment.newInstance(videoListInfo);
            frgDialog.show(getSupportFragmentManager(), "");
            // Unlike initListener's callback, this one only restarts the clock and sets up the
            // player. It does not request subtitles, promotion, dot points, questions or danmu.
            frgDialog.setOnMediaInfoListener(new VideoListFragment.OnMediaInfoListener() {
                @Override
                public void onSuccess(VideoInfoEntity infoEntity, boolean type) {
                    startTime = System.currentTimeMillis() / 1000;
                    tkvdStd.setUp(infoEntity.getData(), type);
                    tkvdStd.setVideoListener(TKCloudPlayerActivity.this);
                }
            });
            frgDialog.setVideoClick(this);
        } else if (frgDialog != null) {
            frgDialog.dismiss();
        }
    }

    @Override
    public void VideoPause(VideoInfoEntity.VideoData videoData) {
        // endTime is taken now, and the span since startTime is sent as realPlayTime. startTime is
        // not reset, so each pause reports the time since the video was loaded.
        endTime = System.currentTimeMillis() / 1000;
        Log.e("getPlayerConfig", "onPause: ");
        if (startTime != 0 && endTime != 0) {
            // "4", the OS release and "android" fill deviceType, osType and browser.
            reportPlayLog(startTime + "", endTime + "", (endTime - startTime) + "", videoData.getCurrentPosition(), videoData.getTotalDuration(), companyId, videoData.getAssetId(), userId, "4", Build.VERSION.RELEASE, "android", videoData.getVideoTitle(), nickName);
        }
    }

    @Override
    public void VideoReSet(VideoInfoEntity.VideoData videoData) {
        Log.e("getPlayerConfig", "VideoReSet: ");
    }

    @Override
    public void VideoBackClick() {
        // Back from the player first takes an open exam popup out of full view.
        if (tkvdStd.examPopup.isShowing()) {
            tkvdStd.examPopup.setIsFullView(false);
        }

    }

    @Override
    public void NextVideoClick() {
        // Delegates to the list fragment, whose media-info callback then loads the next video.
        videoListFrg.playNextVideo();
    }

    @Override
    public void VideoProcessUpload(VideoInfoEntity.VideoData videoData, long currentPosition) {
        // Forwards the player's position to the reportEnd upload.
        uploadVideoProcess(videoData.getAssetId(), currentPosition);
    }

    @Override
    public void VideoDanmuSwtichClick(VideoInfoEntity.VideoData videoData) {
        // Runs after the player's switch has toggled, so the icon follows the new state (open
        // shows the open icon and the send button). This is the reverse of the bar handler in
        // initView, which reads the state before the toggle.
        if (danmuSwitch != null) {
            if (!tkvdStd.isDanmuOpen) {
                danmuSwitch.setImageResource(R.drawable.icon_barrage_close_gray);
                danmuSend.setVisibility(View.GONE);
            } else {
                danmuSwitch.setImageResource(R.drawable.icon_barrage_open);
                danmuSend.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void VideoDanmuSettingClick(VideoInfoEntity.VideoData videoData, boolean isSettingOpen) {
        if (isSettingOpen) {
            // The settings dialog is created once and reused. Its listener is attached again on
            // every opening.
            if (videoDanmuFrg == null)
                videoDanmuFrg = VideoDanmuSettingDialog.newInstance();
            videoDanmuFrg.show(getSupportFragmentManager(), "");
            videoDanmuFrg.setOnSettingChangerListener(new VideoDanmuSettingDialog.OnSettingListener() {
                @Override
                public void onColorTranChange(int progress) {
                    if (tkvdStd != null && tkvdStd.danmakuContext != null) {
                        // US locale keeps a dot as the decimal separator, so Float.parseFloat can
                        // read the text back. Example: progress 57 becomes "0.57", so transparency
                        // is 0.57.
                        NumberFormat nf = NumberFormat.getInstance(Locale.US);
                        nf.setMaximumFractionDigits(3);
                        String result = nf.format(progress / 100f);
                        tkvdStd.danmakuContext.setDanmakuTransparency(Float.parseFloat(result.trim()));
                    }
                }

                @Override
                public void onTextSizeChange(int progress) {
                    if (tkvdStd != null ) {
                        tkvdStd.setDanmuTxtSize(progress);
                        NumberFormat nf = NumberFormat.getInstance(Locale.US);
                        nf.setMaximumFractionDigits(3);
                        // The text scale is progress divided by 16, rounded to at most three
                        // decimals. Example: progress 24 gives "1.5"; 16 gives 1.
                        String result = nf.format(progress / 16f);
                        if (tkvdStd.danmakuContext != null)
                            tkvdStd.danmakuContext.setScaleTextSize(Float.parseFloat(result.trim()));
                    }
                }

                @Override
                public void onDanmuAreaChange(int progress) {
                    if (tkvdStd != null) {
                        // The area value is passed to the player unchanged.
                        tkvdStd.setDanmuAreaSize(progress);
                    }
                }
            });
        } else if (videoDanmuFrg != null) {
            videoDanmuFrg.dismiss();
        }
    }

    @Override
    public void VideoDanmuSendClick(VideoInfoEntity.VideoData videoData) {
        // Focuses the root before opening the input dialog, because showInputsoft watches the
        // root's layout changes.
        root.requestFocus();
        showInputsoft(root);
    }

    @Override
    public void closeView() {
        finish();
    }

    @Override
    public void saveScreenShots() {
        if (tkvdStd != null) {
            // Saves only when storage permissions are already granted. Otherwise checkPermission
            // requests them, and onRequestPermissionsResult retries the save.
            if (checkPermission()) {
                tkvdStd.saveImageToGallery(TKCloudPlayerActivity.this, tkvdStd.initCoverHigh());
            }
        }
    }

    @Override
    public void pipClick() {
        startFloatWindow(null);
    }
    @Override
    public void dlnaClick() {
        // Only applies the stored locale again.
        MultiLanguageUtil.setConfiguration(TKCloudPlayerActivity.this, language, country);
    }

    /**
     * Volume and mute state for casting. currProgress holds the last cast seek position computed
     * in dlnaSeekCast.
     */
    private final int defaultVolume = 10;
    private int currVolume = defaultVolume;
    private boolean isMute=false;//默认是开的
    private int currProgress=0;
    @Override
    public void dlnaPlay(int progress) {
        // A non-negative progress plays from that position; a negative one means plain play.
        if (progress>=0) {
            playCastToPositon(progress);
        } else {
            play();
        }
    }
    @Override
    public void dlnaStop() {
       stop();
    }

    @Override
    public void changeDlnaPaly(int action) {
        changeCast(action);
    }

    @Override
    public void dlnaSeekCast(SeekBar seekBar) {
        // The seek bar runs 0–100 and is scaled to the duration. A zero duration is treated as 1.
        // Example: progress 40 with duration 300000 gives 120000, which is shown in curTime and
        // passed to seekCast.
        currProgress = seekBar.getProgress();
        if ( tkvdStd != null && tkvdStd.curTime != null) {
            currProgress = (int) ((currProgress * (tkvdStd.getDuration() == 0 ? 1 : tkvdStd.getDuration())) / 100);
            tkvdStd.curTime.setText(VMDate.toTimeString(currProgress));
            seekCast(currProgress);
        }
    }

    private void setVolume(int value) {
        currVolume = value;
    }


    private void seekCast(int progress) {
        Log.i("playCastToPositon", "playCastToPositon----> " + progress);
        String currentTime = VMDate.toTimeString(progress);
    }

    private void changeCast(int action){
    }


    private void play() {
    }

    private void playCastToPositon(int position) {
    }

    private void stop() {
    }

    /**
     * Each check result is compared with 0, which is PackageManager.PERMISSION_GRANTED. If either
     * permission is missing, both are requested with code 102. The return value reflects the state
     * before the request, so false means "asked, not yet granted".
     */
    public Boolean checkPermission() {
        boolean hasPermission = true;
        int checkWriteStatus = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int checkReadStatus = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (checkWriteStatus != 0) {
            hasPermission = false;
        }
        if (checkReadStatus != 0) {
            hasPermission = false;
        }
        Log.i("读写权限获取", " ： " + hasPermission);
        if (!hasPermission) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
        }
        return hasPermission;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1111 refreshes the list from the "extra_list" extra.
        if (requestCode == 1111 && resultCode == RESULT_OK) {
            if (videoListFrg != null) {
                if (data != null && data.getSerializableExtra("extra_list") != null)
                    videoListFrg.reFresh((List<VideoEntity>) data.getSerializableExtra("extra_list"));
            }
        } else if (requestCode == 0 && resultCode == RESULT_OK) {
            // Missing data gives -1, which matches no case. A returned STATE_PLAYING restarts the
            // player through its start button, but only when it is paused.
            int returnedState = (null == data) ? -1 : data.getIntExtra("state", -1);
            switch (returnedState) {
                case TKVd.STATE_PLAYING:
                    if (tkvdStd != null && tkvdStd.state == TKVd.STATE_PAUSE) {
                        tkvdStd.startButton.performClick();
                    }
                    break;
            }
        }

    }

    @Override
    public void onBackPressed() {

        // When TKVd.backPress() returns true, the back press ends there.
        if (TKVd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TKVd.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        // Stops watching the rotation setting first.
        if(mRotationObserver!=null){
            mRotationObserver.stopObserver();
        }
        endTime = System.currentTimeMillis() / 1000;
        // Duration and position are read from the player into videoData just before reporting, so
        // the log carries the final values.
        if (tkvdStd != null && tkvdStd.videoData != null) {
            tkvdStd.videoData.setTotalDuration(tkvdStd.getDuration());
            tkvdStd.videoData.setCurrentPosition(tkvdStd.getCurrentPositionWhenPlaying());
            if (startTime != 0 && endTime != 0) {
                reportPlayLog(startTime + "", endTime + "", (endTime - startTime) + "", tkvdStd.videoData.getCurrentPosition(), tkvdStd.videoData.getTotalDuration(), companyId, tkvdStd.videoData.getAssetId(), userId, "4", Build.VERSION.RELEASE, "android", tkvdStd.videoData.getVideoTitle(), nickName);
            }
            Log.d("getDuration", "getDuration: "+tkvdStd.getCurrentPositionWhenPlaying()/1000);
            // The progress upload is sent in seconds, with the position divided by 1000.
            uploadVideoProcess(tkvdStd.videoData.getAssetId(), tkvdStd.getCurrentPositionWhenPlaying()/1000);
        }
        if (tkvdStd != null) {
            tkvdStd.releaseDanMu();
        }
        super.onDestroy();
        Log.e("getPlayerConfig", "onDestroy");
        TKVd.releaseAllVideos();
        // mReceiver is non-null only while picture-in-picture is active, because leaving PiP
        // unregisters it and sets it to null.
        if (mReceiver != null) unregisterReceiver(mReceiver);

    }

    /**
     * Epoch seconds. A startTime of 0 means no video has started and suppresses play-log reports.
     */
    long startTime, endTime;

    @Override
    public void onClick(VideoEntity currSelectVideo, VideoEntity srcVideo) {
        // endTime is set even when the method returns early for a click on the same asset.
        endTime = System.currentTimeMillis() / 1000;
        // Clicking the video already playing does nothing.
        if (currSelectVideo.getAssetId() != null && srcVideo.getAssetId() != null && currSelectVideo.getAssetId().equals(srcVideo.getAssetId()))
            return;
        if (startTime != 0 && endTime != 0&&srcVideo!=null) {
            // Reports the outgoing video's log with its final duration and position before the new
            // one loads.
            if (tkvdStd.videoData!= null) {
                tkvdStd.videoData.setTotalDuration(tkvdStd.getDuration());
                tkvdStd.videoData.setCurrentPosition(tkvdStd.getCurrentPositionWhenPlaying());
                reportPlayLog(startTime + "", endTime + "", (endTime - startTime) + "", tkvdStd.videoData.getCurrentPosition(), tkvdStd.videoData.getTotalDuration(), companyId, tkvdStd.videoData.getAssetId(), userId, "4", Build.VERSION.RELEASE, "android", tkvdStd.videoData.getVideoTitle(), nickName);
            }

        }
        // The old video's dot points are cleared before the new media info is requested.
        if (tkvdStd != null) tkvdStd.clearVideoPointInfo();
        if (currSelectVideo != null && currSelectVideo.getAssetId() != null) {
            // The request comes back through initListener's callback, which sets up the player for
            // the new asset.
            videoListFrg.getMediaInfo(companyId, currSelectVideo.getAssetId(), false);
            startTime = System.currentTimeMillis() / 1000;
        }
        // Any open exam popup and its inner popup are closed, so they do not stay over the new
        // video.
        if(tkvdStd!=null&&tkvdStd.examPopup!=null){
            tkvdStd.examPopup.dismiss();
            if(tkvdStd.examPopup.pop!=null){
                tkvdStd.examPopup.pop.dismiss();
            }
        }

    }

    private void getMediaADInfo(String assetId) {
        // The company id goes in the query string instead of the companyId argument the other
        // requests pass.
        String url = "https://api.vodplatform.example/vod/clientapi/video/promote/" + assetId + "?company_id=" + companyId;
        HttpUtils.doHttpReqeust("GET", url, null, "v2", ADEntity.class, new HttpUtils.ObjectCallback<ADEntity>() {
            @Override
            public void onFaileure(int responseCode, Exception e) {
            }

            @Override
            public void onSuccess(ADEntity entity) {
                // A promotion is shown only when its type is present; any other response clears
                // the previous one. A failure leaves the player as it was.
                if (entity != null && entity.getData() != null && entity.getData().getType() != null) {
                    tkvdStd.showAd(entity);
                } else {
                    tkvdStd.clearAd();
                }
            }
        });
    }

    private void getVideoPointInfo(String assetId) {
        String url = "https://api.vodplatform.example/vod/clientapi/video/" + assetId + "/dot";
        HttpUtils.doHttpReqeust("GET", url, null, "v2", companyId, VideoPointEntity.class, new HttpUtils.ObjectCallback<VideoPointEntity>() {
            @Override
            public void onFaileure(int responseCode, Exception e) {
            }

            @Override
            public void onSuccess(VideoPointEntity entity) {
                // A non-empty list replaces the dot points; an empty or missing list clears them.
                if (entity != null && entity.getData() != null && entity.getData().size() > 0) {
                    tkvdStd.setVideoPointInfo(entity.getData());
                } else {
                    tkvdStd.clearVideoPointInfo();
                }
            }
        });
    }

    private void getVideoQuestionInfo(String assetId) {
        String url = "https://api.vodplatform.example/vod/clientapi/video/problem/" + assetId + "/index";
        HttpUtils.doHttpReqeust("GET", url, null, "v2", companyId, VideoQuestionEntity.class, new HttpUtils.ObjectCallback<VideoQuestionEntity>() {
            @Override
            public void onFaileure(int responseCode, Exception e) {
            }

            @Override
            public void onSuccess(VideoQuestionEntity entity) {
                // A non-empty list loads the questions; otherwise they are cleared.
                if (entity != null && entity.getData() != null && entity.getData().size() > 0) {
                    tkvdStd.setVideoQuestionInfo(entity.getData());
                } else {
                    tkvdStd.clearVideoQuestionInfo();
                }

            }
        });
    }

    /**
     * The endTime parameter hides the field of the same name. type "1" is the same value
     * getVideoProcess queries with, so this saved position is what the next session reads back.
     */
    private void uploadVideoProcess(String assetId, long endTime) {
        String url = "https://api.vodplatform.example/vod/clientapi/playLog/reportEnd";
        Map<String, String> map = new HashMap<>();
        map.put("assetId", assetId);
        map.put("packageId", packageId);
        map.put("userId", userId);
        map.put("endTime", "" + endTime);
        map.put("type", "1");
        HttpUtils.doHttpReqeust("POST", url, map, "v2", companyId, ReportLogEntity.class, new HttpUtils.ObjectCallback<ReportLogEntity>() {
            @Override
            public void onFaileure(int responseCode, Exception e) {

            }

            @Override
            public void onSuccess(ReportLogEntity entity) {
            }
        });

    }

    private void getVideoProcess() {
        String url = "https://api.vodplatform.example/vod/clientapi/playLog?user_id=" + userId + "&package_id=" + packageId + "&type=1";
        HttpUtils.doHttpReqeust("GET", url, null, "v2", companyId, VideoProcessEntity.class, new HttpUtils.ObjectCallback<VideoProcessEntity>() {
            @Override
            public void onFaileure(int responseCode, Exception e) {
                getVideoList(companyId, packageId);
            }

            @Override
            public void onSuccess(VideoProcessEntity entity) {
                // History is kept only when its end time is non-zero. The list loads on success
                // and on failure alike, so playback never waits on history.
                if (entity != null && entity.getData() != null && entity.getData().getEndTime() != 0) {
                    videoHistory = entity.getData();
                }
                getVideoList(companyId, packageId);
            }
        });


    }

    private void getVideoSubtiltesUrl(String videoId) {
        // Existing subtitles are cleared before the request, so the previous video's lines do not
        // remain while the new ones load.
        if (tkvdStd != null) tkvdStd.clearSubtitles();
        String url = "https://api.vodplatform.example/vod/clientapi/video/" + videoId + "/subtitles";
        HttpUtils.doHttpReqeust("GET", url, null, "v2", companyId, VideoSubtitlesEntity.class, new HttpUtils.ObjectCallback<VideoSubtitlesEntity>() {
            @Override
            public void onFaileure(int responseCode, Exception e) {
            }

            @Override
            public void onSuccess(VideoSubtitlesEntity entity) {
                // Subtitles load only when the config has isSubtitles equal to 1 and the video has
                // at least one entry.
                if (entity != null && entity.getData() != null && entity.getData().size() > 0 && config != null && config.getData() != null && config.getData().getIsSubtitles() == 1) {
                    // Type 1 loads, as the lower track, every entry marked default "1" that has a
                    // non-empty path. If there are several, each download sets the lower track,
                    // and the last to finish stays.
                    if (config.getData().getSubtitlesSet().getType() == 1) {
                        for (int i = 0; i < entity.getData().size(); i++) {
                            if (entity.getData().get(i).getIsDefault() != null && entity.getData().get(i).getIsDefault().equals("1") && entity.getData().get(i).getFilePath() != null && !entity.getData().get(i).getFilePath().equals("")) {
                                getVideoSubtiltesInfo(entity.getData().get(i).getFilePath(), false);
                            }
                        }
                    } else if (config.getData().getSubtitlesSet().getType() == 2) {
                        // Type 2 puts the first entry in the "up" language on the top track and
                        // the first entry in the "down" language on the bottom track. Example: up
                        // "en", down "zh", list [zh, en] gives en on top and zh below.
                        for (int i = 0; i < entity.getData().size(); i++) {
                            if (entity.getData().get(i).getFilePath() != null && !entity.getData().get(i).getFilePath().equals("") && entity.getData().get(i).getLang().equals(config.getData().getSubtitlesSet().getUp())) {
                                getVideoSubtiltesInfo(entity.getData().get(i).getFilePath(), true);
                                break;
                            }
                        }
                        for (int i = 0; i < entity.getData().size(); i++) {
                            if (entity.getData().get(i).getFilePath() != null && !entity.getData().get(i).getFilePath().equals("") && entity.getData().get(i).getLang().equals(config.getData().getSubtitlesSet().getDown())) {
                                getVideoSubtiltesInfo(entity.getData().get(i).getFilePath(), false);
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Downloads and parses one subtitle file. isUp chooses the top or the bottom track, and a null
     * result is ignored.
     */
    private void getVideoSubtiltesInfo(String spath, boolean isUp) {
        HttpUtils.DownLoadFile2String(spath, new HttpUtils.ObjectCallback<SubtitleInfo>() {
            @Override
            public void onFaileure(int responseCode, Exception e) {
            }

            @Override
            public void onSuccess(SubtitleInfo subtitleLineInfos) {
                if (subtitleLineInfos != null && subtitleLineInfos.getSubtitleLineInfos() != null) {
                    if (isUp) {
                        tkvdStd.setVideoTopSubTitlesInfo(subtitleLineInfos.getSubtitleLineInfos());
                    } else {
                        tkvdStd.setVideoDownSubTitlesInfo(subtitleLineInfos.getSubtitleLineInfos());
                    }
                }
            }
        });

    }
    private void getVideoDanmu(String videoId){
        // Fetches up to 10000 danmu in a single page.
        String url="https://api.vodplatform.example/vod/clientapi/video/"+videoId+"/barrage?rows=10000&page=1";
        HttpUtils.doHttpReqeust("GET", url, null, "v2", companyId, VideoDanmuEntity.class, new HttpUtils.ObjectCallback<VideoDanmuEntity>() {
            @Override
            public void onFaileure(int responseCode, Exception e) {
            }

            @Override
            public void onSuccess(VideoDanmuEntity entity) {
                if (entity != null && entity.getData() != null&&entity.getData().getData()!=null) {
                   fillDanmuData(entity.getData().getData());
                }
            }
        });

    }
    /**
     * Posts one danmu. timePoint is the player's position when sent, assetId is added only when
     * known, and the user id is sent as sessionId.
     */
    private void addVideoDanmu(String id,String content){
        String url="https://api.vodplatform.example/vod/clientapi/video/"+id+"/barrage";
        Map<String, String> map=new HashMap<>();
        map.put("content", content);
        if (tkvdStd != null) {map.put("timePoint", tkvdStd.getCurrentPositionWhenPlaying() + "");
        }
        if (assetId != null) {
            map.put("assetId", assetId);
        }
        map.put("sessionId", userId);
        map.put("userName", nickName);
        HttpUtils.doHttpReqeust("POST", url, map, "v2", companyId, ReportLogEntity.class, new HttpUtils.ObjectCallback<ReportLogEntity>() {
            @Override
            public void onFaileure(int responseCode, Exception e) {
            }

            @Override
            public void onSuccess(ReportLogEntity entity) {
                if (entity != null && entity.getData() != null) {
                    entity.getResult();
                }
            }
        });

    }

    /**
     * 发送弹幕弹窗
     * @param llRoot
     */
    private void showInputsoft(LinearLayout llRoot) {
        SoftKeyboardInputDialog skiDialog = new SoftKeyboardInputDialog(TKCloudPlayerActivity.this,R.style.DialogTheme);
        skiDialog.setSendListener(new SoftKeyboardInputDialog.OnSendListener() {
            @Override
            public void onDanmuSend(String content) {
                // The danmaku is shown locally at once, flagged true as the user's own, and then
                // posted to the server.
                if(tkvdStd!=null){
                    tkvdStd.addDanmaku(content,true,tkvdStd.getCurrentPositionWhenPlaying());
                }
                addVideoDanmu(videoId,content);
            }

            @Override
            public void onDanmuInputing() {
                // The send label shows an inputting text while typing and returns to the send text
                // when input ends.
                if(danmuSend!=null){
                    danmuSend.setText(getString(R.string.cp_danmu_inputting));
                }
            }

            @Override
            public void onDanmuEnd() {
                if(danmuSend!=null){
                    danmuSend.setText(getString(R.string.cp_danmu_send));
                }
            }
        });
        skiDialog.show();
        // When the root's bottom edge moves down, as when the layout gets back the space the
        // keyboard took, the dialog closes. The listener then removes itself, so each opening adds
        // only one listener. Example: bottom 1200 → 1800 dismisses.
        llRoot.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom>oldBottom){
                   skiDialog.dismiss();
                    llRoot.removeOnLayoutChangeListener(this);
                }
            }
        });
    }

    private void fillDanmuData(List<VideoDanmuEntity.DanmuDataInfo> danmuInfos ){
        // Drops any batch still queued from an earlier call before clearing the view.
        handler.removeCallbacksAndMessages(null);
        if(tkvdStd!=null&&tkvdStd.danmakuView!=null){
                tkvdStd.danmakuView.clear();
                tkvdStd.danmakuView.removeAllDanmakus(true);
        }

        if(danmuInfos!=null&&danmuInfos.size()>0){
            // Items are added in a posted runnable on the main thread, after the current message
            // finishes.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for(int i = 0; i< danmuInfos.size(); i++){
                        tkvdStd.addDanmaku(danmuInfos.get(i).getContent(), false, danmuInfos.get(i).getTimePoint());
                    }
                }
            });
          // When beforeCheckContainer has children, the danmaku view is paused instead of shown.
          if(tkvdStd!=null&&tkvdStd.beforeCheckContainer.getChildCount()>0){
              tkvdStd.danmakuView.pause();
          }else {
              tkvdStd.showDanmmu();
          }
        }
        // When a resume position is pending, the view is hidden. After 2000 ms it seeks to that
        // position times 1000 plus 1500 and is shown again. Example: 120 seeks to 121500.
        if(tkvdStd.danmakuView!=null&&videoDanmuHistory!=0){
            tkvdStd.danmakuView.hide();
            tkvdStd.danmakuView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(tkvdStd.danmakuView!=null){
                        tkvdStd.danmakuView.seekTo(videoDanmuHistory*1000+1500);
                        tkvdStd.danmakuView.show();
                        videoDanmuHistory=0;
                    }
                }
            },2000);

        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reapplies the stored locale, because a configuration change can reset resources to the
        // system language.
        MultiLanguageUtil.setConfiguration(this, language, country);
        Locale locale = new Locale(language);
        Configuration config = getResources().getConfiguration();
        config.setLocale(locale);
        if (tkvdStd != null) {
            if (!ScreenTools.getInstance().isPad(TKCloudPlayerActivity.this)) {
                // On phones, rotation returns the player to normal screen unless the user chose
                // fullscreen, the screen is locked or picture-in-picture is active. A landscape
                // change with no data source yet waits 600 ms first.
                if(tkvdStd.isUserClick||tkvdStd.mLockCurScreen||isInPiPMode) {
                    //点击全屏，不处理
                }else{
                    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if(tkvdStd.jzDataSource==null) {
                            tkvdStd.postDelayed(() -> {
                                tkvdStd.gotoNormalScreen();
                            }, 600);
                        }else{
                            tkvdStd.gotoNormalScreen();
                        }
                    } else {
                        tkvdStd.gotoNormalScreen();
                    }
                }
            }

            // Open player dialogs are dismissed, because they were laid out for the old
            // configuration.
            if (tkvdStd.moreDialog != null) {
                tkvdStd.moreDialog.dismiss();
            }
            if (tkvdStd.clarituDialog != null) {
                tkvdStd.clarituDialog.dismiss();
            }
            if (tkvdStd.speedDialog != null) {
                tkvdStd.speedDialog.dismiss();
            }
            if(tkvdStd.dlnaFrg!=null){
                tkvdStd.dlnaFrg.dismiss();
            }
        }
        // super receives the resource configuration with the locale applied, not newConfig.
        super.onConfigurationChanged(config);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] paramArrayOfInt) {
        super.onRequestPermissionsResult(requestCode, permissions,
                paramArrayOfInt);
        // An empty result array counts as all granted.
        boolean isAllGrant = true;
        // 判断是否所有的权限都已经授予了
        for (int grant : paramArrayOfInt) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                isAllGrant = false;
                break;
            }
        }
        if (isAllGrant) {
            // checkPermission is called again, and the screenshot is saved only if it now reports
            // both permissions.
            if (tkvdStd != null && checkPermission()) {
                tkvdStd.saveImageToGallery(TKCloudPlayerActivity.this, tkvdStd.initCoverHigh());
            }
        }
        // After the permission dialog, a paused player is restarted regardless of the request
        // code.
        if (tkvdStd.state == TKVd.STATE_PAUSE) {
            tkvdStd.startButton.performClick();
        }

    }


    ////pip
    private PictureInPictureParams.Builder mPictureInPictureParamsBuilder;
    /**
     * Broadcast action and extra used by the picture-in-picture action intents and matched by
     * mReceiver.
     */
    private static final String ACTION_MEDIA_CONTROL = "media_control";

    private static final String EXTRA_CONTROL_TYPE = "control_type";

    private static final int REQUEST_PLAY = 1;

    private static final int REQUEST_PAUSE = 2;

    private static final int REQUEST_REPLAY = 3;
    /**
     * Registered only while in picture-in-picture; null otherwise.
     */
    private BroadcastReceiver mReceiver;

    /**
     * Set to true in startFloatWindow before the system confirms, then kept in step by
     * onPictureInPictureModeChanged. onConfigurationChanged and onStop read it.
     */
    public boolean isInPiPMode = false;

    /**
     * Builds one remote action whose PendingIntent broadcasts ACTION_MEDIA_CONTROL with the
     * control type, keyed by requestCode. It uses mPictureInPictureParamsBuilder, so
     * startFloatWindow must have run first.
     */
    void updatePictureInPictureActions(
            @DrawableRes int iconId, String title, int controlType, int requestCode) {
        final ArrayList<RemoteAction> actions = new ArrayList<>();

        PendingIntent intent =
                PendingIntent.getBroadcast(
                        TKCloudPlayerActivity.this,
                        requestCode,
                        new Intent(ACTION_MEDIA_CONTROL)
                                .putExtra(EXTRA_CONTROL_TYPE, controlType),
                        0);
        final Icon icon = Icon.createWithResource(TKCloudPlayerActivity.this, iconId);
        actions.add(new RemoteAction(icon, title, title, intent));

        mPictureInPictureParamsBuilder.setActions(actions);

        setPictureInPictureParams(mPictureInPictureParamsBuilder.build());
    }


    /**
     * Control values carried in EXTRA_CONTROL_TYPE. The receiver handles only 1 to 3.
     */
    private static final int CONTROL_TYPE_PLAY = 1;
    private static final int CONTROL_TYPE_PAUSE = 2;
    private static final int CONTROL_TYPE_REPLAY = 3;
    private static final int CONTROL_TYPE_BACK = 4;
    private static final int CONTROL_TYPE_FORWARD = 5;



    /**
     * Enters picture-in-picture with a 16:9 aspect ratio. The builder is kept for later action
     * updates.
     */
    public void startFloatWindow(View view) {
        int width = 16;
        int height = 9;
        mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
        isInPiPMode = true;
        Rational aspectRatio = new Rational(width, height);
        PictureInPictureParams params =
                mPictureInPictureParamsBuilder
                        .setAspectRatio(aspectRatio)
                        .build();
        enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());
    }

    @Override
    public void onPictureInPictureModeChanged(
            boolean isInPictureInPictureMode, Configuration configuration) {
        // Recorded before anything else, so other handlers see the new mode.
        isInPiPMode=isInPictureInPictureMode;
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, configuration);
        Log.d("onPictureInPictureModeChanged", "onPictureInPictureModeChanged: " + isInPictureInPictureMode + configuration.toString());
        // Marking the change as user-initiated makes onConfigurationChanged skip its automatic
        // return to normal screen during the transition.
        tkvdStd.isUserClick=true;
        if (isInPictureInPictureMode) {
            mReceiver =
                    new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            if (intent == null || !ACTION_MEDIA_CONTROL.equals(intent.getAction())) {
                                return;
                            }

                            // A missing extra gives 0, which matches no case. Play, pause and
                            // replay all call clickStart.
                            final int controlType = intent.getIntExtra(EXTRA_CONTROL_TYPE, 0);
                            switch (controlType) {
                                case CONTROL_TYPE_PLAY:
                                    tkvdStd.clickStart();
                                    break;
                                case CONTROL_TYPE_PAUSE:
                                    tkvdStd.clickStart();
                                    break;
                                case CONTROL_TYPE_REPLAY:
                                    tkvdStd.clickStart();
                                    break;
                            }
                        }
                    };
            registerReceiver(mReceiver, new IntentFilter(ACTION_MEDIA_CONTROL));

            // On a pad, switch the player to fullscreen before showing it in the PiP window
            if (ScreenTools.getInstance().isPad(this)&&tkvdStd.screen != TKVd.SCREEN_FULLSCREEN) {
                tkvdStd.gotoFullscreen();
            }
             // After one second, a player that ended up paused is restarted.
             tkvdStd.postDelayed(new Runnable() {
                 @Override
                 public void run() {
                     if (tkvdStd.state == TKVd.STATE_PAUSE) {
                         tkvdStd.startButton.performClick();
                     }
                 }
             },1000);
            // Controls, danmu, subtitles, logo, promotion and marquee are hidden, so only the
            // video shows in the small window.
            tkvdStd.hideAllWidgetDirect();
            tkvdStd.hideDanmmu();
            tkvdStd.hideSubtitle();
            tkvdStd.hideLogo();
            tkvdStd.hideAdUI();
            tkvdStd.hideMarqee();
        } else {
            // Restore UI when exiting from PiP mode.
            tkvdStd.showAllWidget();
            tkvdStd.showDanmmu();
            tkvdStd.showSubtitle();
            tkvdStd.showLogoUi();
            tkvdStd.showMarqee();
            tkvdStd.showAdUI();
            if(tkvdStd.screen != TKVd.SCREEN_NORMAL){
                tkvdStd.gotoNormalScreen();
            }
            unregisterReceiver(mReceiver);
            // Nulled after unregistering, so onDestroy does not unregister it a second time.
            mReceiver = null;
            Log.d("pip", "onPictureInPictureModeChanged: "+tkvdStd);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
        // Stopping while in picture-in-picture releases danmu and all videos and then finishes the
        // activity, so closing the floating window ends the session.
        if (isInPiPMode){
            if(tkvdStd!=null)tkvdStd.releaseDanMu();
            TKVd.releaseAllVideos();
            this.finish();

        }

    }

    protected boolean isAutoRotateOn() {
        // Reads the system auto-rotate setting. A missing value counts as 0, meaning off.
        return (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
    }
    @Override
    protected void onResume(){
        super.onResume();
        if(mRotationObserver!=null){
            // Registered on each resume; startObserver ignores repeat calls.
            mRotationObserver.startObserver();
        }
    }
    /**
     * Re-evaluates the phone orientation rule whenever the system auto-rotate setting changes.
     * Pads are left in landscape.
     */
    private class RotationObserver extends ContentObserver {
        /**
         * Resolver taken from the enclosing activity when the observer is built.
         */
        ContentResolver mResolver = getContentResolver();

        public RotationObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if(!ScreenTools.getInstance().isPad(TKCloudPlayerActivity.this)){
                if (isAutoRotateOn()) {
                    TKUtils.setRequestedOrientation(TKCloudPlayerActivity.this,ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                } else {
                    ScreenTools.getInstance().setPortrait(TKCloudPlayerActivity.this);
                }
            }
        }

        private boolean mRegistered;

        /**
         * mRegistered keeps a second onResume from registering the observer twice. Only the
         * auto-rotate URI itself is watched, without descendants.
         */
        public void startObserver() {
            if (mRegistered) return;
            mRegistered = true;
            mResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
        }

        /**
         * Clears the flag and unregisters, so a later startObserver can register again.
         */
        public void stopObserver() {
            mRegistered = false;
            mResolver.unregisterContentObserver(this);
        }
    }
}
