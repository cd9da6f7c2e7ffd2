package com.velmeren.networkshcool.baselibrary.entity

/**
 * A media file of a homework or a remark: a local path or a web address, its extension (or
 * "base64") as type, and its length for audio and video.
 */
data class TKHomeworkResourceEntity(
    val id: String?,
    val url: String,
    val type: String,
    val duration: Long
)
