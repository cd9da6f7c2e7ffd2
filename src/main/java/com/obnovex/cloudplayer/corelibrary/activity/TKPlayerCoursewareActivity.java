/*
 * Plays a video next to a list of courseware slides and keeps the highlighted slide in step with
 * playback. onCreate picks the screen orientation and reads the intent extras. setPlayerConfig
 * then sets the locale, inflates the layout and runs initView and initData. initData starts a
 * chain of HTTP calls: media info, then the courseware list and the saved progress. Seekbar moves
 * and player callbacks map a playback position to a slide index and load that slide's image with
 * Glide, while exChangeView swaps the video surface and slide image between the main container and
 * the floating freeView. On pause and destroy the activity reports a play log and the playback
 * position.
 */
package com.obnovex.cloudplayer.corelibrary.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.obnovex.cloudplayer.corelibrary.R;
import com.obnovex.cloudplayer.corelibrary.TKUtils;
import com.obnovex.cloudplayer.corelibrary.TKVd;
import com.obnovex.cloudplayer.corelibrary.TKVdStdCourseware;
import com.obnovex.cloudplayer.corelibrary.adapter.CommonFragmentPagerAdapter;
import com.obnovex.cloudplayer.corelibrary.adapter.CoursewareListAdapter;
import com.obnovex.cloudplayer.corelibrary.entity.CourseEntity;
import com.obnovex.cloudplayer.corelibrary.entity.CourseWareEntity;
import com.obnovex.cloudplayer.corelibrary.entity.PlayerConfigEntity;
import com.obnovex.cloudplayer.corelibrary.entity.ReportLogEntity;
import com.obnovex.cloudplayer.corelibrary.entity.VideoInfoEntity;
import com.obnovex.cloudplayer.corelibrary.entity.VideoProcessEntity;
import com.obnovex.cloudplayer.corelibrary.fragment.CourseListFragment;
import com.obnovex.cloudplayer.corelibrary.fragment.CourseRightDialogFragment;
import com.obnovex.cloudplayer.corelibrary.http.HttpUtils;
import com.obnovex.cloudplayer.corelibrary.listener.VideoListener;
import com.obnovex.cloudplayer.corelibrary.utils.MultiLanguageUtil;
import com.obnovex.cloudplayer.corelibrary.utils.ScreenTools;
import com.obnovex.cloudplayer.corelibrary.utils.ScreenUtil;
import com.obnovex.cloudplayer.corelibrary.weiget.FreeView;
import com.obnovex.cloudplayer.corelibrary.weiget.FreeView2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TKPlayerCoursewareActivity extends AppCompatActivity implements VideoListener, CoursewareListAdapter.ClickListener {
    String url = "https://record.vod.example/4f446ec7-c04c-47ab-b69c-121770751f85-1085154227/record.mp4";
    String url2 = "http://203.0.113.10/v/饺子运动.mp4";
    /**
     * Passed to the list fragments when they are created; nothing in this class adds to it, and
     * fetched courseware reaches the fragments through reFresh instead.
     */
    private final List<CourseWareEntity> list  = new ArrayList<>();
    /**
     * Flipped by every exChangeView or exChangeView2 call, and exChangeView branches on it: when
     * true it moves the texture view into freeView and the slide image into the main container,
     * when false the reverse. After the first swap in getMediaInfo it is true while the video
     * fills the main container.
     */
    private boolean isTinyVideo = false;
    /**
     * Set by VideoBackClick and read only by exChangeView2 to decide whether the player's vg may
     * be cleared.
     */
    private boolean clickFullscreen = false;
    public TKVdStdCourseware tkvdStd;
    public FreeView freeView;
    public FreeView2 hiddenFreeView;
    public View tinyControl;
    public ImageView img;
    private ImageView exchange4Phone;
    private RelativeLayout courseContent;//课件内容
    private ImageView coursePic;
    private ImageView courseBack;
    private String playerId;
    private String userId;
    private String nickName;
    PlayerConfigEntity.PlayerConfig playerConfig;
    PlayerConfigEntity config = new PlayerConfigEntity();
    /**
     * Phone layout only: true while the player sits in contentLl and the slide area in courseLl;
     * the exchange button flips it, and it drives which back button is visible.
     */
    private VideoProcessEntity.VideoHistory videoHistory;
    //是否展示video布局
    private boolean isVideoUP = true;

    public LinearLayout contentLl;
    public LinearLayout courseLl;
    public FrameLayout root;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Each startDismissControlViewTimer call cancels this timer and its task and creates new ones,
     * so only the most recent 3-second countdown can hide the controls.
     */
    private Timer DISMISS_CONTROL_VIEW_TIMER;
    protected DismissControlViewTimerTask mDismissControlViewTimerTask;

    public CourseListFragment courseListFrg;
    public CourseRightDialogFragment frgDialog;
    private String companyId;
    private String assetId;
    private List<CourseWareEntity> courseWareList;
    /**
     * Index of the slide currently highlighted; callers compare against it so that setSelect and
     * scrolling run only when the index actually changes.
     */
    private int curCoursePositon = 0;
    /**
     * True when the media's encryptStatus is "1"; it suppresses fetching the saved progress and is
     * passed to the list fragments.
     */
    public boolean isEncode = false;
    /**
     * Seconds since the epoch; startTime is set when playback starts and stays 0 until then, which
     * the reporting code uses to skip a log.
     */
    long startTime ;
    long endTime;
    /**
     * Defaults used when the config has no language or an unrecognised one; setPlayerConfig may
     * overwrite them and onConfigurationChanged reapplies them.
     */
    String language = "zh";
    String country = "CN";
    Boolean first = true;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through MultiLanguageUtil before the activity uses it.
        super.attachBaseContext(MultiLanguageUtil.attachBaseContext(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here but registered only in onResume and unregistered in onDestroy.
        mRotationObserver = new RotationObserver(new Handler());
        // Pads are forced to landscape; phones follow the sensor when the system auto-rotate
        // setting is on and are held in portrait otherwise.
        if (ScreenTools.getInstance().isPad(this)) {
            //横屏
            ScreenTools.getInstance().setLandscape(this);
        }else if (isAutoRotateOn()) {
            TKUtils.setRequestedOrientation(this,ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            ScreenTools.getInstance().setPortrait(this);
        }
        companyId = getIntent().getStringExtra("companyId");
        playerId = getIntent().getStringExtra("playerId");
        userId = getIntent().getStringExtra("userId");
        nickName = getIntent().getStringExtra("nickName");
        assetId = getIntent().getStringExtra("assetId");
        // setPlayerConfig inflates the layout and starts loading, so it must come after the extras
        // are read: initData uses assetId, companyId and nickName.
        playerConfig= (PlayerConfigEntity.PlayerConfig) getIntent().getSerializableExtra("playerConfig");
        setPlayerConfig( playerConfig);
    }

    private void initView(){
        tkvdStd = findViewById(R.id.videoPlayer);
        freeView = findViewById(R.id.freeview);
        hiddenFreeView = findViewById(R.id.hiddenfreeview);
        root = findViewById(R.id.root_frame);
        contentLl = findViewById(R.id.content_ll);
        // The slide image that exChangeView moves between containers; VideoBackClick and
        // exChangeView2 replace it with a new ImageView, and Glide calls target whichever instance
        // is current.
        img = new ImageView(this);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Phone-only views; on a pad courseLl, courseContent, coursePic, courseBack and
        // exchange4Phone stay null, which is why later code null-checks them.
        if (!ScreenTools.getInstance().isPad(this)) {
            tkvdStd.widthRatio = 16;
            tkvdStd.heightRatio = 9;
            courseLl = findViewById(R.id.course_ll);
            // On phones the floating window is hidden and the slide shows in its own area below
            // the player.
            freeView.setVisibility(View.GONE);
            courseContent = findViewById(R.id.course_content);
            coursePic = findViewById(R.id.course_pic);
            courseBack = findViewById(R.id.courseback);
            // Keeps the slide image at a 374:219 aspect from the screen width, with integer
            // division: a 1080 px width gives 1080 * 219 / 374 = 632 px.
            coursePic.getLayoutParams().height = ScreenTools.getScreenWidth() * 219 / 374;
            exchange4Phone = findViewById(R.id.exchange);
            // Tapping the slide area shows the controls and restarts the 3-second hide timer.
            courseContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startDismissControlViewTimer();
                }
            });

            // Both containers are emptied before re-adding, so each view is detached from its old
            // parent before it goes into the other container. The video's own back button is
            // hidden while the video is below and courseBack is shown instead.
            exchange4Phone.setOnClickListener(view -> {
                if (isVideoUP){
                    contentLl.removeAllViews();
                    courseLl.removeAllViews();
                    contentLl.addView(courseContent);
                    courseLl.addView(tkvdStd);
                    tkvdStd.backButton.setVisibility(View.GONE);
                    courseBack.setVisibility(View.VISIBLE);
                }else {
                    contentLl.removeAllViews();
                    courseLl.removeAllViews();
                    contentLl.addView(tkvdStd);
                    courseLl.addView(courseContent);
                    tkvdStd.backButton.setVisibility(View.VISIBLE);
                    courseBack.setVisibility(View.GONE);
                }
                isVideoUP = !isVideoUP;
            });

            courseBack.setOnClickListener(view -> finish());
        }
        // Inflated with no parent; exChangeView adds it to freeView after each swap, hidden until
        // a tap.
        tinyControl =  LayoutInflater.from(this).inflate(R.layout.tk_layout_video_tiny,null);

        ImageView exchange = tinyControl.findViewById(R.id.exchange);
        ImageView hidden = tinyControl.findViewById(R.id.hidden);
        exchange.setOnClickListener(view -> exChangeView());
        // Hides the floating window and centres hiddenFreeView on freeView's current rectangle.
        // For example, with freeView at left 100 and 200 wide and hiddenFreeView 80 wide: x = 100
        // - (80 - 200) / 2 = 160 and r = 300 + (80 - 200) / 2 = 240, an 80 px box centred at 200.
        hidden.setOnClickListener(view -> {
            Log.i("tinyControl","hidden:onClick ");
            freeView.setVisibility(View.GONE);
            hiddenFreeView.x = freeView.getLeft() - (hiddenFreeView.getWidth() - freeView.getWidth()) / 2;
            hiddenFreeView.y = freeView.getTop() - (hiddenFreeView.getHeight() - freeView.getHeight()) / 2;
            hiddenFreeView.r = freeView.getRight() + (hiddenFreeView.getWidth() - freeView.getWidth()) / 2;
            hiddenFreeView.b = freeView.getBottom() + (hiddenFreeView.getHeight() - freeView.getHeight()) / 2;
            hiddenFreeView.onLayout(true, freeView.getLeft(), freeView.getTop(), freeView.getRight(), freeView.getBottom());
            hiddenFreeView.setVisibility(View.VISIBLE);
        });
        // A tap that ends a drag is ignored; otherwise the tap toggles between the two floating
        // views and re-centres freeView around hiddenFreeView with the same half-difference
        // arithmetic as above.
        hiddenFreeView.setOnClickListener(view -> {
            if (!hiddenFreeView.isDrag()) {
                if (freeView.getVisibility() == View.VISIBLE) {
                    freeView.setVisibility(View.GONE);
                    hiddenFreeView.setVisibility(View.VISIBLE);
                } else {
                    freeView.setVisibility(View.VISIBLE);
                    hiddenFreeView.setVisibility(View.GONE);
                }
                freeView.x = hiddenFreeView.getLeft() - (freeView.getWidth() - hiddenFreeView.getWidth()) / 2;
                freeView.y = hiddenFreeView.getTop() - (freeView.getHeight() - hiddenFreeView.getHeight()) / 2;
                freeView.r = hiddenFreeView.getRight() + (freeView.getWidth() - hiddenFreeView.getWidth()) / 2;
                freeView.b = hiddenFreeView.getBottom() + (freeView.getHeight() - hiddenFreeView.getHeight()) / 2;
                freeView.onLayout(true, hiddenFreeView.getLeft(), hiddenFreeView.getTop(), hiddenFreeView.getRight(), hiddenFreeView.getBottom());
            }
        });

        // Only a plain tap, not the end of a drag, shows the tiny controls.
        freeView.setOnClickListener(view -> {
            if (!freeView.isDrag()) {
                startDismissControlViewTimer();
            }
        });

        // Pad layout: the course list sits in left_container and the floating views are given
        // their margins before the fragment transaction runs.
        if (ScreenTools.getInstance().isPad(this)) {
            courseListFrg = CourseListFragment.newInstance(list);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            setFreePosition(false);
            if (courseListFrg != null) {
                fragmentTransaction.add(R.id.left_container, courseListFrg);
            }
            // Slide click: shows the slide and seeks to it. An entry whose timePoint is 1, which
            // SeekbarChanged forces on the first entry, seeks by timePointWeb instead. A paused
            // player gets clickStart as well as start.
            courseListFrg.setCourseClick((CourseWareEntity bean, CourseWareEntity featureBean) ->  {
                if (img != null &&  !isDestroyed()) {
                    Glide.with(this).load(bean.getUrl()).into(img);
                }
                if (tkvdStd != null && tkvdStd.mediaInterface != null) {
                    if (bean.getTimePoint() == 1){
                        tkvdStd.mediaInterface.seekTo(bean.getTimePointWeb() + 1);
                    }else {
                        tkvdStd.mediaInterface.seekTo(bean.getTimePoint() + 1);
                    }
                    tkvdStd.mediaInterface.start();
                    if (tkvdStd.state == TKVd.STATE_PAUSE){
                        tkvdStd.clickStart();
                    }
                }
            });
            // Runs the transaction immediately and without a state-loss check, so the fragment is
            // attached before initData starts the network calls.
            fragmentTransaction.commitNowAllowingStateLoss();
        } else {
            // Phone layout: the same fragment and click behaviour, with the slide shown in
            // coursePic and the list hosted as a ViewPager page.
            courseListFrg = CourseListFragment.newInstance(list);
            courseListFrg.setCourseClick((CourseWareEntity bean, CourseWareEntity featureBean) ->  {
                if (coursePic != null  && !isDestroyed()) {
                    Glide.with(this).load(bean.getUrl()).into(coursePic);
                }
                if (tkvdStd != null && tkvdStd.mediaInterface != null) {
                    if (bean.getTimePoint() == 1){
                        tkvdStd.mediaInterface.seekTo(bean.getTimePointWeb() + 1);
                    }else {
                        tkvdStd.mediaInterface.seekTo(bean.getTimePoint() + 1);
                    }
                    tkvdStd.mediaInterface.start();
                    if (tkvdStd.state == TKVd.STATE_PAUSE){
                        tkvdStd.clickStart();
                    }
                }

            });

            tabLayout = findViewById(R.id.tp_tabLayout);
            viewPager = findViewById(R.id.content_viewPager);
            CommonFragmentPagerAdapter commonFragmentPagerAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager());
            // Tabs must exist before the listener below maps their index: position 0 is the list,
            // and any other position makes the adapter show pictures.
            initTabLayout();
            //这里添加fragment
            commonFragmentPagerAdapter.addFragment(courseListFrg);
            viewPager.setAdapter(commonFragmentPagerAdapter);
            viewPager.setCurrentItem(0);
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    //0 列表  1视频画面
                        courseListFrg.courseListAdapter.setShowPic(tab.getPosition()!= 0);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }
    /**
     * config's data was stored by setPlayerConfig; the user's nickname is added to it before it
     * reaches the player, and then the media lookup begins.
     */
    private void initData( ) {
        if (config != null && config.getData() != null) {
            config.getData().setUserNickName(nickName);//设置用户名
            tkvdStd.setPlayerConfig(config.getData());
        }
        getMediaInfo(assetId);
    }
    /**
     * Failures are ignored, so nothing plays if this request fails. On success with an assetId,
     * the steps run in order: set up and start the player, register this activity as its listener,
     * record startTime, do the first view swap, then fetch the courseware by the media id and,
     * unless encrypted, the saved progress by assetId.
     */
    private void getMediaInfo(String assetId) {
        String media_info_url = "https://api.vod.example/vod/clientapi/media/" + assetId + "?company_id=" + companyId;

        HttpUtils.doHttpReqeust("GET", media_info_url, null,"v2", VideoInfoEntity.class, new HttpUtils.ObjectCallback<VideoInfoEntity>() {

            @Override
            public void onFaileure(int code, Exception ex) {

            }

            @Override
            public void onSuccess(VideoInfoEntity data) {
                if (data!=null && data.getData() != null && data.getData().getAssetId() != null) {
                    tkvdStd.setUp(data.getData(),true,true);
                    if (data.getData().getEncryptInfo() !=null){
                        // Decided before getVideoProcess is skipped and before the courseware
                        // callback passes isEncode to reFresh.
                        if ("1".equals(data.getData().getEncryptInfo().getEncryptStatus())){
                            isEncode = true;
                        }
                    }
                    tkvdStd.startVideo();
                    tkvdStd.setVideoListener(TKPlayerCoursewareActivity.this);
                    startTime = System.currentTimeMillis() / 1000;
                    // With isTinyVideo still false, this puts the video in the main container and
                    // the slide image in freeView.
                    exChangeView();
                    getCourseInfo(data.getData().getId());
                    if (!isEncode){
                        //获取播放进度
                        getVideoProcess(data.getData().getAssetId());
                    }
                }

            }

        });
    }

    /**
     * Uses the overload that also sends companyId. A non-empty list has its first entry marked
     * selected, and that entry's image is loaded into both image views. An empty list leaves
     * courseWareList at its previous value, null on first load, and that value is what reFresh and
     * setCourseWareInfo receive.
     */
    private void getCourseInfo(String id) {
        String queryCourseware = "https://api.vod.example/vod/clientapi/video/courseware/" + id;
        HttpUtils.doHttpReqeust("GET", queryCourseware, null,"v2", companyId, CourseEntity.class, new HttpUtils.ObjectCallback<CourseEntity>() {

            @Override
            public void onFaileure(int code, Exception ex) {

            }

            @Override
            public void onSuccess(CourseEntity data) {
                if (data!=null && data.getData() != null && data.getData().getTitleList() != null) {
                    if (data.getData().getTitleList().size() > 0){
                        courseWareList = data.getData().getTitleList();
                        courseWareList.get(0).setSelect(true);
                        if (img != null && !isDestroyed()){
                            Glide.with(TKPlayerCoursewareActivity.this).load(courseWareList.get(0).getUrl()).into(img);
                        }
                        if (coursePic != null && !isDestroyed()){
                            Glide.with(TKPlayerCoursewareActivity.this).load(courseWareList.get(0).getUrl()).into(coursePic);
                        }
                    }

                    courseListFrg.reFresh(courseWareList,isEncode);
                    tkvdStd.setCourseWareInfo(courseWareList);
                }

            }

        });

    }
    /**
     * Tab order matters: index 0 is the list and index 1 the video view, matching the selection
     * listener in initView.
     */
    private void initTabLayout() {
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.cp_list)));//课件列表
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.cp_video_view)));//视频画面
        tabLayout.setTabRippleColor(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.transparent)));
    }

    /**
     * Both branches end the same way: apply the locale, store the config, inflate the layout and
     * run initView, initData and initListener. Only "zh-CN" and "es" change the language: "zh-CN"
     * splits into zh and CN, and "es" is mapped to en and US. Any other value keeps the zh/CN
     * defaults.
     */
    private void setPlayerConfig(PlayerConfigEntity.PlayerConfig data){
        if (data == null || data.getLang() == null){
            MultiLanguageUtil.setConfiguration(this,language,country);
            config.setData(data);
            setContentView(R.layout.activity_tk_player_courseware);
            initView();
            initData();
            initListener();
        }else {
            if (data.getLang().equals("zh-CN")){
                // "zh-CN".split("-") yields ["zh", "CN"], so the length check passes.
                String[] langs = data.getLang().split("-");
                if (langs.length == 2){
                    language = langs[0];
                    country = langs[1];
                    MultiLanguageUtil.setConfiguration(this,language,country);
                }
            }else if (data.getLang().equals("es")){
                language = "en";
                country = "US";
                MultiLanguageUtil.setConfiguration(this,"en","US");
            }
            // Applied again whichever branch above ran, so an unrecognised language still sets the
            // defaults.
            MultiLanguageUtil.setConfiguration(this,language,country);
            config.setData(data);
            setContentView(R.layout.activity_tk_player_courseware);
            initView();
            initData();
            initListener();
        }
    }


    /**
     * Sends everything as string query parameters; the two durations are divided by 1000 first, so
     * a visitDuration of 125000 is sent as "125". The response is ignored.
     */
    public void reportPlayLog(String startTime, String endTime, String realPlayTime,long visitDuration, long totalDuration, String companyId, String assetId, String userId, String deviceType, String osType, String browser, String videoTitle,String userName) {
        Map<String, String> params = new HashMap<>();
        params.put("startTime",startTime);
        params.put("endTime",endTime);
        params.put("realPlayTime",realPlayTime);
        params.put("visitDuration",""+(visitDuration / 1000));
        params.put("totalDuration", "" + (totalDuration / 1000) );
        params.put("companyId",companyId);
        params.put("assetId",assetId);
        params.put("userId",userId);
        params.put("deviceType",deviceType);
        params.put("osType",osType);
        params.put("browser",browser);
        params.put("videoTitle",videoTitle);
        params.put("userName",userName);

        HttpUtils.doHttpReqeust("GET", "https://api.vod.example/vod/clientapi/reportPlayLog", params, ReportLogEntity.class ,new HttpUtils.ObjectCallback<ReportLogEntity>() {

            @Override
            public void onFaileure(int code, Exception ex) {

            }

            @Override
            public void onSuccess(ReportLogEntity data) {
            }


        });
    }
    @Override
    public void VideoPause( VideoInfoEntity.VideoData videoData) {
        // realPlayTime is endTime minus startTime in seconds: a start of 1000 and a pause at 1090
        // report "90". startTime is not reset here, so each pause reports the span from the first
        // start. deviceType is "4", osType is the Android release and browser is "android".
        endTime = System.currentTimeMillis() / 1000;
        Log.e("getPlayerConfig","onPause: " );
        if (startTime != 0 && endTime != 0){
            //上报日志
            reportPlayLog("" + startTime, "" + endTime, ""+(endTime - startTime) ,videoData.getCurrentPosition(),videoData.getTotalDuration(),companyId, videoData.getAssetId(),userId, "4", Build.VERSION.RELEASE,"android",videoData.getVideoTitle(),nickName);
        }

    }

    @Override
    public void VideoReSet(VideoInfoEntity.VideoData videoData) {
        Log.e("getPlayerConfig","VideoReSet: " );
    }

    @Override
    public void VideoBackClick() {
        // If the player's texture container has no child, it is refilled: a fresh CENTER_CROP
        // slide image when isTinyVideo is true, otherwise the texture view. Phones with
        // isTinyVideo false are then swapped back, and pads close the slide dialog.
        clickFullscreen = true;
        if (tkvdStd.textureViewContainer.getChildCount() == 0) {
            if (isTinyVideo) {
                img = new ImageView(this);
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                tkvdStd.textureViewContainer.addView(img);
            } else {
                tkvdStd.textureViewContainer.addView(tkvdStd.textureView);
            }
        }
        if (!ScreenTools.getInstance().isPad(this) && !isTinyVideo){
            exChangeView();
        }
        if (ScreenTools.getInstance().isPad(this) && frgDialog != null){
            frgDialog.dismiss();
        }
    }

    @Override
    public void SlideClick() {
        // Opens the right-side slide dialog with the shared list and isEncode, and registers this
        // activity as its click listener (see onClick). It does nothing until courseListFrg
        // exists.
        if (courseListFrg != null){
            frgDialog = CourseRightDialogFragment.newInstance(list,isEncode);
            frgDialog.show(getSupportFragmentManager(), "");
            frgDialog.setCourseClick(this);
        }
    }

    @Override
    public void HiddenClick() {
        if (freeView != null) {
            freeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void NextVideoClick() {
    }

    @Override
    public void videoListClick(boolean isVisible) {

    }

    @Override
    public void SeekbarChanged(SeekBar seekBar) {
        // Converts the seekbar percentage to a position: progress 50 with a duration of 600000
        // gives 50 * 600000 / 100 / 1000 = 300. A result of 0 becomes 1 so it still matches the
        // first entry.
        if (courseWareList != null && courseWareList.size() > 0 ){
            long seekPos = seekBar.getProgress() * tkvdStd.getDuration() / 100 / 1000;
            if (seekPos == 0){
                seekPos = 1;
            }
            Log.i("SeekbarChanged",""+seekPos);
            // Forcing the first entry's time point to 1 makes every position from 1 upward fall
            // inside some range, and it makes the click handlers seek that entry by timePointWeb.
            courseWareList.get(0).setTimePoint(1);
            // only updated when a list selection actually changes; otherwise keeps the current position
            int selectedPosition = curCoursePositon;
            // Finds i with timePoint[i] <= pos <= timePoint[i+1], or the last entry when pos >=
            // its time point. With time points 1, 120 and 400: pos 300 gives i = 1, and pos 120
            // gives i = 0 because the earlier range is checked first. The adapter's getListInfo()
            // is indexed with the same i, so it must share courseWareList's order.
            for (int i = 0;i<courseWareList.size();i++){
                if (i < courseWareList.size() - 1 && courseWareList.get(i).getTimePoint() <= seekPos && seekPos <= courseWareList.get(i + 1).getTimePoint()){
                    // The right-side dialog is updated only in fullscreen; the slide image is
                    // reloaded even when the index has not changed.
                    if (tkvdStd.screen == TKVd.SCREEN_FULLSCREEN){
                        if (frgDialog != null) {
                            if (curCoursePositon != i){
                                frgDialog.courseListAdapter.setSelect(i);
                                frgDialog.scrollToPosition(i);
                                selectedPosition = i;
                            }

                        }
                    }
                    if (courseListFrg != null) {
                        if (curCoursePositon != i){
                            courseListFrg.courseListAdapter.setSelect(i);
                            courseListFrg.scrollToPosition(i);
                            selectedPosition = i;
                        }

                        if (img != null  &&  !isDestroyed()) {
                            Glide.with(this).load(courseListFrg.courseListAdapter.getListInfo().get(i).getUrl()).into(img);
                            Log.i("getUrl",courseListFrg.courseListAdapter.getListInfo().get(i).getUrl());
                        }
                        if (coursePic != null  &&  !isDestroyed()) {
                            Glide.with(this).load(courseListFrg.courseListAdapter.getListInfo().get(i).getUrl()).into(coursePic);
                        }
                        // The return happens only when courseListFrg exists; otherwise the loop
                        // keeps scanning later ranges.
                        curCoursePositon = selectedPosition;
                        return;
                    }
                }else if (i == courseWareList.size() - 1 && seekPos >= courseWareList.get(i).getTimePoint()){
                    if (tkvdStd.screen == TKVd.SCREEN_FULLSCREEN){
                        if (frgDialog != null) {
                            if (curCoursePositon != i){
                                frgDialog.courseListAdapter.setSelect(i);
                                frgDialog.scrollToPosition(i);
                                selectedPosition = i;
                            }
                        }
                    }
                    if (courseListFrg != null) {
                        if (curCoursePositon != i){
                            courseListFrg.courseListAdapter.setSelect(i);
                            courseListFrg.scrollToPosition(i);
                            selectedPosition = i;
                        }

                        if (img != null &&  !isDestroyed()) {
                            Glide.with(this).load(courseListFrg.courseListAdapter.getListInfo().get(i).getUrl()).into(img);
                            Log.i("getUrl",courseListFrg.courseListAdapter.getListInfo().get(i).getUrl());
                        }
                        if (coursePic != null &&  !isDestroyed()) {
                            Glide.with(this).load(courseListFrg.courseListAdapter.getListInfo().get(i).getUrl()).into(coursePic);
                        }
                    }
                    curCoursePositon = selectedPosition;
                    break;
                }
            }
        }




    }

    @Override
    public void ShowCourseWare(int positon,CourseWareEntity info) {
        // Called by the player with a slide index. The list and dialog are re-highlighted only
        // when the index differs from curCoursePositon, while images reload whenever info has a
        // URL. curCoursePositon is updated even when info is null.
        if (courseListFrg != null && courseListFrg.courseListAdapter != null && info != null && info.getUrl() != null ){
            if (curCoursePositon != positon){
                courseListFrg.courseListAdapter.setSelect(positon);
                courseListFrg.scrollToPosition(positon);
            }

            if (img != null &&  !isDestroyed()) {
                Glide.with(this).load(info.getUrl()).into(img);
            }
            if (coursePic != null &&  !isDestroyed()) {
                Glide.with(this).load(info.getUrl()).into(coursePic);
            }
        }
        if (frgDialog != null && frgDialog.courseListAdapter != null){
            if (curCoursePositon != positon){
                frgDialog.courseListAdapter.setSelect(positon);
                frgDialog.scrollToPosition(positon);
            }

        }
        curCoursePositon = positon;
    }

    @Override
    public void VideoProcessUpload(VideoInfoEntity.VideoData videoData, long curProgress) {
        //上传进度
        uploadVideoProcess(videoData.getAssetId(),curProgress);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only request 1111 with RESULT_OK and a serializable "extra_list", which replaces
        // the fragment's list.
        if (requestCode == 1111){
            if (resultCode == Activity.RESULT_OK){
                if (courseListFrg != null && data != null && data.getSerializableExtra("extra_list") != null) {
                    courseListFrg.reFresh((List<CourseWareEntity>) data.getSerializableExtra("extra_list"),isEncode);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When TKVd.backPress returns true, the back press has been handled by the player and the
        // activity stays open.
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

        // Unregisters the rotation observer, then builds the final play log and uploads the
        // position before super.onDestroy and releaseAllVideos, while the player can still report
        // its duration and position.
        if (mRotationObserver != null) {
            mRotationObserver.stopObserver();
        }
        endTime = System.currentTimeMillis() / 1000;

        if (tkvdStd != null && tkvdStd.videoData != null){
            VideoInfoEntity.VideoData videoData = tkvdStd.videoData;
            videoData.setTotalDuration(tkvdStd.getDuration());
            videoData.setCurrentPosition(tkvdStd.getCurrentPositionWhenPlaying());
            if (startTime != 0 && endTime != 0) {
                //上传时长日志
                reportPlayLog("" + startTime, "" + endTime, "" + (endTime - startTime), videoData.getCurrentPosition(), videoData.getTotalDuration(), companyId, videoData.getAssetId(), userId, "4", Build.VERSION.RELEASE, "android", videoData.getVideoTitle(),nickName);
            }
            //上传播放进度
            uploadVideoProcess(videoData.getAssetId(),tkvdStd.getCurrentPositionWhenPlaying() / 1000);
        }
        super.onDestroy();
        Log.e("getPlayerConfig","onDestroy" );
        // Released last so that the duration and position reads above still see a live player.
        TKVd.releaseAllVideos();
    }

    //交换视频画面与课件图片的位置
    public void exChangeView() {
        // Centred, full-size params used when the texture view goes into freeView.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        freeView.removeAllViews();
        // Clearing both containers also removes tinyControl, which is re-added at the end.
        tkvdStd.textureViewContainer.removeAllViews();
        if (isTinyVideo) {
            if (tkvdStd != null && tkvdStd.textureView != null) {
                // The floating video surface is given a fixed 320 dp width.
                tkvdStd.textureView.getLayoutParams().width = ScreenUtil.dp2px(this, 320);
            }
            // In fullscreen with a vg, freeView is moved out of root into vg so the floating
            // window sits over the fullscreen player. Each view is removed from its current parent
            // first, because adding a view that already has a parent throws IllegalStateException.
            if (tkvdStd.screen == TKVd.SCREEN_FULLSCREEN && tkvdStd.vg != null ) {
                tkvdStd.removeView(tkvdStd.textureView);
                tkvdStd.textureViewContainer.addView(img);
                freeView.addView(tkvdStd.textureView,lp);
                root.removeView(freeView);
                if (freeView.getParent() != null){
                    ((ViewGroup)freeView.getParent()).removeView(freeView);
                }
                tkvdStd.vg.addView(freeView);
            }else {
                tkvdStd.textureViewContainer.addView(img);
                if (tkvdStd.textureView.getParent() != null){
                    ((ViewGroup)tkvdStd.textureView.getParent()).removeView(tkvdStd.textureView);
                }
                freeView.addView(tkvdStd.textureView,lp);
            }


        } else {
            // Reverse direction: the texture view returns to the player's container and the slide
            // image goes into freeView.
            if (tkvdStd.screen == TKVd.SCREEN_FULLSCREEN && tkvdStd.vg != null) {
                tkvdStd.textureViewContainer.removeView(img);
                freeView.removeView(tkvdStd.textureView);
                tkvdStd.textureViewContainer.addView(tkvdStd.textureView);
                freeView.addView(img);
            }else {
                if (tkvdStd != null && tkvdStd.textureView != null) {
                    tkvdStd.textureViewContainer.addView(tkvdStd.textureView);
                    freeView.addView(img);
                }
            }

        }

        // Re-attaches the tiny controls hidden; a tap on freeView shows them.
        freeView.addView(tinyControl);
        tinyControl.setVisibility(View.GONE);
        isTinyVideo = !isTinyVideo;
        // Tells the player the new arrangement, using the inverse of the flipped flag.
        tkvdStd.setIsVidoUp(!isTinyVideo);
    }
    /**
     * Variant of exChangeView that creates a new, empty slide ImageView on every call, also moves
     * tkvdStd itself into vg in the fullscreen case, and does not call setIsVidoUp.
     */
    private void exChangeView2( ) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        freeView.removeAllViews();
        tkvdStd.textureViewContainer.removeAllViews();
        img = new ImageView(this);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // vg is cleared only when the swap did not follow a back click, vg exists, and isTinyVideo
        // is false.
        if (!clickFullscreen && tkvdStd.vg != null && !isTinyVideo) {
            tkvdStd.vg.removeAllViews();
        }
        if (isTinyVideo) {
            // Puts the video back into the player, re-parents the player and then freeView into
            // vg, with freeView added last so it stays on top.
            if (tkvdStd.screen == TKVd.SCREEN_FULLSCREEN && tkvdStd.vg != null) {
                tkvdStd.textureViewContainer.addView(tkvdStd.textureView);
                if (tkvdStd.vg.getChildCount() > 0)
                    tkvdStd.vg.removeAllViews();
                if (tkvdStd.getParent() != null) {
                    ((ViewGroup) tkvdStd.getParent()).removeView(tkvdStd);
                }
                tkvdStd.vg.addView(tkvdStd);
                freeView.addView(img);
                root.removeView(freeView);
                tkvdStd.vg.addView(freeView);
            } else {
                tkvdStd.textureViewContainer.addView(tkvdStd.textureView);
                freeView.addView(img);
            }

        } else {
            if (tkvdStd.screen == TKVd.SCREEN_FULLSCREEN && tkvdStd.vg != null) {
                tkvdStd.removeView(tkvdStd.textureView);
                tkvdStd.textureViewContainer.addView(img);
                freeView.addView(tkvdStd.textureView);
                root.removeView(freeView);
                if (freeView.getParent() != null) {
                    ((ViewGroup) freeView.getParent()).removeView(freeView);
                }
                tkvdStd.vg.addView(freeView);
            } else {
                tkvdStd.textureViewContainer.addView(img);
                freeView.addView(tkvdStd.textureView, lp);
            }
        }
        //添加控制器
        freeView.addView(tinyControl);
        tinyControl.setVisibility(View.GONE);
        isTinyVideo = !isTinyVideo;
    }

    //显示控制按钮
    private void startDismissControlViewTimer() {
        // Shows the tiny controls and the phone exchange button. courseBack is shown only while
        // the video is below the slide area, so it does not duplicate the player's own back
        // button.
        if (tinyControl != null) {
            tinyControl.setVisibility(View.VISIBLE);
        }
        if (exchange4Phone != null) {
            exchange4Phone.setVisibility(View.VISIBLE);
        }
        if (courseBack != null){
            if (!isVideoUP){
                courseBack.setVisibility(View.VISIBLE);
            }else {
                courseBack.setVisibility(View.GONE);
            }

        }
        cancelDismissControlViewTimer();
        DISMISS_CONTROL_VIEW_TIMER = new Timer();
        mDismissControlViewTimerTask = new DismissControlViewTimerTask();
        // The hide runs once, 3000 ms after the most recent tap.
        DISMISS_CONTROL_VIEW_TIMER.schedule(mDismissControlViewTimerTask, 3000);
    }

    @Override
    public void onClick(CourseWareEntity bean, CourseWareEntity featureBean) {
            if (tkvdStd != null && tkvdStd.mediaInterface != null) {
                if (bean.getTimePoint() == 1){
                    tkvdStd.mediaInterface.seekTo(bean.getTimePointWeb() + 1);
                }else {
                    tkvdStd.mediaInterface.seekTo(bean.getTimePoint() + 1);
                }
                tkvdStd.mediaInterface.start();
                if (tkvdStd.state == TKVd.STATE_PAUSE){
                    tkvdStd.clickStart();
                }
            }
            if(img != null  &&  !isDestroyed())
                Glide.with(this).load(bean.getUrl()).into(img);
            if(coursePic != null  &&  !isDestroyed())
                Glide.with(this).load(bean.getUrl()).into(coursePic);

    }

    /**
     * Runs on the Timer's own thread, not the main thread.
     */
    public class DismissControlViewTimerTask extends TimerTask {

        @Override
        public void run() {
            dissmissControlView();
        }
    }

    //隐藏控制按钮
    public void dissmissControlView() {

        // Each visibility change is posted to a view's message queue because this method is
        // reached from the Timer thread. On pads courseContent is null, so only the tiny controls
        // are hidden.
        if (freeView != null && tinyControl != null){
            freeView.post(() -> {
                tinyControl.setVisibility(View.GONE);
            });
        }
        if (courseContent != null && exchange4Phone != null){
            courseContent.post(() -> {
                exchange4Phone.setVisibility(View.GONE);
            });
        }
        if (courseContent != null && courseBack != null){
            courseContent.post(() -> {
                courseBack.setVisibility(View.GONE);
            });
        }

    }

    /**
     * 取消
     */
    public void cancelDismissControlViewTimer() {
        // A cancelled java.util.Timer cannot schedule again, which is why
        // startDismissControlViewTimer creates a new one every time.
        if (DISMISS_CONTROL_VIEW_TIMER != null) {
            DISMISS_CONTROL_VIEW_TIMER.cancel();
        }
        if (mDismissControlViewTimerTask != null) {
            mDismissControlViewTimerTask.cancel();
        }

    }
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // With the video below, the player's back button shows only in landscape; with the video
        // on top, it is always shown. courseBack is hidden after every configuration change.
        if (!isVideoUP){
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                tkvdStd.backButton.setVisibility(View.VISIBLE);
            } else {
                tkvdStd.backButton.setVisibility(View.GONE);
            }
            courseBack.setVisibility(View.GONE);
        }else {
            if (tkvdStd != null && tkvdStd.backButton != null){
                tkvdStd.backButton.setVisibility(View.VISIBLE);
            }
            if (courseBack != null){
                courseBack.setVisibility(View.GONE);
            }

        }

        // The slide dialog is meant for landscape and is closed on any other orientation.
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE && frgDialog != null){
            frgDialog.dismiss();
        }
        // Reapplies the stored language on every configuration change.
        Locale locale = new Locale(language);
        getResources().getConfiguration().setLocale(locale);
        MultiLanguageUtil.setConfiguration(this,language,country);
        //根据屏幕的方向刷新全屏的方向
        if (tkvdStd != null && !ScreenTools.getInstance().isPad(this) && !tkvdStd.isUserClick && !tkvdStd.mLockCurScreen) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (tkvdStd.jzDataSource == null){
                    tkvdStd.postDelayed(() -> {
                        tkvdStd.gotoFullscreenForSensor();
                    },600);
                }else {
                    tkvdStd.gotoFullscreenForSensor();
                }
            } else {
                tkvdStd.gotoNormalScreenSensor();
            }
        }
        //横竖切换dialog消失
        if (tkvdStd != null){
            // Closes the player's more, clarity and speed dialogs on every configuration change.
            if (tkvdStd.moreDialog != null){
                tkvdStd.moreDialog.dismiss();
            }
            if (tkvdStd.clarituDialog != null){
                tkvdStd.clarituDialog.dismiss();
            }
            if (tkvdStd.speedDialog != null){
                tkvdStd.speedDialog.dismiss();
            }
        }

    }


    /**
     * POSTs the last playback position under the name endTime with type "2", using the versioned
     * overload with companyId. The response is ignored.
     */
    private void uploadVideoProcess(String assetId,long endTime){
        Map<String, String> params = new HashMap<>();
        params.put("assetId",assetId);
        params.put("userId",userId);
        params.put("endTime",""+endTime);
        params.put("type","2");
        HttpUtils.doHttpReqeust("POST", "https://api.vod.example/vod/clientapi/playLog/reportEnd", params,"v2",companyId,ReportLogEntity.class,new HttpUtils.ObjectCallback<ReportLogEntity>() {

            @Override
            public void onFaileure(int code, Exception ex) {

            }

            @Override
            public void onSuccess(ReportLogEntity data) {
            }

        });
    }
    /**
     * Fetches the saved position for this user and asset (type=2). An endTime of 0 is treated as
     * no saved position; any other value is handed to the player.
     */
    private void getVideoProcess(String assetId) {
        String media_info_url = "https://api.vod.example/vod/clientapi/playLog?user_id=" + userId + "&asset_id=" + assetId + "&type=2";
        HttpUtils.doHttpReqeust("GET", media_info_url, null,"v2",companyId, VideoProcessEntity.class,new HttpUtils.ObjectCallback<VideoProcessEntity>() {

            @Override
            public void onFaileure(int code, Exception ex) {

            }

            @Override
            public void onSuccess(VideoProcessEntity data) {
                if (data != null && data.getData() != null  && data.getData().getEndTime() != 0){
                    tkvdStd.setVideoProcess(data.getData().getEndTime());
                }

            }

        });
    }

    /**
     * Places the floating views by adjusting their left and top margins in place. With isHidden
     * false, freeView sits 480 dp from the right edge: on a 2560 px screen at density 2 that is
     * 2560 - 960 = 1600. With isHidden true, pads subtract from the screen width and phones from
     * the screen height.
     */
    public void setFreePosition(boolean isHidden) {
        int resId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        this.getResources().getDimensionPixelSize(resId);
        if (!isHidden) {//迷你界面显示
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) freeView.getLayoutParams();
            params.leftMargin = ScreenTools.getScreenWidth() - ScreenUtil.dp2px(this, 480);
            FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) hiddenFreeView.getLayoutParams();
            params2.leftMargin = ScreenTools.getScreenWidth() - ScreenUtil.dp2px(this, 390);
            params2.topMargin = ScreenUtil.dp2px(this, 55);
        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) freeView.getLayoutParams();
            if (ScreenTools.getInstance().isPad(this)) {
                params.leftMargin = ScreenTools.getScreenWidth() - ScreenUtil.dp2px(this, 240);
            } else {
                params.leftMargin = ScreenTools.getScreenHeight() - ScreenUtil.dp2px(this, 240);
            }

            FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) hiddenFreeView.getLayoutParams();
            params2.leftMargin = ScreenTools.getScreenWidth() - ScreenUtil.dp2px(this, 165);
            params2.topMargin = ScreenUtil.dp2px(this, 55);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied permission ends the handling; otherwise permissions are rechecked and the
        // screenshot save is retried. requestCode is not checked.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                //拒绝
                return;
            }
        }
        if (tkvdStd != null) {

            if (checkPermission()){
                tkvdStd.saveImageToGallery(this,tkvdStd.initCoverHigh());
            }

        }
    }

    @Override
    public void saveScreenShots() {
        // A screenshot is saved only when storage access is already granted; otherwise
        // checkPermission requests it, and the save is retried in onRequestPermissionsResult.
        if (tkvdStd != null) {
            if (checkPermission()){
                tkvdStd.saveImageToGallery(this,tkvdStd.initCoverHigh());
            }

        }
    }

    public Boolean checkPermission() {
        // Both read and write storage permissions are required. If either is missing, both are
        // requested with code 102 and false is returned.
        boolean flag = false;

        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            flag = false;
        } else {
            flag = true;
        }
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            flag = false;
        }
        Log.i("读写权限获取", " ： " + flag);
        if (!flag) {
            this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
        }
        return flag;
    }

    private RotationObserver mRotationObserver;

    /**
     * Watches the system ACCELEROMETER_ROTATION setting. On a change, phones switch between sensor
     * orientation and forced portrait while pads keep their orientation; the toast appears on
     * both.
     */
    private class RotationObserver extends ContentObserver {
        ContentResolver mResolver;
        public RotationObserver(Handler handler) {
            super(handler);
            mResolver = getContentResolver();
        }
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (!ScreenTools.getInstance().isPad(TKPlayerCoursewareActivity.this)) {
                if (isAutoRotateOn()) {
                    TKUtils.setRequestedOrientation(TKPlayerCoursewareActivity.this,ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                } else {
                    ScreenTools.getInstance().setPortrait(TKPlayerCoursewareActivity.this);
                }
            }

            Toast.makeText(TKPlayerCoursewareActivity.this, "旋转屏幕设置有变化", Toast.LENGTH_SHORT).show();
        }
        private boolean mRegistered;
        public void startObserver() {
            // onResume runs many times, and this flag stops repeated registration of the same
            // observer.
            if (mRegistered) return;
            mRegistered = true;
            mResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
        }
        public void stopObserver() {
            mRegistered = false;
            mResolver.unregisterContentObserver(this);
        }
    }
    protected boolean isAutoRotateOn(){
        // A missing setting reads as 0 and is treated as auto-rotate off.
        return Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Registration starts here, and onDestroy unregisters the observer.
        if (mRotationObserver != null) {
            mRotationObserver.startObserver();
        }
    }
    private void initListener() {

    }

}
