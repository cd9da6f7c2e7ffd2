// Part of the stand-in for the rounded-view library: clips a view to a rounded rectangle whose
// rounding can be limited to the top or the left corners.
package net.csdn.roundview;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

class RoundOutline extends ViewOutlineProvider {
    static final int ALL = 0, TOP = 1, LEFT = 2;
    private float radius;
    private int corners = ALL;

    /** Sets the radius in pixels for the given corners and clips the view to it. */
    void apply(View view, float radius, int corners) {
        this.radius = radius;
        this.corners = corners;
        view.setOutlineProvider(this);
        view.setClipToOutline(radius > 0);
        view.invalidateOutline();
    }

    float radius() {
        return radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        int w = view.getWidth(), h = view.getHeight(), r = (int) Math.ceil(radius);
        // Rounding only one side pushes the other side's corners outside the view.
        int right = corners == LEFT ? w + r : w;
        int bottom = corners == TOP ? h + r : h;
        outline.setRoundRect(0, 0, right, bottom, radius);
    }
}
