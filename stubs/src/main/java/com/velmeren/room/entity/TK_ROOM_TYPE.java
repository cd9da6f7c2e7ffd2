/*
 * Stand-in of the room SDK's room types: a live room (type 8) is a chat-only class for its
 * spectators.
 */
package com.velmeren.room.entity;

public enum TK_ROOM_TYPE {
    LIVE(8);

    private final int value;

    TK_ROOM_TYPE(int value) {
        this.value = value;
    }

    public static boolean isIMClass(int roomType) {
        return roomType == LIVE.value;
    }
}
