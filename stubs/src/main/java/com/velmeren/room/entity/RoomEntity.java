/*
 * Stand-in of the room SDK's joined room: its number and its live kind (0, a plain live room).
 */
package com.velmeren.room.entity;

public class RoomEntity {

    private final String roomId;

    public RoomEntity(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getUliveType() {
        return 0;
    }
}
