package com.zalnotra.ui.holder;

import android.content.Context;

import org.tkwebrtc.SurfaceViewRenderer;

/**
 * The classroom's video renderer view, pooled by TkVideoViewCatchUtils.
 */
public class TkSurfaceViewRenderer extends SurfaceViewRenderer {

    public TkSurfaceViewRenderer(Context context) {
        super(context);
    }
}
