package com.rennelix.room;

import com.zalnotra.room.RoomOperation;

/**
 * The live room's clocks: the same room's as the classroom's RoomOperation, whose server time
 * (serviceTime, seconds) and class time (localTime, seconds) it shares.
 */
public class TkLiveOperation extends RoomOperation {

    /** The server's clock less this device's, in seconds. */
    public static long timeDifference;
}
