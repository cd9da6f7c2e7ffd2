/*
 * Binds the views of the activity_homework_comment layout to typed fields, so callers need no
 * findViewById calls or casts. Either inflate overload expands the layout and hands its root to
 * bind. bind looks up each required child by id in a fixed order and passes them all to the
 * private constructor. A binding exists only when every required view was found; the first absent
 * id ends in a NullPointerException that names that resource. The RelativeLayout root also serves
 * as the mCommentRootRl field, and getRoot returns it for the caller to install.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.TKJobCommentEditView;

public final class ActivityHomeworkCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView mCommentCloseIv;

  @NonNull
  public final TKJobCommentEditView mCommentEditView;

  @NonNull
  public final ProgressBar mCommentProgress;

  /**
   * Holds the same object as rootView, because bind assigns the root itself by cast rather than by
   * a child lookup.
   */
  @NonNull
  public final RelativeLayout mCommentRootRl;

  @NonNull
  public final ImageView mCommentShortcutIv;

  @NonNull
  public final LinearLayout mCommentShortcutLl;

  @NonNull
  public final RecyclerView mCommentShortcutRv;

  @NonNull
  public final RelativeLayout mCommentTitleLl;

  @NonNull
  public final TextView mCommentTitleTv;

  @NonNull
  public final LinearLayout mRecordContainerLl;

  @NonNull
  public final RecyclerView mStudentRv;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityHomeworkCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView mCommentCloseIv, @NonNull TKJobCommentEditView mCommentEditView,
      @NonNull ProgressBar mCommentProgress, @NonNull RelativeLayout mCommentRootRl,
      @NonNull ImageView mCommentShortcutIv, @NonNull LinearLayout mCommentShortcutLl,
      @NonNull RecyclerView mCommentShortcutRv, @NonNull RelativeLayout mCommentTitleLl,
      @NonNull TextView mCommentTitleTv, @NonNull LinearLayout mRecordContainerLl,
      @NonNull RecyclerView mStudentRv) {
    this.rootView = rootView;
    this.mCommentCloseIv = mCommentCloseIv;
    this.mCommentEditView = mCommentEditView;
    this.mCommentProgress = mCommentProgress;
    this.mCommentRootRl = mCommentRootRl;
    this.mCommentShortcutIv = mCommentShortcutIv;
    this.mCommentShortcutLl = mCommentShortcutLl;
    this.mCommentShortcutRv = mCommentShortcutRv;
    this.mCommentTitleLl = mCommentTitleLl;
    this.mCommentTitleTv = mCommentTitleTv;
    this.mRecordContainerLl = mRecordContainerLl;
    this.mStudentRv = mStudentRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeworkCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeworkCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the root by hand below. This way bind receives
    // the layout's own root rather than the parent that inflate returns when attaching, and a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_homework_comment, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeworkCommentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its search, so a failed check carries that id out to the error code
    // after the block. For example, if both mCommentEditView and mStudentRv were absent, the
    // message names mCommentEditView because it is checked first.
    missingId: {
      id = R.id.mCommentCloseIv;
      ImageView mCommentCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (mCommentCloseIv == null) {
        break missingId;
      }

      id = R.id.mCommentEditView;
      TKJobCommentEditView mCommentEditView = ViewBindings.findChildViewById(rootView, id);
      if (mCommentEditView == null) {
        break missingId;
      }

      id = R.id.mCommentProgress;
      ProgressBar mCommentProgress = ViewBindings.findChildViewById(rootView, id);
      if (mCommentProgress == null) {
        break missingId;
      }

      // The root is bound by cast, not lookup. The cast throws ClassCastException if the layout
      // root is not a RelativeLayout, though only after the three earlier views were found.
      RelativeLayout mCommentRootRl = (RelativeLayout) rootView;

      id = R.id.mCommentShortcutIv;
      ImageView mCommentShortcutIv = ViewBindings.findChildViewById(rootView, id);
      if (mCommentShortcutIv == null) {
        break missingId;
      }

      id = R.id.mCommentShortcutLl;
      LinearLayout mCommentShortcutLl = ViewBindings.findChildViewById(rootView, id);
      if (mCommentShortcutLl == null) {
        break missingId;
      }

      id = R.id.mCommentShortcutRv;
      RecyclerView mCommentShortcutRv = ViewBindings.findChildViewById(rootView, id);
      if (mCommentShortcutRv == null) {
        break missingId;
      }

      id = R.id.mCommentTitleLl;
      RelativeLayout mCommentTitleLl = ViewBindings.findChildViewById(rootView, id);
      if (mCommentTitleLl == null) {
        break missingId;
      }

      id = R.id.mCommentTitleTv;
      TextView mCommentTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (mCommentTitleTv == null) {
        break missingId;
      }

      id = R.id.mRecordContainerLl;
      LinearLayout mRecordContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (mRecordContainerLl == null) {
        break missingId;
      }

      id = R.id.mStudentRv;
      RecyclerView mStudentRv = ViewBindings.findChildViewById(rootView, id);
      if (mStudentRv == null) {
        break missingId;
      }

      return new ActivityHomeworkCommentBinding((RelativeLayout) rootView, mCommentCloseIv,
          mCommentEditView, mCommentProgress, mCommentRootRl, mCommentShortcutIv,
          mCommentShortcutLl, mCommentShortcutRv, mCommentTitleLl, mCommentTitleTv,
          mRecordContainerLl, mStudentRv);
    }
    // getResourceName gives a full name of the form package:type/entry, so a missing progress bar
    // yields a message ending in id/mCommentProgress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
