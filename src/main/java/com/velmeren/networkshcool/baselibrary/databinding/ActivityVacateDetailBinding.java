package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

/**
 * Binding for R.layout.activity_vacate_detail. Every field is a required view, and the root must be
 * a LinearLayout. clTitleBar is the binding of the included title bar.
 */
public final class ActivityVacateDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewTitleBarBinding clTitleBar;

  @NonNull
  public final ConstraintLayout clVacateCourseLesson;

  @NonNull
  public final RecyclerView rvVacateLesson;

  @NonNull
  public final TextView tvScheduleInfo;

  @NonNull
  public final TextView tvVacateCommitTime;

  @NonNull
  public final TextView tvVacateCourse;

  @NonNull
  public final TextView tvVacateCourseLesson;

  @NonNull
  public final TextView tvVacateEndTimeSelect;

  @NonNull
  public final TextView tvVacateReasonContent;

  @NonNull
  public final TextView tvVacateStartTimeSelect;

  @NonNull
  public final TextView tvVacateStuName;

  private ActivityVacateDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ViewTitleBarBinding clTitleBar, @NonNull ConstraintLayout clVacateCourseLesson,
      @NonNull RecyclerView rvVacateLesson, @NonNull TextView tvScheduleInfo,
      @NonNull TextView tvVacateCommitTime, @NonNull TextView tvVacateCourse,
      @NonNull TextView tvVacateCourseLesson, @NonNull TextView tvVacateEndTimeSelect,
      @NonNull TextView tvVacateReasonContent, @NonNull TextView tvVacateStartTimeSelect,
      @NonNull TextView tvVacateStuName) {
    this.rootView = rootView;
    this.clTitleBar = clTitleBar;
    this.clVacateCourseLesson = clVacateCourseLesson;
    this.rvVacateLesson = rvVacateLesson;
    this.tvScheduleInfo = tvScheduleInfo;
    this.tvVacateCommitTime = tvVacateCommitTime;
    this.tvVacateCourse = tvVacateCourse;
    this.tvVacateCourseLesson = tvVacateCourseLesson;
    this.tvVacateEndTimeSelect = tvVacateEndTimeSelect;
    this.tvVacateReasonContent = tvVacateReasonContent;
    this.tvVacateStartTimeSelect = tvVacateStartTimeSelect;
    this.tvVacateStuName = tvVacateStuName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVacateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVacateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vacate_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVacateDetailBinding bind(@NonNull View rootView) {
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

      id = R.id.rv_vacate_lesson;
      RecyclerView rvVacateLesson = ViewBindings.findChildViewById(rootView, id);
      if (rvVacateLesson == null) {
        break missingId;
      }

      id = R.id.tv_schedule_info;
      TextView tvScheduleInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleInfo == null) {
        break missingId;
      }

      id = R.id.tv_vacate_commit_time;
      TextView tvVacateCommitTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVacateCommitTime == null) {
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

      id = R.id.tv_vacate_end_time_select;
      TextView tvVacateEndTimeSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvVacateEndTimeSelect == null) {
        break missingId;
      }

      id = R.id.tv_vacate_reason_content;
      TextView tvVacateReasonContent = ViewBindings.findChildViewById(rootView, id);
      if (tvVacateReasonContent == null) {
        break missingId;
      }

      id = R.id.tv_vacate_start_time_select;
      TextView tvVacateStartTimeSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvVacateStartTimeSelect == null) {
        break missingId;
      }

      id = R.id.tv_vacate_stu_name;
      TextView tvVacateStuName = ViewBindings.findChildViewById(rootView, id);
      if (tvVacateStuName == null) {
        break missingId;
      }

      return new ActivityVacateDetailBinding((LinearLayout) rootView, binding_clTitleBar,
          clVacateCourseLesson, rvVacateLesson, tvScheduleInfo, tvVacateCommitTime, tvVacateCourse,
          tvVacateCourseLesson, tvVacateEndTimeSelect, tvVacateReasonContent,
          tvVacateStartTimeSelect, tvVacateStuName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
