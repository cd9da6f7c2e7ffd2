package com.zalnotra.room;

import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs;

/**
 * Where the classroom's web server is and who joined which room: the server is the app's own
 * backend (the one setting networkschool.api.base); the room number and the user id are those of
 * the last join.
 */
public class RoomVariable {

    public static String serial;
    public static String userid;

    private static final RoomVariable INSTANCE = new RoomVariable();

    public static RoomVariable getInstance() {
        return INSTANCE;
    }

    /** The server's root without its trailing slash; callers append "/ClientAPI/...". */
    public String getBaseUrl() {
        String base = MKHttpConfigs.API_BASE;
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }
}
