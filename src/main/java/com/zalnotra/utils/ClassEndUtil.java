package com.zalnotra.utils;

import com.zalnotra.room.RoomInfo;

/**
 * The time left of the lesson: how far the room's end time lies after the server's time.
 */
public class ClassEndUtil {

    /** Seconds from the server's time (seconds) to the room's end time; 0 or less once it ends. */
    public static long distanceClassEndTime(long serviceTime) {
        return RoomInfo.getInstance().getEndtime() - serviceTime;
    }
}
