package master.flame.danmaku.danmaku.model;

/**
 * Stand-in for the bullet-comment library's comment (not served by a registry), as far as the
 * player calls it: its text, colours, size and time in the video (ms).
 */
public class BaseDanmaku {

    public static final int TYPE_SCROLL_RL = 1;

    public CharSequence text;
    public int textColor;
    public int borderColor;
    public float textSize;
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
