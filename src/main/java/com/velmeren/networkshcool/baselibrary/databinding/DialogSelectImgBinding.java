/*
 * Inflates or wraps the dialog_select_img layout and exposes a RelativeLayout root with three
 * TextViews: mCancelBtn, mPhotoBtn and mTakePhotoBtn. Both inflate overloads produce the root view
 * and hand it to bind. Bind finds the three children in that order and builds the holder only when
 * all of them exist. If any is missing, it throws a NullPointerException that names the first
 * missing one.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class DialogSelectImgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView mCancelBtn;

  @NonNull
  public final TextView mPhotoBtn;

  @NonNull
  public final TextView mTakePhotoBtn;

  private DialogSelectImgBinding(@NonNull RelativeLayout rootView, @NonNull TextView mCancelBtn,
      @NonNull TextView mPhotoBtn, @NonNull TextView mTakePhotoBtn) {
    this.rootView = rootView;
    this.mCancelBtn = mCancelBtn;
    this.mPhotoBtn = mPhotoBtn;
    this.mTakePhotoBtn = mTakePhotoBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, using parent only for layout params, and is added to parent
    // afterwards if requested. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_select_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectImgBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to the shared throw below, with id still set to the id just
    // searched. For example, if mPhotoBtn is absent, id is R.id.mPhotoBtn and the lookup for
    // mTakePhotoBtn never runs.
    missingId: {
      id = R.id.mCancelBtn;
      TextView mCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (mCancelBtn == null) {
        break missingId;
      }

      id = R.id.mPhotoBtn;
      TextView mPhotoBtn = ViewBindings.findChildViewById(rootView, id);
      if (mPhotoBtn == null) {
        break missingId;
      }

      id = R.id.mTakePhotoBtn;
      TextView mTakePhotoBtn = ViewBindings.findChildViewById(rootView, id);
      if (mTakePhotoBtn == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. If it is not, this cast throws ClassCastException after
      // all three buttons have been found.
      return new DialogSelectImgBinding((RelativeLayout) rootView, mCancelBtn, mPhotoBtn,
          mTakePhotoBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
