package com.tencent.qcloud.tuikit.timcommon.component.interfaces;

/** Stand-in for the chat UI kit's title bar contract: where a title goes. */
public interface ITitleBarLayout {

    enum Position {
        LEFT,
        MIDDLE,
        RIGHT
    }

    void setTitle(String title, Position position);
}
