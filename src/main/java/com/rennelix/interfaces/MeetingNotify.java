/*
 * Room event listener whose methods all have empty default bodies, so an implementer overrides
 * only the events it handles; entry failures and kicks carry a code and a text.
 */
package com.rennelix.interfaces;

/**
 * 房间通知
 */

public interface MeetingNotify {
    default void onEnterRoomFailed(int result, String reason){};
    default void onKickOut(int reason, String nickName) {};
    default void onOpenEyeProtection(boolean isOpen) {};
    default void onLeftRoomComplete(){};
    default void joinRoomComplete(){};
    default void onClassBegin(){};
    //下课
    default void onClassDismiss(){};
    //相机打开异常
    default void onCameraDidOpenError(){};
    default void onWarning(int warning) {};
}
