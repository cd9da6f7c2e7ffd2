/*
 * Stand-in of the room SDK's recording states, named by the room observer's recording callback.
 * The stand-in records nothing, so it never reports one.
 */
package com.velmeren.room.entity;

public enum TK_RECORD_STATE {
    STARTED, STOPPED
}
