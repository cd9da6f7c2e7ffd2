/*
 * Plays one on-demand course lesson in an embedded player view and keeps the lesson detail,
 * material and catalogue panels in step with it. initData reads the course and section ids from
 * the launching Intent and asks the presenter for lesson detail. The presenter answers through
 * vodCourseDetailCallback, whose handler builds VideoParams, applies speed and seek limits, starts
 * playback, refreshes the tabs and fetches the catalogue when the unlock way changes. Player
 * callbacks upload progress, update next-lesson unlock state in both the list fragment and the
 * list dialog, and handle next, screenshot and keep-screen-on. Catalogue clicks arrive as EventBus
 * events and request a new detail; pad layouts show the catalogue in a side container, phone
 * layouts as a third ViewPager page.
 */
package com.velmeren.networkshcool.baselibrary.ui.activities;

import static android.content.res.Configuration.ORIENTATION_LANDSCAPE;
import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.base.BaseActivity;
import com.velmeren.networkshcool.baselibrary.entity.Children;
import com.velmeren.networkshcool.baselibrary.entity.ResourceEntity;
import com.velmeren.networkshcool.baselibrary.entity.VODCourseDetailEntity;
import com.velmeren.networkshcool.baselibrary.entity.VODCourseListEntity;
import com.velmeren.networkshcool.baselibrary.presenters.VODPresenter;
import com.velmeren.networkshcool.baselibrary.ui.adapter.CommonFragmentPagerAdapter;
import com.velmeren.networkshcool.baselibrary.ui.adapter.VODExpandableAdapter;
import com.velmeren.networkshcool.baselibrary.ui.dialog.VODCourseListDialog;
import com.velmeren.networkshcool.baselibrary.ui.fragment.CourseMaterialFragment;
import com.velmeren.networkshcool.baselibrary.ui.fragment.VODCourseIntroFragment;
import com.velmeren.networkshcool.baselibrary.ui.fragment.VODCourseListFragment;
import com.velmeren.networkshcool.baselibrary.utils.ActivityUtils;
import com.velmeren.networkshcool.baselibrary.utils.AppPrefsUtil;
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA;
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils;
import com.velmeren.networkshcool.baselibrary.views.VODView;
import com.velmeren.networkshcool.baselibrary.weiget.MkVodPlayerView;
import com.obnovex.cloudplayer.corelibrary.TKUtils;
import com.obnovex.cloudplayer.corelibrary.entity.VideoParams;
import com.obnovex.cloudplayer.corelibrary.listener.TKVideoPlayerListener;
import com.obnovex.cloudplayer.corelibrary.utils.MultiLanguageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * VOD 点播播放页面。
 * @see com.velmeren.networkshcool.baselibrary.views.VODView
 * @see com.velmeren.networkshcool.baselibrary.presenters.VODPresenter
 */
public class VODPlayerActivity extends BaseActivity implements VODView {

    // ========== View 组件 ==========
    /** 详情、资料 Tab 容器 */
    private LinearLayout llTabLayout;
    /** 详情、资料（Phone 另含目录）Tab 组件 */
    private TabLayout tabLayout;
    /** 详情、资料（Phone 另含目录）ViewPager */
    private ViewPager viewPager;
    /** 视频播放容器 */
    private RelativeLayout rlvideo;
    /** 云点播播放器视图 */
    private MkVodPlayerView tkVDPlayerView;
    /** 播放器参数（点播资源、鉴权等） */
    private VideoParams videoParams;

    /**
     * Pad only: bound in initUiView just when isPad is true, so it stays null on phone and every
     * use checks for null.
     */
    private TextView tvTitle;

    /**
     * Pad only; hidden together with the tab strip and pager when the lesson has neither
     * introduction nor materials.
     */
    private View vGrayLine;
    /** 空态（由代码显示/隐藏） */
    private ConstraintLayout clEmptyLessonMaterial;

    /** 播放器回调（成功、进度、完成、失败等） */
    private TKVideoPlayerListener tkVideoPlayerListener;
    /**
     * True between onResume and onStop; onPictureInPictureModeChanged reads it to finish the
     * activity when picture-in-picture closes while the activity is not in the foreground.
     */
    private boolean isResume;
    /** 存储权限请求码（saveScreenShots 使用） */
    private static final int REQUEST_CODE_WRITE_EXTERNAL = 1001;

