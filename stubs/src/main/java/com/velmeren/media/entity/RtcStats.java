/*
 * Stand-in of the media engine's call statistics, named by the room observer. The stand-in sends
 * no streams, so it never reports one.
 */
package com.velmeren.media.entity;

public class RtcStats {
}
