/*
 * Stand-in of the room SDK's room-check result: the room's settings and its lines as the room
 * check answered them.
 */
package com.velmeren.room.entity;

import org.json.JSONObject;

public class CheckRoomEntity {

    private final JSONObject room;
    private final RoomConfig config;

    public CheckRoomEntity(JSONObject room, RoomConfig config) {
        this.room = room;
        this.config = config;
    }

    public JSONObject getRoom() {
        return room;
    }

    public RoomConfig getConfig() {
        return config;
    }
}
