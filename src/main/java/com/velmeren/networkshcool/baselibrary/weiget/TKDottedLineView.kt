/*
 * The paint is configured once, and the path is rebuilt on every draw from the current width and
 * height, so the line follows size changes without extra state.
 */
package com.velmeren.networkshcool.baselibrary.weiget

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * Draws a vertical dashed line through the horizontal center of the view.
 */
open class TKDottedLineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    /**
     * A fixed white 4px stroke with dashes 10 on and 10 off from phase 0; no attribute changes
     * these values.
     */
    private val mPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = resources.getColor(android.R.color.white)
        style = Paint.Style.STROKE
        strokeWidth = 4f
        pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
    }

    private val mPath: Path = Path()


    override fun onDraw(canvas: Canvas) {
        // Integer division, so a width of 5 puts the line at x = 2 rather than 2.5.
        val centerX = width / 2

        // mPath is reused across draws, and without reset each onDraw would add another segment to
        // the same path.
        mPath.reset()
        mPath.moveTo(centerX.toFloat(), 0f)
        mPath.lineTo(centerX.toFloat(), height.toFloat())
        canvas.drawPath(mPath, mPaint)
    }

}
