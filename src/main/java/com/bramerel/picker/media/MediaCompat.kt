package com.bramerel.picker.media

/**
 * Maps a MIME type such as "video/mp4" to a media kind.
 */
object MediaCompat {
    private const val TYPE_OTHER = 0
    private const val TYPE_IMAGE = 1
    private const val TYPE_VIDEO = 2
    private const val TYPE_AUDIO = 3

    /**
     * Returns [TYPE_IMAGE], [TYPE_VIDEO], [TYPE_AUDIO], or [TYPE_OTHER] for a missing or other type.
     */
    @JvmStatic
    fun getMediaType(mimeType: String?): Int {
        val type = mimeType?.trim()?.lowercase() ?: return TYPE_OTHER
        return when {
            type.startsWith("image/") -> TYPE_IMAGE
            type.startsWith("video/") -> TYPE_VIDEO
            type.startsWith("audio/") -> TYPE_AUDIO
            else -> TYPE_OTHER
        }
    }
}
