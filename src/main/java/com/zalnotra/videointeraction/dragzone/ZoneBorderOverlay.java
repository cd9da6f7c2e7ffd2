/*
 * Draws an optional fill, a solid or dashed border and optional corner marks around one rectangle,
 * with all styling and sizes read from a ZoneBorderConfig. Callers pass the rectangle through
 * showBorder or updateBorderRect. showBorder and hideBorder fade the view's alpha, while isVisible
 * decides whether onDraw paints anything. The paints are built from the config in initPaint, both
 * at construction and in updateConfig, so config changes reach the drawing only through
 * updateConfig. Config sizes pass through KeyBoardUtil.dp2px before being used as stroke widths,
 * radii, dash lengths or mark lengths.
 */
package com.zalnotra.videointeraction.dragzone;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.zalnotra.tools.KeyBoardUtil;

public class ZoneBorderOverlay extends View {
    private Paint borderPaint;         // 边框画笔
    private Paint fillPaint;           // 填充画笔
    /**
     * Uses the border colour but its own cornerMarkWidth stroke.
     */
    private Paint markPaint;           // 标记画笔（用于四角标记）
    private ZoneBorderConfig config;   // 配置对象

    /**
     * Held by reference as passed in, and read by both onDraw and drawCornerMarks.
     */
    private Rect borderRect;           // 要显示的边框矩形
    /**
     * hideBorder clears this only after its fade-out ends, so the border keeps drawing while it
     * fades.
     */
    private boolean isVisible = false; // 当前是否可见

    public ZoneBorderOverlay(Context context, ZoneBorderConfig config) {
        super(context);
        this.config = config;
        initPaint();
        // Starts fully transparent so that showBorder's fade-in has a starting point.
        setAlpha(0f); // 初始隐藏
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        // 边框画笔
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(KeyBoardUtil.dp2px(getContext(),config.borderWidth));
        borderPaint.setColor(config.borderColor);

        // 填充画笔
        if (config.showFill) {
            // Created only when showFill is set, and onDraw checks showFill before using it, so a
            // config without fill never paints one.
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(config.fillColor);
        }

        // 标记画笔（四角标记）
        markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(KeyBoardUtil.dp2px(getContext(),config.cornerMarkWidth));
        markPaint.setColor(config.borderColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn when hidden, before any rect is given, or when the rect has no area
        // (right <= left or bottom <= top).
        if (!isVisible || borderRect == null || borderRect.isEmpty()) {
            return;
        }

        // 绘制填充
        if (config.showFill && fillPaint != null) {
            // The fill is drawn before the border so the stroke stays on top, and a positive
            // cornerRadius gives both the same rounded shape.
            if (config.cornerRadius > 0) {
                canvas.drawRoundRect(new RectF(borderRect), KeyBoardUtil.dp2px(getContext(),config.cornerRadius), KeyBoardUtil.dp2px(getContext(),config.cornerRadius), fillPaint);
            } else {
                canvas.drawRect(borderRect, fillPaint);
            }
        }

        // 绘制边框
        Paint currentPaint = new Paint(borderPaint);
        
        // 设置边框样式
        if (config.borderStyle == ZoneBorderConfig.Style.DASHED) {
            // The dash effect goes on a per-draw copy of borderPaint, so borderPaint itself never
            // carries a path effect; dash and gap are both dashInterval long.
            float[] intervals = {KeyBoardUtil.dp2px(getContext(),config.dashInterval), KeyBoardUtil.dp2px(getContext(),config.dashInterval)};
            currentPaint.setPathEffect(new DashPathEffect(intervals, 0));
        }

        // 绘制边框线
        if (config.cornerRadius > 0) {
            canvas.drawRoundRect(new RectF(borderRect), KeyBoardUtil.dp2px(getContext(),config.cornerRadius), KeyBoardUtil.dp2px(getContext(),config.cornerRadius), currentPaint);
        } else {
            canvas.drawRect(borderRect, currentPaint);
        }

        // 绘制四角标记
        if (config.showCornerMarks) {
            // Marks are drawn last, over the border line.
            drawCornerMarks(canvas);
        }
    }

    /**
     * 显示边框
     * @param rect 要显示的矩形区域
     */
    public void showBorder(Rect rect) {
        this.borderRect = rect;
        this.isVisible = true;

        // A zero or negative fadeInDuration makes the alpha jump straight to 1.
        if (config.fadeInDuration > 0) {
            animate().alpha(1f).setDuration(config.fadeInDuration).start();
        } else {
            setAlpha(1f);
        }

        invalidate();
    }

    /**
     * 隐藏边框
     */
    public void hideBorder() {
        // The end action clears isVisible only once alpha reaches 0, so onDraw keeps painting
        // during the fade-out.
        if (config.fadeOutDuration > 0) {
            animate()
                    .alpha(0f)
                    .setDuration(config.fadeOutDuration)
                    .withEndAction(() -> {
                        this.isVisible = false;
                        invalidate();
                    })
                    .start();
        } else {
            this.isVisible = false;
            setAlpha(0f);
            invalidate();
        }
    }

    /**
     * 更新边框矩形
     * @param rect 新的矩形区域
     */
    public void updateBorderRect(Rect rect) {
        this.borderRect = rect;
        // The rect is stored even while hidden, but a redraw is requested only when visible.
        if (isVisible) {
            invalidate();
        }
    }

    /**
     * 更新配置
     */
    public void updateConfig(ZoneBorderConfig config) {
        this.config = config;
        // Rebuilding the paints is what applies new colours and widths; assigning config alone
        // would leave the old paints in use.
        initPaint();
        invalidate();
    }

    /**
     * 绘制四角标记
     */
    private void drawCornerMarks(Canvas canvas) {
        // Each corner gets two lines of this length running from the corner along its two edges;
        // for rect (0,0,100,50) and length 10 the top-left pair is (0,0)-(10,0) and (0,0)-(0,10).
        int length = KeyBoardUtil.dp2px(getContext(),config.cornerMarkLength);

        // 左上角
        canvas.drawLine(borderRect.left, borderRect.top,
                       borderRect.left + length, borderRect.top, markPaint);
        canvas.drawLine(borderRect.left, borderRect.top,
                       borderRect.left, borderRect.top + length, markPaint);

        // 右上角
        canvas.drawLine(borderRect.right - length, borderRect.top,
                       borderRect.right, borderRect.top, markPaint);
        canvas.drawLine(borderRect.right, borderRect.top,
                       borderRect.right, borderRect.top + length, markPaint);

        // 左下角
        canvas.drawLine(borderRect.left, borderRect.bottom - length,
                       borderRect.left, borderRect.bottom, markPaint);
        canvas.drawLine(borderRect.left, borderRect.bottom,
                       borderRect.left + length, borderRect.bottom, markPaint);

        // 右下角
        canvas.drawLine(borderRect.right, borderRect.bottom - length,
                       borderRect.right, borderRect.bottom, markPaint);
        canvas.drawLine(borderRect.right - length, borderRect.bottom,
                       borderRect.right, borderRect.bottom, markPaint);
    }
}
