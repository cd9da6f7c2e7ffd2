package com.rennelix.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewStub;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TKLiveUISDK.R;
import com.rennelix.adapter.TkLiveVideoAdapater;
import com.rennelix.entity.CheckRoomBean;
import com.rennelix.room.TkLiveCheck;
import com.rennelix.room.TkLiveControler;
import com.rennelix.room.TkLiveEngine;
import com.rennelix.room.TkLiveInfo;
import com.rennelix.room.TkLiveMediaManager;
import com.rennelix.room.TkLiveOperation;
import com.rennelix.tools.ScreenScale;
import com.rennelix.tools.TkVideoViewCatchUtils;
import com.rennelix.tools.TxVideoViewCatchUtils;
import com.rennelix.ui.ModelManager.LiveViewInterface;
import com.rennelix.ui.ModelManager.RenneLixModelManager;
import com.rennelix.ui.holder.VideoItemToMany;
import com.rennelix.utils.BlackListUtil;
import com.rennelix.ui.view.RenneLixTitleView;
import com.rennelix.ui.view.FullScreenImageView;
import com.rennelix.ui.view.TkLiveFloatLayout;
import com.rennelix.room.TkLiveSession;
import com.rennelix.tools.TKToast;
import com.rennelix.tools.Tools;
import com.rennelix.ui.view.RenneLixMainControllView;
import com.rennelix.ui.view.RenneLixRightPanel;
import com.rennelix.utils.TKUserUtil;
import com.velmeren.room.TKPlayBackManagerObserver;
import com.rennelix.ui.live.TKLiveQaPopupView;
import com.rennelix.utils.DataUtil;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.TKRoomManagerObserver;
import com.velmeren.room.entity.RoomUser;
import com.zalnotra.room.RoomClient;

import org.json.JSONObject;

import java.util.Map;
import com.rennelix.entity.RenneLixTabBean;
import com.rennelix.room.TkLiveSession;
import com.rennelix.ui.fragment.CloudImQAFragment;
import com.rennelix.ui.fragment.RenneLixTabFragment;
import com.zalnotra.ui.view.videoViewPage.NoScrollViewPager;
import com.zalnotra.utils.TKFilePickerManager;
import android.view.View;
import android.widget.CheckBox;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import com.google.android.material.tabs.TabLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The live room's screen (room type 8): it hears the room as the room SDK's observer, runs the join
 * that the room check let in once it is built, shows the room's name and the class's clock, and at
 * the end of the class opens the end-of-class screen and leaves the room, which closes it.
 */
public class RenneLixActivity extends AppCompatActivity implements TKPlayBackManagerObserver, LiveViewInterface {

    /** The floating video's tile, while a video floats over the screen. */
    public VideoItemToMany floatVideoItem;
    /** What a share of the room sends, when the room has it. */
    public CheckRoomBean.ShareBean shareBean;
    private RenneLixTitleView titleView;
    /** The control overlay over the video, and the right panel (raise hand, screenshot). */
    public RenneLixMainControllView cLMainView;
    private RenneLixRightPanel rightPanel;
    private long playBackStart, playBackEnd;

