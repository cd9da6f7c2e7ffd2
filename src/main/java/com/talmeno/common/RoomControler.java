package com.talmeno.common;

import com.velmeren.room.TKRoomManager;

import org.json.JSONObject;

/**
 * The whiteboard's switches of the room, read from the room property "chairmancontrol": a string
 * of '0' and '1', one switch a place. A place past the end of the string is off.
 */
public class RoomControler {

    static final int AUTO_CLASS_BEGIN = 32;
    static final int STUDENT_CAN_TURN_PAGE = 38;
    static final int CUSTOMIZE_WHITEBOARD = 81;
    static final int ENTERPRISE_CUSTOM_WHITEBOARD = 82;
    static final int HAS_COURSEWARE_NOTES = 88;

    public static boolean isAutoClassBegin() {
        return isOn(AUTO_CLASS_BEGIN);
    }

    public static boolean isStudentCanTurnPage() {
        return isOn(STUDENT_CAN_TURN_PAGE);
    }

    public static boolean isCustomizeWhiteboard() {
        return isOn(CUSTOMIZE_WHITEBOARD);
    }

    public static boolean enterpriseCustomWhiteboard() {
        return isOn(ENTERPRISE_CUSTOM_WHITEBOARD);
    }

    public static boolean isHasCoursewareNotes() {
        return isOn(HAS_COURSEWARE_NOTES);
    }

    private static boolean isOn(int place) {
        JSONObject properties = TKRoomManager.getInstance().getRoomProperties();
        String control = properties == null ? "" : properties.optString("chairmancontrol");
        return control.length() > place && control.charAt(place) == '1';
    }
}
