/*
 * Binds one file row whose ConstraintLayout root holds three TextViews and three ImageViews.
 * inflate produces the row and passes it to bind, which resolves six children by id and reuses the
 * root itself as mJobExtRootRl. bind then returns the binding, or throws naming the first id that
 * was absent.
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

public final class ViewJobFileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView mJobExtNameTv;

  /**
   * Not a separate child: bind stores the root here, so this field and getRoot return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout mJobExtRootRl;

  @NonNull
  public final TextView mJobExtSizeTv;

  @NonNull
  public final ImageView mJobExtTypeIv;

  @NonNull
  public final ImageView mkCloudFileMark;

  @NonNull
  public final ImageView mkIvDocDelete;

  @NonNull
  public final TextView mkTvProgress;

  private ViewJobFileItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView mJobExtNameTv, @NonNull ConstraintLayout mJobExtRootRl,
      @NonNull TextView mJobExtSizeTv, @NonNull ImageView mJobExtTypeIv,
      @NonNull ImageView mkCloudFileMark, @NonNull ImageView mkIvDocDelete,
      @NonNull TextView mkTvProgress) {
    this.rootView = rootView;
    this.mJobExtNameTv = mJobExtNameTv;
    this.mJobExtRootRl = mJobExtRootRl;
    this.mJobExtSizeTv = mJobExtSizeTv;
    this.mJobExtTypeIv = mJobExtTypeIv;
    this.mkCloudFileMark = mkCloudFileMark;
    this.mkIvDocDelete = mkIvDocDelete;
    this.mkTvProgress = mkTvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching; the caller places the returned root.
   */
  @NonNull
  public static ViewJobFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewJobFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachment is decided by attachToParent just
    // below.
    View root = inflater.inflate(R.layout.view_job_file_item, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewJobFileItemBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so on failure it holds the first id that was not found.
    int id;
    missingId: {
      id = R.id.mJobExtNameTv;
      TextView mJobExtNameTv = ViewBindings.findChildViewById(rootView, id);
      if (mJobExtNameTv == null) {
        break missingId;
      }

      // The cast happens after mJobExtNameTv is found: a root that is not a ConstraintLayout and
      // also lacks mJobExtNameTv reports the missing id, not a ClassCastException.
      ConstraintLayout mJobExtRootRl = (ConstraintLayout) rootView;

      id = R.id.mJobExtSizeTv;
      TextView mJobExtSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (mJobExtSizeTv == null) {
        break missingId;
      }

      id = R.id.mJobExtTypeIv;
      ImageView mJobExtTypeIv = ViewBindings.findChildViewById(rootView, id);
      if (mJobExtTypeIv == null) {
        break missingId;
      }

      // The lookup uses the snake_case id mk_cloud_file_mark, while the field takes the camel-case
      // form.
      id = R.id.mk_cloud_file_mark;
      ImageView mkCloudFileMark = ViewBindings.findChildViewById(rootView, id);
      if (mkCloudFileMark == null) {
        break missingId;
      }

      id = R.id.mk_iv_doc_delete;
      ImageView mkIvDocDelete = ViewBindings.findChildViewById(rootView, id);
      if (mkIvDocDelete == null) {
        break missingId;
      }

      id = R.id.mk_tv_progress;
      TextView mkTvProgress = ViewBindings.findChildViewById(rootView, id);
      if (mkTvProgress == null) {
        break missingId;
      }

      // The root cast repeats the earlier one, so both the root field and mJobExtRootRl receive
      // the same object.
      return new ViewJobFileItemBinding((ConstraintLayout) rootView, mJobExtNameTv, mJobExtRootRl,
          mJobExtSizeTv, mJobExtTypeIv, mkCloudFileMark, mkIvDocDelete, mkTvProgress);
    }
    // Reached only by a break; the resource name of the failed id becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
