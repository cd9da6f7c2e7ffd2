/*
 * Binds the item_coursebag layout: a ConstraintLayout root with a barrier, an image view, six text
 * views and a divider view. inflate creates the view tree and delegates to bind; bind resolves the
 * nine children by ID in a fixed order and passes them, with the cast root, to the private
 * constructor. Callers then read the public final fields, and the binding holds no state beyond
 * these references.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

/**
 * ItemCoursebagBinding
 * <br/>
 * ViewBinding for {@link R.layout#item_coursebag}
 * <br/>
 */
public final class ItemCoursebagBinding implements ViewBinding {
  
  @NonNull
  private final ConstraintLayout rootView;
  
  /**
   * Barrier is itself a View subclass, so it is found by ID and required like the other children.
   */
  @NonNull
  public final Barrier barrierLesson;
  
  @NonNull
  public final ImageView ivTeaIcon;
  
  @NonNull
  public final TextView tvLessonState1;
  
  @NonNull
  public final TextView tvLessonState2;
  
  @NonNull
  public final TextView tvLessonStatus345;
  
  @NonNull
  public final TextView tvLessonTime;
  
  @NonNull
  public final TextView tvLessonTitle;
  
  @NonNull
  public final TextView tvTeaName;
  
  /**
   * Declared as plain View, so a view of any type carrying the view_divider ID satisfies bind.
   */
  @NonNull
  public final View viewDivider;
  
  /**
   * Only bind calls this, after every argument has been found non-null.
   */
  private ItemCoursebagBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrierLesson,
      @NonNull ImageView ivTeaIcon, @NonNull TextView tvLessonState1,
      @NonNull TextView tvLessonState2, @NonNull TextView tvLessonStatus345,
      @NonNull TextView tvLessonTime, @NonNull TextView tvLessonTitle, @NonNull TextView tvTeaName,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.barrierLesson = barrierLesson;
    this.ivTeaIcon = ivTeaIcon;
    this.tvLessonState1 = tvLessonState1;
    this.tvLessonState2 = tvLessonState2;
    this.tvLessonStatus345 = tvLessonStatus345;
    this.tvLessonTime = tvLessonTime;
    this.tvLessonTitle = tvLessonTitle;
    this.tvTeaName = tvTeaName;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoursebagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoursebagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters suited to that
    // parent; the addView below runs only when attachToParent is true and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_coursebag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoursebagBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      // Lookup order decides which ID is reported: if both barrier_lesson and tvTeaName are
      // absent, the block exits at barrier_lesson and only that name appears in the message.
      id = R.id.barrier_lesson;
      Barrier barrierLesson = ViewBindings.findChildViewById(rootView, id);
      if (barrierLesson == null) {
        break missingId;
      }

      id = R.id.ivTeaIcon;
      // The variable type drives the cast of the lookup result, so a view with this ID that is not
      // an ImageView raises ClassCastException instead of breaking out.
      ImageView ivTeaIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTeaIcon == null) {
        break missingId;
      }

      id = R.id.tvLessonState1;
      TextView tvLessonState1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonState1 == null) {
        break missingId;
      }

      id = R.id.tvLessonState2;
      TextView tvLessonState2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonState2 == null) {
        break missingId;
      }

      id = R.id.tvLessonStatus345;
      TextView tvLessonStatus345 = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonStatus345 == null) {
        break missingId;
      }

      id = R.id.tvLessonTime;
      TextView tvLessonTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonTime == null) {
        break missingId;
      }

      id = R.id.tvLessonTitle;
      TextView tvLessonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonTitle == null) {
        break missingId;
      }

      id = R.id.tvTeaName;
      TextView tvTeaName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeaName == null) {
        break missingId;
      }

      id = R.id.view_divider;
      // findChildViewById searches the root's descendants, so this view may sit at any depth below
      // the root.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new ItemCoursebagBinding((ConstraintLayout) rootView, barrierLesson, ivTeaIcon,
          tvLessonState1, tvLessonState2, tvLessonStatus345, tvLessonTime, tvLessonTitle,
          tvTeaName, viewDivider);
    }
    // Reached only after a break, when id still holds the missing view's ID; the resource name
    // makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
