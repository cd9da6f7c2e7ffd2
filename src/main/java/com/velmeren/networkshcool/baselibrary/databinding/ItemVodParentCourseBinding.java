/*
 * Holds typed references to the views of the item_vod_parent_course layout so callers avoid
 * repeated id lookups. Either inflate overload creates the view tree and passes it to bind, which
 * looks up each required child by id and builds the holder. bind can also wrap a tree inflated
 * elsewhere. Every reference is final and set once in the private constructor, so a holder always
 * matches the tree it was bound to.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class ItemVodParentCourseBinding implements ViewBinding {
  /**
   * The top of the bound tree. clMain refers to the same object, since bind takes both from
   * rootView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayout llLastTime;

  @NonNull
  public final TextView tvChildStatus;

  @NonNull
  public final TextView tvChildTime;

  @NonNull
  public final TextView tvChildTitle;

  /**
   * Held as an ImageView, matching the type bind looks it up as.
   */
  @NonNull
  public final ImageView tvLock;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final View vLine;

  private ItemVodParentCourseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull ImageView ivCover,
      @NonNull LinearLayout llLastTime, @NonNull TextView tvChildStatus,
      @NonNull TextView tvChildTime, @NonNull TextView tvChildTitle, @NonNull ImageView tvLock,
      @NonNull TextView tvProgress, @NonNull View vLine) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.ivCover = ivCover;
    this.llLastTime = llLastTime;
    this.tvChildStatus = tvChildStatus;
    this.tvChildTime = tvChildTime;
    this.tvChildTitle = tvChildTitle;
    this.tvLock = tvLock;
    this.tvProgress = tvProgress;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVodParentCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVodParentCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for parent
    // while leaving attachment to the next step. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.item_vod_parent_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVodParentCourseBinding bind(@NonNull View rootView) {
    // The root itself fills the clMain role, taken by a cast rather than a child lookup. A root of
    // any other type throws ClassCastException here.
    ConstraintLayout clMain = (ConstraintLayout) rootView;
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // view in this order. For example, if ll_last_time is absent, the message names it even when
    // later views are also missing.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ll_last_time;
      LinearLayout llLastTime = ViewBindings.findChildViewById(rootView, id);
      if (llLastTime == null) {
        break missingId;
      }

      id = R.id.tv_child_status;
      TextView tvChildStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvChildStatus == null) {
        break missingId;
      }

      id = R.id.tv_child_time;
      TextView tvChildTime = ViewBindings.findChildViewById(rootView, id);
      if (tvChildTime == null) {
        break missingId;
      }

      id = R.id.tv_child_title;
      TextView tvChildTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChildTitle == null) {
        break missingId;
      }

      id = R.id.tv_lock;
      ImageView tvLock = ViewBindings.findChildViewById(rootView, id);
      if (tvLock == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ItemVodParentCourseBinding((ConstraintLayout) rootView, clMain, ivCover,
          llLastTime, tvChildStatus, tvChildTime, tvChildTitle, tvLock, tvProgress, vLine);
    }
    // Turns the numeric id into its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
