/*
 * Binds the views of the activity_identify_check layout to typed fields. These are eight children
 * found by id plus the LinearLayout root, which is also exposed as tkRelParent. inflate expands
 * the layout detached and hands its root to bind. bind checks the children in a fixed order and
 * passes them to the private constructor. The first absent child aborts with a
 * NullPointerException that names its resource, so a built binding has no null fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class ActivityIdentifyCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emailAddr;

  @NonNull
  public final LinearLayout emailCheckLl;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView ivEmial;

  @NonNull
  public final ImageView ivMobile;

  @NonNull
  public final LinearLayout mobileCheckLl;

  @NonNull
  public final TextView mobileNum;

  /**
   * Bound to the root itself, not found by lookup, so it is the same object getRoot returns and is
   * never null.
   */
  @NonNull
  public final LinearLayout tkRelParent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; reached only through bind once every argument is known to be non-null.
   */
  private ActivityIdentifyCheckBinding(@NonNull LinearLayout rootView, @NonNull TextView emailAddr,
      @NonNull LinearLayout emailCheckLl, @NonNull ImageView imgBack, @NonNull ImageView ivEmial,
      @NonNull ImageView ivMobile, @NonNull LinearLayout mobileCheckLl, @NonNull TextView mobileNum,
      @NonNull LinearLayout tkRelParent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.emailAddr = emailAddr;
    this.emailCheckLl = emailCheckLl;
    this.imgBack = imgBack;
    this.ivEmial = ivEmial;
    this.ivMobile = ivMobile;
    this.mobileCheckLl = mobileCheckLl;
    this.mobileNum = mobileNum;
    this.tkRelParent = tkRelParent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIdentifyCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIdentifyCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets the layout root. A non-null parent still supplies
    // that root's layout params.
    View root = inflater.inflate(R.layout.activity_identify_check, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, as addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIdentifyCheckBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run in field order, from email_addr to tv_title. If both iv_mobile and tv_title were
    // absent, the error names iv_mobile.
    missingId: {
      id = R.id.email_addr;
      TextView emailAddr = ViewBindings.findChildViewById(rootView, id);
      if (emailAddr == null) {
        break missingId;
      }

      id = R.id.email_check_ll;
      LinearLayout emailCheckLl = ViewBindings.findChildViewById(rootView, id);
      if (emailCheckLl == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.iv_emial;
      ImageView ivEmial = ViewBindings.findChildViewById(rootView, id);
      if (ivEmial == null) {
        break missingId;
      }

      id = R.id.iv_mobile;
      ImageView ivMobile = ViewBindings.findChildViewById(rootView, id);
      if (ivMobile == null) {
        break missingId;
      }

      id = R.id.mobile_check_ll;
      LinearLayout mobileCheckLl = ViewBindings.findChildViewById(rootView, id);
      if (mobileCheckLl == null) {
        break missingId;
      }

      id = R.id.mobile_num;
      TextView mobileNum = ViewBindings.findChildViewById(rootView, id);
      if (mobileNum == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout. It runs only
      // after the seven lookups before it succeed.
      LinearLayout tkRelParent = (LinearLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityIdentifyCheckBinding((LinearLayout) rootView, emailAddr, emailCheckLl,
          imgBack, ivEmial, ivMobile, mobileCheckLl, mobileNum, tkRelParent, tvTitle);
    }
    // For a missing title, the resource name has the form package:id/tv_title and ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
