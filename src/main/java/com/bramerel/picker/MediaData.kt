package com.bramerel.picker

/**
 * One picked media file: a readable local copy at [filePath] and its kind.
 */
data class MediaData(
    val filePath: String,
    val mimeType: MimeType
)
