/*
 * Converts video width to height and back under an aspect ratio, and scales sizes.
 */
package com.zalnotra.videointeraction;

import com.zalnotra.videointeraction.model.VideoSize;

public interface AspectRatioStrategy {
    int calculateHeight(int width);
    int calculateWidth(int height);
    VideoSize calculateScaledSize(VideoSize base, float scale);
}
