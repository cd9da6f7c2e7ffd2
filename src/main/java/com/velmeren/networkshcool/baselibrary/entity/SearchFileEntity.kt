package com.velmeren.networkshcool.baselibrary.entity

/** A document found on the device; status 1 means its size is known. */
data class SearchFileEntity(
    val fileName: String?,
    val fileSize: String?,
    val time: String?,
    val status: Int,
    var isSelect: Boolean = false
)
