/*
 * Binds the layout_del_img layout, a RelativeLayout root holding two required ImageViews, to a
 * holder with one field for each. The inflate overloads create the view tree, optionally attach
 * it, and then defer to bind. bind fails fast if either child is missing.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class LayoutDelImgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView mDelImgCloseIv;

  @NonNull
  public final ImageView mDelImgSrcIv;

  /**
   * Only bind calls this, after both lookups have succeeded, so no field is ever null.
   */
  private LayoutDelImgBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView mDelImgCloseIv, @NonNull ImageView mDelImgSrcIv) {
    this.rootView = rootView;
    this.mDelImgCloseIv = mDelImgCloseIv;
    this.mDelImgSrcIv = mDelImgSrcIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDelImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDelImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only. Attaching is done explicitly below when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_del_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDelImgBinding bind(@NonNull View rootView) {
    int id;
    // Leaving the block by break keeps id set to the view that was not found. For example, it
    // names mDelImgSrcIv when only the close icon exists.
    missingId: {
      id = R.id.mDelImgCloseIv;
      ImageView mDelImgCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (mDelImgCloseIv == null) {
        break missingId;
      }

      id = R.id.mDelImgSrcIv;
      ImageView mDelImgSrcIv = ViewBindings.findChildViewById(rootView, id);
      if (mDelImgSrcIv == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a RelativeLayout.
      return new LayoutDelImgBinding((RelativeLayout) rootView, mDelImgCloseIv, mDelImgSrcIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
