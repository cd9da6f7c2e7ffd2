/*
 * Binds the dialog_unregister layout, exposing an image close button, two text buttons, a phone
 * text, a clear text and an unregister text inside a LinearLayout root. inflate builds the tree
 * and passes it to bind, which looks up six child IDs in order and throws naming the first one
 * missing. The root is also exposed a second time as mSelectStudentRootView, taken by cast rather
 * than lookup.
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

public final class DialogUnregisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mCancelBtn;

  /**
   * A TextView, distinct from the ImageView in mCancelBtn; both must be present for bind to
   * succeed.
   */
  @NonNull
  public final TextView mCancelBtn2;

  @NonNull
  public final TextView mConfirmBtn;

  /**
   * Same object as the root view, taken in bind by a cast between the third and fourth lookups.
   */
  @NonNull
  public final LinearLayout mSelectStudentRootView;

  @NonNull
  public final TextView mUnregisterPhoneTv;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvUnregister;

  private DialogUnregisterBinding(@NonNull LinearLayout rootView, @NonNull ImageView mCancelBtn,
      @NonNull TextView mCancelBtn2, @NonNull TextView mConfirmBtn,
      @NonNull LinearLayout mSelectStudentRootView, @NonNull TextView mUnregisterPhoneTv,
      @NonNull TextView tvClear, @NonNull TextView tvUnregister) {
    this.rootView = rootView;
    this.mCancelBtn = mCancelBtn;
    this.mCancelBtn2 = mCancelBtn2;
    this.mConfirmBtn = mConfirmBtn;
    this.mSelectStudentRootView = mSelectStudentRootView;
    this.mUnregisterPhoneTv = mUnregisterPhoneTv;
    this.tvClear = tvClear;
    this.tvUnregister = tvUnregister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnregisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnregisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent lets the inflater create matching LayoutParams, while attaching is done
    // separately below; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_unregister, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnregisterBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still names the child that came back null.
    int id;
    missingId: {
      id = R.id.mCancelBtn;
      ImageView mCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (mCancelBtn == null) {
        break missingId;
      }

      id = R.id.mCancelBtn2;
      TextView mCancelBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (mCancelBtn2 == null) {
        break missingId;
      }

      id = R.id.mConfirmBtn;
      TextView mConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (mConfirmBtn == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here only after the first
      // three children were found, and the remaining IDs are never checked.
      LinearLayout mSelectStudentRootView = (LinearLayout) rootView;

      id = R.id.mUnregisterPhoneTv;
      TextView mUnregisterPhoneTv = ViewBindings.findChildViewById(rootView, id);
      if (mUnregisterPhoneTv == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_unregister;
      TextView tvUnregister = ViewBindings.findChildViewById(rootView, id);
      if (tvUnregister == null) {
        break missingId;
      }

      // Constructed only after all six lookups and the cast succeed.
      return new DialogUnregisterBinding((LinearLayout) rootView, mCancelBtn, mCancelBtn2,
          mConfirmBtn, mSelectStudentRootView, mUnregisterPhoneTv, tvClear, tvUnregister);
    }
    // Reports only the first missing ID in the order mCancelBtn, mCancelBtn2, mConfirmBtn,
    // mUnregisterPhoneTv, tv_clear, tv_unregister.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
