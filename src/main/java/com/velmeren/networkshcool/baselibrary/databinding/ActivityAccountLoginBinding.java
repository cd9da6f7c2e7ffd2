/*
 * Binds the activity_account_login layout to typed, non-null fields. inflate builds the tree and
 * passes its root to bind, which resolves each child by id in a fixed order and builds the binding
 * only once all are present. The clGlobal field is the root itself, taken straight from rootView
 * rather than looked up, so the constructor receives the same ConstraintLayout twice. The first
 * absent view ends binding with a NullPointerException that names its resource.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.EditTextCustomize;

/**
 * Built only by bind through the private constructor. etPhone and etPwd are EditTextCustomize, so
 * bind requires those two ids to hold that class.
 */
public final class ActivityAccountLoginBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; clGlobal refers to this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clClose;

  /**
   * Never looked up by id: bind assigns it from the cast root, so it is always identical to
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout clGlobal;

  @NonNull
  public final ConstraintLayout clPhoneCountryCode;

  @NonNull
  public final ConstraintLayout clPhoneNum;

  @NonNull
  public final ConstraintLayout clPwd;

  @NonNull
  public final ConstraintLayout clSlide;

  @NonNull
  public final View dividinglineVertical;

  /**
   * In bind, the lookup's generic result is cast to EditTextCustomize on assignment. A view of
   * another class at et_phone therefore fails with ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final EditTextCustomize etPhone;

  @NonNull
  public final EditTextCustomize etPwd;

  @NonNull
  public final ImageView ivArrowDown;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLeftBg;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivPwd;

  @NonNull
  public final ImageView ivPwdStatus;

  @NonNull
  public final ImageView ivUserPrivacy;

  @NonNull
  public final ScrollView scRight;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final TextView tvPhoneCountryCode;

  @NonNull
  public final TextView tvPwd;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsePwd;

  @NonNull
  public final TextView tvUseVerifyCode;

  @NonNull
  public final TextView tvUserPrivacy;

  /**
   * Only bind calls this. It stores each argument as given and does no checks, relying on bind's
   * null tests.
   */
  private ActivityAccountLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clClose, @NonNull ConstraintLayout clGlobal,
      @NonNull ConstraintLayout clPhoneCountryCode, @NonNull ConstraintLayout clPhoneNum,
      @NonNull ConstraintLayout clPwd, @NonNull ConstraintLayout clSlide,
      @NonNull View dividinglineVertical, @NonNull EditTextCustomize etPhone,
      @NonNull EditTextCustomize etPwd, @NonNull ImageView ivArrowDown, @NonNull ImageView ivClose,
      @NonNull ImageView ivLeftBg, @NonNull ImageView ivLoading, @NonNull ImageView ivPwd,
      @NonNull ImageView ivPwdStatus, @NonNull ImageView ivUserPrivacy,
      @NonNull ScrollView scRight, @NonNull TextView tvConfirm, @NonNull TextView tvForgetPwd,
      @NonNull TextView tvPhoneCountryCode, @NonNull TextView tvPwd, @NonNull TextView tvTitle,
      @NonNull TextView tvUsePwd, @NonNull TextView tvUseVerifyCode,
      @NonNull TextView tvUserPrivacy) {
    this.rootView = rootView;
    this.clClose = clClose;
    this.clGlobal = clGlobal;
    this.clPhoneCountryCode = clPhoneCountryCode;
    this.clPhoneNum = clPhoneNum;
    this.clPwd = clPwd;
    this.clSlide = clSlide;
    this.dividinglineVertical = dividinglineVertical;
    this.etPhone = etPhone;
    this.etPwd = etPwd;
    this.ivArrowDown = ivArrowDown;
    this.ivClose = ivClose;
    this.ivLeftBg = ivLeftBg;
    this.ivLoading = ivLoading;
    this.ivPwd = ivPwd;
    this.ivPwdStatus = ivPwdStatus;
    this.ivUserPrivacy = ivUserPrivacy;
    this.scRight = scRight;
    this.tvConfirm = tvConfirm;
    this.tvForgetPwd = tvForgetPwd;
    this.tvPhoneCountryCode = tvPhoneCountryCode;
    this.tvPwd = tvPwd;
    this.tvTitle = tvTitle;
    this.tvUsePwd = tvUsePwd;
    this.tvUseVerifyCode = tvUseVerifyCode;
    this.tvUserPrivacy = tvUserPrivacy;
  }

  /**
   * Returns the same ConstraintLayout stored in clGlobal.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and stays detached.
   */
  @NonNull
  public static ActivityAccountLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since parent.addView is called directly.
   */
  @NonNull
  public static ActivityAccountLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, though a non-null parent still lets it build layout
    // params for the root. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_account_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every required view under an inflated root in declaration order. It returns a
   * complete binding or throws on the first absent id.
   */
  @NonNull
  public static ActivityAccountLoginBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the exception.
    int id;
    // A break leaves this block and falls to the throw; the return inside it is the only normal
    // way out.
    missingId: {
      id = R.id.cl_close;
      ConstraintLayout clClose = ViewBindings.findChildViewById(rootView, id);
      if (clClose == null) {
        break missingId;
      }

      // clGlobal is the root itself rather than a lookup result, so it needs no null test. A root
      // that is not a ConstraintLayout fails here with ClassCastException, but only after cl_close
      // was found.
      ConstraintLayout clGlobal = (ConstraintLayout) rootView;

      // Order decides the message: with cl_close present but cl_pwd and tv_title both absent, the
      // lookups reach cl_pwd first and the exception names it.
      id = R.id.cl_phone_country_code;
      ConstraintLayout clPhoneCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (clPhoneCountryCode == null) {
        break missingId;
      }

      id = R.id.cl_phone_num;
      ConstraintLayout clPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (clPhoneNum == null) {
        break missingId;
      }

      id = R.id.cl_pwd;
      ConstraintLayout clPwd = ViewBindings.findChildViewById(rootView, id);
      if (clPwd == null) {
        break missingId;
      }

      id = R.id.cl_slide;
      ConstraintLayout clSlide = ViewBindings.findChildViewById(rootView, id);
      if (clSlide == null) {
        break missingId;
      }

      id = R.id.dividingline_vertical;
      View dividinglineVertical = ViewBindings.findChildViewById(rootView, id);
      if (dividinglineVertical == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditTextCustomize etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditTextCustomize etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.iv_arrow_down;
      ImageView ivArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowDown == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_left_bg;
      ImageView ivLeftBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftBg == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_pwd;
      ImageView ivPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivPwd == null) {
        break missingId;
      }

      id = R.id.iv_pwd_status;
      ImageView ivPwdStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPwdStatus == null) {
        break missingId;
      }

      id = R.id.iv_user_privacy;
      ImageView ivUserPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (ivUserPrivacy == null) {
        break missingId;
      }

      id = R.id.sc_right;
      ScrollView scRight = ViewBindings.findChildViewById(rootView, id);
      if (scRight == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_forget_pwd;
      TextView tvForgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      id = R.id.tv_phone_country_code;
      TextView tvPhoneCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneCountryCode == null) {
        break missingId;
      }

      id = R.id.tv_pwd;
      TextView tvPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvPwd == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_use_pwd;
      TextView tvUsePwd = ViewBindings.findChildViewById(rootView, id);
      if (tvUsePwd == null) {
        break missingId;
      }

      id = R.id.tv_use_verify_code;
      TextView tvUseVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (tvUseVerifyCode == null) {
        break missingId;
      }

      id = R.id.tv_user_privacy;
      TextView tvUserPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPrivacy == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as clGlobal. Both are already
      // known to be a ConstraintLayout from the cast above.
      return new ActivityAccountLoginBinding((ConstraintLayout) rootView, clClose, clGlobal,
          clPhoneCountryCode, clPhoneNum, clPwd, clSlide, dividinglineVertical, etPhone, etPwd,
          ivArrowDown, ivClose, ivLeftBg, ivLoading, ivPwd, ivPwdStatus, ivUserPrivacy, scRight,
          tvConfirm, tvForgetPwd, tvPhoneCountryCode, tvPwd, tvTitle, tvUsePwd, tvUseVerifyCode,
          tvUserPrivacy);
    }
    // getResourceName gives the package:type/entry name, so a missing et_pwd ends the message with
    // id/et_pwd.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException to report the null lookup; callers get either a full binding
    // or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
