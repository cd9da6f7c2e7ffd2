package com.zalnotra.toolcase.minimize;

/**
 * The tools that the minimize bar can hold: the answer tool, the small whiteboard, co-editing,
 * the Go board and the two grouping popups.
 */
public enum ToolsMinimizeType {
    answer,
    small_white_board,
    synchronous_edit,
    wei_qi,
    group_manual,
    group_random
}
