/*
 * Binds the views of the activity_login_plus layout to typed final fields, so callers reach each
 * widget without repeated lookups. Callers either inflate the layout through one of the two
 * inflate methods, which then call bind, or pass an already inflated tree to bind directly. bind
 * resolves each child id in a fixed order and stops at the first required view that is absent,
 * throwing with that view's resource name; otherwise it hands every found view to the private
 * constructor. The root must be a ConstraintLayout, and it serves both as getRoot() and as
 * clGlobal. ivPhone is the only field that may hold null.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.EditTextCustomize;

/**
 * Instances can only be made through bind, because the constructor is private, so every instance
 * has already passed the missing-view checks there.
 */
public final class ActivityLoginPlusBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; the same object is also exposed as clGlobal.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clGlobal;

  @NonNull
  public final ConstraintLayout clPhoneCountryCode;

  @NonNull
  public final ConstraintLayout clPhoneNum;

  @NonNull
  public final ConstraintLayout clPwd;

  @NonNull
  public final LinearLayout clTabSwitch;

  @NonNull
  public final EditTextCustomize etPhone;

  @NonNull
  public final EditTextCustomize etPwd;

  @NonNull
  public final ImageView ivArrowDown;

  @NonNull
  public final ImageView ivLeftBg;

  @NonNull
  public final ImageView ivLoading;

  /**
   * Null when the bound layout has no view with id iv_phone, so callers must check it before use,
   * unlike every other field here.
   */
  @Nullable
  public final ImageView ivPhone;

  @NonNull
  public final ImageView ivPwd;

  @NonNull
  public final ImageView ivPwdStatus;

  @NonNull
  public final ImageView ivUserPrivacy;

  @NonNull
  public final LinearLayout llAccountLogin;

  @NonNull
  public final TextView tvAccountLogin;

  @NonNull
  public final TextView tvAccountOnlyLogin;

  @NonNull
  public final TextView tvAccountOnlyLoginTip;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvConfirmContentShow;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final TextView tvPhoneCountryCode;

  @NonNull
  public final TextView tvPhoneLogin;

  @NonNull
  public final TextView tvPhoneName;

  @NonNull
  public final TextView tvPwd;

  @NonNull
  public final TextView tvSendVerifyCode;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsePwd;

  @NonNull
  public final TextView tvUseVerifyCode;

  @NonNull
  public final TextView tvUserPrivacy;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final View vAccountLogin;

  @NonNull
  public final View vPhoneLogin;

  @NonNull
  public final View vSendIndicate;

  @NonNull
  public final WebView webView;

  /**
   * Only stores the views it is given, because all lookups and null checks happen in bind first.
   * Many parameters share the type TextView or ImageView, so swapping two arguments in bind's call
   * would still compile but would wire the wrong views to the fields.
   */
  private ActivityLoginPlusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGlobal, @NonNull ConstraintLayout clPhoneCountryCode,
      @NonNull ConstraintLayout clPhoneNum, @NonNull ConstraintLayout clPwd,
      @NonNull LinearLayout clTabSwitch, @NonNull EditTextCustomize etPhone,
      @NonNull EditTextCustomize etPwd, @NonNull ImageView ivArrowDown,
      @NonNull ImageView ivLeftBg, @NonNull ImageView ivLoading, @Nullable ImageView ivPhone,
      @NonNull ImageView ivPwd, @NonNull ImageView ivPwdStatus, @NonNull ImageView ivUserPrivacy,
      @NonNull LinearLayout llAccountLogin, @NonNull TextView tvAccountLogin,
      @NonNull TextView tvAccountOnlyLogin, @NonNull TextView tvAccountOnlyLoginTip,
      @NonNull TextView tvConfirm, @NonNull TextView tvConfirmContentShow,
      @NonNull TextView tvForgetPwd, @NonNull TextView tvPhoneCountryCode,
      @NonNull TextView tvPhoneLogin, @NonNull TextView tvPhoneName, @NonNull TextView tvPwd,
      @NonNull TextView tvSendVerifyCode, @NonNull TextView tvTitle, @NonNull TextView tvUsePwd,
      @NonNull TextView tvUseVerifyCode, @NonNull TextView tvUserPrivacy,
      @NonNull TextView tvVersion, @NonNull View vAccountLogin, @NonNull View vPhoneLogin,
      @NonNull View vSendIndicate, @NonNull WebView webView) {
    this.rootView = rootView;
    this.clGlobal = clGlobal;
    this.clPhoneCountryCode = clPhoneCountryCode;
    this.clPhoneNum = clPhoneNum;
    this.clPwd = clPwd;
    this.clTabSwitch = clTabSwitch;
    this.etPhone = etPhone;
    this.etPwd = etPwd;
    this.ivArrowDown = ivArrowDown;
    this.ivLeftBg = ivLeftBg;
    this.ivLoading = ivLoading;
    this.ivPhone = ivPhone;
    this.ivPwd = ivPwd;
    this.ivPwdStatus = ivPwdStatus;
    this.ivUserPrivacy = ivUserPrivacy;
    this.llAccountLogin = llAccountLogin;
    this.tvAccountLogin = tvAccountLogin;
    this.tvAccountOnlyLogin = tvAccountOnlyLogin;
    this.tvAccountOnlyLoginTip = tvAccountOnlyLoginTip;
    this.tvConfirm = tvConfirm;
    this.tvConfirmContentShow = tvConfirmContentShow;
    this.tvForgetPwd = tvForgetPwd;
    this.tvPhoneCountryCode = tvPhoneCountryCode;
    this.tvPhoneLogin = tvPhoneLogin;
    this.tvPhoneName = tvPhoneName;
    this.tvPwd = tvPwd;
    this.tvSendVerifyCode = tvSendVerifyCode;
    this.tvTitle = tvTitle;
    this.tvUsePwd = tvUsePwd;
    this.tvUseVerifyCode = tvUseVerifyCode;
    this.tvUserPrivacy = tvUserPrivacy;
    this.tvVersion = tvVersion;
    this.vAccountLogin = vAccountLogin;
    this.vPhoneLogin = vPhoneLogin;
    this.vSendIndicate = vSendIndicate;
    this.webView = webView;
  }

  /**
   * Satisfies ViewBinding by returning the ConstraintLayout that bind was given.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container
   * and the caller must attach the returned root itself.
   */
  @NonNull
  public static ActivityLoginPlusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is still passed to the inflater so the root's layout attributes can be resolved against
   * it, but attaching is always deferred to an explicit addView after inflation.
   */
  @NonNull
  public static ActivityLoginPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    View root = inflater.inflate(R.layout.activity_login_plus, parent, false);
    // When attachToRoot is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToRoot) {
      parent.addView(root);
    }
    // The binding starts from the newly inflated root whether or not it was attached, so the
    // result is the same in both cases.
    return bind(root);
  }

  /**
   * Accepts a tree inflated elsewhere. rootView must be a ConstraintLayout, or the cast just below
   * throws ClassCastException before any child is looked up.
   */
  @NonNull
  public static ActivityLoginPlusBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing required view can be reported.
    int id;
    // Each required lookup that returns null leaves this block early with id still set to that
    // view's id. That skips the return and falls through to the shared throw below, so no separate
    // flag is needed.
    missingId: {
      // The root itself plays the clGlobal role, so it is not searched for among the children.
      ConstraintLayout clGlobal = (ConstraintLayout) rootView;

      // Lookups run in this fixed order, so when several views are missing only the first in the
      // sequence is reported; for example, with both et_pwd and tv_title absent, the message names
      // et_pwd.
      id = R.id.cl_phone_country_code;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself, and returns null when nothing matches.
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

      id = R.id.cl_tab_switch;
      LinearLayout clTabSwitch = ViewBindings.findChildViewById(rootView, id);
      if (clTabSwitch == null) {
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

      // Optional view: may be absent from some layout variants.
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, R.id.iv_phone);

      // The optional iv_phone lookup above leaves id untouched, because a null result there never
      // reaches the throw.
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

      id = R.id.ll_account_login;
      LinearLayout llAccountLogin = ViewBindings.findChildViewById(rootView, id);
      if (llAccountLogin == null) {
        break missingId;
      }

      id = R.id.tv_account_login;
      TextView tvAccountLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountLogin == null) {
        break missingId;
      }

      id = R.id.tv_account_only_login;
      TextView tvAccountOnlyLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountOnlyLogin == null) {
        break missingId;
      }

      id = R.id.tv_account_only_login_tip;
      TextView tvAccountOnlyLoginTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountOnlyLoginTip == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_confirm_content_show;
      TextView tvConfirmContentShow = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmContentShow == null) {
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

      id = R.id.tv_phone_login;
      TextView tvPhoneLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneLogin == null) {
        break missingId;
      }

      id = R.id.tv_phone_name;
      TextView tvPhoneName = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneName == null) {
        break missingId;
      }

      id = R.id.tv_pwd;
      TextView tvPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvPwd == null) {
        break missingId;
      }

      id = R.id.tv_send_verify_code;
      TextView tvSendVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSendVerifyCode == null) {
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

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.v_account_login;
      View vAccountLogin = ViewBindings.findChildViewById(rootView, id);
      if (vAccountLogin == null) {
        break missingId;
      }

      id = R.id.v_phone_login;
      View vPhoneLogin = ViewBindings.findChildViewById(rootView, id);
      if (vPhoneLogin == null) {
        break missingId;
      }

      id = R.id.v_send_indicate;
      View vSendIndicate = ViewBindings.findChildViewById(rootView, id);
      if (vSendIndicate == null) {
        break missingId;
      }

      // This is the last required check, so reaching the return below means every required view
      // was found.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // rootView is cast again for the root field, and it is the same object already passed as
      // clGlobal.
      return new ActivityLoginPlusBinding((ConstraintLayout) rootView, clGlobal,
          clPhoneCountryCode, clPhoneNum, clPwd, clTabSwitch, etPhone, etPwd, ivArrowDown, ivLeftBg,
          ivLoading, ivPhone, ivPwd, ivPwdStatus, ivUserPrivacy, llAccountLogin, tvAccountLogin,
          tvAccountOnlyLogin, tvAccountOnlyLoginTip, tvConfirm, tvConfirmContentShow, tvForgetPwd,
          tvPhoneCountryCode, tvPhoneLogin, tvPhoneName, tvPwd, tvSendVerifyCode, tvTitle,
          tvUsePwd, tvUseVerifyCode, tvUserPrivacy, tvVersion, vAccountLogin, vPhoneLogin,
          vSendIndicate, webView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so the message reads like "Missing required view with ID:
    // <package>:id/tv_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
