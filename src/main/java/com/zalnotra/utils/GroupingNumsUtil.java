package com.zalnotra.utils;

import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Which students of the room's members (the room's users other than oneself) can take part in a
 * grouping: a student (role 2) whose client is of version 9 or later (tk_version) and not a mobile
 * browser (devicetype MobileBrowser). The others are listed apart, those of a too old client also
 * on their own.
 */
public class GroupingNumsUtil {

    /** The lowest client version that can join a group. */
    private static final int GROUP_VERSION = 9;

    public static ArrayList<RoomUser> copyMemberList() {
        ArrayList<RoomUser> members = new ArrayList<>(TKRoomManager.getInstance().getUsers().values());
        members.remove(TKRoomManager.getInstance().getMySelf());
        return members;
    }

    public static List<RoomUser> canGroupingStudentLists() {
        List<RoomUser> list = new ArrayList<>();
        for (RoomUser user : copyMemberList()) {
            if (user.getRole() == 2 && canGroup(user)) {
                list.add(user);
            }
        }
        return list;
    }

    public static int canGroupingStudentNum() {
        return canGroupingStudentLists().size();
    }

    public static List<RoomUser> notCanGroupingStudentList() {
        List<RoomUser> list = new ArrayList<>();
        for (RoomUser user : copyMemberList()) {
            if (user.getRole() == 2 && !canGroup(user)) {
                list.add(user);
            }
        }
        return list;
    }

    /** The students whose client is too old for groups. */
    public static List<RoomUser> getLowVersionList() {
        List<RoomUser> list = new ArrayList<>();
        for (RoomUser user : copyMemberList()) {
            if (user.getRole() == 2 && version(user) < GROUP_VERSION) {
                list.add(user);
            }
        }
        return list;
    }

    /** Whether the member with this peer id can join a group; false for one not in the room. */
    public static boolean studntCanGroup(String peerId) {
        for (RoomUser user : copyMemberList()) {
            if (user.getPeerId().equals(peerId)) {
                return canGroup(user);
            }
        }
        return false;
    }

    private static boolean canGroup(RoomUser user) {
        return version(user) >= GROUP_VERSION && !"MobileBrowser".equals(user.getProperties().get("devicetype"));
    }

    /** A version that is not a number counts as too old. */
    private static int version(RoomUser user) {
        try {
            return Integer.parseInt(user.getTkVersion());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
