/*
 * Gives typed access to the views of the activity_my_lesson layout. That covers the title bar
 * clTitleBar with mkIvBack and tvTitle, the RecyclerView mkRvLesson, the TextView mkTvEmpty and
 * the SmartRefreshLayout srlMyLesson. Either inflate overload creates the tree and passes its root
 * to bind. bind checks six children in a fixed order and builds the instance only when all are
 * present; otherwise it throws NullPointerException naming the first missing id. The root must be
 * a ConstraintLayout, since bind casts it.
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

public final class ActivityMyLessonBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value of getRoot; it is not exposed as a separate public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTitleBar;

  @NonNull
  public final ImageView mkIvBack;

  @NonNull
  public final RecyclerView mkRvLesson;

  @NonNull
  public final TextView mkTvEmpty;

  @NonNull
  public final SmartRefreshLayout srlMyLesson;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only through bind after every view has been found.
   */
  private ActivityMyLessonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTitleBar, @NonNull ImageView mkIvBack,
      @NonNull RecyclerView mkRvLesson, @NonNull TextView mkTvEmpty,
      @NonNull SmartRefreshLayout srlMyLesson, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clTitleBar = clTitleBar;
    this.mkIvBack = mkIvBack;
    this.mkRvLesson = mkRvLesson;
    this.mkTvEmpty = mkTvEmpty;
    this.srlMyLesson = srlMyLesson;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyLessonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent gives layout parameters only. When attachToParent is true it must be non-null, because
   * the root is then added to it with addView.
   */
  @NonNull
  public static ActivityMyLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyLessonBinding bind(@NonNull View rootView) {
    // Keeps the id being tried so the code after the labeled block can name it.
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

      id = R.id.mk_rv_lesson;
      RecyclerView mkRvLesson = ViewBindings.findChildViewById(rootView, id);
      if (mkRvLesson == null) {
        break missingId;
      }

      // Order matters: a layout with cl_title_bar, mk_iv_back and mk_rv_lesson but no mk_tv_empty
      // breaks here. The message then names mk_tv_empty even if srl_my_lesson and tv_title are
      // missing too.
      id = R.id.mk_tv_empty;
      TextView mkTvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (mkTvEmpty == null) {
        break missingId;
      }

      id = R.id.srl_my_lesson;
      SmartRefreshLayout srlMyLesson = ViewBindings.findChildViewById(rootView, id);
      if (srlMyLesson == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout; it runs only
      // after all six lookups succeed.
      return new ActivityMyLessonBinding((ConstraintLayout) rootView, clTitleBar, mkIvBack,
          mkRvLesson, mkTvEmpty, srlMyLesson, tvTitle);
    }
    // getResourceName expands the kept id to its full name, of the form package:id/mk_tv_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
