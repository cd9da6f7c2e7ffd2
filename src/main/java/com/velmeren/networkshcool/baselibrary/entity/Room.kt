/*
 * Holds a room's id, name and whole-number start and end times.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class Room(
        val id: Int,
        val endtime: Int,
        val roomname: String,
        val starttime: Int
)
