/*
 * Binds the dialog_update_cloud_disk layout, exposing three ImageViews, a nested RelativeLayout
 * and two LinearLayouts under a RelativeLayout root. Callers inflate the layout through either
 * inflate overload or call bind on an existing tree. bind resolves all six children by ID in a
 * fixed order and throws at the first one not found. Because the fields are final and set only in
 * the private constructor, a binding cannot be changed after bind returns it.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class DialogUpdateCloudDiskBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCloudDiskDismiss;

  @NonNull
  public final ImageView ivCloudDiskNewFiles;

  @NonNull
  public final ImageView ivCloudDiskUpload;

  /**
   * Typed as RelativeLayout, so the layout element with this ID must be one; a different view type
   * fails with ClassCastException when bind assigns the lookup result.
   */
  @NonNull
  public final RelativeLayout llContent;

  @NonNull
  public final LinearLayout llTemp;

  @NonNull
  public final LinearLayout mDDLl;

  private DialogUpdateCloudDiskBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCloudDiskDismiss, @NonNull ImageView ivCloudDiskNewFiles,
      @NonNull ImageView ivCloudDiskUpload, @NonNull RelativeLayout llContent,
      @NonNull LinearLayout llTemp, @NonNull LinearLayout mDDLl) {
    this.rootView = rootView;
    this.ivCloudDiskDismiss = ivCloudDiskDismiss;
    this.ivCloudDiskNewFiles = ivCloudDiskNewFiles;
    this.ivCloudDiskUpload = ivCloudDiskUpload;
    this.llContent = llContent;
    this.llTemp = llTemp;
    this.mDDLl = mDDLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateCloudDiskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateCloudDiskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes LayoutParams during inflation but attachment happens separately, so
    // the returned root is the layout's own top view; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_update_cloud_disk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateCloudDiskBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block, skipping the constructor and falling through to
    // the error code after it.
    missingId: {
      id = R.id.ivCloudDiskDismiss;
      ImageView ivCloudDiskDismiss = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudDiskDismiss == null) {
        break missingId;
      }

      id = R.id.ivCloudDiskNewFiles;
      ImageView ivCloudDiskNewFiles = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudDiskNewFiles == null) {
        break missingId;
      }

      id = R.id.ivCloudDiskUpload;
      ImageView ivCloudDiskUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudDiskUpload == null) {
        break missingId;
      }

      id = R.id.llContent;
      RelativeLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llTemp;
      LinearLayout llTemp = ViewBindings.findChildViewById(rootView, id);
      if (llTemp == null) {
        break missingId;
      }

      id = R.id.mDDLl;
      LinearLayout mDDLl = ViewBindings.findChildViewById(rootView, id);
      if (mDDLl == null) {
        break missingId;
      }

      // Reached only once all six lookups succeed; the cast throws if the root is not a
      // RelativeLayout.
      return new DialogUpdateCloudDiskBinding((RelativeLayout) rootView, ivCloudDiskDismiss,
          ivCloudDiskNewFiles, ivCloudDiskUpload, llContent, llTemp, mDDLl);
    }
    // Uses the ID left in id by the failed check to build a readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
