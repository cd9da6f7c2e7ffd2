/*
 * Draws a circular countdown-style ring: a full faint track, a green arc whose length is progress
 * out of max, and the whole-number progress with a time-unit label centred inside. setProgress and
 * setMax store values and invalidate; onMeasure sizes the drawing rectangle and onDraw paints
 * track, arc and text in that order. Text sizes come from styled attributes in pixels, falling
 * back to 18dp and 8dp.
 */
package com.rennelix.ui.live;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.TKLiveUISDK.R;
import com.zalnotra.tools.KeyBoardUtil;

/*
圆环进度，中间显示数值和时间单位
 */
public class TKArcProgress extends View {

    private Context mContext;
    private Paint backgroundPaint,progressPaint;
    private Paint textPaint, unitPaint;
    private RectF rectF = new RectF();
    private int max;
    private float progress;
    private String timeUnit;
    /**
     * In Canvas angles 0 is three o'clock and values grow clockwise, so 270 starts the arc at
     * twelve o'clock.
     */
    private float startAngle = 270;
    private int strokeWidth;
    /**
     * These defaults are overwritten in the three-argument constructor, which every constructor
     * reaches.
     */
    private int arcProgressTextSize = 18;
    private int arcProgressUnitSize = 8;

    public TKArcProgress(Context context) {
        this(context, null);
    }

    public TKArcProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKArcProgress(Context mContext,AttributeSet attrs,int defStyle) {
        super(mContext, attrs, defStyle);
        this.mContext = mContext;
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.TKArcProgress);
        arcProgressTextSize = ta.getDimensionPixelSize(R.styleable.TKArcProgress_arcProgressTextSize,KeyBoardUtil.dp2px(mContext,18));
        arcProgressUnitSize = ta.getDimensionPixelSize(R.styleable.TKArcProgress_arcProgressUnitSize,KeyBoardUtil.dp2px(mContext,8));
        ta.recycle();

        strokeWidth = KeyBoardUtil.dp2px(this.mContext,4);
        timeUnit = mContext.getString(R.string.tklive_time_unit);
        initPaint();
    }

    private void initPaint() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(arcProgressTextSize);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setColor(Color.parseColor("#232325"));

        unitPaint = new Paint();
        unitPaint.setAntiAlias(true);
        unitPaint.setTextSize(arcProgressUnitSize);
        unitPaint.setColor(Color.parseColor("#232325"));

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(Color.parseColor("#338690AE"));

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF2AC27E"));
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Non-positive values are ignored, so max stays at its last accepted value and starts at 0
     * until a positive max is given.
     */
    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Insetting by half the stroke keeps the stroked ring inside the view; with a 100px square
        // and an 8px stroke the rect runs from 4 to 96.
        rectF.set(strokeWidth / 2, strokeWidth / 2, MeasureSpec.getSize(widthMeasureSpec) - strokeWidth / 2, MeasureSpec.getSize(heightMeasureSpec) - strokeWidth / 2);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        drawProgress(canvas);
        drawText(canvas);
    }

    private void drawText(Canvas canvas) {
        // The int cast truncates, so 9.7 shows as 9 and, being below 10, is padded to "09".
        String text = String.valueOf((int) progress);
        if (progress < 10) {
            text = "0" + text;
        }
        // ascent is negative, so subtracting ascent plus descent and halving puts the baseline
        // where the glyphs sit vertically centred.
        float textHeight = (getHeight() - (textPaint.descent() + textPaint.ascent())) / 2;
        // Centres the number and unit together by halving the space left after both widths; the
        // unit then starts where the number ends.
        float textStartPointX = (getWidth() - textPaint.measureText(text) - unitPaint.measureText(timeUnit)) / 2;
        canvas.drawText(text, textStartPointX, textHeight, textPaint);
        textStartPointX = textStartPointX + textPaint.measureText(text);
        canvas.drawText(timeUnit, textStartPointX, textHeight, unitPaint);
    }

    /*
    绘画背景的圆环
     */
    private void drawBackground(Canvas canvas) {
        canvas.drawArc(rectF, 0, 360, false, backgroundPaint);
    }

    /*
    绘画进度
     */
    private void drawProgress(Canvas canvas) {
        // For example progress 15 of max 60 gives 90 degrees; the negative sweep draws that arc
        // anticlockwise from the top.
        float sweepAngle = progress / max * 360;
        canvas.drawArc(rectF, startAngle, -sweepAngle, false, progressPaint);
    }
}
