/*
 * Stand-in of the room SDK's notification centre: the SDK's own modules listen to it, and none of
 * them runs in this build, so a posted notification reaches no one.
 */
package com.velmeren.room;

public class TKNotificationCenter {

    private static final TKNotificationCenter INSTANCE = new TKNotificationCenter();

    public static TKNotificationCenter getInstance() {
        return INSTANCE;
    }

    public void postNotificationName(int id, Object... args) {
    }
}
