// Stand-in for the rounded-view library's RoundRelativeLayout: a RelativeLayout clipped to
// rounded corners, all of them or only the top or the left ones.
package net.csdn.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RoundRelativeLayout extends RelativeLayout {
    private final RoundOutline outline = new RoundOutline();

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float px(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    public void setRadius(float radiusDp) {
        outline.apply(this, px(radiusDp), RoundOutline.ALL);
    }

    public void setRadiusTop(float radiusDp) {
        outline.apply(this, px(radiusDp), RoundOutline.TOP);
    }

    public void setRadiusLeft(float radiusDp) {
        outline.apply(this, px(radiusDp), RoundOutline.LEFT);
    }
}
