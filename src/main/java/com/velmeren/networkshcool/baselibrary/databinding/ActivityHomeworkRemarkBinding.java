/*
 * Binds the views of the activity_homework_remark layout to typed fields. These are a
 * RelativeLayout root and twelve children found by id. inflate expands the layout detached and
 * hands its root to bind. bind checks each child in a fixed order, binds the root by cast, and
 * passes everything to the private constructor, so every public field is non-null in a built
 * binding. The first absent child aborts with a NullPointerException that names its resource.
 * getRoot and mCommentRootRl return the same view.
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
import com.velmeren.networkshcool.baselibrary.weiget.TKCustomColorButton;

public final class ActivityHomeworkRemarkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout editLl;

  @NonNull
  public final ImageView mCommentCloseIv;

  @NonNull
  public final ProgressBar mCommentProgress;

  /**
   * Not looked up: bind sets it to the root view itself, so it is the same instance getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout mCommentRootRl;

  @NonNull
  public final TKCustomColorButton mCommentSubmitBtn;

  @NonNull
  public final RelativeLayout mCommentTitleLl;

  @NonNull
  public final TextView mCommentTitleTv;

  @NonNull
  public final RecyclerView mStudentRv;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View mStudentline;

  @NonNull
  public final TextView nodata;

  @NonNull
  public final TextView reEdit;

  @NonNull
  public final TextView remarkDelete;

  @NonNull
  public final RecyclerView remarkRv;

  /**
   * Private; only bind calls it, after all thirteen view arguments have been found.
   */
  private ActivityHomeworkRemarkBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout editLl, @NonNull ImageView mCommentCloseIv,
      @NonNull ProgressBar mCommentProgress, @NonNull RelativeLayout mCommentRootRl,
      @NonNull TKCustomColorButton mCommentSubmitBtn, @NonNull RelativeLayout mCommentTitleLl,
      @NonNull TextView mCommentTitleTv, @NonNull RecyclerView mStudentRv,
      @NonNull View mStudentline, @NonNull TextView nodata, @NonNull TextView reEdit,
      @NonNull TextView remarkDelete, @NonNull RecyclerView remarkRv) {
    this.rootView = rootView;
    this.editLl = editLl;
    this.mCommentCloseIv = mCommentCloseIv;
    this.mCommentProgress = mCommentProgress;
    this.mCommentRootRl = mCommentRootRl;
    this.mCommentSubmitBtn = mCommentSubmitBtn;
    this.mCommentTitleLl = mCommentTitleLl;
    this.mCommentTitleTv = mCommentTitleTv;
    this.mStudentRv = mStudentRv;
    this.mStudentline = mStudentline;
    this.nodata = nodata;
    this.reEdit = reEdit;
    this.remarkDelete = remarkDelete;
    this.remarkRv = remarkRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeworkRemarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params and is left for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeworkRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the layout root that bind expects, even
    // when a parent is given for layout params.
    View root = inflater.inflate(R.layout.activity_homework_remark, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeworkRemarkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run top to bottom and stop at the first gap. If nodata and remark_rv were both
    // absent, the exception names nodata, since it is checked three steps earlier.
    missingId: {
      id = R.id.edit_ll;
      LinearLayout editLl = ViewBindings.findChildViewById(rootView, id);
      if (editLl == null) {
        break missingId;
      }

      id = R.id.mCommentCloseIv;
      ImageView mCommentCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (mCommentCloseIv == null) {
        break missingId;
      }

      id = R.id.mCommentProgress;
      ProgressBar mCommentProgress = ViewBindings.findChildViewById(rootView, id);
      if (mCommentProgress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout. That
      // happens only after edit_ll, the close icon and the progress bar were all found.
      RelativeLayout mCommentRootRl = (RelativeLayout) rootView;

      id = R.id.mCommentSubmitBtn;
      TKCustomColorButton mCommentSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (mCommentSubmitBtn == null) {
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

      id = R.id.mStudentRv;
      RecyclerView mStudentRv = ViewBindings.findChildViewById(rootView, id);
      if (mStudentRv == null) {
        break missingId;
      }

      id = R.id.mStudentline;
      View mStudentline = ViewBindings.findChildViewById(rootView, id);
      if (mStudentline == null) {
        break missingId;
      }

      id = R.id.nodata;
      TextView nodata = ViewBindings.findChildViewById(rootView, id);
      if (nodata == null) {
        break missingId;
      }

      id = R.id.re_edit;
      TextView reEdit = ViewBindings.findChildViewById(rootView, id);
      if (reEdit == null) {
        break missingId;
      }

      id = R.id.remark_delete;
      TextView remarkDelete = ViewBindings.findChildViewById(rootView, id);
      if (remarkDelete == null) {
        break missingId;
      }

      id = R.id.remark_rv;
      RecyclerView remarkRv = ViewBindings.findChildViewById(rootView, id);
      if (remarkRv == null) {
        break missingId;
      }

      // rootView is cast a second time here, so the root field and mCommentRootRl hold one and the
      // same object.
      return new ActivityHomeworkRemarkBinding((RelativeLayout) rootView, editLl, mCommentCloseIv,
          mCommentProgress, mCommentRootRl, mCommentSubmitBtn, mCommentTitleLl, mCommentTitleTv,
          mStudentRv, mStudentline, nodata, reEdit, remarkDelete, remarkRv);
    }
    // getResourceName gives package:type/entry, so a missing delete text ends the message with
    // id/remark_delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
