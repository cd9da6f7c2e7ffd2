/*
 * Binds homewrok_list_fragment, a layout rooted in a ConstraintLayout, to a SmartRefreshLayout, a
 * RecyclerView and a TextView. inflate builds the tree and calls bind, which fetches
 * refreshLayout, rv_data_list and tv_bulknotice in that order and wraps them with the root. The
 * first ID not found stops binding with a NullPointerException naming it. The first two IDs are
 * the same ones FragmentVodcourseBinding looks up, so both bindings stay valid only while each
 * layout keeps them.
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

public final class HomewrokListFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvDataList;

  @NonNull
  public final TextView tvBulknotice;

  private HomewrokListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvDataList,
      @NonNull TextView tvBulknotice) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvDataList = rvDataList;
    this.tvBulknotice = tvBulknotice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomewrokListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomewrokListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here. addView below does the attaching, and it throws if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.homewrok_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomewrokListFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_data_list;
      RecyclerView rvDataList = ViewBindings.findChildViewById(rootView, id);
      if (rvDataList == null) {
        break missingId;
      }

      // tv_bulknotice is the one view this layout adds beyond the pair in fragment_vodcourse. It
      // is just as required: if it is absent, bind throws rather than leaving the field null.
      id = R.id.tv_bulknotice;
      TextView tvBulknotice = ViewBindings.findChildViewById(rootView, id);
      if (tvBulknotice == null) {
        break missingId;
      }

      return new HomewrokListFragmentBinding((ConstraintLayout) rootView, refreshLayout, rvDataList,
          tvBulknotice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
