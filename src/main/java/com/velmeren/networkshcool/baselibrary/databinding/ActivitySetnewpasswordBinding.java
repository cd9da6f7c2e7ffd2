/*
 * Binds the activity_setnewpassword layout, whose root ConstraintLayout is exposed both as the
 * private rootView and as the public clGlobal. bind resolves sixteen descendants by resource ID in
 * a fixed order, among them the EditTextCustomize fields etPwd and etPwdConfirm and several
 * ConstraintLayout, ImageView and TextView fields. It stops at the first absent one with a
 * NullPointerException that names it. The two inflate overloads only build the tree and pass it to
 * bind, so every binding, however it is made, has passed the same checks.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.EditTextCustomize;

public final class ActivitySetnewpasswordBinding implements ViewBinding {
  /**
   * The root that bind was given, cast to ConstraintLayout; getRoot returns it, and clGlobal
   * refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clClose;

  /**
   * Not looked up by ID: bind assigns the root itself, so this never differs from getRoot().
   */
  @NonNull
  public final ConstraintLayout clGlobal;

  @NonNull
  public final ConstraintLayout clPwd;

  @NonNull
  public final ConstraintLayout clPwdConfirm;

  @NonNull
  public final EditTextCustomize etPwd;

  @NonNull
  public final EditTextCustomize etPwdConfirm;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivConfirmpwdStatus;

  @NonNull
  public final ImageView ivLeftBg;

  @NonNull
  public final ImageView ivPwd;

  @NonNull
  public final ImageView ivPwdConfirm;

  @NonNull
  public final ImageView ivPwdStatus;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvPwd;

  @NonNull
  public final TextView tvPwdConfirm;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle2;

  /**
   * Private; bind calls it only after every lookup has returned non-null, so each public field is
   * set.
   */
  private ActivitySetnewpasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clClose, @NonNull ConstraintLayout clGlobal,
      @NonNull ConstraintLayout clPwd, @NonNull ConstraintLayout clPwdConfirm,
      @NonNull EditTextCustomize etPwd, @NonNull EditTextCustomize etPwdConfirm,
      @NonNull ImageView ivClose, @NonNull ImageView ivConfirmpwdStatus,
      @NonNull ImageView ivLeftBg, @NonNull ImageView ivPwd, @NonNull ImageView ivPwdConfirm,
      @NonNull ImageView ivPwdStatus, @NonNull TextView tvConfirm, @NonNull TextView tvPwd,
      @NonNull TextView tvPwdConfirm, @NonNull TextView tvTitle, @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.clClose = clClose;
    this.clGlobal = clGlobal;
    this.clPwd = clPwd;
    this.clPwdConfirm = clPwdConfirm;
    this.etPwd = etPwd;
    this.etPwdConfirm = etPwdConfirm;
    this.ivClose = ivClose;
    this.ivConfirmpwdStatus = ivConfirmpwdStatus;
    this.ivLeftBg = ivLeftBg;
    this.ivPwd = ivPwd;
    this.ivPwdConfirm = ivPwdConfirm;
    this.ivPwdStatus = ivPwdStatus;
    this.tvConfirm = tvConfirm;
    this.tvPwd = tvPwd;
    this.tvPwdConfirm = tvPwdConfirm;
    this.tvTitle = tvTitle;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetnewpasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetnewpasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; the optional parent only shapes the root's layout params, and
    // addView does the attach only when it is requested.
    View root = inflater.inflate(R.layout.activity_setnewpassword, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetnewpasswordBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out with id left at the ID that failed, so the code after this
    // block reports the first missing view in lookup order, not all of them.
    missingId: {
      id = R.id.cl_close;
      ConstraintLayout clClose = ViewBindings.findChildViewById(rootView, id);
      if (clClose == null) {
        break missingId;
      }

      // The root is taken as clGlobal without a search, after cl_close has been checked; a root
      // that is not a ConstraintLayout throws ClassCastException here rather than the missing-view
      // error.
      ConstraintLayout clGlobal = (ConstraintLayout) rootView;

      id = R.id.cl_pwd;
      ConstraintLayout clPwd = ViewBindings.findChildViewById(rootView, id);
      if (clPwd == null) {
        break missingId;
      }

      id = R.id.cl_pwd_confirm;
      ConstraintLayout clPwdConfirm = ViewBindings.findChildViewById(rootView, id);
      if (clPwdConfirm == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      // The generic result is cast to EditTextCustomize, so a view of another class with this ID
      // causes ClassCastException instead of failing the null check.
      EditTextCustomize etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.et_pwd_confirm;
      EditTextCustomize etPwdConfirm = ViewBindings.findChildViewById(rootView, id);
      if (etPwdConfirm == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_confirmpwd_status;
      ImageView ivConfirmpwdStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirmpwdStatus == null) {
        break missingId;
      }

      id = R.id.iv_left_bg;
      ImageView ivLeftBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftBg == null) {
        break missingId;
      }

      id = R.id.iv_pwd;
      ImageView ivPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivPwd == null) {
        break missingId;
      }

      id = R.id.iv_pwd_confirm;
      ImageView ivPwdConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivPwdConfirm == null) {
        break missingId;
      }

      id = R.id.iv_pwd_status;
      ImageView ivPwdStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPwdStatus == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_pwd;
      TextView tvPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvPwd == null) {
        break missingId;
      }

      id = R.id.tv_pwd_confirm;
      TextView tvPwdConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      return new ActivitySetnewpasswordBinding((ConstraintLayout) rootView, clClose, clGlobal,
          clPwd, clPwdConfirm, etPwd, etPwdConfirm, ivClose, ivConfirmpwdStatus, ivLeftBg, ivPwd,
          ivPwdConfirm, ivPwdStatus, tvConfirm, tvPwd, tvPwdConfirm, tvTitle, tvTitle2);
    }
    // For example, if only tv_title2 is absent, fifteen lookups succeed and the name built here
    // ends in id/tv_title2.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so no caller receives a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
