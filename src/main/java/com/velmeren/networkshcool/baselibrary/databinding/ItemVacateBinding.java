/*
 * Binds the item_vacate layout: a ConstraintLayout root with three required TextViews. The inflate
 * overloads delegate to bind, which checks each id in turn and returns a binding only when all
 * three exist. Otherwise it throws, and the message carries the resource name of the first absent
 * view.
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

public final class ItemVacateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvVacateCourseName;

  @NonNull
  public final TextView tvVacateLesson;

  @NonNull
  public final TextView tvVacateSubmitTime;

  /**
   * Private; bind is the only caller, and it passes the root cast to ConstraintLayout along with
   * three non-null children.
   */
  private ItemVacateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvVacateCourseName, @NonNull TextView tvVacateLesson,
      @NonNull TextView tvVacateSubmitTime) {
    this.rootView = rootView;
    this.tvVacateCourseName = tvVacateCourseName;
    this.tvVacateLesson = tvVacateLesson;
    this.tvVacateSubmitTime = tvVacateSubmitTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVacateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVacateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in this call; when the caller asks to attach, the next lines
    // do it, so bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.item_vacate, parent, false);
    // A null parent with a true flag fails here, since nothing guards addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVacateBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // Lookups go course name, then lesson, then submit time; a layout lacking only
    // tv_vacate_submit_time passes the first two and breaks on the third with id set to that view.
    missingId: {
      id = R.id.tv_vacate_course_name;
      TextView tvVacateCourseName = ViewBindings.findChildViewById(rootView, id);
      if (tvVacateCourseName == null) {
        break missingId;
      }

      id = R.id.tv_vacate_lesson;
      TextView tvVacateLesson = ViewBindings.findChildViewById(rootView, id);
      if (tvVacateLesson == null) {
        break missingId;
      }

      id = R.id.tv_vacate_submit_time;
      TextView tvVacateSubmitTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVacateSubmitTime == null) {
        break missingId;
      }

      return new ItemVacateBinding((ConstraintLayout) rootView, tvVacateCourseName,
          tvVacateLesson, tvVacateSubmitTime);
    }
    // getResourceName gives a readable identifier for the id saved before the break, which is
    // clearer in a crash log than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
