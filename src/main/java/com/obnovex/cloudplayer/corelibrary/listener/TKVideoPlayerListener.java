package com.obnovex.cloudplayer.corelibrary.listener;

/**
 * Only onSuccess and onFaile must be implemented. Every other callback defaults to a no-op, so
 * implementers override just what they need.
 */
public interface TKVideoPlayerListener {

    /**
     * 加载成功
     */
    void onSuccess();

    /**
     * 加载失败的
     * @param code
     * @param errText
     */
    void onFaile(int code, String errText);


    /**
     * 下一个视频点击事件
     */
    default void NextVideoClick(){};

    /**
     * 展示视频列表
     */
    default void videoListClick(boolean isClick){}

    /**
     * 保存截图
     */
    default void saveScreenShots(){}

    /**
     * 视频是否在播放
     * @param isplayer 是否在渲染视频
     */
    default void isPlaying(boolean isplayer){}

    /**
     * 加载速度,提醒用户
     */
    default void onSpeedPrompt() {}

    /**
     * 实时播放进度
     *
     * @param id
     * @param position      当前播放位置
     * @param duration      当前视频总时长
     * @param playable      可播放时长
     */
    default void onProgress(String id, long position, long duration, long playable) {
    }

    /**
     * 禁止拖动弹框提示
     *
     */
    default void onDoNotDragProgressPrompt() {}
    /**
     * 播放结束后的回调函数
     * @param id
     */
    default void onCompletion(String id) {
    }
    /**
     * @param id
     * @param position      当前播放位置
     * @param duration      当前视频总时长
     * @param playable      可播放时长
     */
    default void onRealtimeProgress(String id,long position,long duration,long playable){}

}
