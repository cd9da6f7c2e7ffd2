/*
 * Stand-in of the room SDK's stream statistics, named by the room observer. The stand-in sends no
 * streams, so it never reports one.
 */
package com.velmeren.room.entity;

public class TkVideoStatsReport {
}
