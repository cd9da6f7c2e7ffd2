/*
 * Binds the course detail layout, whose ConstraintLayout root contains a SmartRefreshLayout and a
 * lesson RecyclerView. Both inflate overloads funnel into bind, which searches for the two
 * children in order and either returns a fully populated binding or throws naming the first absent
 * ID.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velmeren.networkshcool.baselibrary.R;

public final class FragmentCourseDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by R.id.refreshLayout, the same constant FragmentLessonMaterialBinding uses; lookups
   * are scoped to each root, so the two layouts do not interfere.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvLessonList;

  private FragmentCourseDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvLessonList) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvLessonList = rvLessonList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and attaches manually when asked. parent must
   * therefore be non-null whenever attachToParent is true, or addView throws NullPointerException.
   */
  @NonNull
  public static FragmentCourseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_course_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseDetailBinding bind(@NonNull View rootView) {
    int id;
    // refreshLayout is searched first, so if both views are absent the exception names
    // refreshLayout, not rv_lessonList.
    missingId: {
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_lessonList;
      RecyclerView rvLessonList = ViewBindings.findChildViewById(rootView, id);
      if (rvLessonList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException after both lookups have succeeded.
      return new FragmentCourseDetailBinding((ConstraintLayout) rootView, refreshLayout,
          rvLessonList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
