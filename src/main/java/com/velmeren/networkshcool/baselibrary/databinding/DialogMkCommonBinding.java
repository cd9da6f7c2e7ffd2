/*
 * Binds the dialog_mk_common layout: a content container, a title, a content text and two action
 * texts. bind finds those children by id. It reuses the root itself as clParent instead of looking
 * it up. It then builds the instance from these references. A missing child stops bind with a
 * NullPointerException that names the first id not found.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class DialogMkCommonBinding implements ViewBinding {
  /**
   * Same object as clParent; bind stores the root in both fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Not a separate child: bind assigns the root view here, so clParent == getRoot().
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final TextView mkTvCancle;

  @NonNull
  public final TextView mkTvContent;

  @NonNull
  public final TextView mkTvEnsure;

  @NonNull
  public final TextView mkTvTitle;

  private DialogMkCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clParent,
      @NonNull TextView mkTvCancle, @NonNull TextView mkTvContent, @NonNull TextView mkTvEnsure,
      @NonNull TextView mkTvTitle) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clParent = clParent;
    this.mkTvCancle = mkTvCancle;
    this.mkTvContent = mkTvContent;
    this.mkTvEnsure = mkTvEnsure;
    this.mkTvTitle = mkTvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMkCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no layout params from its XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMkCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Even with a parent, the inflater is told not to attach; addView below does that only on
    // request.
    View root = inflater.inflate(R.layout.dialog_mk_common, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMkCommonBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks here, and the code after the block reports the id from the last
    // assignment.
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      // Taken from the root, so no lookup or null check is needed and id is left unchanged. If
      // this cast fails, ClassCastException is thrown before any later lookup runs.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      // The id is mk_tv_cancle, spelled as in the layout; the field name follows it.
      id = R.id.mk_tv_cancle;
      TextView mkTvCancle = ViewBindings.findChildViewById(rootView, id);
      if (mkTvCancle == null) {
        break missingId;
      }

      id = R.id.mk_tv_content;
      TextView mkTvContent = ViewBindings.findChildViewById(rootView, id);
      if (mkTvContent == null) {
        break missingId;
      }

      id = R.id.mk_tv_ensure;
      TextView mkTvEnsure = ViewBindings.findChildViewById(rootView, id);
      if (mkTvEnsure == null) {
        break missingId;
      }

      id = R.id.mk_tv_title;
      TextView mkTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (mkTvTitle == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as clParent, so both fields refer to the
      // same view.
      return new DialogMkCommonBinding((ConstraintLayout) rootView, clContent, clParent, mkTvCancle,
          mkTvContent, mkTvEnsure, mkTvTitle);
    }
    // Example: if cl_content and mk_tv_cancle are found but mk_tv_content is not, id holds
    // R.id.mk_tv_content, and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
