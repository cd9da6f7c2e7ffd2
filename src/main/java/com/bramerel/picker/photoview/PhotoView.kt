package com.bramerel.picker.photoview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * The picker's zoomable image view: pinch to zoom between 1x and 3x around the fingers, drag to
 * move a zoomed image, double tap to go back to the fitted image.
 */
class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private val zoom = Matrix()
    private var scale = 1f

    private val scaleDetector = ScaleGestureDetector(context,
        object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                val factor = (scale * detector.scaleFactor).coerceIn(1f, 3f) / scale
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

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (scaleType == ScaleType.MATRIX) applyZoom()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (drawable == null || drawable.intrinsicWidth <= 0) return super.onTouchEvent(event)
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        return true
    }
}
