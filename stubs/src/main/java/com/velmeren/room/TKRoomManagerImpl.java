/*
 * Stand-in of the room SDK's engine: one room in this process, as no room server can be had here.
 * A join makes the user of the join parameters the room's self, with the room's settings from the
 * room check; a message published to the room reaches the registered observers as
 * onRemotePubMsg (a saved one is kept for the room and handed to the next join), a deleted one as
 * onRemoteDelMsg, a changed user property as onUserPropertyChanged (on the main thread after the
 * change's caller has run, as a room server's answer comes); playing a stream shows the
 * plain renderer view; leaving ends with the leave callbacks. It sends and decodes no media.
 * A playback room fetches the lesson's recording from the address it is given and plays the
 * recorded messages back in time order on a clock of the main looper, which plays, pauses, seeks
 * (the state up to the new moment handed again) and changes speed.
 */
package com.velmeren.room;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.velmeren.room.entity.CheckRoomEntity;
import com.velmeren.room.entity.RoomConfig;
import com.velmeren.room.entity.RoomParams;
import com.velmeren.room.entity.RoomUser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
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

    /** How often the playback clock hands on the messages whose moment came, in milliseconds. */
    static final long TICK = 250;
    private final Handler clock = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    /** The recording's messages in time order: ts (ms), id, name, data, fromid. */
    private final List<Object[]> recording = new ArrayList<>();
    private long recordStart;
    private long recordEnd;
    /** The moment of the recording at playedAt (the uptime it plays from), or where it stays while paused (playedAt -1). */
    private long position;
    private long playedAt = -1;
    private float rate = 1f;
    /** The first of the recording's messages not handed on yet. */
    private int next;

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
        join(roomId, role, params);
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

    private void join(String roomId, int role, RoomParams params) {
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
    }

    /**
     * Joins the playback room of a recording: playBackParams' "url" is its address, fetched here;
     * once it is read, the room of the recording is joined and plays from its start. A recording
     * that can't be had ends with onError (its result, or -1).
     */
    public int joinPlayBackRoom(String roomId, int role, String pwd, Map<String, Object> extensionParam, Map<String, Object> playBackParams) {
        Object nickName = extensionParam == null ? null : extensionParam.get("nickname");
        Object userId = extensionParam == null ? null : extensionParam.get("userid");
        RoomParams params = new RoomParams(nickName == null ? null : String.valueOf(nickName),
                userId == null ? null : String.valueOf(userId), checkRoom);
        String url = playBackParams == null ? null : text(playBackParams.get("url"));
        if (url == null) {
            return joinRoom(roomId, role, params);
        }
        new Thread(() -> {
            JSONObject answer;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                answer = null;
            }
            JSONObject read = answer;
            clock.post(() -> onRecording(roomId, role, params, read));
        }).start();
        return 0;
    }

    private void onRecording(String roomId, int role, RoomParams params, JSONObject answer) {
        int result = answer == null ? -1 : answer.optInt("result", -1);
        JSONObject room = answer == null ? null : answer.optJSONObject("room");
        if (result != 0 || room == null) {
            for (TKRoomManagerObserver observer : observersNow()) {
                observer.onError(result == 0 ? -1 : result, "The recording can't be played");
            }
            return;
        }
        RoomConfig config = new RoomConfig();
        JSONArray lines = answer.optJSONArray("lines");
        for (int i = 0; lines != null && i < lines.length(); i++) {
            config.getCourseAddresses().add(new RoomConfig.CourseAddress(lines.optJSONObject(i).optString("name")));
        }
        join(roomId, role, new RoomParams(params.getNickName(), params.getUserId(), new CheckRoomEntity(room, config)));
        recording.clear();
        JSONArray messages = answer.optJSONArray("messages");
        for (int i = 0; messages != null && i < messages.length(); i++) {
            JSONObject m = messages.optJSONObject(i);
            recording.add(new Object[]{m.optLong("ts"), m.optString("id"), m.optString("name"), m.optString("data"), m.optString("fromid")});
        }
        recording.sort(Comparator.comparingLong(m -> (Long) m[0]));
        recordStart = answer.optLong("starttime");
        recordEnd = Math.max(recordStart, answer.optLong("endtime"));
        position = recordStart;
        next = 0;
        rate = 1f;
        for (TKPlayBackManagerObserver observer : playBackObservers()) {
            observer.onPlayBackDuration(recordStart, recordEnd);
        }
        resumePlayBack();
    }

    public int joinPlayBackRoom(String roomId, int role, String pwd, RoomParams params, Map<String, Object> playBackParams) {
        return joinRoom(roomId, role, params);
    }

    public int leaveRoom() {
        pausePlayback();
        recording.clear();
        recordStart = recordEnd = 0;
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

    // ---- a playback room: the recording's clock ----

    public void playMedia(boolean pause) {
    }

    private List<TKPlayBackManagerObserver> playBackObservers() {
        List<TKPlayBackManagerObserver> list = new ArrayList<>();
        for (TKRoomManagerObserver observer : observersNow()) {
            if (observer instanceof TKPlayBackManagerObserver) {
                list.add((TKPlayBackManagerObserver) observer);
            }
        }
        return list;
    }

    /** The moment of the recording that plays now. */
    private long now() {
        return playedAt < 0 ? position : Math.min(recordEnd, position + (long) ((SystemClock.uptimeMillis() - playedAt) * rate));
    }

    /** Hands on the messages up to now (inList, as a join's list, when they come again after a seek), and the time. */
    private void deliver(boolean inList) {
        long time = now();
        while (next < recording.size() && (Long) recording.get(next)[0] <= time) {
            Object[] m = recording.get(next++);
            for (TKRoomManagerObserver observer : observersNow()) {
                observer.onRemotePubMsg((String) m[1], (String) m[2], (Long) m[0] / 1000, (String) m[3], inList,
                        (String) m[4], null, null);
            }
        }
        for (TKPlayBackManagerObserver observer : playBackObservers()) {
            observer.onPlayBackUpdateTime(time);
        }
    }

    private void tick() {
        deliver(false);
        if (now() >= recordEnd) {
            pausePlayback();
            for (TKPlayBackManagerObserver observer : playBackObservers()) {
                observer.onPlayBackEnd();
            }
        } else {
            clock.postDelayed(tick, TICK);
        }
    }

    /** Goes to the moment time: the room is cleared and its messages up to there come again. */
    public void seekPlayback(long time) {
        if (recordEnd == recordStart) {
            return;
        }
        boolean playing = playedAt >= 0;
        pausePlayback();
        position = Math.max(recordStart, Math.min(recordEnd, time));
        next = 0;
        for (TKPlayBackManagerObserver observer : playBackObservers()) {
            observer.onPlayBackClearAll();
        }
        deliver(true);
        if (playing) {
            resumePlayBack();
        }
    }

    public void setPlaybackRate(float rate) {
        position = now();
        if (playedAt >= 0) {
            playedAt = SystemClock.uptimeMillis();
        }
        this.rate = rate;
    }

    public void pausePlayback() {
        position = now();
        playedAt = -1;
        clock.removeCallbacks(tick);
    }

    /** Plays on from where it is; from the start again once it played to the end. */
    public void resumePlayBack() {
        if (roomId == null || playedAt >= 0 || recordEnd == recordStart) {
            return;
        }
        if (position >= recordEnd) {
            seekPlayback(recordStart);
        }
        playedAt = SystemClock.uptimeMillis();
        tick();
    }

    public void getPlayBackRoomJson(String playbackDomain) {
    }
}
