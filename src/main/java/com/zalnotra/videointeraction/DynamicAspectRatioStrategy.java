/*
 * Aspect-ratio strategy whose proportion is read from the BoundsContext's widRatio and hidRatio on
 * every call rather than being copied at construction.
 */
package com.zalnotra.videointeraction;

import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.model.VideoSize;

public class DynamicAspectRatioStrategy implements AspectRatioStrategy {
    private final BoundsContext ctx;

    public DynamicAspectRatioStrategy(BoundsContext ctx) {
        this.ctx = ctx;
    }

    @Override
    public int calculateHeight(int width) {
        return (int) ((double) width * ctx.hidRatio / ctx.widRatio);
    }

    @Override
    public int calculateWidth(int height) {
        // Integer arithmetic truncates here, whereas calculateHeight divides in double, e.g.
        // height 100 at 16:9 gives 177.
        return height * ctx.widRatio / ctx.hidRatio;
    }

    @Override
    public VideoSize calculateScaledSize(VideoSize base, float scale) {
        int width = (int) (base.width * scale);
        // Height follows the truncated scaled width: width 162 at scale 1.5 gives 243, then 136 at
        // 16:9.
        int height = (int) ((double) width * ctx.hidRatio / ctx.widRatio);
        return new VideoSize(width, height);
    }
}
