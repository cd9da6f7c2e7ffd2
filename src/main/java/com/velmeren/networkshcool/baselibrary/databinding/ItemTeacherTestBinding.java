/*
 * Binds the item_teacher_test layout, whose root is a ConstraintLayout holding eight required
 * children: two ImageViews, a LinearLayout, four TextViews and a plain View. Callers get a binding
 * from inflate, or from bind when they already hold an inflated view. bind checks every id in a
 * fixed order and stops at the first one that is absent. All fields are final and are set once in
 * the constructor, so a binding keeps pointing at the same views for its whole life.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class ItemTeacherTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivEnter;

  @NonNull
  public final LinearLayout llScore;

  @NonNull
  public final TextView tvAccuracy;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvStudentName;

  @NonNull
  public final TextView tvSubmitTime;

  /**
   * Typed only as View because the binding needs nothing beyond a plain View here; any widget
   * carrying view_divider passes the lookup.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Reachable only from bind, which guarantees that no argument is null.
   */
  private ItemTeacherTestBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivEnter, @NonNull LinearLayout llScore, @NonNull TextView tvAccuracy,
      @NonNull TextView tvScore, @NonNull TextView tvStudentName, @NonNull TextView tvSubmitTime,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivEnter = ivEnter;
    this.llScore = llScore;
    this.tvAccuracy = tvAccuracy;
    this.tvScore = tvScore;
    this.tvStudentName = tvStudentName;
    this.tvSubmitTime = tvSubmitTime;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeacherTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeacherTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root from parent's layout params
    // without adding it yet; the single-argument overload passes null, so no such params are
    // applied.
    View root = inflater.inflate(R.layout.item_teacher_test, parent, false);
    // Attaching after inflation keeps the return value the inflated root that bind expects; a true
    // flag with a null parent fails on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeacherTestBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // Eight lookups run top to bottom, and id is overwritten before each one. If iv_enter and
    // tv_score are both missing, the loop breaks at iv_enter and the exception names iv_enter
    // only, so fixing one missing view can reveal the next.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_enter;
      ImageView ivEnter = ViewBindings.findChildViewById(rootView, id);
      if (ivEnter == null) {
        break missingId;
      }

      id = R.id.ll_score;
      LinearLayout llScore = ViewBindings.findChildViewById(rootView, id);
      if (llScore == null) {
        break missingId;
      }

      id = R.id.tv_accuracy;
      TextView tvAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (tvAccuracy == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_student_name;
      TextView tvStudentName = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentName == null) {
        break missingId;
      }

      id = R.id.tv_submit_time;
      TextView tvSubmitTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitTime == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Casting the root, not looking it up, means a layout whose top view is not a
      // ConstraintLayout throws ClassCastException here, after all the children were found.
      return new ItemTeacherTestBinding((ConstraintLayout) rootView, ivAvatar, ivEnter, llScore,
          tvAccuracy, tvScore, tvStudentName, tvSubmitTime, viewDivider);
    }
    // Only the break path reaches this line, so id always holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
