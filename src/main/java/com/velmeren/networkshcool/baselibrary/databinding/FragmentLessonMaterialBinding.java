/*
 * Binds the lesson material layout: a ConstraintLayout root holding a SmartRefreshLayout, a
 * RecyclerView and a sort TextView. The inflate overloads funnel into bind, which looks the three
 * views up in a fixed order and throws naming the first one it cannot find.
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

public final class FragmentLessonMaterialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses R.id.refreshLayout, and rvCourseMaterial below uses R.id.rv_course_material; both
   * constants are shared with other layouts, but each lookup only searches under this binding's
   * root.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvCourseMaterial;

  @NonNull
  public final TextView tvSort;

  private FragmentLessonMaterialBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvCourseMaterial,
      @NonNull TextView tvSort) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvCourseMaterial = rvCourseMaterial;
    this.tvSort = tvSort;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLessonMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to derive layout params during inflation, and the root is attached by
   * hand afterwards. With attachToParent true, parent must be non-null or addView throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentLessonMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_lesson_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLessonMaterialBinding bind(@NonNull View rootView) {
    int id;
    // Order of reporting: refreshLayout, then rv_course_material, then tv_sort. Example: if only
    // the TextView is absent, both earlier lookups pass, the break leaves id equal to
    // R.id.tv_sort, and the message names tv_sort.
    missingId: {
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

      // Reached only when all three lookups succeeded; the root cast then throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentLessonMaterialBinding((ConstraintLayout) rootView, refreshLayout,
          rvCourseMaterial, tvSort);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