    private final Handler clock = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            titleView.updateTime(false);
            if (cLMainView != null) {
                cLMainView.updateTime(false);
            }
            clock.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tklive_activity_live);
        titleView = findViewById(R.id.tk_live_title_view);
        rightPanel = findViewById(R.id.tk_live_right_panel);
        RenneLixModelManager.getInstance().setLiveViewInterface(this);
        TKRoomManager.getInstance().registerRoomObserver(this);
        initVideo();
    }

    /** The screen is built: the join that the room check let in runs, and the screen hears the room. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        RoomClient.getInstance().joinPendingRoom();
    }

    /** The room joined: its switches, its name in the title and the class's clock. */
    @Override
    public void onRoomJoined() {
        String control = TKRoomManager.getInstance().getRoomProperties().optString("chairmancontrol");
        if (!control.isEmpty()) {
            TkLiveControler.chairmanControl = control;
        }
        titleView.tvTitle.setText(RenneLixModelManager.getInstance().getLiveRoomBean().getRoomName());
        clock.removeCallbacks(tick);
        clock.post(tick);
        BlackListUtil.getInstance().resetInstance();
        BlackListUtil.getInstance().getMeCatchBlackState(this);
        TkLiveSession.getInstance().onJoin();
        initTabs();
        // The overlay by the user's role (a playback's seek bar and audio mode), the online count and a student's raise hand.
        if (cLMainView == null) {
            cLMainView = (RenneLixMainControllView) ((ViewStub) findViewById(R.id.tk_live_main_controll_stub)).inflate();
        }
        RenneLixModelManager.getInstance().isShowAudioSwitch = TKUserUtil.mySelf_isPlayback();
        cLMainView.setRotateUI(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE);
        cLMainView.onReFreshLiveUVPV();
        RenneLixModelManager.getInstance().setShowRaisehand(TKUserUtil.mySelf_isStudent());
        RenneLixModelManager.getInstance().setRaisehand(Tools.isTure(TKRoomManager.getInstance().getMySelf().getProperties().get("raisehand")));
        rightPanel.showHandup();
    }

    /** The class is over: the end-of-class screen with the room and the class's time, and the room is left. */
    private void onClassOver() {
        Intent intent = new Intent(this, TKEndClassActivity.class);
        intent.putExtra("roomTime", DataUtil.formatTime(TkLiveOperation.localTime));
        intent.putExtra("roomjson", TKRoomManager.getInstance().getRoomProperties().toString());
        startActivity(intent);
        TkLiveEngine.getInstance().classDismiss();
        TKRoomManager.getInstance().leaveRoom();
    }

    /** The room was left: the screen closes. */
    @Override
    public void onRoomLeaved() {
        clock.removeCallbacks(tick);
        TxVideoViewCatchUtils.getmInstance().onRelease();
        RoomClient.getInstance().leftRoomComplete();
        finish();
    }

    /** The notice is shown only where the room's switches turn it on; its dialog comes with the notice's job. */
    @Override
    public void showLiveNoticeDialog() {
        RenneLixModelManager.getInstance().showLiveNotice(this);
    }

    // ---- The live Q&A and the full-screen picture ----

    private FullScreenImageView fullScreenImageView;

    /** The picture over the whole screen, on a layer of its own over the screen's content, until a tap. */
    @Override
    public void onChatListImageClick(String url) {
        if (fullScreenImageView == null) {
            RelativeLayout layer = new RelativeLayout(this);
            ((ViewGroup) findViewById(android.R.id.content)).addView(layer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            fullScreenImageView = new FullScreenImageView(this, layer);
        }
        fullScreenImageView.show(url);
    }

    private CloudImQAFragment qaFragment;
    /** The Q&A tab shows the user's own questions (true) or the published ones. */
    private boolean qaMine = true;
    private TKLiveQaPopupView qaPicker;

    /** The Q&A tab tapped again while chosen opens the picker of its list (my questions or the published ones) under it. */
    private final TabLayout.OnTabSelectedListener qaPickerOpener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            if (qaFragment != null && tabFragments.get(tab.getPosition()) == qaFragment) {
                if (qaPicker == null) {
                    qaPicker = new TKLiveQaPopupView(RenneLixActivity.this);
                    qaPicker.setOnSelectItemListener(new TKLiveQaPopupView.OnSelectItemListener() {
                        @Override
                        public void selectMyItem() {
                            qaMine = true;
                            onQaListChanged();
                        }

                        @Override
                        public void selectPublishItem() {
                            qaMine = false;
                            onQaListChanged();
                        }
                    });
                }
                qaPicker.setMyCountData(getString(R.string.tklive_qa_my_count, RenneLixModelManager.getInstance().getMyQaDataList().size()));
                qaPicker.setPublishedCountData(getString(R.string.tklive_qa_published_count, RenneLixModelManager.getInstance().getPublishQaDataList().size()));
                qaPicker.show(tab.view);
            }
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }
    };

    /** The Q&A tab's list shown again: the one chosen in the picker. */
    @Override
    public void onQaListChanged() {
        if (qaFragment != null && qaFragment.getView() != null) {
            qaFragment.onIsMyQAList(qaMine);
        }
    }

    @Override
    public void onBackPressed() {
        TKRoomManager.getInstance().leaveRoom();
    }

    @Override
    public void onRemoteDelMsg(String msgID, String msgName, long ts, String data, boolean inList, String fromID,
                               String associatedMsgID, String associatedUserID) {
        if ("ClassBegin".equals(msgName)) {
            onClassOver();
        }
        TkLiveSession.getInstance().onRoomMessage(msgName, ts, data, false);
        RenneLixModelManager.getInstance().onToolMessage(this, msgName, ts, data, inList, false);
        onChatBan();
    }

    @Override
    public void onRemotePubMsg(String msgID, String msgName, long ts, String data, boolean inList, String fromID,
                               String associatedMsgID, String associatedUserID) {
        if (TkLiveSession.getInstance().onRoomMessage(msgName, ts, data, true) && chatFragment != null) {
            if (!RenneLixModelManager.getInstance().imSelectAll) {
                chatFragment.onImNotSelect();
            }
            onIMRefresh(true);
        }
        if ("ClassBegin".equals(msgName) && cLMainView != null) {
            TkLiveSession.isClassBegin = true;
            cLMainView.setStartLive();
        }
        RenneLixModelManager.getInstance().onToolMessage(this, msgName, ts, data, inList, true);
        onChatBan();
    }

    /** Put out of the room: the room is left, which closes the screen, and not joined again for a while. */
    @Override
    public void onKickout(RoomUser user, String reason, int time, String fromID, boolean kickAll) {
        // Kept for TkLiveCheck.checkKickOut: the room and when its user was put out.
        getSharedPreferences("KickOutPersonInfo", MODE_PRIVATE).edit().putString("RoomNumber", TkLiveInfo.getInstance().getSerial())
                .putLong("Time", System.currentTimeMillis()).apply();
        TKRoomManager.getInstance().leaveRoom();
    }

    @Override
    public void onError(int code, String msg) {
    }

    @Override
    public void onWarning(int code) {
    }

    @Override
    public void onConnectionLost() {
    }

    @Override
    public void onMessageReceived(RoomUser fromUser, String message, JSONObject messageInfo, long timestamp) {
    }

    @Override
    public void onUserVideoStatus(String uid, int status) {
    }

    @Override
    public void onUserAudioStatus(String uid, int status) {
    }

    @Override
    public void onUserPropertyChanged(RoomUser user, Map<String, Object> map, String fromID) {
        RenneLixModelManager.getInstance().onUserPropertyChanged(this, user, map);
        // The room's word that this device's camera or microphone cannot be used: the live check's prompt.
        if (user.getPeerId().equals(TKRoomManager.getInstance().getMySelf().getPeerId())) {
            if (map.containsKey("hasvideo")) {
                TkLiveCheck.getInstance().checkCamera(this);
            }
            if (map.containsKey("hasaudio")) {
                TkLiveCheck.getInstance().checkMicrophone(this);
            }
        }
        if (map.containsKey("publishstate")) {
            showVideo(user);
        }
        onChatBan();
    }

    @Override
    public void onUserJoined(RoomUser user, boolean inList) {
        showVideo(user);
        if (cLMainView != null) {
            cLMainView.onReFreshLiveUVPV();
        }
    }

    @Override
    public void onUserLeft(RoomUser user, int reason) {
        removeVideo(user.getPeerId());
        if (cLMainView != null) {
            cLMainView.onReFreshLiveUVPV();
        }
    }

    // ---- the control overlay and the right panel: screenshot, rotation, a playback's clock ----

    /** The screen as it shows now, saved to the gallery. */
    public void saveScreenShot() {
        View root = getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String saved = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "screenshot", null);
        TKToast.showToast(this, saved != null ? R.string.cp_save_gallery : R.string.tk_preview_save_error);
    }

    @Override
    public void setLiveRotate() {
        boolean portrait = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (cLMainView != null) {
            cLMainView.setRotateUI(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void isShowHandLianMai(boolean show) {
        if (show) {
            rightPanel.showHandup();
        } else {
            rightPanel.hideHandup();
        }
    }

    @Override
    public void openPhotoSend(int requestCode) {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
    }

    @Override
    public void onPlayBackDuration(long startTime, long endTime) {
        playBackStart = startTime;
        playBackEnd = endTime;
        cLMainView.updateProcess(startTime, endTime, startTime);
    }

    @Override
    public void onPlayBackUpdateTime(long currentTime) {
        cLMainView.updateProcess(playBackStart, playBackEnd, currentTime);
    }

    /** Before the recording's messages up to a new moment come again: no chat, the class not begun. */
    @Override
    public void onPlayBackClearAll() {
        TkLiveSession.chatList.clear();
        TkLiveSession.isClassBegin = false;
        onIMRefresh(true);
    }

    @Override
    public void onPlayBackEnd() {
        cLMainView.onPlayBackEnd();
    }

    // ---- The tabs below the title (chat, Q&A, the room's detail) and the chat ----

    private CloudImQAFragment chatFragment;
    private NoScrollViewPager tabPager;
    private final List<RenneLixTabBean> tabBeans = new ArrayList<>();
    private final List<Fragment> tabFragments = new ArrayList<>();

    /** The tabs that the room's switches show, once: the first (the chat) chosen. */
    private void initTabs() {
        if (!tabFragments.isEmpty()) {
            return;
        }
        if (TkLiveControler.isShowChatList()) {
            chatFragment = (CloudImQAFragment) CloudImQAFragment.getInstance("2");
            addTab(R.string.tklive_tab_chat, chatFragment);
        }
        if (TkLiveControler.isShowQA()) {
            qaFragment = (CloudImQAFragment) CloudImQAFragment.getInstance("1");
            addTab(R.string.tklive_tab_qa, qaFragment);
        }
        if (TkLiveControler.isShowLiveIntroduce()) {
            JSONObject room = TKRoomManager.getInstance().getRoomProperties();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            String time = format.format(new Date(room.optLong("starttime") * 1000)) + " - "
                    + format.format(new Date(room.optLong("endtime") * 1000));
            addTab(R.string.tklive_tab_detail, RenneLixTabFragment.getInstance(room.optString("roomname"), time, room.optString("description")));
        }
        tabPager = findViewById(R.id.tk_live_tab_pager);
        tabPager.setOffscreenPageLimit(tabFragments.size());
        tabPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return tabFragments.get(position);
            }

            @Override
            public int getCount() {
                return tabFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabBeans.get(position).getTabName();
            }
        });
        ((TabLayout) findViewById(R.id.tk_live_tabs)).setupWithViewPager(tabPager);
        ((TabLayout) findViewById(R.id.tk_live_tabs)).addOnTabSelectedListener(qaPickerOpener);
        CheckBox filter = findViewById(R.id.tk_live_im_filter);
        filter.setVisibility(chatFragment != null && TkLiveControler.isShowLiveImFilter() ? View.VISIBLE : View.GONE);
        RenneLixModelManager.getInstance().imSelectAll = true;
        filter.setOnCheckedChangeListener((button, teachersOnly) -> RenneLixModelManager.getInstance().onSelectImFilter(!teachersOnly));
    }

    private void addTab(int name, Fragment fragment) {
        tabBeans.add(new RenneLixTabBean(getString(name), null, tabBeans.isEmpty() ? 1 : 0, false));
        tabFragments.add(fragment);
    }

    /** The chat's input shows whether this user may chat (everyone muted, or the user blacklisted). */
    private void onChatBan() {
        if (chatFragment != null && chatFragment.getView() != null) {
            chatFragment.onBanChat(BlackListUtil.getInstance().isBan());
        }
    }

    @Override
    public void onIMRefresh(boolean toEnd) {
        if (chatFragment != null && chatFragment.getView() != null) {
            chatFragment.refreshImList();
            if (toEnd) {
                chatFragment.imListToBottom();
            }
        }
    }

    @Override
    public void onChangeViewPagerOnScroll(boolean scroll) {
        if (tabPager != null) {
            tabPager.setNoScroll(!scroll);
        }
    }

    /** The album's picture uploaded to the room's documents, then sent as the chat's picture or asked as a question. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null && (requestCode == 101 || requestCode == 104)) {
            new TKFilePickerManager(this, null).uploadAlbumImage(Collections.singletonList(data.getData()),
                    requestCode == 101 ? TKFilePickerManager.CHAT_SELECT_IMAGE : TKFilePickerManager.QUESTION_SELECT_IMAGE);
        }
    }

    @Override
    public void onIsAllImList(boolean isAll) {
        if (chatFragment != null) {
            chatFragment.onIsAllImList(isAll);
        }
    }

    // ---- The video: a tile for each user on stage; the teacher's floats over the screen ----

    private TkLiveFloatLayout floatLayout;
    private TkLiveVideoAdapater videoAdapter;
    /** Whether the teacher's video floats (the controller's floating-video button; on at first). */
    private boolean floating = true;

    private void initVideo() {
        RenneLixModelManager.getInstance().getVideoItemList().clear();
        RecyclerView videoList = findViewById(R.id.tk_live_video_list);
        videoList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        videoAdapter = new TkLiveVideoAdapater(this, RenneLixModelManager.getInstance().getVideoItemList(), R.layout.tklive_item_live_video);
        // The whiteboard takes the floating video's place in the list; a tap on it brings the video back.
        videoAdapter.setWhiteBoardView((RelativeLayout) getLayoutInflater().inflate(R.layout.tklive_layout_live_board, null));
        videoAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (RenneLixModelManager.getInstance().getVideoItemList().get(position).isLiveMain()) {
                if (cLMainView != null) {
                    cLMainView.setFloatView(false);
                }
                isSHowFloatView(false);
            }
        });
        videoList.setAdapter(videoAdapter);
        floatLayout = (TkLiveFloatLayout) getLayoutInflater().inflate(R.layout.tklive_layout_float_video, null);
        addContentView(floatLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private VideoItemToMany videoItem(String peerId) {
        for (VideoItemToMany item : RenneLixModelManager.getInstance().getVideoItemList()) {
            if (item.peerid.equals(peerId)) {
                return item;
            }
        }
        return null;
    }

    /** A user on stage (publishing) gets a tile that plays the user's video, the teacher's first; off the stage it goes. */
    private void showVideo(RoomUser user) {
        if (user.getPublishState() <= 0) {
            removeVideo(user.getPeerId());
            return;
        }
        VideoItemToMany item = videoItem(user.getPeerId());
        if (item == null) {
            item = new VideoItemToMany(this);
            item.peerid = user.getPeerId();
            item.role = user.getRole();
            item.txt_name.setText(user.getNickName());
            if (item.txsf_video == null || TKUserUtil.isMyself(item.peerid)) {
                item.sf_video = TkVideoViewCatchUtils.getmInstance().getRenderer(this, item.peerid);
                item.rel_group.addView(item.sf_video, 1, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
            }
            RenneLixModelManager.getInstance().getVideoItemList().add(item.role == 0 ? 0 : RenneLixModelManager.getInstance().getVideoItemList().size(), item);
            layoutVideo();
        }
        TkLiveMediaManager.getInstance().playVideo(item.peerid, item);
    }

    private void removeVideo(String peerId) {
        VideoItemToMany item = videoItem(peerId);
        if (item != null) {
            TkLiveMediaManager.getInstance().unPlayVideo(peerId);
            RenneLixModelManager.getInstance().getVideoItemList().remove(item);
            TkVideoViewCatchUtils.getmInstance().removeSelfFromParent(item.parent);
            layoutVideo();
        }
    }

    /** The teacher's tile floats (dragged within the screen) while floating is on, the others' in the list. */
    private void layoutVideo() {
        VideoItemToMany floated = null;
        for (VideoItemToMany item : RenneLixModelManager.getInstance().getVideoItemList()) {
            if (floating && item.role == 0) {
                floated = item;
            }
        }
        if (floatVideoItem != null && floatVideoItem != floated) {
            floatVideoItem.setLiveMain(false);
            floatVideoItem.parent.setOnTouchListener(null);
            TkVideoViewCatchUtils.getmInstance().removeSelfFromParent(floatVideoItem.parent);
        }
        if (floated != null && floated != floatVideoItem) {
            floated.setLiveMain(true);
            TkVideoViewCatchUtils.getmInstance().removeSelfFromParent(floated.parent);
            int width = (int) (ScreenScale.getScreenHeight() / 3.5f);
            floatLayout.addView(floated.parent, new RelativeLayout.LayoutParams(width,
                    width * TkLiveInfo.getInstance().getHid_ratio() / TkLiveInfo.getInstance().getWid_ratio()));
            floated.parent.setOnTouchListener((v, event) -> floatLayout.TouchEvent(event));
            floatLayout.setVisibility(View.VISIBLE);
            floatLayout.post(() -> floatLayout.onRefresh(false, floatVideoItem != null));
        }
        floatVideoItem = floated;
        if (floated == null) {
            floatLayout.setVisibility(View.GONE);
        }
        videoAdapter.notifyDataSetChanged();
    }

    @Override
    public void isSHowFloatView(boolean isShow) {
        floating = isShow;
        layoutVideo();
    }
}
