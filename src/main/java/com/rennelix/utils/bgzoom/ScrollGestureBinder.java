/*
 * A GestureDetector that passes the one-finger events GestureViewBinder sends it to a
 * ScrollGestureListener.
 */
package com.rennelix.utils.bgzoom;

import android.content.Context;
import android.view.GestureDetector;

public class ScrollGestureBinder extends GestureDetector {

    ScrollGestureBinder(Context context, ScrollGestureListener listener) {
        super(context, listener);
    }
}
