package com.zalnotra.skin;

/**
 * The colour scheme of the room's skin: 1 is the deep (dark) scheme, 0 the light one.
 */
public class SkinUtil {

    private int deepColorMode;

    private SkinUtil() {
    }

    public static SkinUtil getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        private static final SkinUtil INSTANCE = new SkinUtil();
    }

    public int isDeepColorMode() {
        return deepColorMode;
    }

    /** Set from the room's settings when the room is joined. */
    public void setDeepColorMode(int deepColorMode) {
        this.deepColorMode = deepColorMode;
    }
}
