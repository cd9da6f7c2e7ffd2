package com.velmeren.networkshcool.baselibrary.entity

/** A file attached to a lesson remark; equal when id, name and address are. */
data class RemarkFileEntity(
    var id: Int = 0,
    var name: String? = null,
    var preview_url: String? = null
)
