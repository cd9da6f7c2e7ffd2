package com.rennelix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.appcompat.app.AppCompatActivity;

import com.TKLiveUISDK.R;
import com.rennelix.entity.CheckRoomBean;
import com.rennelix.room.TkLiveCheck;
import com.rennelix.room.TkLiveControler;
import com.rennelix.room.TkLiveEngine;
import com.rennelix.room.TkLiveInfo;
import com.rennelix.room.TkLiveOperation;
import com.rennelix.ui.ModelManager.LiveViewInterface;
import com.rennelix.ui.ModelManager.RenneLixModelManager;
import com.rennelix.ui.holder.VideoItemToMany;
import com.rennelix.utils.BlackListUtil;
import com.rennelix.ui.view.RenneLixTitleView;
import com.rennelix.utils.DataUtil;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.TKRoomManagerObserver;
import com.velmeren.room.entity.RoomUser;
import com.zalnotra.room.RoomClient;

import org.json.JSONObject;

import java.util.Map;

/**
 * The live room's screen (room type 8): it hears the room as the room SDK's observer, runs the join
 * that the room check let in once it is built, shows the room's name and the class's clock, and at
 * the end of the class opens the end-of-class screen and leaves the room, which closes it.
 */
public class RenneLixActivity extends AppCompatActivity implements TKRoomManagerObserver, LiveViewInterface {

    /** The floating video's tile, while a video floats over the screen. */
    public VideoItemToMany floatVideoItem;
    /** What a share of the room sends, when the room has it. */
    public CheckRoomBean.ShareBean shareBean;
    private RenneLixTitleView titleView;

    private final Handler clock = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            titleView.updateTime(false);
            clock.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tklive_activity_live);
        titleView = findViewById(R.id.tk_live_title_view);
        RenneLixModelManager.getInstance().setLiveViewInterface(this);
        TKRoomManager.getInstance().registerRoomObserver(this);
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
        RoomClient.getInstance().leftRoomComplete();
        finish();
    }

    /** The notice is shown only where the room's switches turn it on; its dialog comes with the notice's job. */
    @Override
    public void showLiveNoticeDialog() {
        RenneLixModelManager.getInstance().showLiveNotice(this);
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
        RenneLixModelManager.getInstance().onToolMessage(this, msgName, ts, data, inList, false);
    }

    @Override
    public void onRemotePubMsg(String msgID, String msgName, long ts, String data, boolean inList, String fromID,
                               String associatedMsgID, String associatedUserID) {
        RenneLixModelManager.getInstance().onToolMessage(this, msgName, ts, data, inList, true);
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
    }

    @Override
    public void onUserJoined(RoomUser user, boolean inList) {
    }

    @Override
    public void onUserLeft(RoomUser user, int reason) {
    }
}
