/*
 * Turns drag, scale and full-screen requests into room messages. Each send method builds or
 * receives a signal info object and asks the current adapter to format it as a JSON string. It
 * then publishes that string through TKRoomManager under the adapter's signal name, to the
 * ToExsender target with "ClassBegin". The adapter is the only state and can be swapped at any
 * time. While it is null, every send method returns without publishing, and a null or empty
 * formatted string also stops the send.
 */
package com.zalnotra.videointeraction.signaling;

import android.graphics.PointF;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.videointeraction.model.DragSignalInfo;
import com.zalnotra.videointeraction.model.FullScreenSignalInfo;
import com.zalnotra.videointeraction.model.ScaleSignalInfo;
import com.zalnotra.videointeraction.model.VideoSize;
import com.zalnotra.videointeraction.signaling.impl.OneToManySignalingAdapter;
import com.zalnotra.videointeraction.signaling.impl.OneToOneSignalingAdapter;
import com.velmeren.room.TKRoomManager;

/**
 * 视频交互信令分发器
 * 负责编排信令格式化与发送，不处理UI更新逻辑
 */
public class VideoSignalingDispatcher {

    /**
     * May be null; each send method reads it at call time, so a swap through setSignalingAdapter
     * applies from the next send.
     */
    private VideoSignalingAdapter signalingAdapter;

    public VideoSignalingDispatcher(VideoSignalingAdapter adapter) {
        this.signalingAdapter = adapter;
    }

    /**
     * 发送拖拽信令
     */
    public void sendDragSignal(BaseVideoItem videoItem, PointF styleTo, VideoSize videoSize) {
        if (signalingAdapter == null) {
            return;
        }
        // styleTo must not be null. Its x goes in the left slot and y in the top slot, the same
        // order the adapters' parsers use. isDrag is always true here.
        DragSignalInfo info = new DragSignalInfo(videoItem, styleTo.x, styleTo.y, true, videoSize);
        String formatted = signalingAdapter.formatDragSignal(info);
        // The adapters return "" when JSON building throws, so an empty result means there is
        // nothing to publish.
        if (formatted == null || formatted.isEmpty()) {
            return;
        }
        TKRoomManager.getInstance().pubMsg(signalingAdapter.getDragSignalName(), signalingAdapter.getDragSignalName()
                , RoomPubMsgToIdUtil.getInstance().getToExsender(), formatted, true, "ClassBegin", null);
    }

    /**
     * 发送拖拽复位信令
     */
    public void sendDragRecoverSignal(String peerId) {
        if (signalingAdapter == null) {
            return;
        }
        // With no video item, both adapters leave out the per-peer entry, so the message is
        // {"otherVideoStyle":{}}. Parsing that gives an empty list with isOther true.
        DragSignalInfo info = new DragSignalInfo(null, 0, 0, false);
        String formatted = signalingAdapter.formatDragSignal(info);
        if (formatted == null || formatted.isEmpty()) {
            return;
        }
        TKRoomManager.getInstance().pubMsg(signalingAdapter.getDragSignalName(), signalingAdapter.getDragSignalName()
                , RoomPubMsgToIdUtil.getInstance().getToExsender(), formatted, true, "ClassBegin", null);
    }

    /**
     * 发送缩放信令
     */
    public void sendScaleSignal(ScaleSignalInfo info) {
        if (signalingAdapter == null) {
            return;
        }
        // Scale changes are published here only by a teacher or an assistant; anyone else returns
        // silently.
        if (!isTeacherOrAssistant()) {
            return;
        }
        // Both adapter types in this package stop here. Their own scale send methods publish to
        // ToExauditor instead.
        if (signalingAdapter instanceof OneToManySignalingAdapter || signalingAdapter instanceof OneToOneSignalingAdapter) {
            return;
        }
        String formatted = signalingAdapter.formatScaleSignal(info);
        if (formatted == null || formatted.isEmpty()) {
            return;
        }
        TKRoomManager.getInstance().pubMsg(signalingAdapter.getScaleSignalName(), signalingAdapter.getScaleSignalName()
                , RoomPubMsgToIdUtil.getInstance().getToExsender(), formatted, true, "ClassBegin", null);
    }

    /**
     * 发送全屏信令
     */
    public void sendFullScreenSignal(FullScreenSignalInfo info) {
        if (signalingAdapter == null) {
            return;
        }
        // OneToOneSignalingAdapter always returns "", so full-screen is never published while that
        // adapter is set.
        String formatted = signalingAdapter.formatFullScreenSignal(info);
        if (formatted == null || formatted.isEmpty()) {
            return;
        }
        TKRoomManager.getInstance().pubMsg(signalingAdapter.getFullScreenSignalName(), signalingAdapter.getFullScreenSignalName()
                , RoomPubMsgToIdUtil.getInstance().getToExsender(), formatted, true, "ClassBegin", null);
    }

    /**
     * 判断当前用户是否是老师或助教
     */
    public boolean isTeacherOrAssistant() {
        return TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isAssistant();
    }

    /**
     * 设置信令适配器
     */
    public void setSignalingAdapter(VideoSignalingAdapter adapter) {
        this.signalingAdapter = adapter;
    }

    /**
     * 获取信令适配器
     */
    public VideoSignalingAdapter getSignalingAdapter() {
        return signalingAdapter;
    }
}
