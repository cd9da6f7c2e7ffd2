package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.TextureView;
import android.widget.FrameLayout;

/**
 * Stand-in for the video SDK's player surface (the SDK is a renderer that no registry serves): a
 * plain black frame holding a texture view. The stand-in player draws no pictures into it.
 */
public class TXCloudVideoView extends FrameLayout {

    private final TextureView videoView;

    public TXCloudVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        videoView = new TextureView(context);
        // Nothing is drawn into it, so it stays hidden: an empty texture view would draw a clear
        // hole where the black frame should show.
        videoView.setVisibility(INVISIBLE);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** The texture view the picture would be drawn into. */
    public TextureView getVideoView() {
        return videoView;
    }
}
