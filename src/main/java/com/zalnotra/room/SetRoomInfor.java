package com.zalnotra.room;

import android.content.Context;

import com.zalnotra.R;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

import java.util.HashSet;
import java.util.Set;

/**
 * Settings that the room gives its users: a user's pen colour.
 */
public class SetRoomInfor {

    private static final SetRoomInfor INSTANCE = new SetRoomInfor();

    public static SetRoomInfor getInstance() {
        return INSTANCE;
    }

    /**
     * Gives a user without a pen colour the first colour of the palette that no other user of the
     * room holds (the first one when all are taken), as its primaryColor property, told to all.
     */
    public void setUserPenColor(Context context, RoomUser user) {
        Set<Object> taken = new HashSet<>();
        for (RoomUser other : TKRoomManager.getInstance().getUsers().values()) {
            taken.add(other.getProperties().get("primaryColor"));
        }
        String[] palette = context.getResources().getStringArray(R.array.tk_pen_colors);
        String colour = palette[0];
        for (String candidate : palette) {
            if (!taken.contains(candidate)) {
                colour = candidate;
                break;
            }
        }
        TKRoomManager.getInstance().changeUserProperty(user.getPeerId(), "__all", "primaryColor", colour);
    }
}
