/*
 * Gives typed access to the views of the activity_my_order layout: clTitleBar, mkIvBack, tvTitle,
 * the RecyclerView mkRvOrder, the TextView mkTvEmpty and the SmartRefreshLayout srlMyOrder. Either
 * inflate overload creates the tree and calls bind on its root. bind looks up six children by id
 * in a fixed order and returns a new instance only if all are found. The first missing one ends
 * the search with a NullPointerException that names its id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velmeren.networkshcool.baselibrary.R;

public final class ActivityMyOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTitleBar;

  @NonNull
  public final ImageView mkIvBack;

  @NonNull
  public final RecyclerView mkRvOrder;

  @NonNull
  public final TextView mkTvEmpty;

  @NonNull
  public final SmartRefreshLayout srlMyOrder;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so an instance exists only after bind has found every view it receives.
   */
  private ActivityMyOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTitleBar, @NonNull ImageView mkIvBack,
      @NonNull RecyclerView mkRvOrder, @NonNull TextView mkTvEmpty,
      @NonNull SmartRefreshLayout srlMyOrder, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clTitleBar = clTitleBar;
    this.mkIvBack = mkIvBack;
    this.mkRvOrder = mkRvOrder;
    this.mkTvEmpty = mkTvEmpty;
    this.srlMyOrder = srlMyOrder;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout parameters to the inflater. When attachToParent is true it must be
   * non-null, because the root is then added to it with addView.
   */
  @NonNull
  public static ActivityMyOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyOrderBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the message after the block can report it.
    int id;
    // Each null result breaks from this labeled block to the throw; only a full run reaches the
    // return.
    missingId: {
      id = R.id.cl_title_bar;
      ConstraintLayout clTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (clTitleBar == null) {
        break missingId;
      }

      id = R.id.mk_iv_back;
      ImageView mkIvBack = ViewBindings.findChildViewById(rootView, id);
      if (mkIvBack == null) {
        break missingId;
      }

      // Unlike activity_my_lesson, this layout needs mk_rv_order, so a root from that layout fails
      // here with mk_rv_order named.
      id = R.id.mk_rv_order;
      RecyclerView mkRvOrder = ViewBindings.findChildViewById(rootView, id);
      if (mkRvOrder == null) {
        break missingId;
      }

      id = R.id.mk_tv_empty;
      TextView mkTvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (mkTvEmpty == null) {
        break missingId;
      }

      id = R.id.srl_my_order;
      SmartRefreshLayout srlMyOrder = ViewBindings.findChildViewById(rootView, id);
      if (srlMyOrder == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException rather than the missing-id message if the root is not a
      // ConstraintLayout.
      return new ActivityMyOrderBinding((ConstraintLayout) rootView, clTitleBar, mkIvBack,
          mkRvOrder, mkTvEmpty, srlMyOrder, tvTitle);
    }
    // getResourceName gives the full name, e.g. package:id/mk_rv_order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
