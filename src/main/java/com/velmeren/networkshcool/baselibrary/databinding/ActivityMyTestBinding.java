/*
 * Gives typed access to the activity_my_test layout: an MKTitleBarView, a TabLayout and a
 * SafeViewPager under a ConstraintLayout root. The inflate overloads inflate the layout and pass
 * the root to bind. bind looks up the three views by id in a fixed order and returns an instance
 * only when all exist; otherwise it throws NullPointerException naming the first missing id.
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

public final class ActivityMyTestBinding implements ViewBinding {
  /**
   * Root of the bound tree; getRoot returns it, and no public field exposes it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MKTitleBarView tbvTestList;

  @NonNull
  public final TabLayout tlTestList;

  @NonNull
  public final SafeViewPager vpTestList;

  private ActivityMyTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull MKTitleBarView tbvTestList, @NonNull TabLayout tlTestList,
      @NonNull SafeViewPager vpTestList) {
    this.rootView = rootView;
    this.tbvTestList = tbvTestList;
    this.tlTestList = tlTestList;
    this.vpTestList = vpTestList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for layout parameters only. When attachToParent is true it must be non-null, as
   * the root is then added to it with addView.
   */
  @NonNull
  public static ActivityMyTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyTestBinding bind(@NonNull View rootView) {
    // Records the id being looked up so the exception after the block can name it.
    int id;
    missingId: {
      id = R.id.tbv_test_list;
      MKTitleBarView tbvTestList = ViewBindings.findChildViewById(rootView, id);
      if (tbvTestList == null) {
        break missingId;
      }

      // Example: if tbv_test_list is found but tl_test_list is not, bind breaks here with id at
      // R.id.tl_test_list, and vp_test_list is never searched.
      id = R.id.tl_test_list;
      TabLayout tlTestList = ViewBindings.findChildViewById(rootView, id);
      if (tlTestList == null) {
        break missingId;
      }

      id = R.id.vp_test_list;
      SafeViewPager vpTestList = ViewBindings.findChildViewById(rootView, id);
      if (vpTestList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout; it runs only
      // after all three lookups succeed.
      return new ActivityMyTestBinding((ConstraintLayout) rootView, tbvTestList, tlTestList,
          vpTestList);
    }
    // getResourceName gives the full name, of the form package:id/tl_test_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
