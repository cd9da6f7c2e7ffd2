/*
 * Stand-in of the room SDK's user: a peer id and the user's properties (nickname, role, publish
 * state, line and the rest), which the room's changeUserProperty changes.
 */
package com.velmeren.room.entity;

import java.util.HashMap;
import java.util.Map;

public class RoomUser {

    private String peerId = "";
    private final Map<String, Object> properties = new HashMap<>();

    public String getPeerId() {
        return peerId;
    }

    public void setPeerId(String peerId) {
        this.peerId = peerId;
    }

    /** The user's id: the room keeps it as the peer id it joined with. */
    public String getUserId() {
        return peerId;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public String getNickName() {
        return text("nickname");
    }

    public int getRole() {
        return number("role", -1);
    }

    public int getPublishState() {
        return number("publishstate", 0);
    }

    public String getServerName() {
        return text("servername");
    }

    public String getOnline() {
        return text("online");
    }

    public String getTkArea() {
        return text("tk_area");
    }

    public String getTkIp() {
        return text("tk_ip");
    }

    public String getTkVersion() {
        return text("tk_version");
    }

    public boolean isHasAudio() {
        return flag("hasaudio");
    }

    public boolean isHasVideo() {
        return flag("hasvideo");
    }

    public boolean isCanDraw() {
        return flag("candraw");
    }

    public boolean isDisableAudio() {
        return flag("disableaudio");
    }

    public boolean isDisableVideo() {
        return flag("disablevideo");
    }

    public boolean isRaiseHand() {
        return flag("raisehand");
    }

    private String text(String key) {
        Object value = properties.get(key);
        return value == null ? null : String.valueOf(value);
    }

    private int number(String key, int none) {
        Object value = properties.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? none : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return none;
        }
    }

    private boolean flag(String key) {
        Object value = properties.get(key);
        return value instanceof Boolean ? (Boolean) value : "true".equals(String.valueOf(value)) || "1".equals(String.valueOf(value));
    }
}
