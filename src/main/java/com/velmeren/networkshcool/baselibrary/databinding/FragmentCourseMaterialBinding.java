/*
 * Binds the course material layout, a ConstraintLayout root holding one RecyclerView. Either
 * inflate overload ends in bind, which performs the single lookup and returns the binding, or
 * throws with the resource name of rv_course_material when it is absent.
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

import com.velmeren.networkshcool.baselibrary.R;

public final class FragmentCourseMaterialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvCourseMaterial;

  private FragmentCourseMaterialBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvCourseMaterial) {
    this.rootView = rootView;
    this.rvCourseMaterial = rvCourseMaterial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation; attaching happens through addView
   * afterwards, so a null parent combined with attachToParent true throws NullPointerException.
   */
  @NonNull
  public static FragmentCourseMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_course_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseMaterialBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break here always leaves id equal to R.id.rv_course_material, so the
    // failure message can only name that view.
    missingId: {
      id = R.id.rv_course_material;
      RecyclerView rvCourseMaterial = ViewBindings.findChildViewById(rootView, id);
      if (rvCourseMaterial == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the given view is not a ConstraintLayout, even
      // though the RecyclerView was found.
      return new FragmentCourseMaterialBinding((ConstraintLayout) rootView, rvCourseMaterial);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
