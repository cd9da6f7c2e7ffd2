/*
 * Routes playback and teardown of video, audio, shared files, media and screen streams to one of
 * two players: the Tencent view cache or TKRoomManager. The choice rests on the static isTxVideo
 * flag, computed when the singleton is built and recomputable with initTxVideo, and on whether the
 * peer is the local user. The local user's own streams are never sent to the Tencent path,
 * whatever the flag. Before a native surface is bound, any track already rendered on it is
 * detached. Video calls log a tagged line for each call.
 */
package com.zalnotra.room;

import android.view.View;

import com.talmeno.utils.TKLog;
import com.zalnotra.tools.TxVideoViewCatchUtils;
import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.ui.holder.TkSurfaceViewRenderer;
import com.zalnotra.ui.holder.VideoItemToMany;
import com.zalnotra.utils.TKUserUtil;
import com.velmeren.room.TKRoomManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.tkwebrtc.RendererCommon;

public class RoomMediaManager {
    /**
     * Prefix on the diagnostic lines that playVideo and unPlayVideo upload through TKLog.
     */
    private static final String DIAG_TAG = "[VIDEO_FLICKER]";

    private static volatile RoomMediaManager mInstance;

    /**
     * Static, so it keeps its value across instances until initTxVideo runs again.
     */
    private static boolean isTxVideo;

    /**
     * getInstance only constructs when mInstance is null, so the guard rejects only construction
     * from other routes.
     */
    private RoomMediaManager() {
        initTxVideo();
        if (mInstance != null) {
            throw new RuntimeException("instance is exist!");
        }
    }

    /**
     * mInstance is volatile, so a thread that reads it outside the lock sees a fully constructed
     * object.
     */
    public static RoomMediaManager getInstance() {
        if (mInstance == null) {
            synchronized (RoomMediaManager.class) {
                if (mInstance == null) {
                    mInstance = new RoomMediaManager();
                }
            }
        }
        return mInstance;
    }

    // 房间类型为 8 且自己是学生或旁听者时，远端音视频走腾讯播放
    public boolean initTxVideo() {
        isTxVideo = RoomInfo.getInstance().getRoomType() == 8
                && (TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isSpectator());
        return isTxVideo;
    }

    // 绑定前先清除该 view 上已绑定的渲染轨道
    private void detachRendererBeforeBind(View svView) {
        // A null view is skipped, and any Throwable from the detach is swallowed so that binding
        // still goes ahead.
        if (svView == null) return;
        try {
            TKRoomManager.getInstance().cleanViewFromTrack(svView);
        } catch (Throwable ignore) {
            // 兜底，避免任何底层异常影响主流程
        }
    }

    public void playVideo(String peerId, BaseVideoItem videoItem, RendererCommon.ScalingType scalingType) {
        TKLog.uploadLog(DIAG_TAG + " playVideo(Base) peerId=" + peerId
                + " svHash=" + System.identityHashCode(videoItem.sf_video)
                + " isTxVideo=" + isTxVideo);
        // Remote peers in Tencent mode go to the view cache using the item's parent context;
        // everything else is bound to the item's native surface.
        if (isTxVideo && !isMyVideo(peerId)) {
            TxVideoViewCatchUtils.getmInstance().onPlayVideo(videoItem.parent.getContext(),
                    videoItem, peerId);
        } else {
            detachRendererBeforeBind(videoItem.sf_video);
            TKRoomManager.getInstance().playVideo(peerId, videoItem.sf_video, scalingType);
        }
    }

    public void playVideo(String peerId, VideoItemToMany videoItem, RendererCommon.ScalingType scalingType, String cameraId) {
        TKLog.uploadLog(DIAG_TAG + " playVideo(Item) peerId=" + peerId
                + " cameraId=" + cameraId
                + " svHash=" + System.identityHashCode(videoItem.sf_video)
                + " itemPeerid=" + videoItem.peerid
                + " isTxVideo=" + isTxVideo);
        if (isTxVideo && !isMyVideo(peerId)) {
            TxVideoViewCatchUtils.getmInstance().onPlayVideo(videoItem.parent.getContext(),
                    videoItem, peerId);
        } else {
            // The Tencent view is hidden and the native surface shown before binding, so only one
            // of the two is visible.
            if (videoItem.txsf_video != null) {
                videoItem.txsf_video.setVisibility(View.GONE);
            }
            if (videoItem.sf_video != null) {
                videoItem.sf_video.setVisibility(View.VISIBLE);
            }
            detachRendererBeforeBind(videoItem.sf_video);
            TKRoomManager.getInstance().playVideo(peerId, videoItem.sf_video, scalingType,cameraId);
        }
    }

