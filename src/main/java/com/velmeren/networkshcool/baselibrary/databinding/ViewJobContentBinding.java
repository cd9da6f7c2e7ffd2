/*
 * Binds a ConstraintLayout-rooted layout holding two EditText fields, five TextViews and one plain
 * View, each exposed as a public final field. inflate turns the layout resource into views and
 * hands the root to bind. bind checks eight ids in a fixed order and either returns a fully
 * populated binding or throws NullPointerException naming the first id it could not find.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

/**
 * Keeps one reference per looked-up view plus the root; the fields are never reassigned after
 * construction.
 */
public final class ViewJobContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText mJobContentEt;

  @NonNull
  public final TextView mJobContentLimitTv;

  @NonNull
  public final TextView mJobTimeTv;

  @NonNull
  public final EditText mJobTitleEt;

  /**
   * Typed as plain View, so the lookup in bind accepts a view of any class carrying this id.
   */
  @NonNull
  public final View mJobTitleLineView;

  /**
   * Field names are camel case, while the lookup uses the snake_case id mk_tv_tea_name; renaming
   * that id in the layout renames this field.
   */
  @NonNull
  public final TextView mkTvTeaName;

  @NonNull
  public final TextView tvTranslate;

  @NonNull
  public final TextView tvTranslateContent;

  private ViewJobContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText mJobContentEt, @NonNull TextView mJobContentLimitTv,
      @NonNull TextView mJobTimeTv, @NonNull EditText mJobTitleEt, @NonNull View mJobTitleLineView,
      @NonNull TextView mkTvTeaName, @NonNull TextView tvTranslate,
      @NonNull TextView tvTranslateContent) {
    this.rootView = rootView;
    this.mJobContentEt = mJobContentEt;
    this.mJobContentLimitTv = mJobContentLimitTv;
    this.mJobTimeTv = mJobTimeTv;
    this.mJobTitleEt = mJobTitleEt;
    this.mJobTitleLineView = mJobTitleLineView;
    this.mkTvTeaName = mkTvTeaName;
    this.tvTranslate = tvTranslate;
    this.tvTranslateContent = tvTranslateContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment.
   */
  @NonNull
  public static ViewJobContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewJobContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching, when requested, is done by the explicit
    // addView below.
    View root = inflater.inflate(R.layout.view_job_content, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewJobContentBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so that after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.mJobContentEt;
      // A view found under this id but not an EditText fails with ClassCastException at this
      // assignment, not with the missing-id error.
      EditText mJobContentEt = ViewBindings.findChildViewById(rootView, id);
      if (mJobContentEt == null) {
        break missingId;
      }

      id = R.id.mJobContentLimitTv;
      TextView mJobContentLimitTv = ViewBindings.findChildViewById(rootView, id);
      if (mJobContentLimitTv == null) {
        break missingId;
      }

      id = R.id.mJobTimeTv;
      TextView mJobTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (mJobTimeTv == null) {
        break missingId;
      }

      id = R.id.mJobTitleEt;
      EditText mJobTitleEt = ViewBindings.findChildViewById(rootView, id);
      if (mJobTitleEt == null) {
        break missingId;
      }

      id = R.id.mJobTitleLineView;
      View mJobTitleLineView = ViewBindings.findChildViewById(rootView, id);
      if (mJobTitleLineView == null) {
        break missingId;
      }

      id = R.id.mk_tv_tea_name;
      TextView mkTvTeaName = ViewBindings.findChildViewById(rootView, id);
      if (mkTvTeaName == null) {
        break missingId;
      }

      id = R.id.tv_translate;
      TextView tvTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslate == null) {
        break missingId;
      }

      id = R.id.tv_translate_content;
      TextView tvTranslateContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslateContent == null) {
        break missingId;
      }

      // The root cast runs only after all eight children are found, so a wrong root type that also
      // lacks mJobContentEt reports the missing id rather than a ClassCastException.
      return new ViewJobContentBinding((ConstraintLayout) rootView, mJobContentEt, mJobContentLimitTv,
          mJobTimeTv, mJobTitleEt, mJobTitleLineView, mkTvTeaName, tvTranslate, tvTranslateContent);
    }
    // Only reached by a break; builds the message from the resource name of the first id not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
