/*
 * Stand-in of the room SDK's manager, with the members that the built classroom code calls: the
 * local user (a user with no peer id until a room is joined) and the detaching of a view from
 * its video track. There is no room engine on this machine.
 */
package com.velmeren.room;

import android.view.View;

import com.velmeren.room.entity.RoomUser;

public class TKRoomManager {

    private static final TKRoomManager INSTANCE = new TKRoomManager();
    private final RoomUser mySelf = new RoomUser();

    public static TKRoomManager getInstance() {
        return INSTANCE;
    }

    public RoomUser getMySelf() {
        return mySelf;
    }

    /** No track plays into any view here, so there is nothing to detach. */
    public void cleanViewFromTrack(View view) {
    }
}
