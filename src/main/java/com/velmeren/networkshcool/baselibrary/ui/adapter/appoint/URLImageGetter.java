package com.velmeren.networkshcool.baselibrary.ui.adapter.appoint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Images of a class package's HTML introduction: each starts empty and, once loaded (widened to
 * the screen by {@link ImageTransform}), is drawn in place and the text view laid out again.
 */
public class URLImageGetter implements Html.ImageGetter {

    private final TextView textView;
    private final Context context;

    public URLImageGetter(TextView textView, Context context) {
        this.textView = textView;
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable drawable = new UrlDrawable();
        ImageLoad.loadPlaceholder(context, source, new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                drawable.bitmap = new BitmapDrawable(context.getResources(), resource);
                drawable.bitmap.setBounds(0, 0, resource.getWidth(), resource.getHeight());
                drawable.setBounds(0, 0, resource.getWidth(), resource.getHeight());
                if (textView != null) {
                    textView.setText(textView.getText());
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return drawable;
    }

    /** Draws the loaded picture, nothing before. */
    private static class UrlDrawable extends BitmapDrawable {
        Drawable bitmap;

        @Override
        public void draw(Canvas canvas) {
            if (bitmap != null) {
                bitmap.draw(canvas);
            }
        }
    }
}
