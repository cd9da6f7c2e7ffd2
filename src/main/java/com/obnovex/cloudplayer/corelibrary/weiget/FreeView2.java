package com.obnovex.cloudplayer.corelibrary.weiget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The folded form of the floating window (a small handle), dragged and tapped as {@link FreeView}
 * is: x, y, r and b are its left, top, right and bottom once placed or dragged; a tap that did
 * not drag reaches its click listener.
 */
public class FreeView2 extends FreeView {

    public FreeView2(Context context) {
        super(context);
    }

    public FreeView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
