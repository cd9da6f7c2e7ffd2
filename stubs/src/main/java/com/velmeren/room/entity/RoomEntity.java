/*
 * Stand-in of the room SDK's joined room: its number.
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
}
