/*
 * Holds the four views of the activity_course_material layout under a RelativeLayout root: a
 * header bar, a SmartRefreshLayout, a RecyclerView and a TextView. The inflate overloads create
 * the tree and pass its root to bind. bind requires every view and throws, naming the first one
 * missing.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.TKHeaderBar;

public final class ActivityCourseMaterialBinding implements ViewBinding {
  /**
   * bind casts its argument to RelativeLayout, so the layout's top element must be one, or bind
   * throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TKHeaderBar clTitle;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvCourseMaterial;

  @NonNull
  public final TextView tvSort;

  private ActivityCourseMaterialBinding(@NonNull RelativeLayout rootView,
      @NonNull TKHeaderBar clTitle, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvCourseMaterial, @NonNull TextView tvSort) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.refreshLayout = refreshLayout;
    this.rvCourseMaterial = rvCourseMaterial;
    this.tvSort = tvSort;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params during inflation, and attaching happens by hand afterwards. A
   * true attachToParent needs a non-null parent, because addView is called on it.
   */
  @NonNull
  public static ActivityCourseMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_course_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All four lookups are required and run in field order. id keeps the last id tried, so the
   * shared throw names the missing view. Example: if the header bar is found but the refresh
   * layout is not, the break leaves id at R.id.refreshLayout and tv_sort is never searched.
   */
  @NonNull
  public static ActivityCourseMaterialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.cl_title;
      TKHeaderBar clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_course_material;
      RecyclerView rvCourseMaterial = ViewBindings.findChildViewById(rootView, id);
      if (rvCourseMaterial == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      return new ActivityCourseMaterialBinding((RelativeLayout) rootView, clTitle, refreshLayout,
          rvCourseMaterial, tvSort);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
