/*
 * Wraps the full-screen entries that handleFullScreenSignal iterates directly, so the list must
 * not be null.
 */
package com.zalnotra.videointeraction.signaling;

import com.zalnotra.videointeraction.model.FullScreenSignalInfo;

import java.util.List;

/**
 * 全屏信令解析结果
 */
public class FullScreenSignalParseResult {
    public List<FullScreenSignalInfo> fullScreenInfos;

    public FullScreenSignalParseResult(List<FullScreenSignalInfo> fullScreenInfos) {
        this.fullScreenInfos = fullScreenInfos;
    }
}
