/*
 * Gives typed access to the activity_my_course layout, whose root is a LinearLayout, with fields
 * for a back ImageView, a TabLayout and a SafeViewPager. The inflate overloads create the tree and
 * pass its root to bind. bind looks up three children by id and throws NullPointerException naming
 * the first one it cannot find.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.SafeViewPager;

public final class ActivityMyCourseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SafeViewPager contactViewPager;

  @NonNull
  public final ImageView imgBack;

  /**
   * Not found by id: bind stores the root view itself here, so it equals getRoot().
   */
  @NonNull
  public final LinearLayout tkRelParent;

  @NonNull
  public final TabLayout tpTabLayout;

  private ActivityMyCourseBinding(@NonNull LinearLayout rootView,
      @NonNull SafeViewPager contactViewPager, @NonNull ImageView imgBack,
      @NonNull LinearLayout tkRelParent, @NonNull TabLayout tpTabLayout) {
    this.rootView = rootView;
    this.contactViewPager = contactViewPager;
    this.imgBack = imgBack;
    this.tkRelParent = tkRelParent;
    this.tpTabLayout = tpTabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only gives the inflater layout parameters. The root is added to it by hand only when
   * attachToParent is true, and then parent must be non-null.
   */
  @NonNull
  public static ActivityMyCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCourseBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw with id still set to the missing view. For example, a
    // layout lacking img_back stops at the second check, and tp_tabLayout is never searched.
    missingId: {
      id = R.id.contact_viewPager;
      SafeViewPager contactViewPager = ViewBindings.findChildViewById(rootView, id);
      if (contactViewPager == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException instead of the
      // missing-id message.
      LinearLayout tkRelParent = (LinearLayout) rootView;

      id = R.id.tp_tabLayout;
      TabLayout tpTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tpTabLayout == null) {
        break missingId;
      }

      return new ActivityMyCourseBinding((LinearLayout) rootView, contactViewPager, imgBack,
          tkRelParent, tpTabLayout);
    }
    // getResourceName expands the kept id to a full name, such as package:id/img_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
