/*
 * Binds the deal_fragment layout: a LinearLayout root holding a SafeViewPager and a TabLayout.
 * Inflation hands the root to bind, which finds both children by id and only then builds the
 * binding.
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

import com.google.android.material.tabs.TabLayout;
import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.SafeViewPager;

public final class DealFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the project's SafeViewPager, so a view with this id of another class fails the
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final SafeViewPager contactViewPager;

  @NonNull
  public final TabLayout tpTabLayout;

  private DealFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull SafeViewPager contactViewPager, @NonNull TabLayout tpTabLayout) {
    this.rootView = rootView;
    this.contactViewPager = contactViewPager;
    this.tpTabLayout = tpTabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DealFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DealFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params for the root without attaching it; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.deal_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DealFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Unlike the dialog bindings, the root is cast only at construction, after both lookups, so a
    // missing child is reported before a wrong root type.
    missingId: {
      id = R.id.contact_viewPager;
      SafeViewPager contactViewPager = ViewBindings.findChildViewById(rootView, id);
      if (contactViewPager == null) {
        break missingId;
      }

      id = R.id.tp_tabLayout;
      TabLayout tpTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tpTabLayout == null) {
        break missingId;
      }

      return new DealFragmentBinding((LinearLayout) rootView, contactViewPager, tpTabLayout);
    }
    // For example, with contact_viewPager present but tp_tabLayout absent, id is R.id.tp_tabLayout
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
