/*
 * Callback taking an int index; its default body does nothing, so implementers override it only
 * when they need it.
 */
package com.rennelix.interfaces;

/**
 * 加入房间顺序
 */
public interface JoinmeetingCallBack {
    default void callBack(int index){};
}
