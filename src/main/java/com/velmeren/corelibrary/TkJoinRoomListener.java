/*
 * Optional room dismiss, leave and join callbacks; override only needed ones.
 */
package com.velmeren.corelibrary;

public interface TkJoinRoomListener {
    default void onClassDismiss() {
    }

    ;

    default void onLeftRoomComplete() {
    }

    ;

    default void joinRoomComplete() {
    }

    ;
}
