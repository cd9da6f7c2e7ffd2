package com.zalnotra.room;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnotra.interfaces.JoinmeetingCallBack;
import com.zalnotra.interfaces.MeetingNotify;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry of the classroom: checks the room's parameters and opens the classroom or the playback
 * screen, reporting the result through the registered callback. Those screens are not part of
 * this app, so a join whose parameters are right ends with {@link #NO_ROOM_SCREEN}.
 */
public class RoomClient {

    /** The room does not exist: no serial, or no playback address. */
    public static final int NO_ROOM = 4007;
    /** The user role is none of the classroom's roles. */
    public static final int WRONG_ROLE = 4112;
    /** The room cannot be shown in this app. */
    public static final int NO_ROOM_SCREEN = 4116;
    /** Playback -1, teacher 0, assistant 1, student 2, patrol 4, auditor 6, spectator 98. */
    private static final List<String> ROLES = Arrays.asList("-1", "0", "1", "2", "4", "6", "98");

    private static final RoomClient INSTANCE = new RoomClient();
    private MeetingNotify notify;
    private JoinmeetingCallBack callBack;

    public static RoomClient getInstance() {
        return INSTANCE;
    }

    public void regiestInterface(MeetingNotify notify, JoinmeetingCallBack callBack) {
        this.notify = notify;
        this.callBack = callBack;
    }

    /** Keys: serial, password, nickname, userrole, userid. */
    public void joinRoom(Activity activity, Map<String, Object> params) {
        if (TextUtils.isEmpty(text(params.get("serial")))) {
            report(NO_ROOM);
        } else if (!ROLES.contains(text(params.get("userrole")))) {
            report(WRONG_ROLE);
        } else {
            report(NO_ROOM_SCREEN);
        }
    }

    /** A room link: its query carries the keys of {@link #joinRoom(Activity, Map)}. */
    public void joinRoom(Activity activity, String url) {
        joinRoom(activity, query(url));
    }

    /** Keys: host, path, serial, reportUserID, recordtitle. */
    public void joinPlayBackRoom(Activity activity, Map<String, Object> params) {
        report(TextUtils.isEmpty(text(params.get("serial"))) || TextUtils.isEmpty(text(params.get("path")))
                ? NO_ROOM : NO_ROOM_SCREEN);
    }

    public void joinPlayBackRoom(Activity activity, String url) {
        report(TextUtils.isEmpty(url) ? NO_ROOM : NO_ROOM_SCREEN);
    }

    /** A recorded lesson's video file. */
    public void joinRoomWithMediaUrl(Activity activity, String url, Map<String, String> params) {
        report(TextUtils.isEmpty(url) ? NO_ROOM : NO_ROOM_SCREEN);
    }

    /** A video to play, such as a teacher's introduction. */
    public void joinRoomWithMediaUrl(Activity activity, String url) {
        joinRoomWithMediaUrl(activity, url, new HashMap<>());
    }

    private void report(int code) {
        if (callBack != null) {
            callBack.callBack(code);
        }
    }

    public static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public static Map<String, Object> query(String url) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            for (String key : uri.getQueryParameterNames()) {
                params.put(key, uri.getQueryParameter(key));
            }
        }
        return params;
    }
}
