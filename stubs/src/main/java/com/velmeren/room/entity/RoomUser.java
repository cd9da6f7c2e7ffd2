/*
 * Stand-in of the room SDK's user: the peer id that the built classroom code reads.
 */
package com.velmeren.room.entity;

public class RoomUser {

    private String peerId = "";

    public String getPeerId() {
        return peerId;
    }
}
