/*
 * Callback that receives a drag as horizontal and vertical float offsets.
 */
package com.bramerel.picker.photoview

interface OnViewDragListener {
    fun onDrag(dx: Float, dy: Float)
}
