/*
 * Stand-in of the room SDK's observer of a playback room: the room's events, as TKRoomManagerObserver.
 */
package com.velmeren.room;

public interface TKPlayBackManagerObserver extends TKRoomManagerObserver {
}
