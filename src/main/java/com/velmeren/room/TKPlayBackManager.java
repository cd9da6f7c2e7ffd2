/*
 * Exposes playback-room operations as a lazily created singleton that keeps no room state of its
 * own. Apart from getInstance and the constructor, every method forwards to the TKRoomManagerImpl
 * singleton and returns its result. The methods cover init and logging, observer registration,
 * joinPlayBackRoom, video, screen, file and audio play calls, the pause, resume, seek and rate
 * controls, and leaveRoom. destroy tears down the shared implementation and drops this instance,
 * so a later getInstance makes a fresh one.
 */
package com.velmeren.room;

import android.content.Context;

import com.velmeren.room.entity.RoomParams;
import com.velmeren.room.entity.RoomUser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.tkwebrtc.RendererCommon;

public class TKPlayBackManager {

    /**
     * These public, non-final fields take the TKRoomManagerImpl values when this class is
     * initialised; reassigning them here does not change the values in TKRoomManagerImpl.
     */
    public static String AudioSource = TKRoomManagerImpl.audioSource;
    public static String max_reconnect_count = TKRoomManagerImpl.maxReconnectCount;
    public static String hasWhiteboard = TKRoomManagerImpl.hasWhiteboard;


    /**
     * volatile makes the double-checked locking in getInstance work: a thread that sees a non-null
     * instance also sees it fully constructed.
     */
    private static volatile TKPlayBackManager instance;

    /**
     * Background state, like everything else here, lives in TKRoomManagerImpl; this and
     * setInBackGround read and write that shared flag.
     */
    public boolean isInBackGround() {
        return TKRoomManagerImpl.getInstance().isInBackGround();
    }

    public void setInBackGround(boolean inBackGround) {
        TKRoomManagerImpl.getInstance().setInBackGround(inBackGround);
    }

    public boolean isAudioOnlyRoom() {
        return TKRoomManagerImpl.getInstance().isAudioOnlyRoom();
    }

    public boolean isMuteAllStream() {
        return TKRoomManagerImpl.getInstance().isMuteAllStream();
    }

    public void init(Context context, String appId, HashMap<String, Object> info) {
        TKRoomManagerImpl.getInstance().init(context, appId, info);
    }

