/*
 * Stand-in of the room SDK's observer of raw media frames. The stand-in decodes no media, so it
 * hands none to it.
 */
package com.velmeren.room;

public interface TKMediaFrameObserver {
}
