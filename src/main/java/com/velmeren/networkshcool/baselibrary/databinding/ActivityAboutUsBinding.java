/*
 * Binds the activity_about_us layout to typed, non-null fields. inflate builds the view tree and
 * hands its root to bind. bind looks up each required child by id in a fixed order and calls the
 * private constructor only when all twenty-six are found. A missing view stops the lookups at that
 * view and ends in a NullPointerException naming its resource, so a caller never gets a partly
 * filled binding. The root itself must be a ConstraintLayout, since bind casts it.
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

/**
 * Instances come only from bind, because the constructor is private. Each public field is final
 * and set once from a view that bind has already checked for null.
 */
public final class ActivityAboutUsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot as ViewBinding requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout beiAnLl;

  @NonNull
  public final LinearLayout clBottom;

  @NonNull
  public final ConstraintLayout clChildrenPrivacyProtocolCl;

  @NonNull
  public final LinearLayout clSettings;

  @NonNull
  public final ConstraintLayout clSettings2;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ConstraintLayout clUseragreement;

  @NonNull
  public final ConstraintLayout clUserprivacypolicy;

  @NonNull
  public final ConstraintLayout clVersion;

  @NonNull
  public final TextView copyRight;

  /**
   * The three divider fields are typed as plain View, so bind accepts any view class at those ids.
   * The other fields make bind cast to their narrower types, which fails with ClassCastException
   * if the view at that id has another class.
   */
  @NonNull
  public final View dividinglineHorizontal4;

  @NonNull
  public final View dividinglineHorizontal5;

  @NonNull
  public final View dividinglineHorizontal6;

  @NonNull
  public final TextView icpNum;

  @NonNull
  public final ImageView ivChildrenPrivacypolicy;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMorePrivacypolicy;

  @NonNull
  public final ImageView ivMoreUseragreement;

  @NonNull
  public final TextView tvChildrenUserprivacypolicy;

  @NonNull
  public final TextView tvStatusbarTop;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUseragreement;

  @NonNull
  public final TextView tvUserprivacypolicy;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVersionDes;

  @NonNull
  public final TextView tvVersionpromp;

  /**
   * Only bind calls this, passing the root cast to ConstraintLayout and each looked-up child in
   * declaration order. It does no checks of its own.
   */
  private ActivityAboutUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout beiAnLl, @NonNull LinearLayout clBottom,
      @NonNull ConstraintLayout clChildrenPrivacyProtocolCl, @NonNull LinearLayout clSettings,
      @NonNull ConstraintLayout clSettings2, @NonNull ConstraintLayout clTitle,
      @NonNull ConstraintLayout clUseragreement, @NonNull ConstraintLayout clUserprivacypolicy,
      @NonNull ConstraintLayout clVersion, @NonNull TextView copyRight,
      @NonNull View dividinglineHorizontal4, @NonNull View dividinglineHorizontal5,
      @NonNull View dividinglineHorizontal6, @NonNull TextView icpNum,
      @NonNull ImageView ivChildrenPrivacypolicy, @NonNull ImageView ivClose,
      @NonNull ImageView ivMorePrivacypolicy, @NonNull ImageView ivMoreUseragreement,
      @NonNull TextView tvChildrenUserprivacypolicy, @NonNull TextView tvStatusbarTop,
      @NonNull TextView tvTitle, @NonNull TextView tvUseragreement,
      @NonNull TextView tvUserprivacypolicy, @NonNull TextView tvVersion,
      @NonNull TextView tvVersionDes, @NonNull TextView tvVersionpromp) {
    this.rootView = rootView;
    this.beiAnLl = beiAnLl;
    this.clBottom = clBottom;
    this.clChildrenPrivacyProtocolCl = clChildrenPrivacyProtocolCl;
    this.clSettings = clSettings;
    this.clSettings2 = clSettings2;
    this.clTitle = clTitle;
    this.clUseragreement = clUseragreement;
    this.clUserprivacypolicy = clUserprivacypolicy;
    this.clVersion = clVersion;
    this.copyRight = copyRight;
    this.dividinglineHorizontal4 = dividinglineHorizontal4;
    this.dividinglineHorizontal5 = dividinglineHorizontal5;
    this.dividinglineHorizontal6 = dividinglineHorizontal6;
    this.icpNum = icpNum;
    this.ivChildrenPrivacypolicy = ivChildrenPrivacypolicy;
    this.ivClose = ivClose;
    this.ivMorePrivacypolicy = ivMorePrivacypolicy;
    this.ivMoreUseragreement = ivMoreUseragreement;
    this.tvChildrenUserprivacypolicy = tvChildrenUserprivacypolicy;
    this.tvStatusbarTop = tvStatusbarTop;
    this.tvTitle = tvTitle;
    this.tvUseragreement = tvUseragreement;
    this.tvUserprivacypolicy = tvUserprivacypolicy;
    this.tvVersion = tvVersion;
    this.tvVersionDes = tvVersionDes;
    this.tvVersionpromp = tvVersionpromp;
  }

  /**
   * Returns the same root passed to the constructor; the binding holds no other state.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, then binds it. attachToParent true needs a
   * non-null parent, because parent.addView is called directly.
   */
  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still supplies
    // layout params for the root. Attaching is done just below instead.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws from bind with the root already
    // added to parent.
    return bind(root);
  }

  /**
   * Looks up every required child of an already inflated root and either returns a full binding or
   * throws. rootView must hold all the ids of activity_about_us.
   */
  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the exception.
    int id;
    // A break leaves this block, skips the return inside it and falls to the throw below. That
    // return is the only normal way out.
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that failed.
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself.
      id = R.id.bei_an_ll;
      LinearLayout beiAnLl = ViewBindings.findChildViewById(rootView, id);
      if (beiAnLl == null) {
        break missingId;
      }

      id = R.id.cl_bottom;
      LinearLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.cl_children_privacy_protocol_cl;
      ConstraintLayout clChildrenPrivacyProtocolCl = ViewBindings.findChildViewById(rootView, id);
      if (clChildrenPrivacyProtocolCl == null) {
        break missingId;
      }

      id = R.id.cl_settings;
      LinearLayout clSettings = ViewBindings.findChildViewById(rootView, id);
      if (clSettings == null) {
        break missingId;
      }

      id = R.id.cl_settings2;
      ConstraintLayout clSettings2 = ViewBindings.findChildViewById(rootView, id);
      if (clSettings2 == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.cl_useragreement;
      ConstraintLayout clUseragreement = ViewBindings.findChildViewById(rootView, id);
      if (clUseragreement == null) {
        break missingId;
      }

      id = R.id.cl_userprivacypolicy;
      ConstraintLayout clUserprivacypolicy = ViewBindings.findChildViewById(rootView, id);
      if (clUserprivacypolicy == null) {
        break missingId;
      }

      id = R.id.cl_version;
      ConstraintLayout clVersion = ViewBindings.findChildViewById(rootView, id);
      if (clVersion == null) {
        break missingId;
      }

      id = R.id.copy_right;
      TextView copyRight = ViewBindings.findChildViewById(rootView, id);
      if (copyRight == null) {
        break missingId;
      }

      id = R.id.dividingline_horizontal4;
      View dividinglineHorizontal4 = ViewBindings.findChildViewById(rootView, id);
      if (dividinglineHorizontal4 == null) {
        break missingId;
      }

      id = R.id.dividingline_horizontal5;
      View dividinglineHorizontal5 = ViewBindings.findChildViewById(rootView, id);
      if (dividinglineHorizontal5 == null) {
        break missingId;
      }

      id = R.id.dividingline_horizontal6;
      View dividinglineHorizontal6 = ViewBindings.findChildViewById(rootView, id);
      if (dividinglineHorizontal6 == null) {
        break missingId;
      }

      // Lookups run top to bottom, so only the first missing view is reported. If icp_num and
      // tv_title were both absent, the exception would name icp_num and tv_title would go
      // unchecked.
      id = R.id.icp_num;
      TextView icpNum = ViewBindings.findChildViewById(rootView, id);
      if (icpNum == null) {
        break missingId;
      }

      id = R.id.iv_children_privacypolicy;
      ImageView ivChildrenPrivacypolicy = ViewBindings.findChildViewById(rootView, id);
      if (ivChildrenPrivacypolicy == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_more_privacypolicy;
      ImageView ivMorePrivacypolicy = ViewBindings.findChildViewById(rootView, id);
      if (ivMorePrivacypolicy == null) {
        break missingId;
      }

      id = R.id.iv_more_useragreement;
      ImageView ivMoreUseragreement = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreUseragreement == null) {
        break missingId;
      }

      id = R.id.tv_children_userprivacypolicy;
      TextView tvChildrenUserprivacypolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvChildrenUserprivacypolicy == null) {
        break missingId;
      }

      id = R.id.tv_statusbar_top;
      TextView tvStatusbarTop = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusbarTop == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_useragreement;
      TextView tvUseragreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUseragreement == null) {
        break missingId;
      }

      id = R.id.tv_userprivacypolicy;
      TextView tvUserprivacypolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvUserprivacypolicy == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_version_des;
      TextView tvVersionDes = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionDes == null) {
        break missingId;
      }

      id = R.id.tv_versionpromp;
      TextView tvVersionpromp = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionpromp == null) {
        break missingId;
      }

      // Reached only when all 26 lookups found a view. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityAboutUsBinding((ConstraintLayout) rootView, beiAnLl, clBottom,
          clChildrenPrivacyProtocolCl, clSettings, clSettings2, clTitle, clUseragreement,
          clUserprivacypolicy, clVersion, copyRight, dividinglineHorizontal4,
          dividinglineHorizontal5, dividinglineHorizontal6, icpNum, ivChildrenPrivacypolicy,
          ivClose, ivMorePrivacypolicy, ivMoreUseragreement, tvChildrenUserprivacypolicy,
          tvStatusbarTop, tvTitle, tvUseragreement, tvUserprivacypolicy, tvVersion, tvVersionDes,
          tvVersionpromp);
    }
    // getResourceName turns the numeric id into package:type/entry form, so a missing tv_version
    // yields a message ending in id/tv_version.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown type matches the null lookup that caused it, and no partial binding escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
