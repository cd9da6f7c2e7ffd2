package com.zalnotra.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.TKRoomManagerObserver;
import com.velmeren.room.entity.RoomUser;
import com.zalnotra.R;
import com.zalnotra.toolcase.ToolCaseMgr;
import com.zalnotra.room.RoomClient;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomSession;
import com.zalnotra.setting.SettingPopupWindow;
import com.zalnotra.tools.KeyBoardUtil;
import com.zalnotra.tools.TKToast;
import com.zalnotra.tools.Tools;
import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.ui.dialog.ReportProblemDialog;
import com.zalnotra.ui.view.ClassRoomTitleBarView;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.utils.WeiQiAndroidToJsUtil;
import com.zalnotra.viewutils.WeiQiWebViewUtil;
import com.zalnotra.viewutils.InputWindowPop;
import com.zalnotra.viewutils.MemberListPopupWindowUtils;
import com.zalnotra.videointeraction.VideoInteractionContext;
import com.zalnotra.videointeraction.VideoTouchHandler;
import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.bounds.BoundsContextBuilder;
import com.zalnotra.videointeraction.signaling.VideoSignalReceiver;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The base of the classroom screens: it hears the room (as the room SDK's observer) and hands each
 * event on in the form that the screens take; it holds the screen's measures shared with the
 * video layouts, the popups of the title bar, and the checks of the camera and the microphone.
 */
public abstract class TKBaseActivity extends AppCompatActivity implements TKRoomManagerObserver {

    public static final int REQUEST_CAMERA = 103;
    public static final int REQUEST_MICROPHONE = 104;

    /** The margin around the classroom's areas and around each video tile, in pixels. */
    public static int allMargin;
    public static int videoMargin;
    /** The screen's width and height in pixels. */
    public static int mScreenValueWidth;
    public static int mScreenValueHeight;

    /** The video layout of the room, LayoutPopupWindow's numbers (1, the videos in a row, as the screen is built). */
    public int mLayoutState = 1;
    public boolean isFrontCamera = true;
    public boolean isBackGround;
    /** What a picked picture is for (picker codes 1005 and up). */
    public int mSelectImageType;

    public ReportProblemDialog reportProblemDialog;
    public MemberListPopupWindowUtils memberListPopupWindowUtils;
    public InputWindowPop mInputWindowPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mScreenValueWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
        mScreenValueHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
        allMargin = KeyBoardUtil.dp2px(this, 2);
        videoMargin = KeyBoardUtil.dp2px(this, 1);
        reportProblemDialog = new ReportProblemDialog(this);
        TKRoomManager.getInstance().registerRoomObserver(this);
    }

    /** The screen is built: the join that the room check let in runs, and the screen hears the room. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        RoomClient.getInstance().joinPendingRoom();
    }

    // ---- the room's events, in the screens' form ----

    @Override
    public void onRoomJoined() {
        View loading = findViewById(R.id.re_loading);
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
        // The report's problems, tabs and text follow the user's role, known once the room is joined.
        reportProblemDialog = new ReportProblemDialog(this);
        onRoomJoin();
    }

    /** The room joined: its name and the class's state in the title bar. */
    public void onRoomJoin() {
        ((TextView) findViewById(R.id.tv_room_name)).setText(RoomInfo.getInstance().getRoomName());
        showClassState();
    }

    /** The class timer of the title bar: the class's time, each second while the class runs. */
    private final Runnable classTimer = new Runnable() {
        @Override
        public void run() {
            ClassRoomTitleBarView titleBar = findViewById(R.id.rel_tool_bar);
            titleBar.updateTime(false);
            if (RoomSession.isClassBegin) {
                titleBar.postDelayed(this, 1000);
            }
        }
    };

    /** Before the class, the time to its start and "Begin class" for the teacher; in it, the class timer. */
    protected void showClassState() {
        ClassRoomTitleBarView titleBar = findViewById(R.id.rel_tool_bar);
        titleBar.txt_class_begin.setVisibility(TKUserUtil.mySelf_isTeacher() ? View.VISIBLE : View.GONE);
        titleBar.txt_class_begin.setText(RoomSession.isClassBegin ? R.string.tk_end_class : R.string.tk_begin_class);
        titleBar.removeCallbacks(classTimer);
        if (RoomSession.isClassBegin) {
            titleBar.onStopTime();
            classTimer.run();
        } else {
            titleBar.onStartNoInClassTime(System.currentTimeMillis() / 1000);
        }
        titleBar.isShowTimeArrow();
    }

    /** The class begun, the teacher goes on the stage with it, where the teacher's own tile plays. */
    protected void teacherOnStageWithClass() {
        if (TKUserUtil.mySelf_isTeacher() && TKUserUtil.mySelf().getPublishState() == 0) {
            TKRoomManager.getInstance().changeUserProperty(TKUserUtil.mySelf_peerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "publishstate", 3);
        }
    }

    /** The room was left: the screen closes. */
    @Override
    public void onRoomLeaved() {
        RoomClient.getInstance().leftRoomComplete();
        finish();
    }

    @Override
    public void onError(int code, String msg) {
        TKToast.customToast(this, msg);
    }

    @Override
    public void onWarning(int code) {
    }

    @Override
    public void onInfo(int code, String msg) {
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
    }

    @Override
    public void onUserJoined(RoomUser user, boolean inList) {
    }

    @Override
    public void onUserLeft(RoomUser user, int reason) {
    }

    /** Put out of the room: the room is left, which closes the screen. */
    @Override
    public void onKickout(RoomUser user, String reason, int time, String fromID, boolean kickAll) {
        TKRoomManager.getInstance().leaveRoom();
    }

    @Override
    public void onRemotePubMsg(String msgID, String msgName, long ts, String data, boolean inList, String fromID,
                               String associatedMsgID, String associatedUserID) {
        // A message of the Go board's page (tied to WeiQi): kept for the page's next load under its
        // id (a move) or its name, and handed to the page once it has loaded.
        if ("WeiQi".equals(associatedMsgID)) {
            WeiQiWebViewUtil.MSGMAP.put(msgID.contains("WeiQi_playId_") ? msgID : msgName, String.valueOf(data));
            if (WeiQiWebViewUtil.WEBVIEWPAGEFINSH) {
                WeiQiAndroidToJsUtil.remoteMsg(data, msgName, true);
            }
        }
        onRemotePubMsg(msgID, msgName, ts, data, inList, fromID);
    }

    @Override
    public void onRemoteDelMsg(String msgID, String msgName, long ts, String data, boolean inList, String fromID,
                               String associatedMsgID, String associatedUserID) {
        onRemoteDelMsg(msgID, msgName, data, inList, ts, fromID);
    }

    /**
     * A message of the room published (name), from the list kept by the room when inList; the tool
     * case's messages go to its tools.
     */
    public void onRemotePubMsg(String type, String name, long ts, Object data, boolean inList, String fromID) {
        ToolCaseMgr.getInstance().onRemotePubMsg(this, name, data == null ? null : data.toString(), ts, inList);
    }

    public void onRemoteDelMsg(String type, String name, Object data, boolean inList, long ts, String fromID) {
        ToolCaseMgr.getInstance().onRemoteDelMsg(name);
    }

    @Override
    public void onShareScreenState(String sourceId, int state, Map<String, Object> res) {
        onShareScreenState(sourceId, state);
    }

    /** state 1: the user shares the screen, 0: the share ended. */
    public void onShareScreenState(String userId, int state) {
    }

    @Override
    public void onShareMediaState(String streamId, int state, Map<String, Object> data) {
    }

    @Override
    public void onUpdateAttributeStream(String streamID, long ts, boolean inList, HashMap<String, Object> properties) {
        onUpdateAttributeStream(streamID, ts, inList, (Map<String, Object>) properties);
    }

    public void onUpdateAttributeStream(String stream, long ts, boolean inList, Map<String, Object> properties) {
    }

    // ---- the video tiles (videointeraction) ----

    /** A tile's touches: a drag or a pinch through the touch handler while the tile may move, a double tap to onDoubleTap. */
    protected void listenToTouch(BaseVideoItem item, VideoTouchHandler touchHandler, Runnable onDoubleTap) {
        View.OnTouchListener drag = touchHandler.createOnTouchListener(item, this);
        GestureDetector doubleTap = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                onDoubleTap.run();
                return true;
            }
        });
        item.parent.setClickable(true);
        item.parent.setOnTouchListener((v, event) -> doubleTap.onTouchEvent(event) | (isTileMovable(item) && drag.onTouch(v, event)));
    }

    /** Whether a tile follows a drag or a pinch. */
    protected boolean isTileMovable(BaseVideoItem item) {
        return true;
    }

    /** The board's area within the screen's root and a tile's size from its place; before the first layout, the screen's size. */
    protected BoundsContext videoBounds(View root, View place, View board, int toolBarHeight) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return BoundsContextBuilder.build(mLayoutState,
                root.getWidth() > 0 ? root.getWidth() : metrics.widthPixels,
                root.getHeight() > 0 ? root.getHeight() : metrics.heightPixels, 0,
                (int) RoomInfo.getInstance().getWid_ratio(), (int) RoomInfo.getInstance().getHid_ratio(),
                place.getWidth(), place.getHeight(), place.getWidth(), place.getHeight(), false, Tools.isPad(this),
                toolBarHeight, 0, root, board, board, board);
    }

    /**
     * The board and the video row where the layout in use puts them: the row in a column on the
     * board's right, as high as the board (0), above the board (5), else below it; the board hidden
     * for the speaker's video (2) and all videos (3). The tiles' drags take the layout's bounds.
     */
    protected void showLayout(VideoInteractionContext videos) {
        View board = findViewById(R.id.rel_wb);
        RelativeLayout.LayoutParams b = (RelativeLayout.LayoutParams) board.getLayoutParams();
        RelativeLayout.LayoutParams r = (RelativeLayout.LayoutParams) findViewById(R.id.rel_students).getLayoutParams();
        RelativeLayout.LayoutParams c = (RelativeLayout.LayoutParams) findViewById(R.id.rel_control_layout).getLayoutParams();
        boolean right = mLayoutState == 0;
        b.addRule(RelativeLayout.BELOW, mLayoutState == 5 ? R.id.rel_students : R.id.rel_tool_bar);
        b.addRule(RelativeLayout.LEFT_OF, right ? R.id.rel_students : 0);
        r.addRule(RelativeLayout.BELOW, right || mLayoutState == 5 ? R.id.rel_tool_bar : R.id.rel_wb);
        r.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, right ? RelativeLayout.TRUE : 0);
        r.addRule(RelativeLayout.ALIGN_BOTTOM, right ? R.id.rel_wb : 0);
        r.width = right ? r.height * 4 / 3 : RelativeLayout.LayoutParams.MATCH_PARENT;
        c.addRule(RelativeLayout.BELOW, mLayoutState == 5 ? R.id.rel_wb : R.id.rel_students);
        board.setVisibility(mLayoutState == 2 || mLayoutState == 3 ? View.INVISIBLE : View.VISIBLE);
        board.getParent().requestLayout();
        videos.updateLayoutState(mLayoutState);
    }

    /**
     * Where the layout in use puts a tile that stands in its place, the index-th of count, as
     * large as they fit at 4:3: in the column on the board's right (0), the teacher's (the
     * speaker, as no screen makes a student one) over the board (2), all over the board and the
     * row (3); null where the screen puts it over its place in the row (1, 5, 6, the others in 2).
     */
    protected RelativeLayout.LayoutParams layoutPlace(BaseVideoItem item, int index, int count) {
        boolean speaker = mLayoutState == 2 && item.role == 0;
        if (mLayoutState != 0 && mLayoutState != 3 && !speaker) {
            return null;
        }
        View area = findViewById(mLayoutState == 0 ? R.id.rel_students : R.id.rel_wb);
        int width = area.getWidth();
        int height = speaker ? area.getHeight() : findViewById(R.id.rel_students).getBottom() - area.getTop();
        count = speaker ? 1 : count;
        int columns = 1;
        int tile = 0;
        for (int c = 1; c <= count; c++) {
            int w = Math.min(width / c, height / ((count + c - 1) / c) * 4 / 3);
            if (w > tile) {
                tile = w;
                columns = c;
            }
        }
        index = speaker ? 0 : index;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tile, tile * 3 / 4);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.leftMargin = area.getLeft() + (width - columns * tile) / 2 + index % columns * tile;
        params.topMargin = area.getTop() + (height - (count + columns - 1) / columns * params.height) / 2 + index / columns * params.height;
        return params;
    }

    /** The room's drag and scale signals of the tiles, to the screen's receiver. */
    protected void onVideoSignal(VideoSignalReceiver receiver, String name, Object data, boolean fromLocal) {
        if ("videoDraghandle".equals(name)) {
            receiver.handleDragSignal(data, fromLocal);
        } else if ("VideoChangeSize".equals(name)) {
            receiver.handleScaleSignal(data);
        }
    }

    // ---- devices ----

    /** Asks for the camera when the app may not use it. */
    public void checkCamera() {
        checkPermission(Manifest.permission.CAMERA, REQUEST_CAMERA);
    }

    public void checkMicrophone() {
        checkPermission(Manifest.permission.RECORD_AUDIO, REQUEST_MICROPHONE);
    }

    private void checkPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            TKToast.customToastOnce(this, getString(R.string.tk_device_have_no_permissions));
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    /** The own camera, paused for the system camera or the gallery, runs again. */
    public void cameraLostResume() {
        TKRoomManager.getInstance().resumeLocalCamera();
    }

    // ---- the title bar's popups ----

    /** Closes the title bar's popups, but the member list when keepMembers and the input when keepInput. */
    public void hidePopupWindow(boolean keepMembers, boolean keepInput) {
        SettingPopupWindow.getInstance().dissmis();
        if (!keepMembers && memberListPopupWindowUtils != null) {
            memberListPopupWindowUtils.dismissPopupWindow();
        }
        if (!keepInput && mInputWindowPop != null) {
            mInputWindowPop.dismissPopupWindow();
            mInputWindowPop.dismissInputPopupWindow();
        }
    }

    /** While the own screen is shared (GONE) the popups are closed; VISIBLE lets them open again. */
    public void setPopupWindowVisibilityWithShareScreen(int visibility) {
        if (visibility != View.VISIBLE) {
            hidePopupWindow(false, false);
        }
    }

    public void onClickSetting(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            CheckBox eyeProtection = findViewById(R.id.eye_protection);
            SettingPopupWindow.getInstance().showPopupWindow(this, buttonView, eyeProtection != null && eyeProtection.isChecked());
        }
    }

    /** The settings button back to its resting state, closed. */
    public void setSettingBtnUi(CheckBox cbSetting) {
        cbSetting.setChecked(false);
        cbSetting.setEnabled(true);
    }

    /** The room's loading cover while the room is joined again. */
    public void showRefreshRoomLoading() {
        View loading = findViewById(R.id.re_loading);
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
    }

    /** The user's audio device's error, told to everyone as the user's property. */
    public void setChangeUerPropertyAudio(String deviceErrMsg) {
        TKRoomManager.getInstance().changeUserProperty(TKUserUtil.mySelf_peerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "audioerror", deviceErrMsg);
    }

    /** The user's camera's error, told to everyone as the user's property. */
    public void setChangeUerPropertyVideo(String deviceErrMsg) {
        TKRoomManager.getInstance().changeUserProperty(TKUserUtil.mySelf_peerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "videoerror", deviceErrMsg);
    }
}
