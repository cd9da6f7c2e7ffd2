/*
 * Holds the title, name, media URLs and room id for a playback room; only state can be reassigned.
 */
package com.velmeren.networkshcool.baselibrary.entity

data class JoinPlaybackRoomEntity(
    val title: String,
    val name: String,
    val url: String,
    val mp4url: String,
    val m4aurl: String,
    val record_download: Int,
    val room_id: String,
    var state: Int
)
