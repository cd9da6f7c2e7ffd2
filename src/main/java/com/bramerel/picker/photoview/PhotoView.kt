package com.bramerel.picker.photoview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * The picker's zoomable image view: pinch to zoom between 1x and 3x around the fingers, drag to
 * move a zoomed image, double tap to go back to the fitted image; a single tap goes to its attacher.
 */
class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private val zoom = Matrix()
    private var scale = 1f
    private var minScale = 1f
    /** The attacher whose tap listeners hear this view's single taps. */
    internal var attacher: PhotoViewAttacher? = null

    private val scaleDetector = ScaleGestureDetector(context,
        object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                val factor = (scale * detector.scaleFactor).coerceIn(minScale, 3f) / scale
                scale *= factor
                zoom.postScale(factor, factor, detector.focusX, detector.focusY)
                applyZoom()
                return true
            }
        })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean {
            if (scale <= 1f) return false
            zoom.postTranslate(-dx, -dy)
            applyZoom()
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            attacher?.onTap(this@PhotoView, e.x, e.y, imageBounds())
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            scale = 1f
            zoom.reset()
            applyZoom()
            return true
        }
    })

    private val fitted = Matrix()

    private fun applyZoom() {
        val d = drawable ?: return
        // The fitted (centre-inside) matrix comes first, then the user's zoom and pan.
        val s = minOf(width / d.intrinsicWidth.toFloat(), height / d.intrinsicHeight.toFloat())
        fitted.setScale(s, s)
        fitted.postTranslate((width - d.intrinsicWidth * s) / 2, (height - d.intrinsicHeight * s) / 2)
        fitted.postConcat(zoom)
        scaleType = ScaleType.MATRIX
        imageMatrix = fitted
    }

    /** Where the image stands on the view, or null without one. */
    private fun imageBounds(): RectF? {
        val d = drawable ?: return null
        val r = RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
        imageMatrix.mapRect(r)
        return r
    }

    fun isZoomEnabled(): Boolean = true

    fun setMinimumScale(minimumScale: Float) {
        minScale = minimumScale
    }

    /** Zooms to the scale (between the minimum and 3x) around the view's centre. */
    fun setScale(scale: Float) {
        this.scale = scale.coerceIn(minScale, 3f)
        zoom.setScale(this.scale, this.scale, width / 2f, height / 2f)
        applyZoom()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (scaleType == ScaleType.MATRIX) applyZoom()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (drawable != null && drawable.intrinsicWidth > 0) scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        return true
    }
}
