/*
 * Gives typed access to the four required children of the layout_header_bar layout, two ImageViews
 * and two TextViews under a RelativeLayout root. Callers get a holder through inflate, which
 * builds and optionally attaches the tree, or through bind on an existing tree. Both return a
 * fully populated holder or throw.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

/**
 * Instances exist only through bind, so every public field is a non-null view from the same tree
 * as getRoot.
 */
public final class LayoutHeaderBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLocaleSelect;

  @NonNull
  public final ImageView mHeaderBarLeftIv;

  @NonNull
  public final TextView mHeaderBarRightTv;

  @NonNull
  public final TextView mHeaderBarTitleTv;

  private LayoutHeaderBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivLocaleSelect, @NonNull ImageView mHeaderBarLeftIv,
      @NonNull TextView mHeaderBarRightTv, @NonNull TextView mHeaderBarTitleTv) {
    this.rootView = rootView;
    this.ivLocaleSelect = ivLocaleSelect;
    this.mHeaderBarLeftIv = mHeaderBarLeftIv;
    this.mHeaderBarRightTv = mHeaderBarRightTv;
    this.mHeaderBarTitleTv = mHeaderBarTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params. The addView below is the only
    // place attachment happens, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_header_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderBarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first failure, and id still holds that view's id
    // for the message below. So if mHeaderBarRightTv is absent, the error names it and the title
    // lookup never runs.
    missingId: {
      id = R.id.iv_locale_select;
      ImageView ivLocaleSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivLocaleSelect == null) {
        break missingId;
      }

      id = R.id.mHeaderBarLeftIv;
      ImageView mHeaderBarLeftIv = ViewBindings.findChildViewById(rootView, id);
      if (mHeaderBarLeftIv == null) {
        break missingId;
      }

      id = R.id.mHeaderBarRightTv;
      TextView mHeaderBarRightTv = ViewBindings.findChildViewById(rootView, id);
      if (mHeaderBarRightTv == null) {
        break missingId;
      }

      id = R.id.mHeaderBarTitleTv;
      TextView mHeaderBarTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (mHeaderBarTitleTv == null) {
        break missingId;
      }

      return new LayoutHeaderBarBinding((RelativeLayout) rootView, ivLocaleSelect, mHeaderBarLeftIv,
          mHeaderBarRightTv, mHeaderBarTitleTv);
    }
    // Reached only through a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
