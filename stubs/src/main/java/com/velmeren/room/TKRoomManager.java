/*
 * Stand-in of the room SDK's room manager, the classroom's way into the one room that
 * TKRoomManagerImpl keeps in this process (see there): join, observers, messages, user properties,
 * the streams' renderer views, the local camera and leaving. There is no room server and no media
 * engine on this machine.
 */
package com.velmeren.room;

import android.view.View;

import com.velmeren.room.entity.CheckRoomEntity;
import com.velmeren.room.entity.RoomConfig;
import com.velmeren.room.entity.RoomEntity;
import com.velmeren.room.entity.RoomParams;
import com.velmeren.room.entity.RoomUser;

import org.json.JSONObject;
import org.tkwebrtc.RendererCommon;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TKRoomManager {

    private static final TKRoomManager INSTANCE = new TKRoomManager();
    private final TKRoomManagerImpl room = TKRoomManagerImpl.getInstance();
    private String sharedMediaId;
    private String sharedScreenId;

    public static TKRoomManager getInstance() {
        return INSTANCE;
    }

    public void registerRoomObserver(TKRoomManagerObserver observer) {
        room.registerObserver(observer);
    }

    /** Joins the room that params' room check describes, as the user of params with this role. */
    public int joinRoom(String roomId, int role, String pwd, RoomParams params) {
        return room.joinRoom(roomId, role, params);
    }

    public int leaveRoom() {
        return room.leaveRoom();
    }

    public void destroy() {
        room.destroy();
    }

    public CheckRoomEntity getCheckRoomEntity() {
        return room.getCheckRoom();
    }

    /** The version of the room's web form pages, from the room's settings ("formversion"), or "". */
    public String getFormVersion() {
        return getRoomProperties().optString("formversion");
    }

    public RoomEntity getRoomEntity() {
        return room.getRoomId() == null ? null : new RoomEntity(room.getRoomId());
    }

    public JSONObject getRoomProperties() {
        return room.getRoomProperties();
    }

    public List<RoomConfig.CourseAddress> getCourserList() {
        return room.getCourserList();
    }

    public void switchService(String serverName) {
        room.switchService(serverName);
    }

    public void setInBackGround(boolean inBackGround) {
        room.setInBackGround(inBackGround);
    }

    public RoomUser getMySelf() {
        return room.getMySelf();
    }

    public RoomUser getUser(String peerId) {
        return room.getUser(peerId);
    }

    public Map<String, RoomUser> getUsers() {
        return room.getUsers();
    }

    public int pubMsg(String msgName, String msgId, String toId, Object data, boolean save, String associatedMsgId, String associatedUserId) {
        return room.pubMsg(msgName, msgId, toId, data, save, associatedMsgId, associatedUserId);
    }

    /** The extension fields travel with the message in the room server; here only the message does. */
    public int pubMsg(String msgName, String msgId, String toId, Object data, boolean save, String associatedMsgId, String associatedUserId,
                      HashMap<String, Object> extension) {
        return room.pubMsg(msgName, msgId, toId, data, save, associatedMsgId, associatedUserId);
    }

    public int delMsg(String msgName, String msgId, String toId, Object data) {
        return room.delMsg(msgName, msgId, toId, data);
    }

    public int changeUserProperty(String peerId, String toId, String key, Object value) {
        Map<String, Object> changed = new HashMap<>();
        changed.put(key, value);
        return room.changeUserProperty(peerId, toId, changed);
    }

    public int changeUserProperty(String peerId, String toId, Map<String, Object> properties) {
        return room.changeUserProperty(peerId, toId, properties);
    }

    public void exitGroup(TKRoomManagerObserver.GroupExitListener listener) {
        listener.onGroupExit();
    }

    // ---- streams ----

    public int playVideo(String peerId, Object view, RendererCommon.ScalingType type) {
        return room.playVideo(peerId, view, type);
    }

    public int playVideo(String peerId, Object view, RendererCommon.ScalingType type, String streamId) {
        return room.playVideo(peerId, view, type, streamId);
    }

    public int unPlayVideo(String peerId) {
        return room.unPlayVideo(peerId);
    }

    public int unPlayVideo(String peerId, String streamId) {
        return room.unPlayVideo(peerId, streamId);
    }

    public int playAudio(String peerId) {
        return room.playAudio(peerId);
    }

    public int unPlayAudio(String peerId) {
        return room.unPlayAudio(peerId);
    }

    public int playMedia(String peerId, Object view) {
        return room.playMedia(peerId, view);
    }

    public void playMedia(boolean pause) {
        room.playMedia(pause);
    }

    /** The shared media file is not decoded here, so there is no position to move. */
    public void seekMedia(long time) {
    }

    public int playScreen(String peerId, Object view) {
        return room.playScreen(peerId, view);
    }

    public int unPlayScreen(String peerId) {
        return room.unPlayScreen(peerId);
    }

    public int playFile(String peerId, Object view) {
        return room.playFile(peerId, view);
    }

    /** No sound is played here, so a volume changes nothing. */
    public int setRemoteAudioVolume(double volume, String peerId, int type) {
        return 0;
    }

    public int useLoudSpeaker(boolean loudSpeaker) {
        return room.useLoudSpeaker(loudSpeaker);
    }

    /** Forgets the streams that played into this view. */
    public void cleanViewFromTrack(View view) {
        room.cleanView(view);
    }

    /**
     * Shares a media file with the room: the room's observers hear that the self's media stream
     * started (audio unless it is a video), with the attributes that the code gave.
     */
    public int startShareMedia(String url, boolean isVideo, String toId, Map<String, Object> attributes) {
        sharedMediaId = room.getMySelf().getPeerId() + ":media";
        Map<String, Object> state = attributes == null ? new HashMap<>() : new HashMap<>(attributes);
        state.putIfAbsent("filename", url);
        state.put("video", isVideo);
        state.put("audio", !isVideo);
        for (TKRoomManagerObserver observer : room.observersNow()) {
            observer.onShareMediaState(sharedMediaId, 1, state);
        }
        return 0;
    }

    public int stopShareMedia() {
        if (sharedMediaId == null) {
            return -1;
        }
        String id = sharedMediaId;
        sharedMediaId = null;
        for (TKRoomManagerObserver observer : room.observersNow()) {
            observer.onShareMediaState(id, 0, new HashMap<>());
        }
        return 0;
    }

    /**
     * Shares the own screen, captured through the projection that data grants: the room's
     * observers hear that the self (by its peer id) shares its screen (state 1). No screen is captured here.
     */
    public int startShareScreen(android.content.Intent data) {
        sharedScreenId = room.getMySelf().getPeerId();
        for (TKRoomManagerObserver observer : room.observersNow()) {
            observer.onShareScreenState(sharedScreenId, 1, new HashMap<>());
        }
        return 0;
    }

    public int stopShareScreen() {
        if (sharedScreenId == null) {
            return -1;
        }
        String id = sharedScreenId;
        sharedScreenId = null;
        for (TKRoomManagerObserver observer : room.observersNow()) {
            observer.onShareScreenState(id, 0, new HashMap<>());
        }
        return 0;
    }

    // ---- the local camera and microphone ----

    /** Whether the self's camera is on: it publishes video and is not paused. */
    public boolean isUsedCamera() {
        return room.isCameraUsed();
    }

    public void selectCameraPosition(boolean front) {
    }

    public void pauseLocalCamera() {
        room.setCameraPaused(true);
    }

    public void resumeLocalCamera() {
        room.setCameraPaused(false);
    }

    /**
     * Records the microphone into a file. There is no microphone here: the file is made and stays
     * empty.
     */
    public int startAudioRecording(String path, boolean aac, boolean mixed) {
        try {
            File file = new File(path);
            file.getParentFile().mkdirs();
            return file.exists() || file.createNewFile() ? 0 : -1;
        } catch (IOException e) {
            return -1;
        }
    }

    public int stopAudioRecording() {
        return 0;
    }
}
