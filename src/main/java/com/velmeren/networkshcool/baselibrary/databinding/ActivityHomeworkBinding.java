/*
 * Binds the activity_homework layout to typed, final fields under a ConstraintLayout root. Both
 * inflate methods end in bind. bind finds three children by ID and reuses the root as tkRelParent,
 * throwing with the first missing ID's name if a lookup fails.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.MKTitleBarView;
import com.velmeren.networkshcool.baselibrary.weiget.SafeViewPager;

public final class ActivityHomeworkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MKTitleBarView tbvHw;

  /**
   * Not looked up by ID: bind stores the root view itself here, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout tkRelParent;

  @NonNull
  public final TabLayout tlHw;

  @NonNull
  public final SafeViewPager vpHw;

  private ActivityHomeworkBinding(@NonNull ConstraintLayout rootView,
      @NonNull MKTitleBarView tbvHw, @NonNull ConstraintLayout tkRelParent,
      @NonNull TabLayout tlHw, @NonNull SafeViewPager vpHw) {
    this.rootView = rootView;
    this.tbvHw = tbvHw;
    this.tkRelParent = tkRelParent;
    this.tlHw = tlHw;
    this.vpHw = vpHw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent, when given, only sets the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_homework, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeworkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tbv_hw;
      MKTitleBarView tbvHw = ViewBindings.findChildViewById(rootView, id);
      if (tbvHw == null) {
        break missingId;
      }

      // Reused without a lookup, so rootView must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      ConstraintLayout tkRelParent = (ConstraintLayout) rootView;

      id = R.id.tl_hw;
      TabLayout tlHw = ViewBindings.findChildViewById(rootView, id);
      if (tlHw == null) {
        break missingId;
      }

      id = R.id.vp_hw;
      SafeViewPager vpHw = ViewBindings.findChildViewById(rootView, id);
      if (vpHw == null) {
        break missingId;
      }

      return new ActivityHomeworkBinding((ConstraintLayout) rootView, tbvHw, tkRelParent, tlHw,
          vpHw);
    }
    // Example: if tbv_hw and tl_hw are found but vp_hw is not, id is R.id.vp_hw, and the message
    // ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
