/*
 * Binds the item_vacate_lesson layout, made of a ConstraintLayout root and three required
 * TextViews for a name, a new time and an old time. Inflating always goes through bind. bind
 * resolves the three ids in sequence and builds the binding only if each is found. A missing child
 * ends the process with a NullPointerException naming that child.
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

public final class ItemVacateLessonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvVacateLessonName;

  @NonNull
  public final TextView tvVacateLessonNewTime;

  @NonNull
  public final TextView tvVacateLessonOldTime;

  /**
   * Private, so every binding comes from bind with all three text views present.
   */
  private ItemVacateLessonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvVacateLessonName, @NonNull TextView tvVacateLessonNewTime,
      @NonNull TextView tvVacateLessonOldTime) {
    this.rootView = rootView;
    this.tvVacateLessonName = tvVacateLessonName;
    this.tvVacateLessonNewTime = tvVacateLessonNewTime;
    this.tvVacateLessonOldTime = tvVacateLessonOldTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVacateLessonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVacateLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the view is never attached during inflation,
    // which keeps the return value the layout's own root.
    View root = inflater.inflate(R.layout.item_vacate_lesson, parent, false);
    // Setting the flag requires a real parent, because addView is invoked on it without a null
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVacateLessonBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // Name is checked first, then new time, then old time. Note that this sequence is not the
    // declaration order of the fields. If both time views are missing, the break happens at
    // tv_vacate_lesson_new_time and only that name appears in the message.
    missingId: {
      id = R.id.tv_vacate_lesson_name;
      TextView tvVacateLessonName = ViewBindings.findChildViewById(rootView, id);
      if (tvVacateLessonName == null) {
        break missingId;
      }

      id = R.id.tv_vacate_lesson_new_time;
      TextView tvVacateLessonNewTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVacateLessonNewTime == null) {
        break missingId;
      }

      id = R.id.tv_vacate_lesson_old_time;
      TextView tvVacateLessonOldTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVacateLessonOldTime == null) {
        break missingId;
      }

      // The cast assumes the top element is a ConstraintLayout; any other root type throws
      // ClassCastException after the three lookups succeed.
      return new ItemVacateLessonBinding((ConstraintLayout) rootView, tvVacateLessonName,
          tvVacateLessonNewTime, tvVacateLessonOldTime);
    }
    // Runs only after a break, with id still holding the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
