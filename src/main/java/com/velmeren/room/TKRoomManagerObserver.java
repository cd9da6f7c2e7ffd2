/*
 * Declares the callbacks through which the room layer reports events to the app: joining and
 * leaving, errors and warnings, users joining, leaving and changing properties, published and
 * deleted messages, stream, device and recording state, statistics and sharing state. Fourteen
 * methods are abstract and every other callback has an empty default body. An implementer must
 * therefore supply the core room, user and message events and overrides the rest only as needed.
 * Nested interfaces carry one-shot results for server lists and for joining or leaving a group.
 */
package com.velmeren.room;

import com.velmeren.media.entity.RtcStats;
import com.velmeren.media.entity.TK_AUDIO_STATE;
import com.velmeren.media.entity.TK_VIDEO_STATE;
import com.velmeren.room.entity.RoomUser;
import com.velmeren.room.entity.ServiceInfo;
import com.velmeren.room.entity.TK_RECORD_STATE;
import com.velmeren.room.entity.TkAudioStatsReport;
import com.velmeren.room.entity.TkVideoStatsReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface TKRoomManagerObserver {

    /* 加入房间成功 */
    void onRoomJoined();
    /* 离开房间成功 */
    void onRoomLeaved();
    /* 加入房间失败 */
    void onError(int code, String msg);

    /* 加入房间警告 */
    void onWarning(int code);
    /* 加入房间错误类型 */
    default void onInfo(int code, String msg) {}
    /*
     *	连接中断回调
     */
    void onConnectionLost();

    /**
     * 收到自定义消息回调 rtc
     *
     * @param fromUser    发送者
     * @param message     消息内容
     * @param messageInfo 原始信息
     * @param timestamp   发送时间
     */
    void onMessageReceived(RoomUser fromUser, String message, JSONObject messageInfo, long timestamp);

    /*远端流状态变化事件*/
    void onUserVideoStatus(String uid, int status);

    /**
     * Audio counterpart of onUserVideoStatus, keyed by user id with an int status code.
     */
    void onUserAudioStatus(String uid, int status);

    /*远端流用户属性变化事件 rtc */
    void onUserPropertyChanged(RoomUser user, Map<String, Object> map, String fromID);

    /*远端流用户进入、离开事件 rtc*/
    void onUserJoined(RoomUser user, boolean inList);

    /**
     * reason is an int code here, unlike onKickout, whose reason is a string.
     */
    void onUserLeft(RoomUser user, int reason);

    /* 被踢出房间 rtc*/
    void onKickout(RoomUser user, String reason, int time, String fromID, boolean kickAll);

    /*分组*/

    default void onGroupJoined(List<RoomUser> list) {}

    default void onGroupExited() {}


    /**
     * The default body ignores both the result code and the user count.
     */
    default void onGetRoomUserNumBack(int code, int userNum){}

    /* 远端消息 发布与删除 rtc*/
    @Deprecated
    default void onRemotePubMsg(String msgID, String msgName, long ts, Object data, boolean save, String fromID, String associatedMsgID,
                                String associatedUserID) {
    }

    /**
     * The Object-data publish and delete overloads are all deprecated with empty defaults; the
     * extension forms add a JSONObject.
     */
    @Deprecated
    default void onRemotePubMsg(String msgID, String msgName, long ts, Object data, boolean save, String fromID, String associatedMsgID,
                                String associatedUserID, JSONObject extensionObject) {
    }

    @Deprecated
    default void onRemoteDelMsg(String msgID, String msgName, long ts, Object data, boolean save, String fromID, String associatedMsgID,
                                String associatedUserID) {
    }

    @Deprecated
    default void onRemoteDelMsg(String msgID, String msgName, long ts, Object data, boolean save, String fromID, String associatedMsgID,
                                String associatedUserID, JSONObject extensionObject) {
    }

    /**
     * Abstract String-data form. A call whose data argument is a String, or the null literal,
     * resolves to this overload rather than the deprecated Object one, because String is the more
     * specific type.
     */
    void onRemotePubMsg(String msgID, String msgName, long ts, String data, boolean save, String fromID, String associatedMsgID,
                        String associatedUserID);

    /**
     * Deletion counterpart of the abstract publish callback, with the same parameter layout and
     * the same overload choice.
     */
    void onRemoteDelMsg(String msgID, String msgName, long ts, String data, boolean save, String fromID, String associatedMsgID,
                        String associatedUserID);


    default void onGetRoomUsersBack(int code, ArrayList<RoomUser> roomUsers) {
    }

    /* 房间信息*/
    default void onGetRoomPullUrlList(String urlList){ }

    /* 房间拉流信息*/
    default void onGetStreamStatus(int code,JSONObject extensionObject){ }

    /* 踢出房间*/
    default void onKickedout(JSONObject extensionObject){ }


    /* 网络状态报道 rtc*/

    default void onNetworkQuality(int quality, long upLost) {
    }

    /*音频房间切换 */

    default void onAudioRoomSwitch(String streamID, boolean audioStream) {
    }


    /**
     * 房间服务器开始录制的状态回调
     *
     * @param status   录制状态
     * @param recordID 录制ID
     * @param errCode  错误码
     * @param errDesc  错误描述
     */
    default void onRoomServerRecordStateChange(TK_RECORD_STATE status, String recordID, String errCode,String errDesc){}

    /**
     * Deprecated record-state form that reports errors as a map instead of the code and
     * description strings of the overload above.
     */
    @Deprecated
    default void onRoomServerRecordStateChange(TK_RECORD_STATE status, String recordID,HashMap<String,Object> errDesc){}


    //音频底层的回调

    default void onAudioVolume(String volumeInfo, int totalVolume) {
    }


    default void onAudioStatsReport(String streamID, TkAudioStatsReport statsReport) {
    }

    //视频底层的回调

    default void onVideoStateChange(String streamId, String type, TK_VIDEO_STATE state) {
    }

    default void onFirstVideoFrame(String userId, int width, int height, int elapsed) {
    }

    /**
     * This is a separate default from the four-argument form, so overriding one does not receive
     * calls made to the other.
     */
    default void onFirstVideoFrame(String userId, int width, int height, int elapsed, String type) {
    }

    default void onVideoStatsReport(String streamID, TkVideoStatsReport statsReport) {
    }

    default void onAudioStateChange(String streamId, TK_AUDIO_STATE state) {
    }

    //用于本地流
    default void onRtcStatsReport(RtcStats statsReport) {
    }

    /**
     * Keyed by stream id rather than user id, unlike onFirstVideoFrame.
     */
    default void onFirstAudioFrame(String streamID, int elapsedTime) {
    }

    /**
     * Member interfaces are implicitly public and static, so this can be implemented without an
     * observer instance; onResult gets the whole service list in one call.
     */
    interface OnGetServerListener {
        void onResult(List<ServiceInfo> services);
    }

    // 互动白板，媒体文件，课件分享的状态事件（上麦 开始、暂停、取消）
    default void onShareScreenState(String sourceId,int err ,Map<String,Object> res){}
    default void onShareFileState(String fileId, int err,Map<String,Object> res){}
    default void onShareMediaState(String mediaId,int err,Map<String,Object> res){}

    // 单流关闭的回调
    default void onUserVideoStatus(String uid,int status, String streamId){}

    /**
     * Join result: success delivers the member list, failure an error code and message.
     */
    interface GroupJoinListener{
        void onGroupJoin(List<RoomUser> members);
        void onGroupJoinFailed(int errorCode,String errorMsg);
    }

    /**
     * Exit result, reported either as success or as an error code and message.
     */
    interface GroupExitListener{
        void onGroupExit();
        void onGroupExitFailed(int errorCode,String errorMsg);
    }

    //只加入IM时的回调
    default void onUserJoinedOnlyIM(RoomUser user){}

    default void onWhiteBoardUrl(List<String> whiteboardUrls, String path, String fileName, String whiteboardId, int wss){}

    // 流的属性更新
    default void onUpdateAttributeStream(String streamID, long ts, boolean inList, HashMap<String, Object> properties){}

    /**
     * Device state arrives as an int, while the disable variant below uses a boolean.
     */
    default void onVideoDeviceStateChanged(String device,int deviceState){}
    default void onVideoDeviceDisableStateChanged(String device,boolean isDisable){}


    default void onMediaError(int errorCode, String errorMsg){

    }

}
