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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

import net.csdn.roundview.RoundTextView;

/**
 * Binding for R.layout.activity_vacate_send. Every field is a required view, and the root must be a
 * LinearLayout. clTitleBar is the binding of the included title bar.
 */
public final class ActivityVacateSendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewTitleBarBinding clTitleBar;

  @NonNull
  public final ConstraintLayout clVacateCourseLesson;

  @NonNull
  public final EditText etVacateReason;

  @NonNull
  public final Group groupEndTime;

  @NonNull
  public final ImageView ivVacateCourseSelect;

  @NonNull
  public final ImageView ivVacateEndTimeSelect;

  @NonNull
  public final ImageView ivVacateStartTimeSelect;

  @NonNull
  public final RoundTextView rtvVacateByLessonCommit;

  @NonNull
  public final RoundTextView rtvVacateCommit;

  @NonNull
  public final RecyclerView rvVacateLesson;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvVacateCourse;

  @NonNull
  public final TextView tvVacateCourseLesson;

  @NonNull
  public final TextView tvVacateCourseSelect;

  @NonNull
  public final TextView tvVacateEndTime;

  @NonNull
  public final TextView tvVacateEndTimeSelect;

  @NonNull
  public final TextView tvVacateStartTime;

  @NonNull
  public final TextView tvVacateStartTimeSelect;

  @NonNull
  public final TextView tvVacateTimes;

  private ActivityVacateSendBinding(@NonNull LinearLayout rootView,
      @NonNull ViewTitleBarBinding clTitleBar, @NonNull ConstraintLayout clVacateCourseLesson,
      @NonNull EditText etVacateReason, @NonNull Group groupEndTime,
      @NonNull ImageView ivVacateCourseSelect, @NonNull ImageView ivVacateEndTimeSelect,
      @NonNull ImageView ivVacateStartTimeSelect, @NonNull RoundTextView rtvVacateByLessonCommit,
      @NonNull RoundTextView rtvVacateCommit, @NonNull RecyclerView rvVacateLesson,
      @NonNull TextView tvHint, @NonNull TextView tvVacateCourse,
      @NonNull TextView tvVacateCourseLesson, @NonNull TextView tvVacateCourseSelect,
      @NonNull TextView tvVacateEndTime, @NonNull TextView tvVacateEndTimeSelect,
      @NonNull TextView tvVacateStartTime, @NonNull TextView tvVacateStartTimeSelect,
      @NonNull TextView tvVacateTimes) {
    this.rootView = rootView;
    this.clTitleBar = clTitleBar;
    this.clVacateCourseLesson = clVacateCourseLesson;
    this.etVacateReason = etVacateReason;
    this.groupEndTime = groupEndTime;
    this.ivVacateCourseSelect = ivVacateCourseSelect;
    this.ivVacateEndTimeSelect = ivVacateEndTimeSelect;
    this.ivVacateStartTimeSelect = ivVacateStartTimeSelect;
    this.rtvVacateByLessonCommit = rtvVacateByLessonCommit;
    this.rtvVacateCommit = rtvVacateCommit;
    this.rvVacateLesson = rvVacateLesson;
    this.tvHint = tvHint;
    this.tvVacateCourse = tvVacateCourse;
    this.tvVacateCourseLesson = tvVacateCourseLesson;
    this.tvVacateCourseSelect = tvVacateCourseSelect;
    this.tvVacateEndTime = tvVacateEndTime;
    this.tvVacateEndTimeSelect = tvVacateEndTimeSelect;
    this.tvVacateStartTime = tvVacateStartTime;
    this.tvVacateStartTimeSelect = tvVacateStartTimeSelect;
    this.tvVacateTimes = tvVacateTimes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVacateSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVacateSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vacate_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVacateSendBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.cl_title_bar;
      View clTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (clTitleBar == null) {
        break missingId;
      }
      ViewTitleBarBinding binding_clTitleBar = ViewTitleBarBinding.bind(clTitleBar);

      id = R.id.cl_vacate_course_lesson;
      ConstraintLayout clVacateCourseLesson = ViewBindings.findChildViewById(rootView, id);
      if (clVacateCourseLesson == null) {
        break missingId;
      }

      id = R.id.et_vacate_reason;
      EditText etVacateReason = ViewBindings.findChildViewById(rootView, id);
      if (etVacateReason == null) {
        break missingId;
      }

      id = R.id.group_end_time;
      Group groupEndTime = ViewBindings.findChildViewById(rootView, id);
      if (groupEndTime == null) {
        break missingId;
      }

      id = R.id.iv_vacate_course_select;
      ImageView ivVacateCourseSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivVacateCourseSelect == null) {
        break missingId;
      }

      id = R.id.iv_vacate_end_time_select;
      ImageView ivVacateEndTimeSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivVacateEndTimeSelect == null) {
        break missingId;
      }

      id = R.id.iv_vacate_start_time_select;
      ImageView ivVacateStartTimeSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivVacateStartTimeSelect == null) {
        break missingId;
      }

      id = R.id.rtv_vacate_by_lesson_commit;
      RoundTextView rtvVacateByLessonCommit = ViewBindings.findChildViewById(rootView, id);
      if (rtvVacateByLessonCommit == null) {
        break missingId;
      }

      id = R.id.rtv_vacate_commit;
      RoundTextView rtvVacateCommit = ViewBindings.findChildViewById(rootView, id);
      if (rtvVacateCommit == null) {
        break missingId;
      }

      id = R.id.rv_vacate_lesson;
      RecyclerView rvVacateLesson = ViewBindings.findChildViewById(rootView, id);
      if (rvVacateLesson == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_vacate_course;
      TextView tvVacateCourse = ViewBindings.findChildViewById(rootView, id);
      if (tvVacateCourse == null) {
        break missingId;
      }

      id = R.id.tv_vacate_course_lesson;
      TextView tvVacateCourseLesson = ViewBindings.findChildViewById(rootView, id);
      if (tvVacateCourseLesson == null) {
        break missingId;
      }

      id = R.id.tv_vacate_course_select;
      TextView tvVacateCourseSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvVacateCourseSelect == null) {
        break missingId;
      }

      id = R.id.tv_vacate_end_time;
      TextView tvVacateEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVacateEndTime == null) {
        break missingId;
      }

      id = R.id.tv_vacate_end_time_select;
      TextView tvVacateEndTimeSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvVacateEndTimeSelect == null) {
        break missingId;
      }

      id = R.id.tv_vacate_start_time;
      TextView tvVacateStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVacateStartTime == null) {
        break missingId;
      }

      id = R.id.tv_vacate_start_time_select;
      TextView tvVacateStartTimeSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvVacateStartTimeSelect == null) {
        break missingId;
      }

      id = R.id.tv_vacate_times;
      TextView tvVacateTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvVacateTimes == null) {
        break missingId;
      }

      return new ActivityVacateSendBinding((LinearLayout) rootView, binding_clTitleBar,
          clVacateCourseLesson, etVacateReason, groupEndTime, ivVacateCourseSelect,
          ivVacateEndTimeSelect, ivVacateStartTimeSelect, rtvVacateByLessonCommit, rtvVacateCommit,
          rvVacateLesson, tvHint, tvVacateCourse, tvVacateCourseLesson, tvVacateCourseSelect,
          tvVacateEndTime, tvVacateEndTimeSelect, tvVacateStartTime, tvVacateStartTimeSelect,
          tvVacateTimes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
