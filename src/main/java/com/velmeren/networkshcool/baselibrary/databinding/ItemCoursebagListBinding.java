/*
 * Binds the item_coursebag_list layout: a refresh container, a RecyclerView and a TextView under a
 * ConstraintLayout root. Both inflate overloads end in bind, which finds the three children by ID,
 * stops at the first one missing, and otherwise builds the binding from them and the cast root.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velmeren.networkshcool.baselibrary.R;

/**
 * ItemCoursebagListBinding
 * <br/>
 * ViewBinding for {@link R.layout#item_coursebag_list}
 * <br/>
 */
public final class ItemCoursebagListBinding implements ViewBinding {
  
  @NonNull
  private final ConstraintLayout rootView;
  
  /**
   * The refresh container is a SmartRefreshLayout; bind requires a view of this type with the
   * refreshLayout ID.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;
  
  @NonNull
  public final RecyclerView rvAppoint;
  
  @NonNull
  public final TextView tvNoData;
  
  private ItemCoursebagListBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvAppoint,
      @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvAppoint = rvAppoint;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoursebagListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout parameters and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoursebagListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.item_coursebag_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoursebagListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      // The ID is assigned first so a break leaves it naming the missing view; with refreshLayout
      // present but rvAppoint absent, the message names rvAppoint.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvAppoint;
      RecyclerView rvAppoint = ViewBindings.findChildViewById(rootView, id);
      if (rvAppoint == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      return new ItemCoursebagListBinding((ConstraintLayout) rootView, refreshLayout, rvAppoint,
          tvNoData);
    }
    // Converts the stored numeric ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
