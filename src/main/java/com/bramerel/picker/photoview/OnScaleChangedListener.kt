package com.bramerel.picker.photoview

/**
 * Callback when the user changes the zoom level of the image.
 */
interface OnScaleChangedListener {
    /**
     * Callback for when the scale changes,
     *
     * @param scaleFactor the scale factor
     * @param focusX      the focus x
     * @param focusY      the focus y
     */
    fun onScaleChange(scaleFactor: Float, focusX: Float, focusY: Float)
}
