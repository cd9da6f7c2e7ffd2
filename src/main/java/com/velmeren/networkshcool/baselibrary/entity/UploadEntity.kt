/*
 * Holds one file's upload record and derives a numeric file category from its name.
 */
package com.velmeren.networkshcool.baselibrary.entity

import java.util.Locale

/**
 * Category comes from the text after the last dot, lowercased: "clip.MP4" gives 1, and a name with
 * no dot gives 2.
 */
data class UploadEntity(
    var id: String,
    val name: String,
    val path: String,
    val url: String,
    val size: Long,
    val localId: String = "",
    val transferPercentage: Int,
    val filetype: Int = when (name.split(".").last().lowercase(Locale.getDefault())) {
        "aac", "amr", "mp3", "wav" -> 3
        "avi", "mp4", "mov" -> 1
        "doc", "pdf", "ppt", "txt", "xls", "zip", "docx", "pptx", "xlsx" -> 4
        else -> 2
    },
) {
}
