/*
 * Stand-in of the room SDK's observer of a playback room: the room's events, as TKRoomManagerObserver,
 * and the recording's clock (times in milliseconds).
 */
package com.velmeren.room;

public interface TKPlayBackManagerObserver extends TKRoomManagerObserver {

    /** The recording's first and last moments. */
    void onPlayBackDuration(long startTime, long endTime);

    /** The moment that plays now. */
    void onPlayBackUpdateTime(long currentTime);

    /** A seek: the room's state is cleared, and the messages up to the new moment come again. */
    void onPlayBackClearAll();

    /** The recording played to its end, and stopped there. */
    void onPlayBackEnd();
}
