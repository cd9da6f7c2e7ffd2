package com.talmeno.tools;

import android.text.TextUtils;

import com.velmeren.room.entity.RoomUser;

/**
 * Whether a room user's client is new enough for a whiteboard feature: its tk_version against the
 * version that the feature needs.
 */
public class VersionJudgeUtil {

    /** True when the user's client version is at least minVersion; an unknown version is too old. */
    public static boolean versionTip(RoomUser user, String minVersion) {
        String version = user.getTkVersion();
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        try {
            return Integer.parseInt(version) >= Integer.parseInt(minVersion);
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
