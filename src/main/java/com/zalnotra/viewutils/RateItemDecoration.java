package com.zalnotra.viewutils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A thin line between the rows of the speed list.
 */
public class RateItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();

    public RateItemDecoration() {
        paint.setColor(Color.parseColor("#33FFFFFF"));
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, paint);
        }
    }
}
