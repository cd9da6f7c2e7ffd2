package com.velmeren.networkshcool.baselibrary.entity

/**
 * A course material file.
 */
data class ResourceEntity(
    val filename: String?,
    val downloadpath: String?,
    val preview_url: String?,
    val size: String?,
    val uploadtime: String?
)
