package com.bramerel.picker.photoview

import android.graphics.RectF
import android.widget.ImageView

/**
 * The zoomable image's tap listeners: a single tap on the image tells where on it (as shares of
 * its width and height), a tap beside it (or with no image yet) is an outside tap.
 */
class PhotoViewAttacher(private val imageView: ImageView) {

    private var photoTapListener: OnPhotoTapListener? = null
    private var outsidePhotoTapListener: OnOutsidePhotoTapListener? = null

    init {
        (imageView as? PhotoView)?.attacher = this
    }

    fun setOnPhotoTapListener(listener: OnPhotoTapListener?) {
        photoTapListener = listener
    }

    fun setOnOutsidePhotoTapListener(listener: OnOutsidePhotoTapListener?) {
        outsidePhotoTapListener = listener
    }

    fun setMinimumScale(minimumScale: Float) {
        (imageView as? PhotoView)?.setMinimumScale(minimumScale)
    }

    internal fun onTap(view: ImageView, x: Float, y: Float, image: RectF?) {
        if (image != null && image.contains(x, y)) {
            photoTapListener?.onPhotoTap(view, (x - image.left) / image.width(), (y - image.top) / image.height())
        } else {
            outsidePhotoTapListener?.onOutsidePhotoTap(view)
        }
    }
}
