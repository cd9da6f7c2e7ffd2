/*
 * Binds the item_notice_vacate layout, whose ConstraintLayout root holds two ImageViews and seven
 * TextViews. inflate builds the layout and calls bind, which finds the nine views by id in a fixed
 * order and stops at the first absent one with a NullPointerException that names it. Only when all
 * nine are found does the private constructor run, so every public field of a binding is non-null
 * and set once.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class ItemNoticeVacateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivNoticeType;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvLessonCount;

  @NonNull
  public final TextView tvNoticeTime;

  @NonNull
  public final TextView tvNoticeTitle;

  @NonNull
  public final TextView tvStuName;

  @NonNull
  public final TextView tvVacateRemark;

  @NonNull
  public final TextView tvVacateTime;

  /**
   * Parameters follow the alphabetical order of the field names, the same order bind uses for its
   * lookups. Swapping two TextView arguments would still compile but would bind the wrong views.
   */
  private ItemNoticeVacateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMore,
      @NonNull ImageView ivNoticeType, @NonNull TextView tvCourseName,
      @NonNull TextView tvLessonCount, @NonNull TextView tvNoticeTime,
      @NonNull TextView tvNoticeTitle, @NonNull TextView tvStuName,
      @NonNull TextView tvVacateRemark, @NonNull TextView tvVacateTime) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.ivNoticeType = ivNoticeType;
    this.tvCourseName = tvCourseName;
    this.tvLessonCount = tvLessonCount;
    this.tvNoticeTime = tvNoticeTime;
    this.tvNoticeTitle = tvNoticeTitle;
    this.tvStuName = tvStuName;
    this.tvVacateRemark = tvVacateRemark;
    this.tvVacateTime = tvVacateTime;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers can use layout methods
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeVacateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoticeVacateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build the root's layout params for that
    // parent. The actual add happens only if attachToParent is true, and then parent must not be
    // null.
    View root = inflater.inflate(R.layout.item_notice_vacate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeVacateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With nine lookups, the reported id is the earliest missing one in this order. If tv_stu_name
    // and tv_vacate_time are both absent, only tv_stu_name is named, since the block is left
    // before tv_vacate_time is searched.
    missingId: {
      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_notice_type;
      ImageView ivNoticeType = ViewBindings.findChildViewById(rootView, id);
      if (ivNoticeType == null) {
        break missingId;
      }

      id = R.id.tv_course_name;
      TextView tvCourseName = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tv_lesson_count;
      TextView tvLessonCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonCount == null) {
        break missingId;
      }

      id = R.id.tv_notice_time;
      TextView tvNoticeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeTime == null) {
        break missingId;
      }

      id = R.id.tv_notice_title;
      TextView tvNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeTitle == null) {
        break missingId;
      }

      id = R.id.tv_stu_name;
      TextView tvStuName = ViewBindings.findChildViewById(rootView, id);
      if (tvStuName == null) {
        break missingId;
      }

      id = R.id.tv_vacate_remark;
      TextView tvVacateRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvVacateRemark == null) {
        break missingId;
      }

      id = R.id.tv_vacate_time;
      TextView tvVacateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVacateTime == null) {
        break missingId;
      }

      return new ItemNoticeVacateBinding((ConstraintLayout) rootView, ivMore, ivNoticeType,
          tvCourseName, tvLessonCount, tvNoticeTime, tvNoticeTitle, tvStuName, tvVacateRemark,
          tvVacateTime);
    }
    // The name comes from the root view's Resources, so the message shows the id's entry name,
    // such as tv_vacate_time, rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
