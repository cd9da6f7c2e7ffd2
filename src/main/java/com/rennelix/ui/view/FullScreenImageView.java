/*
 * Shows an image full screen over a given RelativeLayout without being a View itself. The
 * constructor builds a translucent dark FrameLayout that holds a zoomable PhotoView. show attaches
 * that overlay to the root and loads the image with Glide, and a tap on the photo or outside it
 * detaches the overlay again. The same overlay and PhotoView are reused on every call to show.
 */
package com.rennelix.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bramerel.picker.photoview.PhotoView;
import com.bramerel.picker.photoview.PhotoViewAttacher;

public class FullScreenImageView {



    private Context mContext;
    private PhotoView           mImageView;
    private FrameLayout         mFrameLayout;
    private RelativeLayout      mRootView;


    public FullScreenImageView(Context context, RelativeLayout rootView) {

        mContext     = context;
        mRootView    = rootView;

        mFrameLayout = new FrameLayout(mContext);
        mFrameLayout.setBackgroundColor(Color.parseColor("#70000000"));


        mImageView = new PhotoView(mContext);
        mImageView.isEnabled();
        mImageView.isZoomEnabled();
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setAdjustViewBounds(true);

        PhotoViewAttacher attacher = new PhotoViewAttacher(mImageView);

        attacher.setOnOutsidePhotoTapListener(view -> hide());
        attacher.setOnPhotoTapListener((view,x,y)-> hide());

        // The minimum scale is lowered to 0.1 on both the view and the attacher before setScale
        // asks for that scale.
        mImageView.setMinimumScale(0.1f);
        attacher.setMinimumScale(0.1f);

        mImageView.setScale(0.1f);


        mFrameLayout.addView(mImageView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);


        // The cast holds because FrameLayout.addView gives its child FrameLayout.LayoutParams; the
        // gravity then centers the image inside the overlay.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mImageView.getLayoutParams();

        layoutParams.gravity = Gravity.CENTER;

        mImageView.setLayoutParams(layoutParams);
    }

    public void show(String imageKey) {
        // Removing first means a second show while the overlay is attached re-adds it, instead of
        // adding a view that already has a parent, which addView rejects.
        mRootView.removeView(mFrameLayout);
        mRootView.addView(mFrameLayout,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        Glide.with(mContext).asDrawable().load(imageKey).into(mImageView);

    }


    private void hide() {

        // hide runs from both tap listeners, so it only ever removes the overlay from the root it
        // was given.
        if (mFrameLayout != null && mRootView != null){

            mRootView.removeView(mFrameLayout);
        }
    }
}
