/*
 * Wraps the share-bottom layout, whose root is a LinearLayout holding two LinearLayout children
 * found by id, and exposes them as final fields. Both inflate overloads end in bind, which can
 * also be called directly on a view that is already inflated. bind resolves every child before it
 * builds the instance, so a returned binding never has a null field.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class LayoutShareBottomViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mBottomPrintLl;

  @NonNull
  public final LinearLayout mBottomShareLl;

  private LayoutShareBottomViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mBottomPrintLl, @NonNull LinearLayout mBottomShareLl) {
    this.rootView = rootView;
    this.mBottomPrintLl = mBottomPrintLl;
    this.mBottomShareLl = mBottomShareLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShareBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters that match it.
    // Attaching is done by hand below, so when attachToParent is true the parent must not be null
    // or addView fails.
    View root = inflater.inflate(R.layout.layout_share_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShareBottomViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id in id before the null test, so a break reports the first view that
    // is missing. When both views are found the block returns and the throw is never reached.
    missingId: {
      id = R.id.mBottomPrintLl;
      LinearLayout mBottomPrintLl = ViewBindings.findChildViewById(rootView, id);
      if (mBottomPrintLl == null) {
        break missingId;
      }

      id = R.id.mBottomShareLl;
      LinearLayout mBottomShareLl = ViewBindings.findChildViewById(rootView, id);
      if (mBottomShareLl == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind does not have a LinearLayout
      // root.
      return new LayoutShareBottomViewBinding((LinearLayout) rootView, mBottomPrintLl,
          mBottomShareLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
