package com.zalnotra.interfaces;

/**
 * The result code of a join: 0 when the room opens, otherwise the reason it did not.
 */
public interface JoinmeetingCallBack {
    default void callBack(int code) {}
}
