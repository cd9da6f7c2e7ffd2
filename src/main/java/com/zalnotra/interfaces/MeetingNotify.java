package com.zalnotra.interfaces;

/**
 * Events of the classroom that the hosting app listens to. Every method defaults to doing nothing.
 */
public interface MeetingNotify {
    default void onEnterRoomFailed(int result, String reason) {}
    default void onKickOut(int reason, String nickName) {}
    default void onOpenEyeProtection(boolean isOpen) {}
    default void onLeftRoomComplete() {}
    default void joinRoomComplete() {}
    default void onClassBegin() {}
    default void onClassDismiss() {}
    default void onCameraDidOpenError() {}
    default void onWarning(int warning) {}
    default void onRoomDestroy() {}
}
