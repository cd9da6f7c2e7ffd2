/*
 * Binds the view_job_record_item layout, whose LinearLayout root is also exposed as
 * mJobOperateFoldLl. inflate builds the tree and passes its root to bind. bind takes the root by
 * cast and resolves seventeen children by id in a fixed order, including two ConstraintLayout
 * barriers and three views from the project's weiget package. When every lookup succeeds, the
 * private constructor stores all of them as final fields. The first id not found ends the labeled
 * block and is reported in a NullPointerException, so a returned binding never holds a null field.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.RoundImageView;
import com.velmeren.networkshcool.baselibrary.weiget.TKJobCommentView;
import com.velmeren.networkshcool.baselibrary.weiget.TKJobCommonView;

public final class ViewJobRecordItemBinding implements ViewBinding {
  /**
   * Same object as mJobOperateFoldLl. getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Barrier is a ConstraintLayout helper that places itself at the outer edge of the views it
   * references and draws nothing. It is still required by bind, so removing it from the layout
   * makes binding fail.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final ImageView ivStudentMore;

  @NonNull
  public final LinearLayout mHomeworkRecordBottomLl;

  @NonNull
  public final ConstraintLayout mHomeworkRecordTopRl;

  /**
   * Holds the same object as rootView, so visibility or layout changes made through this field
   * apply to the whole item.
   */
  @NonNull
  public final LinearLayout mJobOperateFoldLl;

  /**
   * These three types come from the project's weiget package. bind only checks that a view with
   * the id exists; the declared type is enforced by the cast at assignment.
   */
  @NonNull
  public final TKJobCommentView mRecordCommentView;

  @NonNull
  public final TKJobCommonView mRecordCommonView;

  @NonNull
  public final TextView mRecordDraftTv;

  @NonNull
  public final LinearLayout mRecordEditLl;

  @NonNull
  public final RoundImageView mRecordHeadImgIv;

  /**
   * Declared as a plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View mRecordLineView2;

  @NonNull
  public final ImageView mRecordOpenIv;

  @NonNull
  public final TextView mRecordPassTv;

  @NonNull
  public final TextView mRecordTimeTv;

  @NonNull
  public final TextView mRecordTipTv;

  @NonNull
  public final TextView mRecordUserNameTv;

  @NonNull
  public final ImageView shareButton;

  private ViewJobRecordItemBinding(@NonNull LinearLayout rootView, @NonNull Barrier barrier,
      @NonNull Barrier barrier1, @NonNull ImageView ivStudentMore,
      @NonNull LinearLayout mHomeworkRecordBottomLl,
      @NonNull ConstraintLayout mHomeworkRecordTopRl, @NonNull LinearLayout mJobOperateFoldLl,
      @NonNull TKJobCommentView mRecordCommentView, @NonNull TKJobCommonView mRecordCommonView,
      @NonNull TextView mRecordDraftTv, @NonNull LinearLayout mRecordEditLl,
      @NonNull RoundImageView mRecordHeadImgIv, @NonNull View mRecordLineView2,
      @NonNull ImageView mRecordOpenIv, @NonNull TextView mRecordPassTv,
      @NonNull TextView mRecordTimeTv, @NonNull TextView mRecordTipTv,
      @NonNull TextView mRecordUserNameTv, @NonNull ImageView shareButton) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.barrier1 = barrier1;
    this.ivStudentMore = ivStudentMore;
    this.mHomeworkRecordBottomLl = mHomeworkRecordBottomLl;
    this.mHomeworkRecordTopRl = mHomeworkRecordTopRl;
    this.mJobOperateFoldLl = mJobOperateFoldLl;
    this.mRecordCommentView = mRecordCommentView;
    this.mRecordCommonView = mRecordCommonView;
    this.mRecordDraftTv = mRecordDraftTv;
    this.mRecordEditLl = mRecordEditLl;
    this.mRecordHeadImgIv = mRecordHeadImgIv;
    this.mRecordLineView2 = mRecordLineView2;
    this.mRecordOpenIv = mRecordOpenIv;
    this.mRecordPassTv = mRecordPassTv;
    this.mRecordTimeTv = mRecordTimeTv;
    this.mRecordTipTv = mRecordTipTv;
    this.mRecordUserNameTv = mRecordUserNameTv;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewJobRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewJobRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater; attaching happens separately below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_job_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewJobRecordItemBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the first missing child.
    int id;
    missingId: {
      id = R.id.barrier;
      // findChildViewById returns a generic type, so a view of another class under this id fails
      // with ClassCastException at this assignment rather than with the missing-view exception.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrier1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.ivStudentMore;
      ImageView ivStudentMore = ViewBindings.findChildViewById(rootView, id);
      if (ivStudentMore == null) {
        break missingId;
      }

      id = R.id.mHomeworkRecordBottomLl;
      LinearLayout mHomeworkRecordBottomLl = ViewBindings.findChildViewById(rootView, id);
      if (mHomeworkRecordBottomLl == null) {
        break missingId;
      }

      id = R.id.mHomeworkRecordTopRl;
      ConstraintLayout mHomeworkRecordTopRl = ViewBindings.findChildViewById(rootView, id);
      if (mHomeworkRecordTopRl == null) {
        break missingId;
      }

      // Taken from the root instead of looked up, so it can never trigger the missing-view path.
      // The cast throws ClassCastException if the layout root is not a LinearLayout, and it does
      // so before the remaining lookups run.
      LinearLayout mJobOperateFoldLl = (LinearLayout) rootView;

      id = R.id.mRecordCommentView;
      TKJobCommentView mRecordCommentView = ViewBindings.findChildViewById(rootView, id);
      if (mRecordCommentView == null) {
        break missingId;
      }

      id = R.id.mRecordCommonView;
      TKJobCommonView mRecordCommonView = ViewBindings.findChildViewById(rootView, id);
      if (mRecordCommonView == null) {
        break missingId;
      }

      id = R.id.mRecordDraftTv;
      TextView mRecordDraftTv = ViewBindings.findChildViewById(rootView, id);
      if (mRecordDraftTv == null) {
        break missingId;
      }

      id = R.id.mRecordEditLl;
      LinearLayout mRecordEditLl = ViewBindings.findChildViewById(rootView, id);
      if (mRecordEditLl == null) {
        break missingId;
      }

      id = R.id.mRecordHeadImgIv;
      RoundImageView mRecordHeadImgIv = ViewBindings.findChildViewById(rootView, id);
      if (mRecordHeadImgIv == null) {
        break missingId;
      }

      id = R.id.mRecordLineView2;
      View mRecordLineView2 = ViewBindings.findChildViewById(rootView, id);
      if (mRecordLineView2 == null) {
        break missingId;
      }

      id = R.id.mRecordOpenIv;
      ImageView mRecordOpenIv = ViewBindings.findChildViewById(rootView, id);
      if (mRecordOpenIv == null) {
        break missingId;
      }

      id = R.id.mRecordPassTv;
      TextView mRecordPassTv = ViewBindings.findChildViewById(rootView, id);
      if (mRecordPassTv == null) {
        break missingId;
      }

      id = R.id.mRecordTimeTv;
      TextView mRecordTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (mRecordTimeTv == null) {
        break missingId;
      }

      id = R.id.mRecordTipTv;
      TextView mRecordTipTv = ViewBindings.findChildViewById(rootView, id);
      if (mRecordTipTv == null) {
        break missingId;
      }

      id = R.id.mRecordUserNameTv;
      TextView mRecordUserNameTv = ViewBindings.findChildViewById(rootView, id);
      if (mRecordUserNameTv == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // mJobOperateFoldLl appears twice: first as the binding root, then in its own field slot.
      // Keep the argument order matched to the constructor's parameters. Several of them are
      // LinearLayout, so a swap would still compile.
      return new ViewJobRecordItemBinding(mJobOperateFoldLl, barrier, barrier1, ivStudentMore,
          mHomeworkRecordBottomLl, mHomeworkRecordTopRl, mJobOperateFoldLl, mRecordCommentView,
          mRecordCommonView, mRecordDraftTv, mRecordEditLl, mRecordHeadImgIv, mRecordLineView2,
          mRecordOpenIv, mRecordPassTv, mRecordTimeTv, mRecordTipTv, mRecordUserNameTv, shareButton);
    }
    // Reached only after a break. The message carries the resource name of id, e.g. a layout
    // without shareButton reports that id after all sixteen earlier lookups have succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
