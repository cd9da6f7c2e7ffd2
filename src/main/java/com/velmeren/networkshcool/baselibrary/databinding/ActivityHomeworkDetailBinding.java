/*
 * Binds the views of the activity_homework_detail layout to typed fields. inflate expands the
 * layout without attaching it and passes its LinearLayout root to bind. bind checks five required
 * children in order and builds the binding through the private constructor. The single optional
 * view, tkRelParent, is looked up without a check, so it alone may be null. A missing required
 * view ends in a NullPointerException naming its resource id.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.AutoHeightViewPager;
import com.velmeren.networkshcool.baselibrary.weiget.TKJobCommonView;

public final class ActivityHomeworkDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoHeightViewPager contactViewPager;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TKJobCommonView mJobCommonView;

  @NonNull
  public final ImageView mkHwDetailDel;

  /**
   * Null when the inflated layout has no tk_rel_parent view, so callers must check it before use.
   */
  @Nullable
  public final NestedScrollView tkRelParent;

  @NonNull
  public final TabLayout tpTabLayout;

  private ActivityHomeworkDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AutoHeightViewPager contactViewPager, @NonNull ImageView imgBack,
      @NonNull TKJobCommonView mJobCommonView, @NonNull ImageView mkHwDetailDel,
      @Nullable NestedScrollView tkRelParent, @NonNull TabLayout tpTabLayout) {
    this.rootView = rootView;
    this.contactViewPager = contactViewPager;
    this.imgBack = imgBack;
    this.mJobCommonView = mJobCommonView;
    this.mkHwDetailDel = mkHwDetailDel;
    this.tkRelParent = tkRelParent;
    this.tpTabLayout = tpTabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeworkDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeworkDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so that bind always gets the layout root. A given
    // parent only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_homework_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeworkDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.contact_viewPager;
      AutoHeightViewPager contactViewPager = ViewBindings.findChildViewById(rootView, id);
      if (contactViewPager == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.mJobCommonView;
      TKJobCommonView mJobCommonView = ViewBindings.findChildViewById(rootView, id);
      if (mJobCommonView == null) {
        break missingId;
      }

      id = R.id.mk_hw_detail_del;
      ImageView mkHwDetailDel = ViewBindings.findChildViewById(rootView, id);
      if (mkHwDetailDel == null) {
        break missingId;
      }

      // Optional view: may be absent from some layout variants.
      NestedScrollView tkRelParent = ViewBindings.findChildViewById(rootView, R.id.tk_rel_parent);

      // The optional lookup above never set id, so id still held mk_hw_detail_del until this line.
      // An absent tk_rel_parent therefore can never reach the error path.
      id = R.id.tp_tabLayout;
      TabLayout tpTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tpTabLayout == null) {
        break missingId;
      }

      // The root is cast, not checked. A root that is not a LinearLayout throws ClassCastException
      // only after all the lookups have passed.
      return new ActivityHomeworkDetailBinding((LinearLayout) rootView, contactViewPager, imgBack,
          mJobCommonView, mkHwDetailDel, tkRelParent, tpTabLayout);
    }
    // For example, a missing back button gives a message ending in id/img_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
