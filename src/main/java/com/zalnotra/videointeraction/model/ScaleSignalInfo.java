package com.zalnotra.videointeraction.model;

import com.zalnotra.ui.holder.BaseVideoItem;

/**
 * 缩放信令信息封装类
 */
public class ScaleSignalInfo {
    public BaseVideoItem videoItem;
    public float scale;
    /**
     * Unlike DragSignalInfo, peerid is not taken from videoItem. The two-argument constructor
     * leaves it null, so the receiver cannot stash the scale of a missing item.
     */
    public String peerid;  // 用于处理videoItem为null的情况

    /**
     * 构造函数
     * @param videoItem 视频项（可能为null）
     * @param scale 缩放比例
     */
    public ScaleSignalInfo(BaseVideoItem videoItem, float scale) {
        this.videoItem = videoItem;
        this.scale = scale;
    }

    /**
     * 构造函数（带peerid）
     * @param videoItem 视频项（可能为null）
     * @param scale 缩放比例
     * @param peerid peerid（当videoItem为null时使用）
     */
    public ScaleSignalInfo(BaseVideoItem videoItem, float scale, String peerid) {
        this.videoItem = videoItem;
        this.scale = scale;
        this.peerid = peerid;
    }
}