    /**
     * Created in initData, so any call on it before then would hit null; detail and list results
     * come back through the VODView callbacks below.
     */
    private VODPresenter presenter;
    /**
     * Created in initUiView before initFragments fills it: two pages on the pad layout, three on
     * phone.
     */
    private CommonFragmentPagerAdapter fragmentPagerAdapter;

    // ========== VOD 业务相关 ==========
    /** 外部传入的课程 id */
    private String courseId = "";
    /** 当前播放的课时 id，用于从详情接口补数据 */
    private String sectionId = "";
    /** 选中的 Tab 索引（0=课时详情 1=资料 等），用于 initTabLayout 初始选中与记录用户点击 */
    private int currentTabIndex = 0;
    /** 课程列表原始数据，updateCourseList 时使用 */
    private List<VODCourseListEntity> vodCourseListEntities = new ArrayList<>();
    /** 选集列表 Dialog，点击 videoListClick 时 showOrRestore */
    private VODCourseListDialog dialog = VODCourseListDialog.newInstance(500);
    /** 上次的 unlockWay，变化时重新拉取课程列表 */
    private String lastUnlockWay = null;
    /** 当前课时简介 */
    private String introduce = "";

    /**
     * 设置布局前：Pad 全屏并横屏，Phone 设置状态栏与方向。
     */
    @Override
    protected void onBeforeSetContentLayout() {
        // Runs before the layout is inflated, so full screen and landscape are already in effect
        // when the pad layout loads.
        if (ScreenUtils.getInstance().isPad(this)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ScreenUtils.getInstance().setLandscape(this); // 默认锁定横屏展示视频
            PublicPracticalMethodFromJAVA.getInstance().transparentStatusBar(this, true, true,R.color.color_d9e6fe);
        } else {
            PublicPracticalMethodFromJAVA.getInstance().transparentStatusBar(this, true, true,R.color.white);
            // SCREEN_ORIENTATION_BEHIND makes this activity take the orientation of the activity
            // beneath it in the stack.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        }
    }

    /**
     * 返回布局资源。
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_vodplayer;
    }

    /**
     * Binds the views, adds the code-built player view to the video container, builds the pager
     * pages and registers for EventBus catalogue clicks; fragmentPagerAdapter must exist before
     * initFragments runs.
     */
    @Override
    protected void initUiView() {
        ActivityUtils.getInstance().setActivity(this);
        llTabLayout = (LinearLayout) findViewById(R.id.ll_tab_layout);
        rlvideo = findViewById(R.id.video);
        tabLayout = (TabLayout) findViewById(R.id.tp_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.contact_viewPager);
        // The player view is built in code rather than from the layout and is placed as a child of
        // the rlvideo container.
        tkVDPlayerView = new MkVodPlayerView(this);
        rlvideo.addView(tkVDPlayerView);
        if (ScreenUtils.getInstance().isPad(this)) {
            // Pad 独有的分隔线、空态容器与标题
            vGrayLine = findViewById(R.id.v_gray_line);
            clEmptyLessonMaterial = findViewById(R.id.cl_empty_lesson_material);
            tvTitle = findViewById(R.id.tv_title);
        }
        // The player's optional controls are switched on once here, before any video is played.
        tkVDPlayerView.isShowPip(true);
        tkVDPlayerView.isShowDlna(true);
        tkVDPlayerView.isShowBack(true);
        tkVDPlayerView.isShowNextPlay(true);
        tkVDPlayerView.isShowControlTop(true);
        // ViewPager 内容（Pad/Phone 共用 fragmentPagerAdapter）
        fragmentPagerAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager());
        initFragments();

        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initUiView call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initUiView; after this no catalogue click events reach
        // this instance.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * 初始化数据：创建 Presenter，从 Intent 取 id 与 sectionId，请求点播详情 getVODCourseDetail。
     */
    @Override
    protected void initData() {
        presenter = new VODPresenter(this, this);
        courseId = getIntent().getStringExtra("id");
        sectionId = getIntent().getStringExtra("sectionId");
        // The last argument is 0 here and for catalogue clicks, and 1 only when the player's next
        // button asks for the next section.
        presenter.getVODCourseDetail(courseId, sectionId, 0);
    }

    /**
     * Fragments are created at field initialisation so they exist before initFragments and before
     * any callback; on pad, courseListFragment may be replaced by an instance the fragment manager
     * already holds.
     */
    private VODCourseListFragment courseListFragment = VODCourseListFragment.newInstance(true);
    private VODCourseIntroFragment courseIntroFragment = VODCourseIntroFragment.newInstance("");
    private CourseMaterialFragment courseMaterialFragment = CourseMaterialFragment.newInstance(null);
    /**
     * Set by NextVideoClick, read and cleared in handleCourseDetailData, so only the detail that
     * follows a next click adds its fid to the list adapters.
     */
    private boolean switchByNext = false;
    /**
     * 初始化 ViewPager Fragment（简介 / 资料，Phone 另含课程列表），供 tabLayout 与 ViewPager 联动；
     * Pad 的课程列表放在 fl_container 中。
     */
    private void initFragments() {
        // The pad path needs both a pad device and an fl_container view; otherwise even a pad
        // falls back to the three-page phone layout. updateIntroAndMaterial repeats this check so
        // tab titles always match the pages built here.
        if (ScreenUtils.getInstance().isPad(this) && findViewById(R.id.fl_container) != null) {
            // 资料数默认给 0；等有详情数据时再 updateIntroAndMaterial 刷新
            setupPadLessonTabs("", 0);
            fragmentPagerAdapter.addFragment(courseIntroFragment);
            fragmentPagerAdapter.addFragment(courseMaterialFragment);
            viewPager.setAdapter(fragmentPagerAdapter);
            // 课程列表放在 fl_container；若已存在列表 Fragment 则复用，否则 replace 进去
            Fragment existing = getSupportFragmentManager().findFragmentByTag("fragment_course_list");
            // If the manager already holds a fragment under this tag, for example after the
            // activity is recreated, the field is pointed at it so later updates reach the
            // attached instance rather than a detached new one.
            if (existing instanceof VODCourseListFragment) {
                courseListFragment = (VODCourseListFragment) existing;
            } else {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_container, courseListFragment, "fragment_course_list")
                        .commitAllowingStateLoss();
                // Runs the replace at once so the list fragment is attached before detail or list
                // callbacks call into it.
                getSupportFragmentManager().executePendingTransactions();
            }
        } else {
            // Tabs start with a material count of 0; updateIntroAndMaterial rebuilds them once the
            // detail arrives.
            setPhoneupTabs(0);
            fragmentPagerAdapter.addFragment(courseIntroFragment);
            fragmentPagerAdapter.addFragment(courseMaterialFragment);
            fragmentPagerAdapter.addFragment(courseListFragment);
            viewPager.setAdapter(fragmentPagerAdapter);
            // A limit of 2 keeps all three pages alive, so updates sent to any page reach a
            // fragment whose view exists.
            viewPager.setOffscreenPageLimit(2);
        }
        // Pager and tabs are linked both ways once here; initTabLayout later only swaps the tab
        // entries and its own index listener.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }


    /** 将 detail 接口的 introduction 与 resources 写入简介与资料 Fragment，并刷新 Tab */
    private void updateIntroAndMaterial(String introduction, List<ResourceEntity> resources) {
        if (courseIntroFragment != null) {
            courseIntroFragment.updateIntro(introduction);
        }
        if (courseMaterialFragment != null) {
            courseMaterialFragment.updateMaterialList(resources);
        }
        // A null resources list counts as zero, so the materials tab then shows a count of 0.
        int materialCount = resources != null ? resources.size() : 0;
        if (ScreenUtils.getInstance().isPad(this) && findViewById(R.id.fl_container) != null) {
            setupPadLessonTabs(introduction, materialCount);
        } else {
            setPhoneupTabs(materialCount);
        }
    }

    /**
     * 展示课程列表：塞给 CourseListFragment 和 dialog。
     */
    private void updateCourseList(List<VODCourseListEntity> list) {
        if (courseListFragment != null) {
            // getVODCourseList is only called from handleCourseDetailData after courseDetailEntity
            // is assigned, so a list callback finds a detail here.
            int currentPlayid = courseDetailEntity.getId();
            int currentFid = courseDetailEntity.getFid();
            courseListFragment.updateCourseList(list, courseId, String.valueOf(currentPlayid), String.valueOf(currentFid), courseDetailEntity.getCatalogue_set());
            // The inline list and the list dialog receive the same data and current ids so both
            // show the same current lesson and folder.
            dialog.updateCourseList(list, courseId, String.valueOf(currentPlayid), String.valueOf(currentFid), courseDetailEntity.getCatalogue_set());
        }
    }













    /**
     * Latest lesson detail; replaced by each detail callback and read by the player callbacks for
     * ids, unlock threshold and player config.
     */
    private VODCourseDetailEntity courseDetailEntity;
    private String assetId;
    /**
     * Filled in onSuccess from the current detail; before the first success both are empty
     * strings, and that is what progress uploads then send.
     */
    private String currentSectionId = "", currentNextSectionId = "";
    @Override
    protected void initListener() {
        // Built once here and handed to onPlayVideo each time a detail is handled, so every lesson
        // reports through the same callbacks.
        tkVideoPlayerListener = new TKVideoPlayerListener() {

            @Override
            public void onFaile(int errorCode, String message) {
                // Playback failures are only logged; no user message or retry.
                Log.d("tkVDPlayerView onFaile", errorCode + message);
            }

            /**
             * 播放器成功回调：记录当前课时 id 与下一课时 id。
             */
            @Override
            public void onSuccess() {
                Log.d("tkVDPlayerView", "onSuccess");
                // Ids are read from courseDetailEntity at success time, so they describe the
                // lesson whose detail was handled most recently.
                currentSectionId = String.valueOf(courseDetailEntity.getId());
                if (!Objects.isNull(courseDetailEntity.getNext_section())) {
                    currentNextSectionId = String.valueOf(courseDetailEntity.getNext_section().getId());
                }
            }
            /**
             * 播放进度回调：刷新下一课时解锁状态，并在进度变化时上报。
             *
             * @param sectionId       播放器回传的 id（未使用）
             * @param cachedProgress  播放进度（百分比）
             * @param currentPosition 当前播放位置
             * @param duration        总时长
             */
            @Override
            public void onProgress(String sectionId, long cachedProgress, long currentPosition, long duration) {
                // Progress arriving before any detail only skips the unlock UI; the upload below
                // still runs.
                if (!Objects.isNull(courseDetailEntity)) {
                    if (!Objects.isNull(courseDetailEntity.getNext_section())) {//下一课时解锁状态

                        // Unlock holds once progress reaches complete_schedule: with a schedule of
                        // 80, progress 80 gives true and 79 gives false. The dialog's !(p < s) is
                        // the same comparison written another way.
                        courseListFragment.setAdapterNextSectionUnlockUI(currentNextSectionId, cachedProgress >= courseDetailEntity.getComplete_schedule(), cachedProgress,currentSectionId);
                        dialog.setNextSectionUnlockUI(currentNextSectionId, !(cachedProgress < courseDetailEntity.getComplete_schedule()), cachedProgress,currentSectionId);
                    } else {
                        // Without a next section an empty id is passed, but the current section
                        // and progress are still forwarded.
                        courseListFragment.setAdapterNextSectionUnlockUI("", cachedProgress >= courseDetailEntity.getComplete_schedule(), cachedProgress,currentSectionId);
                        dialog.setNextSectionUnlockUI("", !(cachedProgress < courseDetailEntity.getComplete_schedule()), cachedProgress,currentSectionId);
                    }
                }
                Log.d("tkVDPlayerView", "onProgress:"
                        + String.valueOf(cachedProgress)
                        + "---position:"
                        + String.valueOf(currentPosition)
                        + "---duration:"
                        + String.valueOf(duration));
                // 进度不超过 100 时上报，与上次上报参数相同则跳过
                if (cachedProgress<=100) {
                    // Position and progress are compared and sent as strings, matching the stored
                    // last-report fields.
                    String strPosition = String.valueOf(currentPosition);
                    String strCacheProgress = String.valueOf(cachedProgress);
                    // An upload is skipped only when course, section, position and progress all
                    // equal the last one; e.g. two callbacks at position 30000 with progress 50 in
                    // the same lesson send just the first.
                    if(courseId.equals(lastReportedCourseId) && currentSectionId.equals(lastReportedSectionId)
                            && strPosition.equals(lastReportedPosition) && strCacheProgress.equals(lastReportedProgress)) {
                        return;
                    }
                    // The record is updated before the upload call, whatever that call's outcome.
                    lastReportedCourseId = courseId;
                    lastReportedSectionId = currentSectionId;
                    lastReportedPosition = strPosition;
                    lastReportedProgress = strCacheProgress;
                    presenter.uploadPlayProgress(courseId, currentSectionId, strPosition, strCacheProgress);
                }
            }

            @Override
            public void onCompletion(String id) {
                Log.d("tkVDPlayerView", "onCompletion: ");
                // After completion, speed and seek limits are lifted and the detail's player
                // config is set on videoParams again.
                tkVDPlayerView.setProhibitSpeed(false);
                tkVDPlayerView.setSeekable(true);
                videoParams.setPlayerConfig(courseDetailEntity.getPlayer_config());
            }

            @Override
            public void videoListClick(boolean restoreValue) {
                // The dialog created at field initialisation is reused on each click, so its list
                // and current-play state persist between openings.
                dialog.showOrRestore(VODPlayerActivity.this);
            }

            @Override
            public void NextVideoClick() {
                // Does nothing on the last lesson; otherwise it requests the next detail with 1,
                // marks switchByNext and records the new sectionId.
                if (courseDetailEntity.getNext_section() != null) {
                    switchByNext = true;
                    int nextSectionId = courseDetailEntity.getNext_section().getId();
                    presenter.getVODCourseDetail(courseId, String.valueOf(nextSectionId), 1);
                    sectionId = String.valueOf(nextSectionId);
                }
            }

            @Override
            public void onDoNotDragProgressPrompt() {
                // Both prompts only show a toast; the player decides when a drag or speed change
                // is refused.
                Toast.makeText(VODPlayerActivity.this, R.string.mk_disable_seekbar_when_section_unfinished, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSpeedPrompt() {
                Toast.makeText(VODPlayerActivity.this, R.string.mk_section_not_completed_no_speedup, Toast.LENGTH_SHORT).show();
            }

            // From Android Q the screenshot is saved without asking; below Q
            // WRITE_EXTERNAL_STORAGE is requested first, and onRequestPermissionsResult repeats
            // the save once it is granted.
            @Override
            public void saveScreenShots() {
                //申请WRITE_EXTERNAL_STORAGE权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    tkVDPlayerView.saveImageToGallery(VODPlayerActivity.this, tkVDPlayerView.initCoverHigh());
                } else {
                    if (ContextCompat.checkSelfPermission(VODPlayerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(VODPlayerActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQUEST_CODE_WRITE_EXTERNAL);
                    } else {
                        tkVDPlayerView.saveImageToGallery(VODPlayerActivity.this, tkVDPlayerView.initCoverHigh());
                    }
                }
            }

            @Override
            public void isPlaying(boolean playing) {
                // The screen stays on only while the player reports it is playing and may sleep
                // again when paused or stopped.
                if (playing) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        };
    }

    /**
     * Posted by the catalogue adapter and delivered on the main thread; a parent row loads its own
     * id as the new section with argument 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onParentItemClick(VODExpandableAdapter.ParentItemClickEvent event) {
        VODCourseListEntity entity = event.parentItem;
        presenter.getVODCourseDetail(courseId, String.valueOf(entity.getId()),0);
        sectionId = String.valueOf(entity.getId());
    }
    /**
     * Same as the parent handler but takes the id from the child row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChildItemClick(VODExpandableAdapter.ChildItemClickEvent event) {
        Children entity = event.childItem;
        presenter.getVODCourseDetail(courseId, String.valueOf(entity.getId()),0);
        sectionId = String.valueOf(entity.getId());
    }

    /** 记录上次上报进度的参数，避免重复上报 */
    private String lastReportedCourseId = "";
    /**
     * All four start empty; String.valueOf of a long is never empty, so the first upload after
     * launch is always sent.
     */
    private String lastReportedSectionId = "";
    private String lastReportedPosition = "";
    private String lastReportedProgress = "";







    /**
     * 初始化 Tab：移除旧 Tab，按 titles 重新 addTab，
     * 并注册 Tab 选中监听（更新 currentTabIndex 记录用户点击）。
     */
    private void initTabLayout(List<String> titles) {
        // Tabs are rebuilt on every call; the tab at currentTabIndex is added selected so a
        // rebuild keeps the user's choice.
        if (tabLayout == null) return;
        tabLayout.removeAllTabs();
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab().setText(titles.get(i));
            tabLayout.addTab(tab, i == currentTabIndex);
        }
        tabLayout.setTabRippleColor(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_transparent)));
        // Removing before adding leaves exactly one registration however often tabs are rebuilt.
        tabLayout.removeOnTabSelectedListener(tabIndexListener);
        tabLayout.addOnTabSelectedListener(tabIndexListener);
    }

    /** Tab 选中监听，更新 currentTabIndex 记录用户点击 */
    private final TabLayout.OnTabSelectedListener tabIndexListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Only the position is recorded; the pager switch itself is done by the listener added
            // in initFragments.
            currentTabIndex = tab.getPosition();
        }
        @Override
        public void onTabReselected(TabLayout.Tab tab) { }
        @Override
        public void onTabUnselected(TabLayout.Tab tab) { }
    };



    /**
     * 存储权限请求结果；若之前点击「截屏」因无权限被拦截，授权成功后再次触发 saveImageToGallery。
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The screenshot is retried only for this request code and when the first, and only
        // requested, permission was granted; a denial does nothing.
        if (requestCode == REQUEST_CODE_WRITE_EXTERNAL
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            tkVDPlayerView.saveImageToGallery(this, tkVDPlayerView.initCoverHigh());
        }
    }

    /**
     * 屏幕配置变化时由系统调用。
     * <p>
     * 1. 仅 Phone：根据横竖屏进入/退出播放器全屏；Pad 不参与全屏切换。
     * 2. 退出全屏为 gotoNormalScreen；若播放器数据源为空则延迟 600ms 再退出。
     * 3. 关闭已打开的更多、清晰度、倍速、投屏 Dialog。
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Only phones react to rotation; nothing switches when isUserClick or mLockCurScreen is
        // set on the player view.
        if (tkVDPlayerView != null) {
            if (!ScreenUtils.getInstance().isPad(this)) {
                 if (!(tkVDPlayerView.isUserClick || tkVDPlayerView.mLockCurScreen)) {
                    if (newConfig.orientation == ORIENTATION_LANDSCAPE) {
                        tkVDPlayerView.gotoFullscreen();
                    } else {
                        // With a null jzDataSource, leaving full screen is delayed 600 ms instead
                        // of running at once.
                        if (tkVDPlayerView.jzDataSource == null) {
                            tkVDPlayerView.postDelayed(() -> tkVDPlayerView.gotoNormalScreen(), 600);
                        } else {
                            tkVDPlayerView.gotoNormalScreen();
                        }
                    }
                }
            }
        }


        // Returning to portrait on a phone shows the status bar again.
        if (newConfig.orientation == ORIENTATION_PORTRAIT && !ScreenUtils.getInstance().isPad(this))
            TKUtils.showStatusBar(this);

        // Any of the player's dialogs that exist are dismissed so none stays open across the
        // configuration change.
        if (tkVDPlayerView != null) {
            //关闭更多dialog
            if (tkVDPlayerView.moreDialog != null)
                tkVDPlayerView.moreDialog.dismiss();
            //关闭清晰度dialog
            if (tkVDPlayerView.clarituDialog != null)
                tkVDPlayerView.clarituDialog.dismiss();
            //关闭倍速度dialog
            if (tkVDPlayerView.speedDialog != null)
                tkVDPlayerView.speedDialog.dismiss();
            if (tkVDPlayerView.dlnaFrg != null)
                tkVDPlayerView.dlnaFrg.dismiss();
        }
        // The superclass is called last, after the player view has been adjusted.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void finish() {
        super.finish();
        // The player is released after super.finish, on every finish path including
        // picture-in-picture exit.
        tkVDPlayerView.onRelease();
    }

    @Override
    public void vodCourseListCallback(List<VODCourseListEntity> vodCourseListEntities) {
        // A null list is ignored and the previous list is kept.
        if (vodCourseListEntities != null) {
            this.vodCourseListEntities = vodCourseListEntities;
            updateCourseList(vodCourseListEntities);
        }
    }

    /**
     * Applies one lesson detail: stores it, may refetch the catalogue, builds VideoParams and
     * player limits, starts playback, then refreshes list highlights, tabs and pager page.
     */
    private void handleCourseDetailData(VODCourseDetailEntity data) {
        this.courseDetailEntity = data;
        introduce = data.getIntroduce();
        if (ScreenUtils.getInstance().isPad(this)) {
            // 将数据绑定到 UI
            if (tvTitle != null) tvTitle.setText(data.getName());
        }
        // 解锁方式变化时重新拉取课程列表
        String currentUnlockWay = String.valueOf(this.courseDetailEntity.getUnlock_way());
        // TextUtils.equals accepts null, and String.valueOf never returns null, so the first
        // detail always triggers a catalogue fetch; later ones only when the unlock way changes.
        if (!TextUtils.equals(currentUnlockWay, lastUnlockWay)) {
            lastUnlockWay = currentUnlockWay;
            onUnlockWayChanged();
        }
        Locale locale = MultiLanguageUtil.getAppLocale(this);
        // Builds a language-country tag such as "en-US"; an empty country gives "en-".
        String lang = locale.getLanguage() + "-" + locale.getCountry();
        assetId = data.getAsset_id();
        String userId = AppPrefsUtil.getUserId();
        String userName = AppPrefsUtil.getUserName();
        // Falls back to the stored mobile number when no user name is saved.
        if (TextUtils.isEmpty(userName)) {
            userName = AppPrefsUtil.getUserMobile();
        }
        videoParams = new VideoParams(data.getTk_company_id(), assetId, userId, userName, "0", lang);
        //设置host
        videoParams.setHost("https://newapi.example/");
        // End time is 0 when duration is at most play_duration, otherwise play_duration: duration
        // 600 with play_duration 120 gives 120, play_duration 600 gives 0.
        if (courseDetailEntity.getDuration() <= courseDetailEntity.getPlay_duration()) {
            videoParams.setEndTime(0);
        } else {
            videoParams.setEndTime(courseDetailEntity.getPlay_duration());
        }
        // Speed changes are prohibited only when section_no_speed_play is exactly the string "1".
        boolean eventProhibitSpeed = "1".equals(courseDetailEntity.getPlayer_config().getSection_no_speed_play());
        // dragLimited is false only for status 2.
        boolean dragLimited = courseDetailEntity.getStatus() == 2 ? false : true;
        videoParams.setPlayerConfig(courseDetailEntity.getPlayer_config());
        tkVDPlayerView.setProhibitSpeed(eventProhibitSpeed);

        // The callback time is complete_schedule percent of duration, computed by
        // getCompletedSeconds.
        videoParams.setSpecifyTimeCallBack(
                getCompletedSeconds(
                        courseDetailEntity.getDuration(),
                        courseDetailEntity.getComplete_schedule()));
        // Seeking is blocked only when section_no_drag is "1" and status is not 2; status 2 is
        // seekable whatever section_no_drag says.
        tkVDPlayerView.setSeekable(!"1".equals(courseDetailEntity.getPlayer_config().getSection_no_drag()) || !dragLimited);
        // currentSectionId still holds the previous lesson here, because onSuccess only updates it
        // after playback starts.
        courseListFragment.setAdapterCurrentPlay(String.valueOf(courseDetailEntity.getId()), currentSectionId);
        // Needs tkVideoPlayerListener from initListener and the player view from initUiView.
        tkVDPlayerView.onPlayVideo(videoParams, tkVideoPlayerListener);
        updateIntroAndMaterial(introduce, courseDetailEntity.getResources());

        dialog.setCurrentPlayId(String.valueOf(courseDetailEntity.getId()),currentSectionId);

        // The fid is added to both lists only when this detail came from the next button.
        if(switchByNext){
            courseListFragment.addAdapterFid(String.valueOf(courseDetailEntity.getFid()));
            dialog.addAdapterFid(String.valueOf(courseDetailEntity.getFid()));
        }
        switchByNext = false;
        // Each new lesson opens on the first pager page, the lesson detail.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void vodCourseDetailCallback(VODCourseDetailEntity data) {
        // A null detail is ignored, leaving the current lesson playing.
        if (data == null) return;
        handleCourseDetailData(data);
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        // The player view handles the mode change first, then the superclass.
        tkVDPlayerView.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        // Leaving picture-in-picture while the activity is stopped, so isResume is false, finishes
        // the activity instead of returning to it.
        if (!isInPictureInPictureMode && !isResume) {
            finish();
        }
    }

    /**
     * Content exists when introduce is non-empty or materialCount is above 0; with an empty
     * introduction and 0 materials, tabs, divider and pager are hidden, the empty view is shown
     * and tabs are not rebuilt.
     */
    private void setupPadLessonTabs(String introduce, int materialCount) {
        List<String> tabs = new ArrayList<>();
        tabs.add(getString(R.string.mk_lesson_detail));
        // The material count is formatted into the tab title with String.format.
        tabs.add(String.format(getString(R.string.mk_material_with_count), materialCount));
        boolean hasAnyContent = (introduce != null && !introduce.isEmpty()) || materialCount > 0;

        if (llTabLayout != null) {
            llTabLayout.setVisibility(hasAnyContent ? View.VISIBLE : View.GONE);
        }
        if (vGrayLine != null) {
            vGrayLine.setVisibility(hasAnyContent ? View.VISIBLE : View.GONE);
        }
        if (viewPager != null) {
            viewPager.setVisibility(hasAnyContent ? View.VISIBLE : View.GONE);
        }
        if (clEmptyLessonMaterial != null) {
            clEmptyLessonMaterial.setVisibility(hasAnyContent ? View.GONE : View.VISIBLE);
        }
        if (hasAnyContent) {
            initTabLayout(tabs);
        }
    }

    /**
     * Phone always shows three tabs and rebuilds them whether or not the lesson has content.
     */
    private void setPhoneupTabs(int materialCount) {
        List<String> tabs = new ArrayList<>();
        tabs.add(getString(R.string.mk_lesson_detail));
        tabs.add(String.format(getString(R.string.mk_material_with_count), materialCount));
        tabs.add(getString(R.string.mk_catalog_title));
        initTabLayout(tabs);
    }


    /**
     * Stays -2 until onVodCourseDetailFail reports a code; onBackPressed returns whichever value
     * is current.
     */
    private int errorCode = -2;

    @Override
    public void onVodCourseDetailFail(int errorCode) {
        // Only stores the code; the screen stays as it is until the user goes back.
        this.errorCode = errorCode;
    }
    /**
     * Re-requests the catalogue for courseId; the result comes back through vodCourseListCallback.
     */
    private void onUnlockWayChanged() {
        // 重新拉取课程列表
        presenter.getVODCourseList(courseId);
    }

    /**
     * Returns completeSchedule percent of duration, rounded: 600 at 80 gives 480, 301 at 50 gives
     * 151 (150.5 rounded up). Non-positive duration or a schedule outside 0 to 100 gives 0.
     */
    public long getCompletedSeconds(int duration, int completeSchedule) {
        if (duration <= 0 || completeSchedule < 0 || completeSchedule > 100) {
            return 0;
        }
        return Math.round(duration * (completeSchedule / 100.0));
    }

    /**
     * 点击系统返回时调用
     * 向调用方回传结果（errorCode），再执行默认返回
     */
    @Override
    public void onBackPressed() {
        // The current errorCode is returned to the caller with RESULT_OK even when no failure was
        // reported.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("errorCode", errorCode);
        // 设置结果
        setResult(Activity.RESULT_OK, resultIntent);
        // setResult runs before the default back handling finishes the activity, so the caller
        // receives this result.
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared on stop so a picture-in-picture exit while in the background finishes the
        // activity.
        isResume = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on resume so returning from picture-in-picture in the foreground keeps the activity
        // open.
        isResume = true;
    }



}
