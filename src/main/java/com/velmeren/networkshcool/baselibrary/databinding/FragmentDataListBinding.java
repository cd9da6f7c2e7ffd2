/*
 * Binds a list layout whose root is itself a SmartRefreshLayout wrapping one RecyclerView. Either
 * inflate overload ends in bind, which looks up only the RecyclerView, reuses the root as the
 * refresh layout, and throws naming rv_data_list when it is absent.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velmeren.networkshcool.baselibrary.R;

public final class FragmentDataListBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView rvDataList;

  /**
   * Refers to the same object as rootView, so calling methods on srl or on getRoot() affects one
   * and the same refresh layout.
   */
  @NonNull
  public final SmartRefreshLayout srl;

  private FragmentDataListBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView rvDataList, @NonNull SmartRefreshLayout srl) {
    this.rootView = rootView;
    this.rvDataList = rvDataList;
    this.srl = srl;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false here; when attachToParent is true the root is added with addView,
   * which requires a non-null parent.
   */
  @NonNull
  public static FragmentDataListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_data_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_data_list;
      RecyclerView rvDataList = ViewBindings.findChildViewById(rootView, id);
      if (rvDataList == null) {
        break missingId;
      }

      // The refresh layout is the root, so it is cast rather than found by ID. The lookup helper
      // searches only the root's children and would not return the root itself.
      SmartRefreshLayout srl = (SmartRefreshLayout) rootView;

      // Both casts act on the same view, so a root that is not a SmartRefreshLayout throws
      // ClassCastException, and it does so only after rv_data_list was found.
      return new FragmentDataListBinding((SmartRefreshLayout) rootView, rvDataList, srl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
