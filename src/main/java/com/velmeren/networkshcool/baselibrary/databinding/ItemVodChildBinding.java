/*
 * Binds the item_vod_child layout: a ConstraintLayout root that also serves as clMain, plus eight
 * children found by id. These are two ImageViews, a LinearLayout, four TextViews and a plain View.
 * inflate feeds its result to bind, which resolves the children in order. bind returns the binding
 * only when none is missing, and otherwise throws with the missing view's resource name.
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

public final class ItemVodChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, since bind takes it from the root instead of searching for
   * it.
   */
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
   * Despite the tv prefix this is an ImageView, and the cast in bind follows the declared type.
   */
  @NonNull
  public final ImageView tvLock;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final View vLine;

  /**
   * Only bind calls this, with clMain and rootView both set to the root view.
   */
  private ItemVodChildBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemVodChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVodChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind always receives the layout root; parent contributes layout
    // params only.
    View root = inflater.inflate(R.layout.item_vod_child, parent, false);
    // With the flag set, parent must be non-null, as addView is called on it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVodChildBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // clMain needs no null check because it is the root itself, so the block has eight possible
    // breaks, not nine. The cast also runs before any lookup, so a non-ConstraintLayout root
    // throws ClassCastException before the missing-view check is reached.
    missingId: {
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      // Lookups run iv_cover, ll_last_time, tv_child_status, tv_child_time, tv_child_title,
      // tv_lock, tv_progress, v_line. With tv_lock absent, id is R.id.tv_lock at the sixth break.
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

      // The root is cast a second time here, so the first two constructor arguments refer to the
      // same view.
      return new ItemVodChildBinding((ConstraintLayout) rootView, clMain, ivCover, llLastTime,
          tvChildStatus, tvChildTime, tvChildTitle, tvLock, tvProgress, vLine);
    }
    // Only reached by a break, with id set to the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
