/*
 * Wraps the inflated comment-editing layout, whose root is a LinearLayout, and exposes its twelve
 * child views as public final fields. Callers either inflate the layout through one of the two
 * inflate methods or pass an already inflated view to bind. Both paths end in bind, which looks up
 * every child by id and hands them to the private constructor. An instance is only built when all
 * twelve views are found, so every field is non-null once a binding exists.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.RatingBarView;
import com.velmeren.networkshcool.baselibrary.weiget.RoundImageView;
import com.velmeren.networkshcool.baselibrary.weiget.TKCustomColorButton;
import com.velmeren.networkshcool.baselibrary.weiget.TKJobCommonView;

/**
 * Holds view references only: the shown code assigns each field once and keeps no other state.
 */
public final class ViewJobCommentEditBinding implements ViewBinding {
  /**
   * The layout's own root, returned by getRoot; every other field is a view found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText mCommentEt;

  @NonNull
  public final ImageView mCommentSaveIv;

  @NonNull
  public final LinearLayout mCommentSaveLl;

  @NonNull
  public final TKCustomColorButton mCommentSubmitBtn;

  @NonNull
  public final TKJobCommonView mCommonEditCommentView;

  @NonNull
  public final ImageView mHomeworkRedoIv;

  @NonNull
  public final RoundImageView mJobCommentHeadImgIv;

  @NonNull
  public final RatingBarView mJobCommentRbView;

  @NonNull
  public final LinearLayout mJobCommentTeacherInfoLl;

  @NonNull
  public final TextView mJobCommentTv;

  @NonNull
  public final TextView mJobCommentUsernameTv;

  @NonNull
  public final TextView tvCount;

  /**
   * Private so that instances come only from bind, which has already checked each argument for
   * null.
   */
  private ViewJobCommentEditBinding(@NonNull LinearLayout rootView, @NonNull EditText mCommentEt,
      @NonNull ImageView mCommentSaveIv, @NonNull LinearLayout mCommentSaveLl,
      @NonNull TKCustomColorButton mCommentSubmitBtn,
      @NonNull TKJobCommonView mCommonEditCommentView, @NonNull ImageView mHomeworkRedoIv,
      @NonNull RoundImageView mJobCommentHeadImgIv, @NonNull RatingBarView mJobCommentRbView,
      @NonNull LinearLayout mJobCommentTeacherInfoLl, @NonNull TextView mJobCommentTv,
      @NonNull TextView mJobCommentUsernameTv, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.mCommentEt = mCommentEt;
    this.mCommentSaveIv = mCommentSaveIv;
    this.mCommentSaveLl = mCommentSaveLl;
    this.mCommentSubmitBtn = mCommentSubmitBtn;
    this.mCommonEditCommentView = mCommonEditCommentView;
    this.mHomeworkRedoIv = mHomeworkRedoIv;
    this.mJobCommentHeadImgIv = mJobCommentHeadImgIv;
    this.mJobCommentRbView = mJobCommentRbView;
    this.mJobCommentTeacherInfoLl = mJobCommentTeacherInfoLl;
    this.mJobCommentTv = mJobCommentTv;
    this.mJobCommentUsernameTv = mJobCommentUsernameTv;
    this.tvCount = tvCount;
  }

  /**
   * Returns the LinearLayout given to bind, typed as the concrete class rather than plain View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params from the layout file are not applied and
   * nothing is attached; the caller must add the root to a view tree itself.
   */
  @NonNull
  public static ViewJobCommentEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewJobCommentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to the
    // parent's type, while the add is left to the next step.
    View root = inflater.inflate(R.layout.view_job_comment_edit, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException;
    // the add happens before bind, so a bind failure leaves the view already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewJobCommentEditBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails it still holds the id that was not
    // found. Only the first missing id in this order is reported: if both mCommentEt and tvCount
    // are absent, only mCommentEt is named.
    int id;
    // Each break leaves this labeled block and skips the constructor; only falling through all
    // twelve checks reaches the return.
    missingId: {
      id = R.id.mCommentEt;
      // The lookup's type comes from the assignment target, so a view with this id but of another
      // class fails with ClassCastException rather than returning null.
      EditText mCommentEt = ViewBindings.findChildViewById(rootView, id);
      if (mCommentEt == null) {
        break missingId;
      }

      id = R.id.mCommentSaveIv;
      ImageView mCommentSaveIv = ViewBindings.findChildViewById(rootView, id);
      if (mCommentSaveIv == null) {
        break missingId;
      }

      id = R.id.mCommentSaveLl;
      LinearLayout mCommentSaveLl = ViewBindings.findChildViewById(rootView, id);
      if (mCommentSaveLl == null) {
        break missingId;
      }

      id = R.id.mCommentSubmitBtn;
      TKCustomColorButton mCommentSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (mCommentSubmitBtn == null) {
        break missingId;
      }

      id = R.id.mCommonEditCommentView;
      TKJobCommonView mCommonEditCommentView = ViewBindings.findChildViewById(rootView, id);
      if (mCommonEditCommentView == null) {
        break missingId;
      }

      id = R.id.mHomeworkRedoIv;
      ImageView mHomeworkRedoIv = ViewBindings.findChildViewById(rootView, id);
      if (mHomeworkRedoIv == null) {
        break missingId;
      }

      id = R.id.mJobCommentHeadImgIv;
      RoundImageView mJobCommentHeadImgIv = ViewBindings.findChildViewById(rootView, id);
      if (mJobCommentHeadImgIv == null) {
        break missingId;
      }

      id = R.id.mJobCommentRbView;
      RatingBarView mJobCommentRbView = ViewBindings.findChildViewById(rootView, id);
      if (mJobCommentRbView == null) {
        break missingId;
      }

      id = R.id.mJobCommentTeacherInfoLl;
      LinearLayout mJobCommentTeacherInfoLl = ViewBindings.findChildViewById(rootView, id);
      if (mJobCommentTeacherInfoLl == null) {
        break missingId;
      }

      id = R.id.mJobCommentTv;
      TextView mJobCommentTv = ViewBindings.findChildViewById(rootView, id);
      if (mJobCommentTv == null) {
        break missingId;
      }

      id = R.id.mJobCommentUsernameTv;
      TextView mJobCommentUsernameTv = ViewBindings.findChildViewById(rootView, id);
      if (mJobCommentUsernameTv == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if bind is handed a view that is not a
      // LinearLayout; this cast only runs after every child has been found.
      return new ViewJobCommentEditBinding((LinearLayout) rootView, mCommentEt, mCommentSaveIv,
          mCommentSaveLl, mCommentSubmitBtn, mCommonEditCommentView, mHomeworkRedoIv,
          mJobCommentHeadImgIv, mJobCommentRbView, mJobCommentTeacherInfoLl, mJobCommentTv,
          mJobCommentUsernameTv, tvCount);
    }
    // Turns the numeric id into its full resource name, so the exception message names the missing
    // view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
