package com.rennelix.room;

import android.app.Activity;
import android.text.TextUtils;

import com.rennelix.interfaces.JoinmeetingCallBack;
import com.rennelix.interfaces.MeetingNotify;
import com.zalnotra.room.RoomClient;

import java.util.HashMap;

/**
 * Entry of the live room (room type 8): checks the room's parameters and opens the live screen,
 * reporting the result through the registered callback. The live screen is not part of this app,
 * so a join whose parameters are right ends with {@link RoomClient#NO_ROOM_SCREEN}.
 */
public class TkLiveEngine {

    private static final TkLiveEngine INSTANCE = new TkLiveEngine();
    private MeetingNotify notify;
    private JoinmeetingCallBack callBack;

    public static TkLiveEngine getInstance() {
        return INSTANCE;
    }

    public void regiestInterface(MeetingNotify notify, JoinmeetingCallBack callBack) {
        this.notify = notify;
        this.callBack = callBack;
    }

    /** Keys: serial, password, nickname, userrole, userid. */
    public void joinRoom(Activity activity, HashMap<String, Object> params) {
        int code = TextUtils.isEmpty(RoomClient.text(params.get("serial"))) ? RoomClient.NO_ROOM : RoomClient.NO_ROOM_SCREEN;
        if (callBack != null) {
            callBack.callBack(code);
        }
    }

    /** A live room link: its query carries the keys of {@link #joinRoom(Activity, HashMap)}. */
    public void joinRoom(Activity activity, String url) {
        joinRoom(activity, new HashMap<>(RoomClient.query(url)));
    }
}
