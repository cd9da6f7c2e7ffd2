package com.zalnotra.ui.holder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zalnotra.R;

/**
 * A user's video tile: the root view (parent) that a subclass inflates, the views every tile
 * shows over the video, the renderers, and where the tile was dragged and scaled to.
 * The room renderer (sf_video) is taken from TkVideoViewCatchUtils when the video first plays
 * and added at the bottom of rlVideoRoot; the live player's view (txsf_video) sits there hidden
 * until a live stream plays into it.
 */
public abstract class BaseVideoItem {
    public Activity mActivity;
    public TkVideoRelativeLayout parent;
    public RelativeLayout rlVideoRoot;
    public TkSurfaceViewRenderer sf_video;
    public TXCloudVideoView txsf_video;
    public ImageView img_video_back, img_volume, img_pen_new, img_mouse_new;

    public String peerid = "";
    public int role = -1;
    public VideoState videoState = VideoState.defult;
    /** Size factor against the default tile size once scaled; 0 while never scaled. */
    public float moveScale;
    /** Position on the whiteboard as a fraction of the free room left to the tile. */
    public float moveLeft, moveTop;
    public boolean isDrag;
    /** Set while the tile has not yet been dropped on the whiteboard by the teacher. */
    public boolean isFirstMove;
    /** The size last given to the tile by setParentLayoutParams. */
    public int parentWid, parentHid;

    /** A subclass sets parent from its layout, then calls this to find the shared views. */
    public void initView(Activity activity) {
        mActivity = activity;
        rlVideoRoot = parent.findViewById(R.id.rl_video_root);
        img_video_back = parent.findViewById(R.id.img_video_back);
        img_volume = parent.findViewById(R.id.img_volume);
        img_pen_new = parent.findViewById(R.id.img_pen_new);
        img_mouse_new = parent.findViewById(R.id.img_mouse_new);
        txsf_video = new TXCloudVideoView(activity);
        txsf_video.setVisibility(View.GONE);
        rlVideoRoot.addView(txsf_video, 0, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Gives the tile its size: the renderers fill it and the corner icons take a fifth of its
     * height.
     */
    public void setParentLayoutParams(RelativeLayout.LayoutParams parentLayoutParams) {
        parent.setLayoutParams(parentLayoutParams);
        parentWid = parentLayoutParams.width;
        parentHid = parentLayoutParams.height;
        fill(sf_video, parentWid, parentHid);
        fill(txsf_video, parentWid, parentHid);
        int icon = Math.max(parentHid / 5, 1);
        for (View v : new View[]{img_volume, img_pen_new, img_mouse_new}) {
            fill(v, icon, icon);
        }
    }

    private static void fill(View view, int width, int height) {
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = width;
        lp.height = height;
        view.setLayoutParams(lp);
    }
}