    public void setLoggerInfo(int type, String logPath) {
        TKRoomManagerImpl.getInstance().setLoggerInfo(type, logPath);
    }
    public static TKPlayBackManager getInstance() {
        // The unsynchronized first check avoids locking once the instance exists; the second check
        // inside the lock stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (TKPlayBackManager.class) {
                if (instance == null) {
                    instance = new TKPlayBackManager();
                }
            }
        }
        return instance;
    }

    private TKPlayBackManager() {
        super();
        // Any construction while an instance is already set fails with a RuntimeException instead
        // of producing a second object.
        if (null != instance) {
            throw new RuntimeException("instance is exist!");
        }
    }
    public void registerRoomObserver(TKPlayBackManagerObserver observer) {
        TKRoomManagerImpl.getInstance().registerRoomObserver(observer);
    }

    public void registerMediaFrameObserver(TKMediaFrameObserver observer) {
        TKRoomManagerImpl.getInstance().registerMediaFrameObserver(observer);
    }

    public void switchService(String serverList) {
        TKRoomManagerImpl.getInstance().switchService(serverList);
    }

    /**
     * Older join form taking raw maps; both maps are handed through unchanged.
     */
    @Deprecated
    public int joinPlayBackRoom(String roomId, int role, String pwd, Map<String, Object> extensionParam, Map<String, Object> playBackParams) {
        return TKRoomManagerImpl.getInstance().joinPlayBackRoom(roomId, role, pwd, extensionParam, playBackParams);
    }

    public int joinPlayBackRoom(String roomId, int role, String pwd, RoomParams params) {
        // The RoomParams form passes null as the last argument to TKRoomManagerImpl.
        return TKRoomManagerImpl.getInstance().joinPlayBackRoom(roomId, role, pwd, params, null);
    }

    /* 离开房间*/
    public int leaveRoom() {
        // Both leave paths end in TKRoomManagerImpl.leaveRoom, whose return code is passed back to
        // the caller.
        return leaveRoom(false);
    }

    private int leaveRoom(boolean syncMessage) {
        return TKRoomManagerImpl.getInstance().leaveRoom();
    }

    @Deprecated
    public final JSONObject getRoomProperties() {
        return TKRoomManagerImpl.getInstance().getRoomProperties();
    }

    public final RoomUser getMySelf() {
        return TKRoomManagerImpl.getInstance().getMySelf();
    }

    public final RoomUser getUser(String nodeId) {
        return TKRoomManagerImpl.getInstance().getUser(nodeId);
    }

    public final Map<String, RoomUser> getUsers() {
        return TKRoomManagerImpl.getInstance().getUsers();
    }

    /**
     * playVideo and its streamId overload bind a user's video to the given view object with a
     * scaling type; the int result is whatever TKRoomManagerImpl returns.
     */
    public int playVideo(String nodeId, Object surfaceView, RendererCommon.ScalingType type) {
        return TKRoomManagerImpl.getInstance().playVideo(nodeId, surfaceView, type);
    }

    public int playVideo(String nodeId, Object surfaceView, RendererCommon.ScalingType type, String streamId) {
        return TKRoomManagerImpl.getInstance().playVideo(nodeId, surfaceView, type, streamId);
    }

    public int unPlayVideo(String nodeId) {
        return TKRoomManagerImpl.getInstance().unPlayVideo(nodeId);
    }

    public int unPlayVideo(String nodeId, String streamId) {
        return TKRoomManagerImpl.getInstance().unPlayVideo(nodeId, streamId);
    }

    public int playMedia(String nodeId, Object surfaceView) {
        return TKRoomManagerImpl.getInstance().playMedia(nodeId, surfaceView);
    }

    public int playScreen(String nodeId, Object surfaceView) {
        return TKRoomManagerImpl.getInstance().playScreen(nodeId, surfaceView);
    }

    public int playFile(String nodeId, Object surfaceView) {
        return TKRoomManagerImpl.getInstance().playFile(nodeId, surfaceView);
    }

    public int unPlayScreen(String nodeId) {
        return TKRoomManagerImpl.getInstance().unPlayScreen(nodeId);
    }

    public int unPlayFile(String nodeId) {
        return TKRoomManagerImpl.getInstance().unPlayFile(nodeId);
    }
    public int unPlayMedia(String nodeId) {
        return TKRoomManagerImpl.getInstance().unPlayMedia(nodeId);
    }

    public int playAudio(String nodeId) {
        return TKRoomManagerImpl.getInstance().playAudio(nodeId);
    }

    public int unPlayAudio(String nodeId) {
        return TKRoomManagerImpl.getInstance().unPlayAudio(nodeId);
    }

    public int useLoudSpeaker(boolean loudSpeaker) {
        return TKRoomManagerImpl.getInstance().useLoudSpeaker(loudSpeaker);
    }

    public String getVersion() {
        return TKRoomManagerImpl.getInstance().getVersion();
    }

    /**
     * Unlike playMedia(nodeId, surfaceView), this overload takes only a flag and returns nothing.
     */
    public void playMedia(boolean isPlay) {
        TKRoomManagerImpl.getInstance().playMedia(isPlay);
    }

    public void seekPlayback(long time) {
        TKRoomManagerImpl.getInstance().seekPlayback(time);
    }

    public void setPlaybackRate(float rate) {
        TKRoomManagerImpl.getInstance().setPlaybackRate(rate);
    }

    public void pausePlayback() {
        TKRoomManagerImpl.getInstance().pausePlayback();
    }

    public void resumePlayBack() {
        TKRoomManagerImpl.getInstance().resumePlayBack();
    }

    /**
     * Returns void, so the room JSON is not handed back to the caller by this method.
     */
    public void getPlayBackRoomJson(String playbackDomain) {
        TKRoomManagerImpl.getInstance().getPlayBackRoomJson(playbackDomain);
    }

    public int removeUserProperty(String nodeId, String value, String[] fromID) {
        return TKRoomManagerImpl.getInstance().removeUserProperty(nodeId, value, fromID);
    }

    public void destroy() {
        // The shared implementation is destroyed before the instance is cleared; the next
        // getInstance then builds a new facade, which forwards to whatever
        // TKRoomManagerImpl.getInstance returns at that time.
        TKRoomManagerImpl.getInstance().destroy();
        instance = null;
    }
}
