package com.zalnotra.room;

import com.velmeren.room.TKRoomManagerObserver;
import com.velmeren.room.entity.RoomUser;

import org.json.JSONObject;

import java.util.Map;

/** A room observer that hears nothing: the classroom's helpers extend it and take the callbacks they need. */
public class RoomObserverAdapter implements TKRoomManagerObserver {

    @Override
    public void onRoomJoined() {
    }

    @Override
    public void onRoomLeaved() {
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
    }

    @Override
    public void onUserJoined(RoomUser user, boolean inList) {
    }

    @Override
    public void onUserLeft(RoomUser user, int reason) {
    }

    @Override
    public void onKickout(RoomUser user, String reason, int time, String fromID, boolean kickAll) {
    }

    @Override
    public void onRemotePubMsg(String msgID, String msgName, long ts, String data, boolean save, String fromID,
                               String associatedMsgID, String associatedUserID) {
    }

    @Override
    public void onRemoteDelMsg(String msgID, String msgName, long ts, String data, boolean save, String fromID,
                               String associatedMsgID, String associatedUserID) {
    }
}
