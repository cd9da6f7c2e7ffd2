/*
 * Binds the activity_startup layout, whose root ConstraintLayout is exposed as clStart and whose
 * single looked-up child is the ImageView ivLogo. With only one lookup, bind checks it directly
 * and throws a NullPointerException naming iv_logo when it is absent.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class ActivityStartupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root, so clStart and getRoot return one view.
   */
  @NonNull
  public final ConstraintLayout clStart;

  @NonNull
  public final ImageView ivLogo;

  private ActivityStartupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clStart, @NonNull ImageView ivLogo) {
    this.rootView = rootView;
    this.clStart = clStart;
    this.ivLogo = ivLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; addView attaches it once when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_startup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartupBinding bind(@NonNull View rootView) {
    // Taken from the root without a search; this cast throws ClassCastException for a root that is
    // not a ConstraintLayout, before iv_logo is checked.
    ConstraintLayout clStart = (ConstraintLayout) rootView;

    int id = R.id.iv_logo;
    ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
    if (ivLogo == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityStartupBinding((ConstraintLayout) rootView, clStart, ivLogo);
  }
}
