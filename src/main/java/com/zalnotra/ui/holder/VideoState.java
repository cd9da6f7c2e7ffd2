package com.zalnotra.ui.holder;

/**
 * Where a video tile stands: in its default row (defult), in a split screen (SplitScreen),
 * dragged onto the whiteboard (Move), or taken off (remove).
 */
public enum VideoState {
    defult,
    SplitScreen,
    Move,
    remove
}
