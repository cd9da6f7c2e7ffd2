package com.bramerel.picker.media

/**
 * A local media item as shown in lists; apps subclass it to add their own fields.
 */
open class LocalMedia {
    var id: Long = 0L
    var path: String? = null
    var realPath: String? = null
    var mimeType: String? = null
    var fileName: String? = null

    /** Duration in milliseconds; 0 for images or when unknown. */
    var duration: Long = 0L
}
