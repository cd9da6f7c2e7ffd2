package com.zalnotra.utils;

import android.text.TextUtils;

import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;
import com.zalnotra.ui.holder.BaseVideoItem;

/**
 * A user with two cameras ("double shot") shows one tile per camera. A tile's peerid is the
 * user's peer id, or "peerId:streamId" for a camera's stream; these helpers split it and set the
 * user's publish state (0 off, 1 audio, 2 video, 3 audio and video, 4 on stage with neither).
 */
public class DoubleShotUtils {
    private static DoubleShotUtils mInstance;

    public static DoubleShotUtils getInstance() {
        synchronized (DoubleShotUtils.class) {
            if (mInstance == null) {
                mInstance = new DoubleShotUtils();
            }
        }
        return mInstance;
    }

    /** Whether a tile's peerid names the same user and, where both give one, the same stream. */
    public static boolean matchVideoPeerId(String peerId, String itemPeerId) {
        if (peerId == null || itemPeerId == null) {
            return false;
        }
        String stream = streamPart(peerId);
        String itemStream = streamPart(itemPeerId);
        return userPart(peerId).equals(userPart(itemPeerId))
                && (stream == null || itemStream == null || stream.equals(itemStream));
    }

    /** The user's publish state, sent to toId as the user's "publishstate" property. */
    public void pushNewState(RoomUser user, String toId, int state) {
        TKRoomManager.getInstance().changeUserProperty(user.getPeerId(), toId, "publishstate", state);
    }

    /** The publish state of the user's main camera, which carries the user's audio. */
    public void pushNewStateMain(RoomUser user, String toId, int state) {
        pushNewState(user, toId, state);
    }

    /** The publish state that the tile shows: its user's. */
    public int getItemPublishState(BaseVideoItem item, RoomUser user) {
        return user.getPublishState();
    }

    /** The tile's user peer id (isUser), or else its stream id, null for a user's main tile. */
    public String getUserId(BaseVideoItem item, boolean isUser) {
        return isUser ? userPart(item.peerid) : streamPart(item.peerid);
    }

    private static String userPart(String peerId) {
        int colon = peerId.indexOf(':');
        return colon < 0 ? peerId : peerId.substring(0, colon);
    }

    private static String streamPart(String peerId) {
        int colon = peerId.indexOf(':');
        return colon < 0 || TextUtils.isEmpty(peerId.substring(colon + 1)) ? null : peerId.substring(colon + 1);
    }
}
