package com.zalnotra.utils;

import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The raised hands of the room: the students and spectators whose "raisehand" property is on, in
 * the order they raised it. A hand put down, or a user who left, drops out of the list.
 */
public class MemberRaiseHandUtil {

    private static final MemberRaiseHandUtil INSTANCE = new MemberRaiseHandUtil();

    /** The raised hands in the order first seen; the list the teacher's popup shows. */
    private final List<RoomUser> raiseHandList = new ArrayList<>();

    public static MemberRaiseHandUtil getInstance() {
        return INSTANCE;
    }

    /** The users of the room whose hand is up now, in the room's order. */
    public List<RoomUser> getRoomUsers() {
        List<RoomUser> users = new ArrayList<>();
        for (RoomUser user : TKRoomManager.getInstance().getUsers().values()) {
            if (isRaising(user)) {
                users.add(user);
            }
        }
        return users;
    }

    /**
     * The kept list, brought up to the room: hands put down and users gone are dropped, new
     * hands are added at the end. The same list object every time, so an adapter over it sees
     * removals.
     */
    public List<RoomUser> getAllRaseHandList() {
        Iterator<RoomUser> iterator = raiseHandList.iterator();
        while (iterator.hasNext()) {
            RoomUser kept = iterator.next();
            RoomUser now = TKRoomManager.getInstance().getUser(kept.getPeerId());
            if (now != kept || !isRaising(now)) {
                iterator.remove();
            }
        }
        for (RoomUser user : getRoomUsers()) {
            if (!raiseHandList.contains(user)) {
                raiseHandList.add(user);
            }
        }
        return raiseHandList;
    }

    public void removeUser(RoomUser user) {
        raiseHandList.remove(user);
    }

    private static boolean isRaising(RoomUser user) {
        return user != null && (user.getRole() == 2 || user.getRole() == 98) && user.isRaiseHand();
    }
}
