/*
 * A RelativeLayout that intercepts every touch event except those for which Tools.isInView reports
 * a hit on one of the views set with setTouchView; those events reach the children normally. With
 * no views set, or an empty array, it intercepts everything, so the layout's own onTouchEvent
 * handles all input.
 */
package com.rennelix.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.rennelix.tools.Tools;

public class RenneLixTouchRelativeLayout extends RelativeLayout {

    private View[] views;

    public RenneLixTouchRelativeLayout(Context context) {
        super(context);
    }

    public RenneLixTouchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RenneLixTouchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.views != null && this.views.length > 0) {
            for(int i = 0; i < this.views.length; ++i) {
                if (Tools.isInView(ev, this.views[i])) {
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }

    public void setTouchView(View... views) {
        // Replaces the whole set of pass-through views with the given varargs array.
        this.views = views;
    }
}
