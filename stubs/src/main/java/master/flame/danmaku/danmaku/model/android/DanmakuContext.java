package master.flame.danmaku.danmaku.model.android;

/**
 * Stand-in for the bullet-comment library's settings, as far as the player calls them.
 */
public class DanmakuContext {

    public float transparency = 1f;
    public float scaleTextSize = 1f;
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setDanmakuTransparency(float p) {
        transparency = p;
        return this;
    }

    public DanmakuContext setScaleTextSize(float p) {
        scaleTextSize = p;
        return this;
    }
}
