/*
 * Wraps the scale entries that handleScaleSignal iterates directly, so the list must not be null.
 */
package com.zalnotra.videointeraction.signaling;

import com.zalnotra.videointeraction.model.ScaleSignalInfo;

import java.util.List;

/**
 * 缩放信令解析结果
 */
public class ScaleSignalParseResult {
    public List<ScaleSignalInfo> scaleInfos;

    public ScaleSignalParseResult(List<ScaleSignalInfo> scaleInfos) {
        this.scaleInfos = scaleInfos;
    }
}
