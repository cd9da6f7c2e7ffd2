package com.zalnotra.room;

import android.text.TextUtils;

import com.velmeren.room.TKRoomManager;

/**
 * The room's switches, read from its chairmancontrol property: a string of '0' and '1' where each
 * index is one switch (the same form and, for the switches both have, the same indexes as the live
 * room's TkLiveControler). An index beyond the string's end is off.
 */
public class RoomControler {

    private static boolean on(int index) {
        String control = TKRoomManager.getInstance().getRoomProperties().optString("chairmancontrol");
        return !TextUtils.isEmpty(control) && control.length() > index && control.charAt(index) == '1';
    }

    public static boolean isAutoClassBegin() {
        return on(32);
    }

    public static boolean haveTimeQuitClassroomAfterClass() {
        return on(71);
    }

    public static boolean isClosecamera() {
        return on(126);
    }

    public static boolean isAllowedSendChatUrl() {
        return on(167);
    }

    public static boolean isStudentCanTurnPage() {
        return on(1);
    }

    public static boolean isRemindClassEnd() {
        return on(2);
    }

    public static boolean isOpenRecord() {
        return on(3);
    }

    public static boolean isH5HidePageBar() {
        return on(4);
    }

    public static boolean isSetStudentShareScreen() {
        return on(5);
    }

    public static boolean isOnlyShowTeachersAndVideos() {
        return on(6);
    }

    public static boolean isAudioIsolation() {
        return on(7);
    }

    public static boolean isRemoteVideoMirror() {
        return on(8);
    }

    public static boolean isFullScreenVideo() {
        return on(9);
    }

    public static boolean isHideChatButton() {
        return on(10);
    }

    public static boolean isHideGif() {
        return on(11);
    }

    public static boolean isHideKickPeople() {
        return on(12);
    }

    public static boolean isHiddenMouse() {
        return on(13);
    }

    public static boolean isOnlyCanDraw() {
        return on(14);
    }

    public static boolean isShowAssistantAV() {
        return on(15);
    }

    public static boolean isShowUploadImageCourse() {
        return on(16);
    }

    /** Whether raising a hand is a tap (on) rather than a press held down (off). */
    public static boolean isclickRase() {
        return on(17);
    }

    /** Whether a problem report may be sent only once in a while. */
    public static boolean reportTimeLimitCommit() {
        return on(18);
    }
}
