/*
 * Binds the eight views of the activity_create_company layout to typed, final fields under a
 * LinearLayout root. Both inflate methods inflate the layout detached, attach it by hand if asked,
 * and pass the root to bind. bind finds every field by ID, in declaration order. If any ID is
 * absent, bind throws before an instance exists, so a returned binding never holds a null view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.TKCustomColorButton;

public final class ActivityCreateCompanyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView editClose;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final EditText mUserNameEt;

  /**
   * Declared as the custom TKCustomColorButton type, so the view with ID mUserSaveBtn must be that
   * class.
   */
  @NonNull
  public final TKCustomColorButton mUserSaveBtn;

  @NonNull
  public final TextView skip;

  @NonNull
  public final TextView tvStatusbarTop;

  @NonNull
  public final TextView tvTitle;

  private ActivityCreateCompanyBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTitle, @NonNull ImageView editClose, @NonNull ImageView ivClose,
      @NonNull EditText mUserNameEt, @NonNull TKCustomColorButton mUserSaveBtn,
      @NonNull TextView skip, @NonNull TextView tvStatusbarTop, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.editClose = editClose;
    this.ivClose = ivClose;
    this.mUserNameEt = mUserNameEt;
    this.mUserSaveBtn = mUserSaveBtn;
    this.skip = skip;
    this.tvStatusbarTop = tvStatusbarTop;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while never attaching lets the inflater size the root for that parent;
    // attachment happens separately below.
    View root = inflater.inflate(R.layout.activity_create_company, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateCompanyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any null lookup jump straight to the error path below, with id naming
    // the view that failed.
    missingId: {
      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.edit_close;
      ImageView editClose = ViewBindings.findChildViewById(rootView, id);
      if (editClose == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.mUserNameEt;
      EditText mUserNameEt = ViewBindings.findChildViewById(rootView, id);
      if (mUserNameEt == null) {
        break missingId;
      }

      id = R.id.mUserSaveBtn;
      TKCustomColorButton mUserSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (mUserSaveBtn == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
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

      // The three TextViews and two ImageViews are passed by position, so their order must match
      // the constructor's parameters exactly.
      return new ActivityCreateCompanyBinding((LinearLayout) rootView, clTitle, editClose, ivClose,
          mUserNameEt, mUserSaveBtn, skip, tvStatusbarTop, tvTitle);
    }
    // Example: with cl_title and edit_close present but iv_close absent, id is R.id.iv_close when
    // control reaches here. getResourceName turns it into the package:id/iv_close form used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
