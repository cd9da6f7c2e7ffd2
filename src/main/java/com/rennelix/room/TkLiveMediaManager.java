package com.rennelix.room;

import com.zalnotra.room.RoomMediaManager;

/**
 * The live room's media: the classroom's RoomMediaManager, which plays a live room's remote video
 * through the video SDK's live player for a student or a spectator.
 */
public class TkLiveMediaManager {

    private static final TkLiveMediaManager INSTANCE = new TkLiveMediaManager();

    public static TkLiveMediaManager getInstance() {
        return INSTANCE;
    }

    public boolean initTxVideo() {
        return RoomMediaManager.getInstance().initTxVideo();
    }
}
