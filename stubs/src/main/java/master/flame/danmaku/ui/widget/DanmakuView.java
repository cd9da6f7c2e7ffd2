package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Stand-in for the bullet-comment library's view (no registry serves it), as far as the player
 * calls it: it keeps the comments and its own clock (started, paused, resumed, sought), and draws
 * each comment in the five seconds after its time, crossing from right to left, a row each.
 */
public class DanmakuView extends View {

    private static final long CROSSING_MS = 5000;

    private final List<BaseDanmaku> danmakus = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean paused = true;
    private long timeMs;
    private long clockStart;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(long position) {
        timeMs = position;
        resume();
    }

    public void resume() {
        if (paused) {
            paused = false;
            clockStart = SystemClock.uptimeMillis();
            invalidate();
        }
    }

    public void pause() {
        timeMs = getCurrentTime();
        paused = true;
    }

    public boolean isPaused() {
        return paused;
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void seekTo(Long ms) {
        timeMs = ms == null ? 0 : ms;
        clockStart = SystemClock.uptimeMillis();
        invalidate();
    }

    public long getCurrentTime() {
        return paused ? timeMs : timeMs + SystemClock.uptimeMillis() - clockStart;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        danmakus.add(danmaku);
        invalidate();
    }

    /** The comments whose time has come and which still cross the view. */
    public List<BaseDanmaku> getVisibleDanmakus() {
        long now = getCurrentTime();
        List<BaseDanmaku> list = new ArrayList<>();
        for (BaseDanmaku d : danmakus) {
            if (d.getTime() <= now && now - d.getTime() < CROSSING_MS) {
                list.add(d);
            }
        }
        return list;
    }

    public void clear() {
        invalidate();
    }

    public void removeAllDanmakus(boolean isClearDrawingCache) {
        danmakus.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = getCurrentTime();
        float density = getResources().getDisplayMetrics().density;
        int row = 0;
        for (BaseDanmaku d : getVisibleDanmakus()) {
            paint.setTextSize((d.textSize > 0 ? d.textSize : 16) * density);
            String text = String.valueOf(d.text);
            float width = paint.measureText(text);
            float x = getWidth() - (getWidth() + width) * (now - d.getTime()) / CROSSING_MS;
            float y = (row + 1) * paint.getTextSize() * 1.3f;
            if (y > getHeight()) {
                break;
            }
            if (d.borderColor != 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(d.borderColor);
                canvas.drawRect(x - 2, y - paint.getTextSize(), x + width + 2, y + 4, paint);
                paint.setStyle(Paint.Style.FILL);
            }
            paint.setColor(d.textColor != 0 ? d.textColor : Color.WHITE);
            canvas.drawText(text, x, y, paint);
            row++;
        }
    }
}
