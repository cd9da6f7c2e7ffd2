package com.zalnotra.ui.holder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root view of a video tile; the tile's layouts inflate it by name.
 */
public class TkVideoRelativeLayout extends RelativeLayout {

    public TkVideoRelativeLayout(Context context) {
        super(context);
    }

    public TkVideoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
