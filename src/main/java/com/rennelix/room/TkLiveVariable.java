package com.rennelix.room;

import com.velmeren.networkshcool.baselibrary.common.MKHttpConfigs;

import java.net.URI;

/**
 * Where the live room's web server is: the app's own backend (the one setting
 * networkschool.api.base, its scheme, host and port), as the classroom's RoomVariable.
 */
public class TkLiveVariable {

    private static final URI API_BASE = URI.create(MKHttpConfigs.API_BASE);

    public static String scheme = API_BASE.getScheme();
    public static String host = API_BASE.getHost();
    public static int port = API_BASE.getPort() > 0 ? API_BASE.getPort() : "http".equals(scheme) ? 80 : 443;
    /** The server's list of device models (a JSON array's text), and whether this one is not on it. */
    public static String mobilename;
    public static boolean mobilenameNotOnList = true;
}
