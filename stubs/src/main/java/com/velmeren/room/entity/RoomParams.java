/*
 * Stand-in of the room SDK's join parameters: who joins (nickname, user id) and the room check
 * that the join rests on.
 */
package com.velmeren.room.entity;

public class RoomParams {

    private final String nickName;
    private final String userId;
    private final CheckRoomEntity checkRoom;

    public RoomParams(String nickName, String userId, CheckRoomEntity checkRoom) {
        this.nickName = nickName;
        this.userId = userId;
        this.checkRoom = checkRoom;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserId() {
        return userId;
    }

    public CheckRoomEntity getCheckRoom() {
        return checkRoom;
    }
}
