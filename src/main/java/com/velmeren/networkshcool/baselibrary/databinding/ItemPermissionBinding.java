/*
 * Gives typed access to the item_permission views: three text views inside a ConstraintLayout root
 * that is also exposed as permissionCl. inflate delegates to bind, which resolves the children by
 * id and throws a NullPointerException naming the first missing one.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class ItemPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView. bind takes it from the root itself rather than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout permissionCl;

  @NonNull
  public final TextView tvGoSetting;

  @NonNull
  public final TextView tvPermissionDes;

  @NonNull
  public final TextView tvPermissionName;

  private ItemPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout permissionCl, @NonNull TextView tvGoSetting,
      @NonNull TextView tvPermissionDes, @NonNull TextView tvPermissionName) {
    this.rootView = rootView;
    this.permissionCl = permissionCl;
    this.tvGoSetting = tvGoSetting;
    this.tvPermissionDes = tvPermissionDes;
    this.tvPermissionName = tvPermissionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPermissionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root is its own permissionCl, because findChildViewById searches only below rootView
      // and would not match the root's own id. A root of another type throws ClassCastException
      // here, before any lookup runs.
      ConstraintLayout permissionCl = (ConstraintLayout) rootView;

      // Assigning id before each lookup lets the code after the block report exactly which view
      // was missing. If tv_go_setting is found but tv_permission_des is not, the message names
      // tv_permission_des.
      id = R.id.tv_go_setting;
      TextView tvGoSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvGoSetting == null) {
        break missingId;
      }

      id = R.id.tv_permission_des;
      TextView tvPermissionDes = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionDes == null) {
        break missingId;
      }

      id = R.id.tv_permission_name;
      TextView tvPermissionName = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionName == null) {
        break missingId;
      }

      return new ItemPermissionBinding((ConstraintLayout) rootView, permissionCl, tvGoSetting,
          tvPermissionDes, tvPermissionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
