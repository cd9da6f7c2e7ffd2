package com.zalnotra.utils;

import android.text.TextUtils;

import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

/**
 * Helpers over the room manager's users. Roles: -1 playback, 0 teacher, 1 assistant, 2 student,
 * 4 patrol, 5 parent, 6 auditor, 98 spectator.
 */
public class TKUserUtil {

    public static RoomUser mySelf() {
        return TKRoomManager.getInstance().getMySelf();
    }

    public static String mySelf_peerId() {
        return mySelf().getPeerId();
    }

    public static int mySelf_role() {
        return mySelf().getRole();
    }

    public static boolean mySelf_isPlayback() {
        return mySelf_role() == -1;
    }

    public static boolean mySelf_isTeacher() {
        return mySelf_role() == 0;
    }

    public static boolean mySelf_isAssistant() {
        return mySelf_role() == 1;
    }

    public static boolean mySelf_isStudent() {
        return mySelf_role() == 2;
    }

    public static boolean mySelf_isPatrol() {
        return mySelf_role() == 4;
    }

    public static boolean mySelf_isParent() {
        return mySelf_role() == 5;
    }

    public static boolean mySelf_isPatrolAndParent() {
        return mySelf_isPatrol() || mySelf_isParent();
    }

    public static boolean mySelf_isAuditors() {
        return mySelf_role() == 6;
    }

    public static boolean mySelf_isSpectator() {
        return mySelf_role() == 98;
    }

    /** Whether the self has been given every right in the room (its totalauthority property). */
    public static boolean mySelf_isTotalAuthority() {
        Object value = mySelf().getProperties().get("totalauthority");
        return Boolean.TRUE.equals(value) || "true".equals(String.valueOf(value));
    }

    public static boolean isMyself(String peerId) {
        return TextUtils.equals(mySelf().getPeerId(), peerId);
    }

    public static boolean isStudent(RoomUser user) {
        return user != null && user.getRole() == 2;
    }

    public static boolean isAssistant(RoomUser user) {
        return user != null && user.getRole() == 1;
    }

    public static RoomUser getRoomUser(String peerId) {
        return TKRoomManager.getInstance().getUser(peerId);
    }

    /** The user's trophies (its giftnumber property), 0 when it has none. */
    public static int getGifNumber(RoomUser user) {
        Object value = user.getProperties().get("giftnumber");
        try {
            return value == null ? 0 : (int) Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
