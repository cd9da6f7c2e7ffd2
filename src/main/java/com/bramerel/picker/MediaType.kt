package com.bramerel.picker

/**
 * Where [GalleryPickerHelper.launchMediaPicker] takes media from: the gallery, or a new photo.
 */
enum class MediaType {
    IMAGE,
    CAMERA
}
