package com.rennelix.room;

import android.app.Activity;

import com.rennelix.interfaces.JoinmeetingCallBack;
import com.rennelix.interfaces.MeetingNotify;
import com.zalnotra.room.RoomClient;

import java.util.HashMap;

/**
 * Entry of the live room (room type 8): the room is checked on the room's web server and joined
 * as the classroom's are (RoomClient), which opens the live screen (RenneLixActivity) for a room of
 * type 8, unless the user was put out of it lately (TkLiveCheck); the result, the join and the leave
 * are reported through the registered callbacks.
 */
public class TkLiveEngine {

    private static final TkLiveEngine INSTANCE = new TkLiveEngine();
    private MeetingNotify notify;
    private JoinmeetingCallBack callBack;
    /** The host (and port) of the room's web server. */
    public static String webServer;
    /** The join refused: the user was put out of the room lately. */
    public static final int KICKED_OUT = 1502;

    public static TkLiveEngine getInstance() {
        return INSTANCE;
    }

    public void regiestInterface(MeetingNotify notify, JoinmeetingCallBack callBack) {
        this.notify = notify;
        this.callBack = callBack;
    }

    /** Keys: serial, password, nickname, userrole, userid. */
    public void joinRoom(Activity activity, HashMap<String, Object> params) {
        // A user put out of this room may not come back within three minutes.
        if (TkLiveCheck.getInstance().checkKickOut(activity, String.valueOf(params.get("serial")))) {
            if (callBack != null) {
                callBack.callBack(KICKED_OUT);
            }
            return;
        }
        RoomClient.getInstance().regiestInterface(new com.zalnotra.interfaces.MeetingNotify() {
            @Override
            public void joinRoomComplete() {
                webServer = RoomClient.webServer;
                if (notify != null) {
                    notify.joinRoomComplete();
                }
            }

            @Override
            public void onLeftRoomComplete() {
                if (notify != null) {
                    notify.onLeftRoomComplete();
                }
            }
        }, new com.zalnotra.interfaces.JoinmeetingCallBack() {
            @Override
            public void callBack(int code) {
                if (callBack != null) {
                    callBack.callBack(code);
                }
            }
        });
        RoomClient.getInstance().joinRoom(activity, params);
    }

    /** The end of the class, told to the hosting app. */
    public void classDismiss() {
        if (notify != null) {
            notify.onClassDismiss();
        }
    }

    /** A live room link: its query carries the keys of {@link #joinRoom(Activity, HashMap)}. */
    public void joinRoom(Activity activity, String url) {
        joinRoom(activity, new HashMap<>(RoomClient.query(url)));
    }
}
