package com.zalnotra.videointeraction.adapter;

import android.view.View;

import com.zalnotra.entity.MoveVideoInfo;
import com.zalnotra.ui.holder.OneToManyRootHolder;
import com.zalnotra.ui.holder.VideoItemToMany;
import com.velmeren.room.entity.RoomUser;

import java.util.ArrayList;
import java.util.Map;

/**
 * Activity 回调接口
 * 
 * 封装交互逻辑需要调用的 Activity 方法，如视频播放、UI 更新等
 */
public interface OneToManyRoomDelegate {

    // ==================== 视频列表相关 ====================

    /**
     * 获取原来的视频列表
     * 
     * @return 视频列表
     */
    ArrayList<VideoItemToMany> getVideoItems();

    /**
     * 获取未移动的视频列表
     * 
     * @return 未移动的视频列表
     */
    ArrayList<VideoItemToMany> getNotMoveVideoItems();

    /**
     * 获取已移动的视频列表
     * 
     * @return 已移动的视频列表
     */
    ArrayList<VideoItemToMany> getMovedVideoItems();

    /**
     * 获取学生移动信息映射
     * 
     * @return 移动信息映射 map(key=peerId, value=MoveVideoInfo)
     */
    Map<String, MoveVideoInfo> getStuMoveInfoMap();

    // ==================== 状态访问方法 ====================

    /**
     * 是否音频隔离模式
     * 
     * @return true 表示音频隔离模式
     */
    boolean isAudioIsolation();

    /**
     * 是否速度模式
     * 
     * @return true 表示速度模式
     */
    boolean isSpeedModelChecked();

    /**
     * 获取根 Holder
     * 
     * @return 根 Holder
     */
    OneToManyRootHolder getRootHolder();

    // ==================== 视频播放相关 ====================

    /**
     * 播放视频
     * 
     * @param item 视频项
     * @param peerId 用户 peerId
     * @param streamId 流 ID
     */
    void playVideoForItem(VideoItemToMany item, String peerId, String streamId);

    /**
     * 播放音频
     * 
     * @param peerId 用户 peerId
     */
    void playAudioForPeerId(String peerId);

    /**
     * 停止音频播放
     * 
     * @param peerId 用户 peerId
     */
    void unPlayAudioForPeerId(String peerId);

    /**
     * 停止视频播放
     * 
     * @param peerId 用户 peerId
     * @param streamId 流 ID，为空时停止该用户的视频
     */
    void unPlayVideoForPeerId(String peerId, String streamId);

    // ==================== UI 操作相关 ====================

    /**
     * 执行学生视频布局
     * 
     * @param isScreen 是否全屏模式
     */
    void doStudentVideoLayout(boolean isScreen);

    /**
     * 关闭视频 UI
     * 
     * @param user 用户对象
     * @param state 状态
     * @param isVisible 是否可见
     * @param peerId 用户 peerId
     */
    void onCloseVideoUi(RoomUser user, int state, boolean isVisible, String peerId);

    /**
     * 显示 PlaceView
     * 
     * @param index 索引
     * @param index2 第二个索引
     * @param status 状态
     */
    void onShowPlaceView(int index, int index2, int status);

    // ==================== 视图操作相关 ====================

    /**
     * 添加视图到小标窗区域
     */
    void addViewToStudents(View view);

    /**
     * 查找视图在小标窗区域中的索引
     * 
     * @return 索引值，-1 表示未找到
     */
    int indexOfChildInStudents(View view);

    /**
     * 从小标窗区域移除视图
     */
    void removeViewFromStudents(View view);
}
