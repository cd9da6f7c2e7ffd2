/*
 * Wraps the item_my_lesson_detail layout and exposes eleven TextViews found under its root
 * ConstraintLayout. Except for the lesson name, they come in pairs of a caption view and a
 * matching view whose name ends in Value, for adjust, apponit, join, spent and start times. The
 * inflate overloads inflate the layout without attaching it, attach it by hand when requested, and
 * pass the result to bind. bind checks each id in a fixed order and throws a NullPointerException
 * naming the first one it cannot find, so a returned binding has all eleven fields set.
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

public final class ItemMyLessonDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAdjustTime;

  @NonNull
  public final TextView tvAdjustTimeValue;

  @NonNull
  public final TextView tvApponitTime;

  @NonNull
  public final TextView tvApponitTimeValue;

  @NonNull
  public final TextView tvJoinTime;

  @NonNull
  public final TextView tvJoinTimeValue;

  /**
   * Uses the same id constant as ItemMyLessonBinding. Each lookup searches only under the root
   * being bound, so the match comes from this layout's own tree.
   */
  @NonNull
  public final TextView tvLessonNameValue;

  @NonNull
  public final TextView tvSpentTime;

  @NonNull
  public final TextView tvSpentTimeValue;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvStartTimeValue;

  /**
   * Private; bind is the only caller, and it reaches this point only after every lookup has
   * produced a view.
   */
  private ItemMyLessonDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAdjustTime, @NonNull TextView tvAdjustTimeValue,
      @NonNull TextView tvApponitTime, @NonNull TextView tvApponitTimeValue,
      @NonNull TextView tvJoinTime, @NonNull TextView tvJoinTimeValue,
      @NonNull TextView tvLessonNameValue, @NonNull TextView tvSpentTime,
      @NonNull TextView tvSpentTimeValue, @NonNull TextView tvStartTime,
      @NonNull TextView tvStartTimeValue) {
    this.rootView = rootView;
    this.tvAdjustTime = tvAdjustTime;
    this.tvAdjustTimeValue = tvAdjustTimeValue;
    this.tvApponitTime = tvApponitTime;
    this.tvApponitTimeValue = tvApponitTimeValue;
    this.tvJoinTime = tvJoinTime;
    this.tvJoinTimeValue = tvJoinTimeValue;
    this.tvLessonNameValue = tvLessonNameValue;
    this.tvSpentTime = tvSpentTime;
    this.tvSpentTimeValue = tvSpentTimeValue;
    this.tvStartTime = tvStartTime;
    this.tvStartTimeValue = tvStartTimeValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyLessonDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyLessonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; the inflater only uses parent for layout params. A true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_my_lesson_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyLessonDetailBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Each step assigns id before looking it up, so that at a break id names the exact view that
      // was not found.
      id = R.id.tv_adjust_time;
      TextView tvAdjustTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAdjustTime == null) {
        break missingId;
      }

      id = R.id.tv_adjust_time_value;
      TextView tvAdjustTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAdjustTimeValue == null) {
        break missingId;
      }

      // The id is named tv_apponit_time, and the field follows that spelling, so renaming either
      // side means changing the layout and this lookup together.
      id = R.id.tv_apponit_time;
      TextView tvApponitTime = ViewBindings.findChildViewById(rootView, id);
      if (tvApponitTime == null) {
        break missingId;
      }

      id = R.id.tv_apponit_time_value;
      TextView tvApponitTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvApponitTimeValue == null) {
        break missingId;
      }

      id = R.id.tv_join_time;
      TextView tvJoinTime = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinTime == null) {
        break missingId;
      }

      id = R.id.tv_join_time_value;
      TextView tvJoinTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinTimeValue == null) {
        break missingId;
      }

      // Lookups stop at the first null. For example, if tv_adjust_time_value and
      // tv_lesson_name_value are both missing, only tv_adjust_time_value appears in the message.
      id = R.id.tv_lesson_name_value;
      TextView tvLessonNameValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonNameValue == null) {
        break missingId;
      }

      id = R.id.tv_spent_time;
      TextView tvSpentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSpentTime == null) {
        break missingId;
      }

      id = R.id.tv_spent_time_value;
      TextView tvSpentTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSpentTimeValue == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time_value;
      TextView tvStartTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTimeValue == null) {
        break missingId;
      }

      // Every lookup is typed TextView, so each of the eleven views must be a TextView or a
      // subclass. The root must also be a ConstraintLayout for this cast.
      return new ItemMyLessonDetailBinding((ConstraintLayout) rootView, tvAdjustTime,
          tvAdjustTimeValue, tvApponitTime, tvApponitTimeValue, tvJoinTime, tvJoinTimeValue,
          tvLessonNameValue, tvSpentTime, tvSpentTimeValue, tvStartTime, tvStartTimeValue);
    }
    // Converts the id of the failed step into its full resource name through the root's Resources,
    // then appends it to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
