/*
 * Binds the item_network_disk layout: inflate builds it and passes the root to bind, which
 * resolves a nested ConstraintLayout, a divider view, three ImageViews and two TextViews by id.
 * All seven must be present before the private constructor runs, so every public field of a
 * returned binding is non-null. The first absent one stops bind with a NullPointerException naming
 * its id.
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

public final class ItemNetworkDiskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clItemSelect;

  @NonNull
  public final View dividinglineHorizontal;

  @NonNull
  public final ImageView ivArrowright;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  /**
   * Stores the views as given; bind is the only caller and has checked each one for null.
   */
  private ItemNetworkDiskBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItemSelect, @NonNull View dividinglineHorizontal,
      @NonNull ImageView ivArrowright, @NonNull ImageView ivIcon, @NonNull ImageView ivSelected,
      @NonNull TextView tvFileName, @NonNull TextView tvFileSize) {
    this.rootView = rootView;
    this.clItemSelect = clItemSelect;
    this.dividinglineHorizontal = dividinglineHorizontal;
    this.ivArrowright = ivArrowright;
    this.ivIcon = ivIcon;
    this.ivSelected = ivSelected;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNetworkDiskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNetworkDiskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching is done by addView below, so inflate returns
    // the layout's own root, which can be handed to bind.
    View root = inflater.inflate(R.layout.item_network_disk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNetworkDiskBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block stands in for early returns: success returns from inside it, and any break
    // falls through to the error path with id naming the view that was null. For example, if only
    // the last lookup fails, id is tv_file_size.
    missingId: {
      id = R.id.clItemSelect;
      ConstraintLayout clItemSelect = ViewBindings.findChildViewById(rootView, id);
      if (clItemSelect == null) {
        break missingId;
      }

      id = R.id.dividingline_horizontal;
      View dividinglineHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (dividinglineHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_arrowright;
      ImageView ivArrowright = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowright == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      return new ItemNetworkDiskBinding((ConstraintLayout) rootView, clItemSelect,
          dividinglineHorizontal, ivArrowright, ivIcon, ivSelected, tvFileName, tvFileSize);
    }
    // Thrown as a NullPointerException, so callers see a missing view the same way as a null
    // dereference; the text is the fixed prefix followed by the resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
