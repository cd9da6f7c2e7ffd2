/*
 * Maps an integer layout state to its LayoutStrategy through a single shared factory that is
 * created lazily. Each getStrategy call builds a new strategy around the given BoundsContext.
 */
package com.zalnotra.videointeraction.layout;

import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.layout.impl.NormalLayoutStrategy;
import com.zalnotra.videointeraction.layout.impl.OneToOneLayoutStrategy;
import com.zalnotra.videointeraction.layout.impl.VideoDownLayoutStrategy;
import com.zalnotra.videointeraction.layout.impl.VideoRightLayoutStrategy;
import com.zalnotra.videointeraction.layout.impl.VideoTopLayoutStrategy;

public class LayoutStrategyFactory {
    private static LayoutStrategyFactory instance;

    /**
     * 获取单例实例
     */
    public static LayoutStrategyFactory getInstance() {
        // Created on first use and reused afterwards.
        if (instance == null) {
            instance = new LayoutStrategyFactory();
        }
        return instance;
    }
    public LayoutStrategy getStrategy(int layoutState,BoundsContext ctx) {
        // States 0 and 8 share one strategy, as do 1 and 7; any state not listed, including
        // negative ones, falls to OneToOneLayoutStrategy.
        switch (layoutState){
            case 0:
            case 8:
                return new VideoRightLayoutStrategy(ctx);
            case 1:
            case 7:
                return new NormalLayoutStrategy(ctx);
            case 6:
                return new VideoDownLayoutStrategy(ctx);
            case 5: {
                return new VideoTopLayoutStrategy(ctx);
            }
            default: {
                return new OneToOneLayoutStrategy(ctx);
            }
        }
    }
}
