/*
 * Binds the layout_preview_doc layout, a LinearLayout with one ImageView and two TextViews, to a
 * holder whose fields bind fills once. inflate creates the tree and optionally attaches it before
 * binding. bind can also wrap a tree that was already inflated.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class LayoutPreviewDocBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mPreviewIv;

  @NonNull
  public final TextView mPreviewNameTv;

  @NonNull
  public final TextView mPreviewSizeTv;

  /**
   * Private so that bind, which checks every child first, is the only way to build one.
   */
  private LayoutPreviewDocBinding(@NonNull LinearLayout rootView, @NonNull ImageView mPreviewIv,
      @NonNull TextView mPreviewNameTv, @NonNull TextView mPreviewSizeTv) {
    this.rootView = rootView;
    this.mPreviewIv = mPreviewIv;
    this.mPreviewNameTv = mPreviewNameTv;
    this.mPreviewSizeTv = mPreviewSizeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreviewDocBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is not attached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPreviewDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params. addView runs next when attachToParent is true and needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.layout_preview_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPreviewDocBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the failing lookup. If mPreviewNameTv is missing, the message names it
    // and mPreviewSizeTv is never searched.
    missingId: {
      id = R.id.mPreviewIv;
      ImageView mPreviewIv = ViewBindings.findChildViewById(rootView, id);
      if (mPreviewIv == null) {
        break missingId;
      }

      id = R.id.mPreviewNameTv;
      TextView mPreviewNameTv = ViewBindings.findChildViewById(rootView, id);
      if (mPreviewNameTv == null) {
        break missingId;
      }

      id = R.id.mPreviewSizeTv;
      TextView mPreviewSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (mPreviewSizeTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, which throws ClassCastException for any other root
      // type.
      return new LayoutPreviewDocBinding((LinearLayout) rootView, mPreviewIv, mPreviewNameTv,
          mPreviewSizeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
