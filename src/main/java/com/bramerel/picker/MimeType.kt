package com.bramerel.picker

/**
 * Kind of a picked media file.
 */
enum class MimeType {
    IMAGE,
    VIDEO
}
