package com.zalnotra.entity;

/**
 * Where a student's video was moved to, kept per peer id by the one-to-many rooms until the
 * student's tile is laid out (OneToManyRoomDelegate.getStuMoveInfoMap); a drag of the tile
 * drops the entry.
 */
public class MoveVideoInfo {
}
