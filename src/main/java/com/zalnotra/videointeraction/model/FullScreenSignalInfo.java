/*
 * Pairs a video item, which may be null, with a full-screen flag; the receiver forwards each pair
 * to the room adapter.
 */
package com.zalnotra.videointeraction.model;

import com.zalnotra.ui.holder.BaseVideoItem;

/**
 * 全屏信令信息封装类
 */
public class FullScreenSignalInfo {
    public BaseVideoItem videoItem;
    public boolean isFullScreen;

    /**
     * 构造函数
     * @param videoItem 视频项（可能为null）
     * @param isFullScreen 是否全屏
     */
    public FullScreenSignalInfo(BaseVideoItem videoItem, boolean isFullScreen) {
        this.videoItem = videoItem;
        this.isFullScreen = isFullScreen;
    }
}
