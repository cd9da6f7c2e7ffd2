/*
 * Draws a horizontal level meter of mTotal rounded bars. Bars up to the current progress index are
 * green and the rest are light gray. onMeasure divides the measured width into 40 equal units, so
 * each bar is one unit wide with a one-unit gap, five units tall and centered vertically. setIndex
 * stores the progress and triggers onDraw, which paints bars 1 to mTotal at the left edges that
 * getLeft returns.
 */
package com.rennelix.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DeviceTestingVolumeView extends View {

    /**
     * 矩形的总数
     */
    private int mTotal = 20;
    /**
     * 当前显示进度
     */
    private int mPrecess = 1;


    /**
     * 矩形宽度
     */
    private int mRectWidth = 4;
    /**
     * 矩形高度
     */
    private int mRectHeight = 200;

    /**
     * 间距
     */
    private int space = 6;

    private int mTop = 0, mBottom;//矩形顶部  底部的位置
    private Paint mPaint;//画笔
    private RectF rectF;//方形范围
    private int color;//颜色

    public DeviceTestingVolumeView(Context context) {
        super(context);
        init();
    }

    public DeviceTestingVolumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DeviceTestingVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 初始化画笔与方形
     */
    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        rectF = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bars are numbered from 1, and a bar is green when its index is not above mPrecess. With
        // the initial value 1 only the first bar is lit, and setIndex(0) leaves every bar gray.
        for (int i = 1; i <= mTotal; i++) {
            drawRect(i, canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //每一个占1份宽度  总共40份
        int mWidth = getMeasuredWidth() / 40;
        //进度条的空白间隔  等于占位的宽度
        space = mWidth;
        mRectWidth = mWidth;

        mRectHeight = mWidth * 5;
        //矩形top bottom 位置
        mTop = (getMeasuredHeight() - mRectHeight) / 2;
        mBottom = mTop + mRectHeight;
    }


    /**
     * 设置当前进度
     */
    public void setIndex(int index) {
        // An unchanged index returns early and skips the redraw.
        if (mPrecess == index) {
            return;
        }
        mPrecess = index;
        invalidate();
    }

    /**
     * 画矩形进度条
     */
    private void drawRect(int index, Canvas canvas) {
        //设置矩形的颜色
        color = Color.parseColor(index > mPrecess ? "#FFE0E4E8" : "#2Ac27E");
        mPaint.setColor(color);
        mPaint.setAntiAlias(true);
        //左侧的位置left
        rectF.left = getLeft(index);
        //top
        rectF.top = mTop;
        //right 由左边位置加宽度得出
        rectF.right = rectF.left + mRectWidth;
        //bottom
        rectF.bottom = mBottom;
        canvas.drawRoundRect(rectF, mRectWidth, mRectWidth, mPaint);
    }

    /**
     * 计算左侧的位置
     */
    private int getLeft(int count) {
        // Each bar sits one width plus one gap to the right of the previous one; getLeft(3) with
        // both at 10 returns 40.
        return (count - 1) * (mRectWidth + space);
    }

}
