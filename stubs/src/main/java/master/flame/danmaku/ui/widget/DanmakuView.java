package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the bullet-comment library's view (no registry serves it), as far as the player
 * calls it: it draws nothing; it keeps whether it is shown, paused and where its time is.
 */
public class DanmakuView extends View {

    private boolean paused;
    private long timeMs;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void pause() {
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
    }

    public long getCurrentTime() {
        return timeMs;
    }

    public void clear() {
    }

    public void removeAllDanmakus(boolean isClearDrawingCache) {
    }
}
