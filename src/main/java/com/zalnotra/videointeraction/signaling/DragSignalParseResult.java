/*
 * Carries parseDragSignal's output: the per-video entries that handleDragSignal iterates, plus an
 * untyped style object and a boolean flag kept as parsed.
 */
package com.zalnotra.videointeraction.signaling;

import com.zalnotra.videointeraction.model.DragSignalInfo;

import java.util.List;

/**
 * 拖拽信令批量解析结果
 * 包含解析后的拖拽信息列表和其他视频的样式信息
 */
public class DragSignalParseResult {
    public List<DragSignalInfo> dragInfos;
    public Object rawOtherVideoStyle;
    public boolean isAllNoDrag;

    public DragSignalParseResult(List<DragSignalInfo> dragInfos, Object rawOtherVideoStyle, boolean isAllNoDrag) {
        this.dragInfos = dragInfos;
        this.rawOtherVideoStyle = rawOtherVideoStyle;
        this.isAllNoDrag = isAllNoDrag;
    }
}
