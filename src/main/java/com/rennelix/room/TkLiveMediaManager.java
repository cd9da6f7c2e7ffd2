package com.rennelix.room;

import com.rennelix.tools.TxVideoViewCatchUtils;
import com.rennelix.ui.holder.VideoItemToMany;
import com.rennelix.utils.TKUserUtil;
import com.velmeren.room.TKRoomManager;
import com.zalnotra.room.RoomMediaManager;

import org.tkwebrtc.RendererCommon;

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

    /**
     * A user's video in the tile: another user's pull stream (the room check's address) where
     * initTxVideo says so, else the room's stream in the tile's renderer, with the user's sound.
     */
    public void playVideo(String peerId, VideoItemToMany item) {
        if (initTxVideo() && !TKUserUtil.isMyself(peerId)) {
            String url = TkLiveInfo.getInstance().getPullurl().getFlv();
            if (url != null) {
                TxVideoViewCatchUtils.getmInstance().setRoomTxVideoUrl(peerId, url);
            }
            TxVideoViewCatchUtils.getmInstance().onPlayVideo(item.parent.getContext(), item, peerId);
        } else {
            TKRoomManager.getInstance().playVideo(peerId, item.sf_video, RendererCommon.ScalingType.SCALE_ASPECT_FIT);
            if (!TKUserUtil.isMyself(peerId)) {
                TKRoomManager.getInstance().playAudio(peerId);
            }
        }
    }

    public void unPlayVideo(String peerId) {
        if (initTxVideo() && !TKUserUtil.isMyself(peerId)) {
            TxVideoViewCatchUtils.getmInstance().onCloseVideo(peerId);
        } else {
            TKRoomManager.getInstance().unPlayVideo(peerId);
            TKRoomManager.getInstance().unPlayAudio(peerId);
        }
    }
}
