/*
 * Wraps the adapter_studentlist layout: a ConstraintLayout root, exposed also as clMain, with an
 * avatar image and a count text view. Bind takes clMain directly from the root, looks up the other
 * two by id, and throws with the name of the first missing one.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.RoundImageView;

/**
 * Only bind creates instances, so all three public fields are non-null.
 */
public final class AdapterStudentlistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as the private rootView, since bind assigns the root to it directly.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final RoundImageView ivAvator;

  @NonNull
  public final TextView tvStudentsNum;

  private AdapterStudentlistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull RoundImageView ivAvator,
      @NonNull TextView tvStudentsNum) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.ivAvator = ivAvator;
    this.tvStudentsNum = tvStudentsNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterStudentlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStudentlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_studentlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterStudentlistBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root cannot be found by findChildViewById, which searches only below it, so it is cast
      // instead; a root of another type throws ClassCastException here.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.iv_avator;
      RoundImageView ivAvator = ViewBindings.findChildViewById(rootView, id);
      if (ivAvator == null) {
        break missingId;
      }

      // Reached only when the avatar was found; if this view is missing, id ends as
      // R.id.tv_students_num.
      id = R.id.tv_students_num;
      TextView tvStudentsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentsNum == null) {
        break missingId;
      }

      // rootView is cast a second time here, so the root field and clMain hold the same object.
      return new AdapterStudentlistBinding((ConstraintLayout) rootView, clMain, ivAvator,
          tvStudentsNum);
    }
    // Resolves whichever id caused the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
