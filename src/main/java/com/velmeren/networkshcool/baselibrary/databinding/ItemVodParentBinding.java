/*
 * Binds the item_vod_parent layout, made of a ConstraintLayout root with one ImageView and two
 * TextViews, all required. The inflate overloads hand the new view to bind. bind looks up the
 * three children in order and builds the binding once all are present. Otherwise it throws a
 * NullPointerException naming the first absent one.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class ItemVodParentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvParentTitle;

  @NonNull
  public final TextView tvState;

  /**
   * Only bind constructs instances, so every field is non-null once an instance exists.
   */
  private ItemVodParentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivArrow,
      @NonNull TextView tvParentTitle, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tvParentTitle = tvParentTitle;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVodParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVodParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent provides layout params only; the view is attached on the next lines when requested,
    // keeping the returned view the layout root.
    View root = inflater.inflate(R.layout.item_vod_parent, parent, false);
    // When true, a null parent fails here, because addView is called without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVodParentBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // Order is iv_arrow, tv_parent_title, tv_state. If only tv_state is absent, the first two
    // lookups pass and the third break sets the reported id to tv_state.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tv_parent_title;
      TextView tvParentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvParentTitle == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      return new ItemVodParentBinding((ConstraintLayout) rootView, ivArrow, tvParentTitle, tvState);
    }
    // Reached only after a break; getResourceName converts the saved id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
