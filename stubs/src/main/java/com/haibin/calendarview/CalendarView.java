// Stand-in for the calendar library's CalendarView: draws a month (the current one at first) as a
// grid of days, keeps the day the user taps as the selected date (today at first), marks the days
// of the map set by setSchemeDate with a dot, and moves a month back or on, telling the listeners
// of the month and of the selected day.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CalendarView extends View {
    private final java.util.Calendar month = java.util.Calendar.getInstance();
    private int selectedDay = month.get(java.util.Calendar.DAY_OF_MONTH);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mark = new Paint(Paint.ANTI_ALIAS_FLAG);
    private java.util.Map<String, Calendar> schemes = new java.util.HashMap<>();
    private OnMonthChangeListener monthListener;
    private OnCalendarSelectListener selectListener;

    /** Told the year and the month (from 1) that the calendar moves to. */
    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    /** Told the day that is selected, by a tap (isClick) or by a move to another month. */
    public interface OnCalendarSelectListener {
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        month.set(java.util.Calendar.DAY_OF_MONTH, 1);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        mark.setColor(Color.parseColor("#5B8CFF"));
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    /** The marked days, keyed by Calendar.toString(). */
    public void setSchemeDate(java.util.Map<String, Calendar> schemeDate) {
        schemes = schemeDate == null ? new java.util.HashMap<>() : schemeDate;
        invalidate();
    }

    public java.util.Map<String, Calendar> getSchemeDate() {
        return schemes;
    }

    public void scrollToPre() {
        moveTo(month.get(java.util.Calendar.YEAR), month.get(java.util.Calendar.MONTH) - 1);
    }

    public void scrollToNext() {
        moveTo(month.get(java.util.Calendar.YEAR), month.get(java.util.Calendar.MONTH) + 1);
    }

    /** Back to the month of today, with today selected. */
    public void scrollToCurrent() {
        java.util.Calendar today = java.util.Calendar.getInstance();
        selectedDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        moveTo(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH));
    }

    private void moveTo(int year, int zeroBasedMonth) {
        month.set(year, zeroBasedMonth, 1);
        selectedDay = Math.min(selectedDay, month.getActualMaximum(java.util.Calendar.DAY_OF_MONTH));
        invalidate();
        if (monthListener != null) {
            monthListener.onMonthChange(month.get(java.util.Calendar.YEAR), month.get(java.util.Calendar.MONTH) + 1);
        }
        select(false);
    }

    private void select(boolean isClick) {
        if (selectListener == null) {
            return;
        }
        Calendar day = new Calendar();
        day.setYear(month.get(java.util.Calendar.YEAR));
        day.setMonth(month.get(java.util.Calendar.MONTH) + 1);
        day.setDay(selectedDay);
        selectListener.onCalendarSelect(day, isClick);
    }

    private int firstColumn() {
        return month.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        setMeasuredDimension(width, resolveSize(width * 6 / 7, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cw = getWidth() / 7f, ch = getHeight() / 6f;
        int days = month.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            int cell = firstColumn() + day - 1;
            float cx = (cell % 7 + 0.5f) * cw, cy = (cell / 7 + 0.5f) * ch;
            boolean selected = day == selectedDay;
            if (selected) {
                canvas.drawCircle(cx, cy, Math.min(cw, ch) * 0.4f, mark);
            }
            text.setColor(selected ? Color.WHITE : Color.parseColor("#333333"));
            String key = String.format(java.util.Locale.US, "%04d%02d%02d", month.get(java.util.Calendar.YEAR),
                    month.get(java.util.Calendar.MONTH) + 1, day);
            if (schemes.containsKey(key)) {
                canvas.drawCircle(cx, cy + Math.min(cw, ch) * 0.3f, Math.min(cw, ch) * 0.06f, selected ? text : mark);
            }
            canvas.drawText(String.valueOf(day), cx, cy - (text.ascent() + text.descent()) / 2, text);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            int cell = (int) (event.getY() / (getHeight() / 6f)) * 7 + (int) (event.getX() / (getWidth() / 7f));
            int day = cell - firstColumn() + 1;
            if (day >= 1 && day <= month.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)) {
                selectedDay = day;
                invalidate();
                select(true);
            }
        }
        return true;
    }
}
