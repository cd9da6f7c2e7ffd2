package com.zalnotra.utils;

import com.velmeren.room.entity.RoomUser;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomSession;

/**
 * Whether the stage is full for a user: the users on stage already fill the room's video seats
 * and the user is not one of them.
 */
public class MaxVideoUtil {

    public static boolean isAchieveMaxVideo(RoomUser user) {
        int onStage = 0;
        for (RoomUser playing : RoomSession.getInstance().getUserPublishStateList()) {
            if (playing.getPeerId().equals(user.getPeerId())) {
                return false;
            }
            onStage++;
        }
        return onStage >= RoomInfo.getInstance().getMaxVideo();
    }
}
