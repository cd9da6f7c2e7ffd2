/*
 * Gives typed access to the views of the activity_my_lesson_detail layout: clTitleBar, mkIvBack,
 * tvTitle, the RecyclerView mkRvLessonDetail, the TextView mkTvEmpty and the SmartRefreshLayout
 * srlMyLessonDetail. The inflate overloads inflate the layout and hand the root to bind. bind
 * tries the six ids in a fixed order and breaks out at the first one it cannot find, then reports
 * it in a NullPointerException. Only a complete lookup reaches the private constructor, so every
 * field of a built instance is non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velmeren.networkshcool.baselibrary.R;

public final class ActivityMyLessonDetailBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout, and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTitleBar;

  @NonNull
  public final ImageView mkIvBack;

  @NonNull
  public final RecyclerView mkRvLessonDetail;

  @NonNull
  public final TextView mkTvEmpty;

  @NonNull
  public final SmartRefreshLayout srlMyLessonDetail;

  @NonNull
  public final TextView tvTitle;

  private ActivityMyLessonDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTitleBar, @NonNull ImageView mkIvBack,
      @NonNull RecyclerView mkRvLessonDetail, @NonNull TextView mkTvEmpty,
      @NonNull SmartRefreshLayout srlMyLessonDetail, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clTitleBar = clTitleBar;
    this.mkIvBack = mkIvBack;
    this.mkRvLessonDetail = mkRvLessonDetail;
    this.mkTvEmpty = mkTvEmpty;
    this.srlMyLessonDetail = srlMyLessonDetail;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent, nothing attached.
   */
  @NonNull
  public static ActivityMyLessonDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attachToRoot false, so parent only sets the root's layout parameters.
   * The root is added with addView only when attachToParent is true, which needs a non-null
   * parent.
   */
  @NonNull
  public static ActivityMyLessonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_lesson_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyLessonDetailBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id that failed.
    int id;
    missingId: {
      id = R.id.cl_title_bar;
      ConstraintLayout clTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (clTitleBar == null) {
        break missingId;
      }

      id = R.id.mk_iv_back;
      ImageView mkIvBack = ViewBindings.findChildViewById(rootView, id);
      if (mkIvBack == null) {
        break missingId;
      }

      // This id differs from activity_my_lesson's mk_rv_lesson, so a root from that layout fails
      // here with mk_rv_lesson_detail in the message.
      id = R.id.mk_rv_lesson_detail;
      RecyclerView mkRvLessonDetail = ViewBindings.findChildViewById(rootView, id);
      if (mkRvLessonDetail == null) {
        break missingId;
      }

      id = R.id.mk_tv_empty;
      TextView mkTvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (mkTvEmpty == null) {
        break missingId;
      }

      // Example: if only srl_my_lesson_detail is absent, the first four checks pass, id stays at
      // R.id.srl_my_lesson_detail, and tv_title is never looked up.
      id = R.id.srl_my_lesson_detail;
      SmartRefreshLayout srlMyLessonDetail = ViewBindings.findChildViewById(rootView, id);
      if (srlMyLessonDetail == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityMyLessonDetailBinding((ConstraintLayout) rootView, clTitleBar, mkIvBack,
          mkRvLessonDetail, mkTvEmpty, srlMyLessonDetail, tvTitle);
    }
    // getResourceName turns the kept id into a name such as package:id/srl_my_lesson_detail for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
