package com.bramerel.picker.photoview

import android.view.MotionEvent

/**
 * A callback to be invoked when the View is flung with a single
 * touch
 */
interface OnSingleFlingListener {
    /**
     * A callback to receive a callback when the user flings with a single touch. You will receive a callback if
     * the user flings anywhere on the view, tapping on 'whitespace' will not be ignored
     *
     * @param e1        the touch down event
     * @param e2        the move event
     * @param velocityX The detected velocity in pixels per second along the x axis
     * @param velocityY The detected velocity in pixels per second along the y axis
     * @return true if the listener consumed the fling operation
     */
    fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean
}
