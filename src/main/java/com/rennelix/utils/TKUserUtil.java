/*
 * Answers questions about the local user and other room users by reading from the TKRoomManager
 * singleton. The mySelf_ methods fetch the local RoomUser on each call, then either compare its
 * numeric role with a fixed code or read a flag from its properties map. The overloads that take a
 * peer id look the user up first and reuse the RoomUser checks.
 */
package com.rennelix.utils;

import android.text.TextUtils;

import com.rennelix.tools.Tools;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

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
        return mySelf().getRole() == -1;
    }

    public static boolean mySelf_isTeacher() {
        return mySelf().getRole() == 0;
    }

    public static boolean mySelf_isTotalAuthority() {
        // True only when the key exists and Tools.isTure accepts its value; when the key is
        // missing, the && stops before get is reached.
        return mySelf().getProperties().containsKey("totalauthority") && Tools.isTure(mySelf().getProperties().get("totalauthority"));
    }

    public static boolean mySelf_isCanDraw() {
        return mySelf().getProperties().containsKey("candraw") && Tools.isTure(mySelf().getProperties().get("candraw"));
    }

    public static boolean mySelf_isStudent() {
        return mySelf().getRole() == 2;
    }

    public static boolean mySelf_isPatrol() {
        return mySelf().getRole() == 4;
    }

    public static boolean mySelf_isAssistant() {
        return mySelf().getRole() == 1;
    }

    public static boolean mySelf_isAuditors() {
        return mySelf().getRole() == 6;
    }

    public static boolean mySelf_isSpectator() {
        return mySelf().getRole() == 98;
    }


    /**
     * Tolerates null, so the peer-id overload below can pass a user that getUser did not find and
     * get false.
     */
    public static boolean isTeacher(RoomUser roomUser) {
        if (roomUser == null) {
            return false;
        }
        return roomUser.getRole() == 0;
    }

    public static boolean isStudent(RoomUser roomUser) {
        return roomUser.getRole() == 2;
    }

    public static boolean isPatrol(RoomUser roomUser) {
        if (roomUser == null) {
            return false;
        }
        return roomUser.getRole() == 4;
    }

    public static boolean isAssistant(RoomUser roomUser) {
        if (roomUser == null) {
            return false;
        }
        return roomUser.getRole() == 1;
    }

    public static boolean isMyself(String peerId) {
        // TextUtils.equals treats two nulls as equal and a single null as unequal, so a null peer
        // id matches only a local user whose id is also null.
        return TextUtils.equals(mySelf().getPeerId(), peerId);
    }

    public static boolean isTeacher(String peerId) {
        return isTeacher(TKRoomManager.getInstance().getUser(peerId));
    }

    public static boolean isAssistant(String peerId) {
        return isAssistant(TKRoomManager.getInstance().getUser(peerId));
    }
}