    public void unPlayVideo(String peerId, String cameraId){
        TKLog.uploadLog(DIAG_TAG + " unPlayVideo peerId=" + peerId + " cameraId=" + cameraId);
        // In Tencent mode a remote peer's camera-specific stop does nothing, unlike the
        // single-argument overload, which closes its Tencent video.
        if (!isTxVideo || isMyVideo(peerId)) {
            TKRoomManager.getInstance().unPlayVideo(peerId, cameraId);
        }
    }

    public void unPlayVideo(String peerId){
        TKLog.uploadLog(DIAG_TAG + " unPlayVideo peerId=" + peerId);
        if (isTxVideo && !isMyVideo(peerId)) {
            TxVideoViewCatchUtils.getmInstance().onCloseVideo(peerId);
        } else {
            TKRoomManager.getInstance().unPlayVideo(peerId);
        }
    }

    public void playAudio(String peerId) {
        if (isTxVideo && !isMyVideo(peerId)) {
            TxVideoViewCatchUtils.getmInstance().onPlayAudio(peerId);
        } else {
            TKRoomManager.getInstance().playAudio(peerId);
        }
    }

    public void unPlayAudio(String peerId){
        if (isTxVideo && !isMyVideo(peerId)){
            TxVideoViewCatchUtils.getmInstance().onCloseAudio(peerId);
        } else {
            TKRoomManager.getInstance().unPlayAudio(peerId);
        }
    }

    public void onPlayFile(String peerId, TkSurfaceViewRenderer svFile, TXCloudVideoView txSurfaceView){
        // In Tencent mode nothing plays, and txSurfaceView is not used by either branch.
        if (!isTxVideo) {
            TKRoomManager.getInstance().playFile(peerId, svFile);
        }
    }

    public void onPlayMedia(String peerId, TkSurfaceViewRenderer svFile, TXCloudVideoView txSurfaceView){
        // The Tencent branch ignores the peer's ownership and dereferences txSurfaceView, so that
        // view must be non-null in this mode.
        if (isTxVideo) {
            TxVideoViewCatchUtils.getmInstance().playMedia(txSurfaceView.getContext(), txSurfaceView, peerId);
        } else {
            // With no surface, playMedia is called with true instead of being bound to a view.
            if (svFile == null) {
                TKRoomManager.getInstance().playMedia(true);
            } else {
                TKRoomManager.getInstance().playMedia(peerId, svFile);
            }
        }
    }

    public void onplayScreen(String peerId, TkSurfaceViewRenderer svFile, TXCloudVideoView txSurfaceView){
        // Like media, a screen share goes to the Tencent view even for the local peer when the
        // flag is set.
        if (isTxVideo) {
            TxVideoViewCatchUtils.getmInstance().playScreen(txSurfaceView.getContext(), txSurfaceView, peerId);
        } else {
            TKRoomManager.getInstance().playScreen(peerId, svFile);
        }
    }

    private boolean isMyVideo(String peerId) {
        // peerId must be non-null, since equals is called on it.
        return peerId.equals(TKUserUtil.mySelf().getPeerId());
    }

    public void onPauseLive(String peerId) {
        // Pause and resume act only on remote peers in Tencent mode; in every other case these
        // methods do nothing.
        if (isTxVideo && !isMyVideo(peerId)) {
            TxVideoViewCatchUtils.getmInstance().onPause(peerId);
        }
    }

    public void onResumeLive(String peerId) {
        if (isTxVideo && !isMyVideo(peerId)) {
            TxVideoViewCatchUtils.getmInstance().onResumeLive(peerId);
        }
    }

    public void onPauseVideo(String peerId) {
        if (isTxVideo && !isMyVideo(peerId)) {
            TxVideoViewCatchUtils.getmInstance().onPauseVideo(peerId);
        }
    }

    public void onResumeLiveVideo(VideoItemToMany videoItem) {
        if (isTxVideo && !isMyVideo(videoItem.peerid)) {
            TxVideoViewCatchUtils.getmInstance().onResumeLiveVideo(videoItem.peerid);
        } else {
            if (videoItem.txsf_video != null) {
                videoItem.txsf_video.setVisibility(View.GONE);
            }
            if (videoItem.sf_video != null) {
                videoItem.sf_video.setVisibility(View.VISIBLE);
            }
            detachRendererBeforeBind(videoItem.sf_video);
            // The native path rebinds with SCALE_ASPECT_BALANCED and no camera id, whatever
            // scaling or camera the item used before.
            TKRoomManager.getInstance().playVideo(videoItem.peerid, videoItem.sf_video,
                    RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
        }
    }

}
