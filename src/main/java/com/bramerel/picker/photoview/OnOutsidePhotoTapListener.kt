package com.bramerel.picker.photoview

import android.widget.ImageView

/**
 * A callback to be invoked when the ImageView is tapped with a single
 * tap outside the Displayed bitmap area.
 *
 */
interface OnOutsidePhotoTapListener {
    /**
     * A callback to receive where the user taps on a ImageView. You will only receive a callback if
     * the user taps on the ImageView outside the displayed bitmap area.
     *
     * @param imageView - The ImageView object that was tapped outside the bitmap display area.
     */
    fun onOutsidePhotoTap(imageView: ImageView?)
}
