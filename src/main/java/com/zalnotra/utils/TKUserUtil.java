package com.zalnotra.utils;

import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

/**
 * Helpers over the room manager's users.
 */
public class TKUserUtil {

    public static RoomUser mySelf() {
        return TKRoomManager.getInstance().getMySelf();
    }
}
