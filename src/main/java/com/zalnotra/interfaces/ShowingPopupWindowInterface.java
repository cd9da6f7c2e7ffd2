package com.zalnotra.interfaces;

/**
 * Told when a tool's popup window shows; the number names the tool (1 the answer tool).
 */
public interface ShowingPopupWindowInterface {
    void popupWindowShowing(int type);
}
