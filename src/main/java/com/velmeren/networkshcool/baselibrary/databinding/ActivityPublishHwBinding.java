/*
 * Gives typed, final references to the views of the activity_publish_hw layout, so callers reach
 * them without their own lookups. Both inflate overloads build the view tree and then hand it to
 * bind, and bind can also be called on a tree inflated elsewhere. bind resolves twelve child views
 * by resource ID in a fixed order. It stops at the first one that is absent and throws a
 * NullPointerException naming it, and only when all twelve are present does it call the private
 * constructor. The root must be a LinearLayout, because bind casts it to one.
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
import com.velmeren.networkshcool.baselibrary.weiget.TKCustomColorButton;
import com.velmeren.networkshcool.baselibrary.weiget.TKHeaderBar;
import com.velmeren.networkshcool.baselibrary.weiget.TKJobCommonView;

public final class ActivityPublishHwBinding implements ViewBinding {
  /**
   * The view that bind received, kept as a LinearLayout; getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TKHeaderBar mHeaderBar;

  @NonNull
  public final TKJobCommonView mJobCommonView;

  @NonNull
  public final LinearLayout mJobSelectStudentLl;

  @NonNull
  public final TextView mJobSelectStudentTv;

  @NonNull
  public final TKCustomColorButton mJobSubmitBtn;

  @NonNull
  public final LinearLayout mJobSubmitTypeLl;

  @NonNull
  public final TextView mJobSubmitTypeTv;

  @NonNull
  public final LinearLayout mTimeSelectStudentLl;

  @NonNull
  public final TextView mTimeSelectStudentTv;

  @NonNull
  public final ConstraintLayout mkClPublishStartTime;

  @NonNull
  public final ImageView mkIvStartTimeArrow;

  @NonNull
  public final TextView mkTvPublishStartTime;

  /**
   * Private, so every instance comes from bind, which passes only views it has already found to be
   * non-null.
   */
  private ActivityPublishHwBinding(@NonNull LinearLayout rootView,
      @NonNull TKHeaderBar mHeaderBar, @NonNull TKJobCommonView mJobCommonView,
      @NonNull LinearLayout mJobSelectStudentLl, @NonNull TextView mJobSelectStudentTv,
      @NonNull TKCustomColorButton mJobSubmitBtn, @NonNull LinearLayout mJobSubmitTypeLl,
      @NonNull TextView mJobSubmitTypeTv, @NonNull LinearLayout mTimeSelectStudentLl,
      @NonNull TextView mTimeSelectStudentTv, @NonNull ConstraintLayout mkClPublishStartTime,
      @NonNull ImageView mkIvStartTimeArrow, @NonNull TextView mkTvPublishStartTime) {
    this.rootView = rootView;
    this.mHeaderBar = mHeaderBar;
    this.mJobCommonView = mJobCommonView;
    this.mJobSelectStudentLl = mJobSelectStudentLl;
    this.mJobSelectStudentTv = mJobSelectStudentTv;
    this.mJobSubmitBtn = mJobSubmitBtn;
    this.mJobSubmitTypeLl = mJobSubmitTypeLl;
    this.mJobSubmitTypeTv = mJobSubmitTypeTv;
    this.mTimeSelectStudentLl = mTimeSelectStudentLl;
    this.mTimeSelectStudentTv = mTimeSelectStudentTv;
    this.mkClPublishStartTime = mkClPublishStartTime;
    this.mkIvStartTimeArrow = mkIvStartTimeArrow;
    this.mkTvPublishStartTime = mkTvPublishStartTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent.
   */
  @NonNull
  public static ActivityPublishHwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublishHwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when attaching, because the parent only supplies the root's layout
    // params; the single attach happens through addView below, so the view is never added twice.
    View root = inflater.inflate(R.layout.activity_publish_hw, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublishHwBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID that failed, so the
    // code after the block can report which view was missing; reaching the return means all twelve
    // were found.
    missingId: {
      id = R.id.mHeaderBar;
      // findChildViewById searches rootView's descendants, and its generic result is cast to the
      // variable's type, so a view of another class under this ID throws ClassCastException
      // instead of yielding null.
      TKHeaderBar mHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (mHeaderBar == null) {
        break missingId;
      }

      id = R.id.mJobCommonView;
      TKJobCommonView mJobCommonView = ViewBindings.findChildViewById(rootView, id);
      if (mJobCommonView == null) {
        break missingId;
      }

      id = R.id.mJobSelectStudentLl;
      LinearLayout mJobSelectStudentLl = ViewBindings.findChildViewById(rootView, id);
      if (mJobSelectStudentLl == null) {
        break missingId;
      }

      id = R.id.mJobSelectStudentTv;
      TextView mJobSelectStudentTv = ViewBindings.findChildViewById(rootView, id);
      if (mJobSelectStudentTv == null) {
        break missingId;
      }

      id = R.id.mJobSubmitBtn;
      TKCustomColorButton mJobSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (mJobSubmitBtn == null) {
        break missingId;
      }

      id = R.id.mJobSubmitTypeLl;
      LinearLayout mJobSubmitTypeLl = ViewBindings.findChildViewById(rootView, id);
      if (mJobSubmitTypeLl == null) {
        break missingId;
      }

      id = R.id.mJobSubmitTypeTv;
      TextView mJobSubmitTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (mJobSubmitTypeTv == null) {
        break missingId;
      }

      id = R.id.mTimeSelectStudentLl;
      LinearLayout mTimeSelectStudentLl = ViewBindings.findChildViewById(rootView, id);
      if (mTimeSelectStudentLl == null) {
        break missingId;
      }

      id = R.id.mTimeSelectStudentTv;
      TextView mTimeSelectStudentTv = ViewBindings.findChildViewById(rootView, id);
      if (mTimeSelectStudentTv == null) {
        break missingId;
      }

      id = R.id.mk_cl_publish_start_time;
      ConstraintLayout mkClPublishStartTime = ViewBindings.findChildViewById(rootView, id);
      if (mkClPublishStartTime == null) {
        break missingId;
      }

      id = R.id.mk_iv_start_time_arrow;
      ImageView mkIvStartTimeArrow = ViewBindings.findChildViewById(rootView, id);
      if (mkIvStartTimeArrow == null) {
        break missingId;
      }

      id = R.id.mk_tv_publish_start_time;
      TextView mkTvPublishStartTime = ViewBindings.findChildViewById(rootView, id);
      if (mkTvPublishStartTime == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if the tree passed to bind is not a
      // LinearLayout.
      return new ActivityPublishHwBinding((LinearLayout) rootView, mHeaderBar, mJobCommonView,
          mJobSelectStudentLl, mJobSelectStudentTv, mJobSubmitBtn, mJobSubmitTypeLl,
          mJobSubmitTypeTv, mTimeSelectStudentLl, mTimeSelectStudentTv, mkClPublishStartTime,
          mkIvStartTimeArrow, mkTvPublishStartTime);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message is
    // readable; for example, if only the submit button is absent, the name ends in
    // id/mJobSubmitBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
