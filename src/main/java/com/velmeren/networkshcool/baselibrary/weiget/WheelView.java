package com.velmeren.networkshcool.baselibrary.weiget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A scroll wheel of text items: three rows, the middle one selected, with a label (des) after the
 * selected item. Dragging moves the items; on release the nearest one is selected and reported to
 * the listener as its index plus OFFSET, the one padding row above the first item.
 */
public class WheelView extends View {
    public static final int OFFSET = 1;
    private static final int ROWS = OFFSET * 2 + 1;

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float rowHeight;
    private String des = "";
    private int selection;
    private float downY;
    private float drag;
    private OnWheelViewListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        rowHeight = 40 * density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        selection = Math.max(0, Math.min(selection, items.size() - 1));
        invalidate();
    }

    /** Selects the item at position without calling the listener. */
    public void setSeletion(int position) {
        selection = Math.max(0, Math.min(position, items.size() - 1));
        invalidate();
    }

    public int getSeletion() {
        return selection;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des == null ? "" : des;
        invalidate();
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (rowHeight * ROWS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float baseline = -(paint.ascent() + paint.descent()) / 2;
        for (int i = 0; i < items.size(); i++) {
            float y = centerY + (i - selection) * rowHeight - drag;
            if (y < -rowHeight || y > getHeight() + rowHeight) {
                continue;
            }
            boolean selected = i == selection && drag == 0;
            paint.setColor(selected ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            String text = selected && !des.isEmpty() ? items.get(i) + " " + des : items.get(i);
            canvas.drawText(text, getWidth() / 2f, y + baseline, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float max = (items.size() - 1 - selection) * rowHeight, min = -selection * rowHeight;
                drag = Math.max(min, Math.min(max, downY - event.getY()));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int target = Math.round(selection + drag / rowHeight);
                drag = 0;
                target = Math.max(0, Math.min(items.size() - 1, target));
                boolean changed = target != selection;
                selection = target;
                invalidate();
                if (changed && listener != null) {
                    listener.onSelected(selection + OFFSET, items.get(selection));
                }
                return true;
            default:
                return true;
        }
    }
}
