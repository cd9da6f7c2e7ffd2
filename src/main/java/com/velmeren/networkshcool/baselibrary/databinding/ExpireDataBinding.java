/*
 * Binds the expire-data layout, a LinearLayout root holding an ImageView and a TextView, into
 * typed fields. inflate creates the tree and passes it to bind. bind resolves the two child views
 * and reuses the root itself as rootEmptyLy, so that field and getRoot() return the same object. A
 * missing child makes bind throw instead of returning a partial binding.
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

public final class ExpireDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNodata;

  /**
   * Same instance as rootView; bind does no separate lookup for it.
   */
  @NonNull
  public final LinearLayout rootEmptyLy;

  @NonNull
  public final TextView tvDes;

  private ExpireDataBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivNodata,
      @NonNull LinearLayout rootEmptyLy, @NonNull TextView tvDes) {
    this.rootView = rootView;
    this.ivNodata = ivNodata;
    this.rootEmptyLy = rootEmptyLy;
    this.tvDes = tvDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpireDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpireDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only as the source of layout params; attaching happens below and needs parent
    // non-null.
    View root = inflater.inflate(R.layout.expire_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpireDataBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.iv_nodata;
      ImageView ivNodata = ViewBindings.findChildViewById(rootView, id);
      if (ivNodata == null) {
        break missingId;
      }

      // The root is taken directly rather than searched for, because findChildViewById only looks
      // at descendants. The cast also fails with ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout rootEmptyLy = (LinearLayout) rootView;

      // id is overwritten only for searched views, so a failure here reports tv_des and never the
      // root.
      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      return new ExpireDataBinding((LinearLayout) rootView, ivNodata, rootEmptyLy, tvDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
