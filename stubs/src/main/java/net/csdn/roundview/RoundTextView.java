// Stand-in for the rounded-view library's RoundTextView: a text view on a pill-shaped background
// whose fill and border colours can be set.
package net.csdn.roundview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RoundTextView extends AppCompatTextView {
    private final GradientDrawable shape = new GradientDrawable();

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable bg = getBackground();
        shape.setColor(bg instanceof ColorDrawable ? ((ColorDrawable) bg).getColor() : Color.TRANSPARENT);
        super.setBackground(shape);
    }

    @Override
    public void setBackgroundColor(int color) {
        shape.setColor(color);
        super.setBackground(shape);
    }

    public void setStrokeColor(int color) {
        shape.setStroke(Math.max(1, Math.round(getResources().getDisplayMetrics().density)), color);
        super.setBackground(shape);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        shape.setCornerRadius(h / 2f);
    }
}
