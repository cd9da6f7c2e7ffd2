/*
 * Aspect-ratio strategy fixed at 4:3, using integer arithmetic that truncates each result toward
 * zero.
 */
package com.zalnotra.videointeraction;

import com.zalnotra.videointeraction.model.VideoSize;

public class Fixed43AspectRatioStrategy implements AspectRatioStrategy {
    private static final int RATIO_W = 4;
    private static final int RATIO_H = 3;

    @Override
    public int calculateHeight(int width) {
        return width * RATIO_H / RATIO_W;
    }

    @Override
    public int calculateWidth(int height) {
        return height * RATIO_W / RATIO_H;
    }

    @Override
    public VideoSize calculateScaledSize(VideoSize base, float scale) {
        int width = (int) (base.width * scale);
        // Height is taken from the already truncated scaled width, e.g. base width 160 at scale
        // 1.5 gives 240 by 180.
        int height = width * RATIO_H / RATIO_W;
        return new VideoSize(width, height);
    }
}
