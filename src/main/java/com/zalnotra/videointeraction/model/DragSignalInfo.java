package com.zalnotra.videointeraction.model;

import com.zalnotra.ui.holder.BaseVideoItem;

/**
 * 拖拽信令信息封装类
 */
public class DragSignalInfo {
    /**
     * peerid is copied from videoItem once, in the constructor. Reassigning videoItem later does
     * not update it.
     */
    public BaseVideoItem videoItem;
    public String peerid;
    public float percentLeft;
    public float percentTop;
    public boolean isDrag;
    public VideoSize targetSize;  // 目标尺寸（可选）

    /**
     * 构造函数
     * @param videoItem 视频项（可能为null）
     * @param percentLeft 左侧百分比
     * @param percentTop 顶部百分比
     * @param isDrag 是否拖拽中
     */
    public DragSignalInfo(BaseVideoItem videoItem, float percentLeft, float percentTop, boolean isDrag) {
        this.videoItem = videoItem;
        // A null videoItem leaves peerid null. The receiver can then neither filter nor stash this
        // signal.
        this.peerid = videoItem != null ? videoItem.peerid : null;
        this.percentLeft = percentLeft;
        this.percentTop = percentTop;
        this.isDrag = isDrag;
        // A null targetSize means no size travels with this drag.
        this.targetSize = null;
    }

    /**
     * 构造函数（带目标尺寸）
     * @param videoItem 视频项
     * @param percentLeft 左侧百分比
     * @param percentTop 顶部百分比
     * @param isDrag 是否拖拽中
     * @param targetSize 目标尺寸
     */
    public DragSignalInfo(BaseVideoItem videoItem, float percentLeft, float percentTop, boolean isDrag, VideoSize targetSize) {
        this.videoItem = videoItem;
        this.peerid = videoItem != null ? videoItem.peerid : null;
        this.percentLeft = percentLeft;
        this.percentTop = percentTop;
        this.isDrag = isDrag;
        this.targetSize = targetSize;
    }
}
