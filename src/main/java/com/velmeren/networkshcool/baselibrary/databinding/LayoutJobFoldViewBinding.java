/*
 * Binds the layout_job_fold_view layout, a LinearLayout root with an ImageView and a TextView
 * child, into a holder. inflate builds the tree and defers to bind, which resolves both children
 * by id. bind also exposes the root a second time as mJobOperateFoldLl.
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

public final class LayoutJobFoldViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mJobOperateFoldIv;

  /**
   * Refers to the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout mJobOperateFoldLl;

  @NonNull
  public final TextView mJobOperateFoldTv;

  private LayoutJobFoldViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView mJobOperateFoldIv, @NonNull LinearLayout mJobOperateFoldLl,
      @NonNull TextView mJobOperateFoldTv) {
    this.rootView = rootView;
    this.mJobOperateFoldIv = mJobOperateFoldIv;
    this.mJobOperateFoldLl = mJobOperateFoldLl;
    this.mJobOperateFoldTv = mJobOperateFoldTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutJobFoldViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutJobFoldViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching happens separately when attachToParent is true
    // and requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_job_fold_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutJobFoldViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mJobOperateFoldIv;
      ImageView mJobOperateFoldIv = ViewBindings.findChildViewById(rootView, id);
      if (mJobOperateFoldIv == null) {
        break missingId;
      }

      // The root is used here instead of a lookup, and the cast throws ClassCastException if the
      // layout root is not a LinearLayout. A missing image child is still reported first, because
      // that check runs before this line.
      LinearLayout mJobOperateFoldLl = (LinearLayout) rootView;

      id = R.id.mJobOperateFoldTv;
      TextView mJobOperateFoldTv = ViewBindings.findChildViewById(rootView, id);
      if (mJobOperateFoldTv == null) {
        break missingId;
      }

      return new LayoutJobFoldViewBinding((LinearLayout) rootView, mJobOperateFoldIv,
          mJobOperateFoldLl, mJobOperateFoldTv);
    }
    // id holds whichever of the two lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
