/*
 * Binds the views of the activity_class_create layout to typed fields, so an activity can reach
 * them without repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods or hands an already inflated tree to bind. Both routes end in bind, which looks
 * up fifteen child views by id and fails fast on the first one that is absent. Otherwise it passes
 * them, with the root, to the private constructor. The resulting object only holds final
 * references, and the layout is not searched again.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

/**
 * Every public field is non-null once built, because bind reaches the constructor only after each
 * lookup has succeeded.
 */
public final class ActivityClassCreateBinding implements ViewBinding {
  /**
   * This is the root of the inflated tree, returned by getRoot. bind casts it to LinearLayout, so
   * the layout's outermost element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final EditText editTxt;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llBelongCourse;

  @NonNull
  public final LinearLayout llClassDuration;

  @NonNull
  public final LinearLayout llClassType;

  @NonNull
  public final LinearLayout llStartTime;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView tvBelongCourseName;

  @NonNull
  public final TextView tvClassDuration;

  @NonNull
  public final TextView tvClassType;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvStatusbarTop;

  @NonNull
  public final TextView tvTitle;

  /**
   * This is private, and bind is its only caller, which calls it only after every lookup has
   * passed, so no argument arrives null.
   */
  private ActivityClassCreateBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTitle, @NonNull ImageView delete, @NonNull EditText editTxt,
      @NonNull ImageView ivClose, @NonNull LinearLayout llBelongCourse,
      @NonNull LinearLayout llClassDuration, @NonNull LinearLayout llClassType,
      @NonNull LinearLayout llStartTime, @NonNull TextView save,
      @NonNull TextView tvBelongCourseName, @NonNull TextView tvClassDuration,
      @NonNull TextView tvClassType, @NonNull TextView tvStartTime, @NonNull TextView tvStatusbarTop,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.delete = delete;
    this.editTxt = editTxt;
    this.ivClose = ivClose;
    this.llBelongCourse = llBelongCourse;
    this.llClassDuration = llClassDuration;
    this.llClassType = llClassType;
    this.llStartTime = llStartTime;
    this.save = save;
    this.tvBelongCourseName = tvBelongCourseName;
    this.tvClassDuration = tvClassDuration;
    this.tvClassType = tvClassType;
    this.tvStartTime = tvStartTime;
    this.tvStatusbarTop = tvStatusbarTop;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached, so the caller must add it to a window or
   * container itself.
   */
  @NonNull
  public static ActivityClassCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClassCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params that match
    // the parent while leaving the view detached.
    View root = inflater.inflate(R.layout.activity_class_create, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing it throws with the root already inside
    // parent.
    return bind(root);
  }

  /**
   * Accepts a tree whose root is a LinearLayout and whose descendants carry each required id.
   */
  @NonNull
  public static ActivityClassCreateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Ids are checked in a fixed order, and id is reassigned before each lookup. For example, if
      // both delete and save are absent, the block exits at delete and the message names delete.
      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.edit_txt;
      EditText editTxt = ViewBindings.findChildViewById(rootView, id);
      if (editTxt == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_belong_course;
      LinearLayout llBelongCourse = ViewBindings.findChildViewById(rootView, id);
      if (llBelongCourse == null) {
        break missingId;
      }

      id = R.id.ll_class_duration;
      LinearLayout llClassDuration = ViewBindings.findChildViewById(rootView, id);
      if (llClassDuration == null) {
        break missingId;
      }

      id = R.id.ll_class_type;
      LinearLayout llClassType = ViewBindings.findChildViewById(rootView, id);
      if (llClassType == null) {
        break missingId;
      }

      id = R.id.ll_start_time;
      LinearLayout llStartTime = ViewBindings.findChildViewById(rootView, id);
      if (llStartTime == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.tv_belong_course_name;
      TextView tvBelongCourseName = ViewBindings.findChildViewById(rootView, id);
      if (tvBelongCourseName == null) {
        break missingId;
      }

      id = R.id.tv_class_duration;
      TextView tvClassDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvClassDuration == null) {
        break missingId;
      }

      id = R.id.tv_class_type;
      TextView tvClassType = ViewBindings.findChildViewById(rootView, id);
      if (tvClassType == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_statusbar_top;
      TextView tvStatusbarTop = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusbarTop == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast happens only here. A root that is not a LinearLayout throws
      // ClassCastException, even after every lookup passed.
      return new ActivityClassCreateBinding((LinearLayout) rootView, clTitle, delete, editTxt,
          ivClose, llBelongCourse, llClassDuration, llClassType, llStartTime, save,
          tvBelongCourseName, tvClassDuration, tvClassType, tvStartTime, tvStatusbarTop, tvTitle);
    }
    // This is reached only by a break. getResourceName expands the numeric id into its full
    // package:type/entry name, so the message shows which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as an exception rather than a null or partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
