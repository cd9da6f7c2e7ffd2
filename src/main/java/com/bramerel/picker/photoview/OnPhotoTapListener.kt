package com.bramerel.picker.photoview

import android.widget.ImageView

/**
 * A callback to be invoked when the ImageView is tapped with a single
 * tap.
 *
 */
interface OnPhotoTapListener {
    /**
     * A callback to receive where the user taps on a ImageView. You will receive a callback if
     * the user taps anywhere on the view, tapping on 'whitespace' will not be ignored.
     *
     * @param view - View the user tapped.
     * @param x    - where the user tapped from the left of the Drawable, as percentage of the
     * Drawable width.
     * @param y    - where the user tapped from the top of the Drawable, as percentage of the
     * Drawable height.
     */
    fun onPhotoTap(view: ImageView?, x: Float, y: Float)
}
