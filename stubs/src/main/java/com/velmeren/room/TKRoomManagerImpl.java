/*
 * Stand-in of the room SDK's engine: one room in this process, as no room server can be had here.
 * A join makes the user of the join parameters the room's self, with the room's settings from the
 * room check; a message published to the room reaches the registered observers as
 * onRemotePubMsg (a saved one is kept for the room and handed to the next join), a deleted one as
 * onRemoteDelMsg, a changed user property as onUserPropertyChanged (on the main thread after the
 * change's caller has run, as a room server's answer comes); playing a stream shows the
 * plain renderer view; leaving ends with the leave callbacks. It sends and decodes no media.
 */
package com.velmeren.room;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.velmeren.room.entity.CheckRoomEntity;
import com.velmeren.room.entity.RoomConfig;
import com.velmeren.room.entity.RoomParams;
import com.velmeren.room.entity.RoomUser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TKRoomManagerImpl {

    public static String audioSource = "1";
    public static String maxReconnectCount = "10";
    public static String hasWhiteboard = "1";

    /** The stand-in's protocol version, given to each user as tk_version. */
    static final String VERSION = "20";
    static final String TO_ALL = "__all";
    static final String TO_ALL_EXCEPT_SENDER = "__allExceptSender";
    static final String TO_ALL_EXCEPT_AUDITOR = "__allExceptAuditor";
    static final String TO_NONE = "__none";
    static final String DELETE_ALL = "__AllAll";

    private static final TKRoomManagerImpl INSTANCE = new TKRoomManagerImpl();
    /** Saved messages of each room by its number, kept while this process runs. */
    private static final Map<String, LinkedHashMap<String, Object[]>> SAVED = new HashMap<>();

    private final List<TKRoomManagerObserver> observers = new ArrayList<>();
    private final LinkedHashMap<String, RoomUser> users = new LinkedHashMap<>();
    private final Map<String, Object> playing = new HashMap<>();
    private RoomUser mySelf = new RoomUser();
    private String roomId;
    private CheckRoomEntity checkRoom;
    private boolean inBackGround;
    private boolean cameraPaused;

    public static TKRoomManagerImpl getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, HashMap<String, Object> info) {
    }

    public void setLoggerInfo(int type, String logPath) {
    }

    public String getVersion() {
        return VERSION;
    }

    void registerObserver(TKRoomManagerObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void registerRoomObserver(TKPlayBackManagerObserver observer) {
        registerObserver(observer);
    }

    public void registerMediaFrameObserver(TKMediaFrameObserver observer) {
    }

    // ---- the room ----

    /** Joins the room of the room check: the joining user becomes the room's self. */
    int joinRoom(String roomId, int role, RoomParams params) {
        this.roomId = roomId;
        checkRoom = params.getCheckRoom();
        users.clear();
        mySelf = new RoomUser();
        mySelf.setPeerId(TextUtils.isEmpty(params.getUserId()) ? UUID.randomUUID().toString() : params.getUserId());
        Map<String, Object> properties = mySelf.getProperties();
        properties.put("nickname", params.getNickName());
        properties.put("role", role);
        properties.put("publishstate", 0);
        properties.put("tk_version", VERSION);
        properties.put("hasaudio", true);
        properties.put("hasvideo", true);
        List<RoomConfig.CourseAddress> lines = getCourserList();
        if (!lines.isEmpty()) {
            properties.put("servername", lines.get(0).getName());
        }
        users.put(mySelf.getPeerId(), mySelf);
        for (TKRoomManagerObserver observer : observersNow()) {
            observer.onRoomJoined();
        }
        LinkedHashMap<String, Object[]> saved = SAVED.get(roomId);
        if (saved != null) {
            for (Object[] m : new ArrayList<>(saved.values())) {
                for (TKRoomManagerObserver observer : observersNow()) {
                    observer.onRemotePubMsg((String) m[0], (String) m[1], (Long) m[2], (String) m[3], true,
                            (String) m[4], (String) m[5], (String) m[6]);
                }
            }
        }
        return 0;
    }

    public int joinPlayBackRoom(String roomId, int role, String pwd, Map<String, Object> extensionParam, Map<String, Object> playBackParams) {
        Object nickName = extensionParam == null ? null : extensionParam.get("nickname");
        Object userId = extensionParam == null ? null : extensionParam.get("userid");
        return joinRoom(roomId, role, new RoomParams(nickName == null ? null : String.valueOf(nickName),
                userId == null ? null : String.valueOf(userId), checkRoom));
    }

    public int joinPlayBackRoom(String roomId, int role, String pwd, RoomParams params, Map<String, Object> playBackParams) {
        return joinRoom(roomId, role, params);
    }

    public int leaveRoom() {
        boolean joined = roomId != null;
        roomId = null;
        users.clear();
        playing.clear();
        mySelf = new RoomUser();
        if (joined) {
            for (TKRoomManagerObserver observer : observersNow()) {
                observer.onRoomLeaved();
            }
        }
        return 0;
    }

    public void destroy() {
        leaveRoom();
        observers.clear();
        checkRoom = null;
    }

    String getRoomId() {
        return roomId;
    }

    CheckRoomEntity getCheckRoom() {
        return checkRoom;
    }

    public JSONObject getRoomProperties() {
        return checkRoom == null ? new JSONObject() : checkRoom.getRoom();
    }

    List<RoomConfig.CourseAddress> getCourserList() {
        return checkRoom == null ? Collections.emptyList() : checkRoom.getConfig().getCourseAddresses();
    }

    public RoomUser getMySelf() {
        return mySelf;
    }

    public RoomUser getUser(String peerId) {
        return peerId == null ? null : users.get(peerId);
    }

    public Map<String, RoomUser> getUsers() {
        return users;
    }

    public boolean isInBackGround() {
        return inBackGround;
    }

    public void setInBackGround(boolean inBackGround) {
        this.inBackGround = inBackGround;
    }

    public boolean isAudioOnlyRoom() {
        return getRoomProperties().optInt("isaudioroom", 0) == 1;
    }

    public boolean isMuteAllStream() {
        return false;
    }

    /** Moves the room's self to the named line, where the room is joined again. */
    public void switchService(String serverName) {
        mySelf.getProperties().put("servername", serverName);
        for (TKRoomManagerObserver observer : observersNow()) {
            observer.onRoomJoined();
        }
    }

    // ---- messages and properties ----

    /** Whether a message to toId reaches this process's self. */
    private boolean reachesSelf(String toId) {
        if (toId == null || TO_ALL.equals(toId)) {
            return true;
        }
        if (TO_ALL_EXCEPT_AUDITOR.equals(toId)) {
            return mySelf.getRole() != 6;
        }
        return TextUtils.equals(toId, mySelf.getPeerId());
    }

    static String text(Object data) {
        if (data == null || data instanceof String) {
            return (String) data;
        }
        if (data instanceof Map) {
            return new JSONObject((Map<?, ?>) data).toString();
        }
        if (data instanceof List) {
            return new JSONArray((List<?>) data).toString();
        }
        return String.valueOf(data);
    }

    int pubMsg(String msgName, String msgId, String toId, Object data, boolean save, String associatedMsgId, String associatedUserId) {
        if (roomId == null) {
            return -1;
        }
        long ts = System.currentTimeMillis() / 1000;
        String body = text(data);
        String from = mySelf.getPeerId();
        if (save) {
            LinkedHashMap<String, Object[]> saved = SAVED.get(roomId);
            if (saved == null) {
                saved = new LinkedHashMap<>();
                SAVED.put(roomId, saved);
            }
            saved.remove(msgId);
            saved.put(msgId, new Object[]{msgId, msgName, ts, body, from, associatedMsgId, associatedUserId});
        }
        if (reachesSelf(toId)) {
            // A live message: not one of the room's list handed over at a join (in list false).
            for (TKRoomManagerObserver observer : observersNow()) {
                observer.onRemotePubMsg(msgId, msgName, ts, body, false, from, associatedMsgId, associatedUserId);
            }
        }
        return 0;
    }

    int delMsg(String msgName, String msgId, String toId, Object data) {
        if (roomId == null) {
            return -1;
        }
        LinkedHashMap<String, Object[]> saved = SAVED.get(roomId);
        if (saved != null) {
            if (DELETE_ALL.equals(msgId)) {
                saved.clear();
            } else {
                saved.remove(msgId);
            }
        }
        if (reachesSelf(toId)) {
            long ts = System.currentTimeMillis() / 1000;
            for (TKRoomManagerObserver observer : observersNow()) {
                observer.onRemoteDelMsg(msgId, msgName, ts, text(data), false, mySelf.getPeerId(), null, null);
            }
        }
        return 0;
    }

    int changeUserProperty(String peerId, String toId, Map<String, Object> changed) {
        RoomUser user = getUser(peerId);
        if (user == null) {
            return -1;
        }
        // As from the room server: the change comes back after the caller's own code has run, to
        // those it is sent to and to the user whose property it is.
        Map<String, Object> sent = new HashMap<>(changed);
        boolean reaches = reachesSelf(toId) || TextUtils.equals(peerId, mySelf.getPeerId());
        String from = mySelf.getPeerId();
        new Handler(Looper.getMainLooper()).post(() -> {
            user.getProperties().putAll(sent);
            if (reaches) {
                for (TKRoomManagerObserver observer : observersNow()) {
                    observer.onUserPropertyChanged(user, new HashMap<>(sent), from);
                }
            }
        });
        return 0;
    }

    public int removeUserProperty(String peerId, String toId, String[] keys) {
        RoomUser user = getUser(peerId);
        if (user == null) {
            return -1;
        }
        for (String key : keys) {
            user.getProperties().remove(key);
        }
        return 0;
    }

    List<TKRoomManagerObserver> observersNow() {
        return new ArrayList<>(observers);
    }

    // ---- streams: the renderer views are shown, nothing is drawn into them ----

    private int show(String key, Object view) {
        if (view instanceof View) {
            ((View) view).setVisibility(View.VISIBLE);
        }
        playing.put(key, view);
        return 0;
    }

    private int hide(String key) {
        return playing.remove(key) == null ? -1 : 0;
    }

    /** The view a stream of this peer plays in, if one plays. */
    Object playingView(String key) {
        return playing.get(key);
    }

    void cleanView(View view) {
        playing.values().removeIf(v -> v == view);
    }

    public int playVideo(String peerId, Object view, Object scalingType) {
        return show("video:" + peerId, view);
    }

    public int playVideo(String peerId, Object view, Object scalingType, String streamId) {
        return show("video:" + peerId + ":" + streamId, view);
    }

    public int unPlayVideo(String peerId) {
        return hide("video:" + peerId);
    }

    public int unPlayVideo(String peerId, String streamId) {
        return hide("video:" + peerId + ":" + streamId);
    }

    public int playMedia(String peerId, Object view) {
        return show("media:" + peerId, view);
    }

    public int unPlayMedia(String peerId) {
        return hide("media:" + peerId);
    }

    public int playScreen(String peerId, Object view) {
        return show("screen:" + peerId, view);
    }

    public int unPlayScreen(String peerId) {
        return hide("screen:" + peerId);
    }

    public int playFile(String peerId, Object view) {
        return show("file:" + peerId, view);
    }

    public int unPlayFile(String peerId) {
        return hide("file:" + peerId);
    }

    public int playAudio(String peerId) {
        return show("audio:" + peerId, null);
    }

    public int unPlayAudio(String peerId) {
        return hide("audio:" + peerId);
    }

    /** No sound is played here, so the speaker and the volumes change nothing. */
    public int useLoudSpeaker(boolean loudSpeaker) {
        return 0;
    }

    boolean isCameraUsed() {
        return !cameraPaused && (mySelf.getPublishState() == 2 || mySelf.getPublishState() == 3);
    }

    void setCameraPaused(boolean paused) {
        cameraPaused = paused;
    }

    // ---- a playback room: no recording can be had here, so there is no clock to move ----

    public void playMedia(boolean pause) {
    }

    public void seekPlayback(long time) {
    }

    public void setPlaybackRate(float rate) {
    }

    public void pausePlayback() {
    }

    public void resumePlayBack() {
    }

    public void getPlayBackRoomJson(String playbackDomain) {
    }
}
