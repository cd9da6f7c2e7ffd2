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

    /** The room's web form settings, as the room check answered them ("form"), or null. */
    public Form getForm() {
        JSONObject form = room == null ? null : room.optJSONObject("form");
        return form == null ? null : new Form(form);
    }

    public static class Form {

        private final JSONObject form;

        Form(JSONObject form) {
            this.form = form;
        }

        /** The signature that the room's form calls carry. */
        public String getFormSign() {
            return form.optString("formSign");
        }
    }
}
