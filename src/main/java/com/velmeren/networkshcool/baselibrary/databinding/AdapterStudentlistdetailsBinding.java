/*
 * Gives typed access to the views of the adapter_studentlistdetails layout: a ConstraintLayout
 * root, exposed both through getRoot() and as clMain, and three children found by ID. Both inflate
 * overloads inflate the layout and pass its root to bind. bind builds the binding only when every
 * child is found, and otherwise throws a NullPointerException naming the first missing ID.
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

public final class AdapterStudentlistdetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final RoundImageView ivAvator;

  @NonNull
  public final TextView tvStudentsAge;

  @NonNull
  public final TextView tvStudentsNum;

  private AdapterStudentlistdetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull RoundImageView ivAvator,
      @NonNull TextView tvStudentsAge, @NonNull TextView tvStudentsNum) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.ivAvator = ivAvator;
    this.tvStudentsAge = tvStudentsAge;
    this.tvStudentsNum = tvStudentsNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterStudentlistdetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStudentlistdetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params and inflate returns the
    // layout's own root; addView below does the attaching, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_studentlistdetails, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterStudentlistdetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails here with ClassCastException before any child
      // is looked up.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.iv_avator;
      RoundImageView ivAvator = ViewBindings.findChildViewById(rootView, id);
      if (ivAvator == null) {
        break missingId;
      }

      id = R.id.tv_students_age;
      TextView tvStudentsAge = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentsAge == null) {
        break missingId;
      }

      id = R.id.tv_students_num;
      TextView tvStudentsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentsNum == null) {
        break missingId;
      }

      return new AdapterStudentlistdetailsBinding((ConstraintLayout) rootView, clMain, ivAvator,
          tvStudentsAge, tvStudentsNum);
    }
    // id still holds the lookup that broke out: with iv_avator found and tv_students_age missing,
    // the message ends in ':id/tv_students_age', and tv_students_num is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
