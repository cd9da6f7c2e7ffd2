package com.rennelix.utils.bgzoom;

import android.content.Context;
import android.view.ScaleGestureDetector;

/**
 * ScaleGestureDetector that feeds ScaleGestureListener, the pinch half of GestureViewBinder.
 */
public class ScaleGestureBinder extends ScaleGestureDetector {

    ScaleGestureBinder(Context context, ScaleGestureListener listener) {
        super(context, listener);
    }
}
