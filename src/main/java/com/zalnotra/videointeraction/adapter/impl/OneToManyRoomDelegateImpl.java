/*
 * Maps the one-to-many delegate contract onto OneToManyActivity. Collection, map and flag getters
 * return the activity's fields themselves, so changes a caller makes land in the activity's state.
 * Playback start and stop go to TKRoomManager, and playVideoForItem builds and attaches a renderer
 * the first time an item plays. Layout, close-video, place-view and student-area view calls
 * forward to the activity, VideoViewPagerManager or rel_students.
 */
package com.zalnotra.videointeraction.adapter.impl;

import android.view.View;

import com.zalnotra.entity.MoveVideoInfo;
import com.zalnotra.room.RoomControler;
import com.zalnotra.tools.KeyBoardUtil;
import com.zalnotra.tools.TkVideoViewCatchUtils;
import com.zalnotra.ui.activity.OneToManyActivity;
import com.zalnotra.ui.holder.OneToManyRootHolder;
import com.zalnotra.ui.holder.VideoItemToMany;
import com.zalnotra.ui.view.videoViewPage.VideoViewPagerManager;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.videointeraction.adapter.OneToManyRoomDelegate;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

import java.util.ArrayList;
import java.util.Map;

/**
 * 一对多 Activity 回调接口实现
 * 
 * 封装对 OneToManyActivity 的调用
 */
public class OneToManyRoomDelegateImpl implements OneToManyRoomDelegate {

    private final OneToManyActivity activity;

    public OneToManyRoomDelegateImpl(OneToManyActivity activity) {
        this.activity = activity;
    }

    @Override
    public ArrayList<VideoItemToMany> getVideoItems() {
        return activity.videoItems;
    }

    @Override
    public ArrayList<VideoItemToMany> getNotMoveVideoItems() {
        return activity.notMoveVideoItems;
    }

    @Override
    public ArrayList<VideoItemToMany> getMovedVideoItems() {
        return activity.movedVideoItems;
    }

    @Override
    public Map<String, MoveVideoInfo> getStuMoveInfoMap() {
        return activity.stuMoveInfoMap;
    }

    @Override
    public boolean isAudioIsolation() {
        return activity.isAudioIsolation;
    }

    @Override
    public boolean isSpeedModelChecked() {
        return activity.speedModelChecked;
    }

    @Override
    public OneToManyRootHolder getRootHolder() {
        return activity.mRootHolder;
    }

    @Override
    public void playVideoForItem(VideoItemToMany itemHolder, String peerId, String streamId) {
        // Renderer creation is lazy: a repeat call for the same item skips this block and only
        // updates mirroring.
        if (itemHolder.sf_video == null) {
            // The last argument is 4dp converted to pixels for the activity's screen density; the
            // large-class delegate passes 0f.
            itemHolder.sf_video = TkVideoViewCatchUtils.getmInstance().getRenderer(
                    activity, itemHolder.peerid, KeyBoardUtil.dp2px(activity, 4f));
            // Adding at index 0 keeps the renderer beneath the item's other children.
            itemHolder.rlVideoRoot.addView(itemHolder.sf_video, 0);
            itemHolder.sf_video.setZOrderMediaOverlay(false);
        }

        // 远端用户按配置设置镜像
        if (!TKUserUtil.mySelf().getPeerId().equals(peerId)) {
            // The flag is applied as is; the local user's own renderer keeps its mirroring, and a
            // null peerId fails equals and counts as remote.
            itemHolder.sf_video.setMirror(RoomControler.isRemoteVideoMirror());
        }
    }

    @Override
    public void playAudioForPeerId(String peerId) {
        TKRoomManager.getInstance().playAudio(peerId);
    }

    @Override
    public void unPlayAudioForPeerId(String peerId) {
        TKRoomManager.getInstance().unPlayAudio(peerId);
    }

    /**
     * "" is handled the same as null here, falling back to the one-argument unPlayVideo.
     */
    @Override
    public void unPlayVideoForPeerId(String peerId, String streamId) {
        // 有流 ID 时只停止该流，否则停止该用户的视频
        if (streamId != null && !streamId.isEmpty()) {
            TKRoomManager.getInstance().unPlayVideo(peerId, streamId);
        } else {
            TKRoomManager.getInstance().unPlayVideo(peerId);
        }
    }

    @Override
    public void doStudentVideoLayout(boolean isScreen) {
        // OneToManyActivity 的 do1vsnStudentVideoLayout 方法需要 isScreen 参数
        activity.do1vsnStudentVideoLayout(isScreen);
    }

    /**
     * Values pass through in order even though the names differ from the interface's state,
     * isVisible and peerId.
     */
    @Override
    public void onCloseVideoUi(RoomUser user, int streamNum, boolean isCloseHand, String type) {
        activity.onCloseVideoUi(user, streamNum, isCloseHand, type);
    }

    @Override
    public void onShowPlaceView(int priority, int itemWidth, int itemHeight) {
        VideoViewPagerManager.getInstance().onShowPlaceView(priority, itemWidth, itemHeight);
    }

    @Override
    public void addViewToStudents(View view) {
        // addView without an index appends, so the new view is drawn after, and above, the
        // existing student views.
        activity.mRootHolder.rel_students.addView(view);
    }

    @Override
    public int indexOfChildInStudents(View view) {
        return activity.mRootHolder.rel_students.indexOfChild(view);
    }

    @Override
    public void removeViewFromStudents(View view) {
        activity.mRootHolder.rel_students.removeView(view);
    }
}
