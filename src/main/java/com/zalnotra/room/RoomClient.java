package com.zalnotra.room;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.velmeren.room.TKPlayBackManager;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.CheckRoomEntity;
import com.velmeren.room.entity.RoomConfig;
import com.velmeren.room.entity.RoomParams;
import com.zalnotra.interfaces.JoinmeetingCallBack;
import com.zalnotra.interfaces.MeetingNotify;
import com.zalnotra.toolcase.ToolCaseMgr;
import com.zalnotra.toolcase.answer.AnswerPopupWindow;
import com.zalnotra.ui.activity.LargeClassRoomActivity;
import com.zalnotra.ui.activity.LivePlayBackActivity;
import com.zalnotra.ui.activity.OneToManyActivity;
import com.zalnotra.ui.activity.OneToOneActivity;
import com.zalnotra.utils.CanNotParticipateGroupPopupWindow;
import com.zalnotra.utils.SpeechTranslationManager;
import com.zalnotra.utils.TKVoiceTestUtil;
import com.zalnotra.viewutils.TeacherRaseHandPopWindowUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Entry of the classroom: checks the room's parameters, then the room itself on the room's web
 * server (RoomVariable's base URL), joins it and opens the classroom or the playback screen,
 * reporting the result through the registered callback. A join that the room check lets in opens
 * the screen of the room's type (large class, one-to-many, one-to-one), which runs the join once it
 * hears the room. A playback opens the playback screen (the live screen for a live room's recording),
 * which joins the recording's room the same way: the recording is fetched from the room's web
 * server, at the record's path.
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

    /** The room check could not be made or read. */
    private static final int CHECK_FAILED = -1;

    private static final RoomClient INSTANCE = new RoomClient();
    private final OkHttpClient http = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private MeetingNotify notify;
    private JoinmeetingCallBack callBack;
    private Runnable pendingJoin;
    /** The host (and port) of the room's web server, whose pages the classroom's tools load. */
    public static String webServer;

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
            checkRoom(activity, params);
        }
    }

    /** Asks the room's web server whether this user may join the room, and joins it if so. */
    private void checkRoom(Activity activity, Map<String, Object> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (String key : new String[]{"serial", "password", "userrole", "userid", "nickname"}) {
            form.add(key, text(params.get(key)));
        }
        Request request = new Request.Builder().url(RoomVariable.getInstance().getBaseUrl() + "/ClientAPI/checkroom")
                .post(form.build()).build();
        http.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> report(CHECK_FAILED));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                main.post(() -> onRoomChecked(activity, params, body));
            }
        });
    }

    private void onRoomChecked(Activity activity, Map<String, Object> params, String body) {
        JSONObject answer;
        try {
            answer = new JSONObject(body);
        } catch (Exception e) {
            report(CHECK_FAILED);
            return;
        }
        int result = answer.optInt("result", CHECK_FAILED);
        JSONObject room = answer.optJSONObject("room");
        if (result != 0 || room == null) {
            report(result == 0 ? CHECK_FAILED : result);
            return;
        }
        RoomConfig config = new RoomConfig();
        JSONArray lines = answer.optJSONArray("lines");
        for (int i = 0; lines != null && i < lines.length(); i++) {
            config.getCourseAddresses().add(new RoomConfig.CourseAddress(lines.optJSONObject(i).optString("name")));
        }
        RoomVariable.serial = text(params.get("serial"));
        RoomVariable.userid = text(params.get("userid"));
        webServer = Uri.parse(RoomVariable.getInstance().getBaseUrl()).getEncodedAuthority();
        TKRoomManager.getInstance().registerRoomObserver(RoomSession.getInstance());
        // The join waits for the screen, which runs it once it hears the room.
        pendingJoin = () -> {
            TKRoomManager.getInstance().joinRoom(RoomVariable.serial, Integer.parseInt(text(params.get("userrole"))),
                    text(params.get("password")), new RoomParams(text(params.get("nickname")), RoomVariable.userid,
                            new CheckRoomEntity(room, config)));
            RoomInfo.getInstance().onJoined();
        };
        // A live room (type 8) opens the live screen.
        Class<?> screen = room.optInt("roomtype") == 8 ? com.rennelix.ui.activity.RenneLixActivity.class
                : room.optInt("largeclass") == 1 ? LargeClassRoomActivity.class
                : room.optInt("roomtype") == 0 ? OneToOneActivity.class : OneToManyActivity.class;
        activity.startActivity(new Intent(activity, screen));
        report(0);
        if (notify != null) {
            notify.joinRoomComplete();
        }
    }

    /** The screen of the room runs the join that the room check let in, once it hears the room. */
    public void joinPendingRoom() {
        Runnable join = pendingJoin;
        pendingJoin = null;
        if (join != null) {
            join.run();
        }
    }

    /**
     * The room was left and its screen closes: the tools' windows of the room close and the tools
     * forget it, so that the next classroom of the run opens them afresh.
     */
    public void leftRoomComplete() {
        pendingJoin = null;
        ToolCaseMgr.getInstance().closePopupWindowWithClassBegin();
        TKVoiceTestUtil.getInstance().reset();
        AnswerPopupWindow.getInstance().resetInstance();
        TeacherRaseHandPopWindowUtil.getInstance().dismiss();
        TeacherRaseHandPopWindowUtil.getInstance().resetInstance();
        CanNotParticipateGroupPopupWindow.getInstance().dismiss();
        CanNotParticipateGroupPopupWindow.getInstance().resetInstance();
        SpeechTranslationManager.getInstance().resetInstance();
        if (notify != null) {
            notify.onLeftRoomComplete();
        }
    }

    /** A room link: its query carries the keys of {@link #joinRoom(Activity, Map)}. */
    public void joinRoom(Activity activity, String url) {
        joinRoom(activity, query(url));
    }

    /**
     * Keys: host, path, serial, reportUserID, recordtitle. The recording is at path on the room's
     * web server (RoomVariable's base URL, the one setting, in place of host).
     */
    public void joinPlayBackRoom(Activity activity, Map<String, Object> params) {
        if (TextUtils.isEmpty(text(params.get("serial"))) || TextUtils.isEmpty(text(params.get("path")))) {
            report(NO_ROOM);
            return;
        }
        RoomVariable.serial = text(params.get("serial"));
        RoomVariable.userid = text(params.get("reportUserID"));
        webServer = Uri.parse(RoomVariable.getInstance().getBaseUrl()).getEncodedAuthority();
        String path = text(params.get("path"));
        HashMap<String, Object> user = new HashMap<>();
        user.put("userid", RoomVariable.userid);
        HashMap<String, Object> recording = new HashMap<>();
        recording.put("url", RoomVariable.getInstance().getBaseUrl() + (path.startsWith("/") ? "" : "/") + path);
        TKRoomManager.getInstance().registerRoomObserver(RoomSession.getInstance());
        pendingJoin = () -> TKPlayBackManager.getInstance().joinPlayBackRoom(RoomVariable.serial, -1, "", user, recording);
        // The recording's room tells its type: a live room's (type 8) plays back on the live screen.
        http.newCall(new Request.Builder().url(text(recording.get("url"))).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> openPlayBack(activity, false));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                JSONObject room;
                try {
                    room = new JSONObject(body).optJSONObject("room");
                } catch (Exception e) {
                    room = null;
                }
                boolean live = room != null && room.optInt("roomtype") == 8;
                main.post(() -> openPlayBack(activity, live));
            }
        });
    }

    private void openPlayBack(Activity activity, boolean live) {
        activity.startActivity(new Intent(activity, live ? com.rennelix.ui.activity.RenneLixActivity.class : LivePlayBackActivity.class));
        report(0);
        if (notify != null) {
            notify.joinRoomComplete();
        }
    }

    /** A playback link: its query carries the keys of {@link #joinPlayBackRoom(Activity, Map)}. */
    public void joinPlayBackRoom(Activity activity, String url) {
        joinPlayBackRoom(activity, query(url));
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
