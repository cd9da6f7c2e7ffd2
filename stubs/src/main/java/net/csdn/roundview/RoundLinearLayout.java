// Stand-in for the rounded-view library's RoundLinearLayout: a LinearLayout clipped to rounded
// corners (the app only places it in layouts, so the radius stays at its default).
package net.csdn.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RoundLinearLayout extends LinearLayout {
    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        new RoundOutline().apply(this, 8 * getResources().getDisplayMetrics().density, RoundOutline.ALL);
    }
}
