/*
 * Binds the dialog_loading layout, whose root holds four LinearLayout containers and a
 * TKCustomColorButton. inflate builds the tree, and bind collects those five children by id into a
 * single instance. Callers then work through the public fields. If any child is missing, bind
 * stops with a NullPointerException naming it. The lookup order is failed, loading, success, back
 * button, tip. When several views are missing, only the first in that order is reported.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.TKCustomColorButton;

public final class DialogLoadingBinding implements ViewBinding {
  /**
   * Root of the bound tree as a RelativeLayout; getRoot returns this same view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout mFailedContainerLl;

  @NonNull
  public final LinearLayout mLoadingContainerLl;

  @NonNull
  public final LinearLayout mSuccessContainerLl;

  /**
   * Typed as TKCustomColorButton, so the view under the mTipBackBtn id must be of that class for
   * bind to succeed.
   */
  @NonNull
  public final TKCustomColorButton mTipBackBtn;

  @NonNull
  public final LinearLayout mTipContainerLl;

  /**
   * Private, so bind is the only way to build an instance and every field is filled.
   */
  private DialogLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout mFailedContainerLl, @NonNull LinearLayout mLoadingContainerLl,
      @NonNull LinearLayout mSuccessContainerLl, @NonNull TKCustomColorButton mTipBackBtn,
      @NonNull LinearLayout mTipContainerLl) {
    this.rootView = rootView;
    this.mFailedContainerLl = mFailedContainerLl;
    this.mLoadingContainerLl = mLoadingContainerLl;
    this.mSuccessContainerLl = mSuccessContainerLl;
    this.mTipBackBtn = mTipBackBtn;
    this.mTipContainerLl = mTipContainerLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, so the root is neither attached nor given
    // layout params from its XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left false even when a parent is given; the parent only supplies layout params,
    // and addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this label skips the return and falls through to the error path, with id
    // still set to the failed lookup.
    missingId: {
      id = R.id.mFailedContainerLl;
      LinearLayout mFailedContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (mFailedContainerLl == null) {
        break missingId;
      }

      id = R.id.mLoadingContainerLl;
      LinearLayout mLoadingContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (mLoadingContainerLl == null) {
        break missingId;
      }

      id = R.id.mSuccessContainerLl;
      LinearLayout mSuccessContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (mSuccessContainerLl == null) {
        break missingId;
      }

      id = R.id.mTipBackBtn;
      // The generic lookup casts the found view to TKCustomColorButton; a view of another class
      // under this id throws ClassCastException here, not a NullPointerException.
      TKCustomColorButton mTipBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (mTipBackBtn == null) {
        break missingId;
      }

      id = R.id.mTipContainerLl;
      LinearLayout mTipContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (mTipContainerLl == null) {
        break missingId;
      }

      return new DialogLoadingBinding((RelativeLayout) rootView, mFailedContainerLl,
          mLoadingContainerLl, mSuccessContainerLl, mTipBackBtn, mTipContainerLl);
    }
    // Example: if the three containers are found but mTipBackBtn is not, id equals
    // R.id.mTipBackBtn, and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
