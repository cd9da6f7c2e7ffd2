/*
 * Gives typed access to the views of the dialog_share layout: two ConstraintLayout groups, a title
 * text, a cancel image and several image and text pairs such as mCYIv with mCYTv, mFBIv with
 * mFBTv, mPrinterIv with mPrinterTv and mTWIv with mTWTv. Callers either inflate the layout
 * through one of the inflate overloads, both of which end in bind, or hand an already inflated
 * tree to bind. bind looks up all fourteen child views by ID in a fixed order and throws on the
 * first one not found, so each field of a returned binding refers to a view that was found.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class DialogShareBinding implements ViewBinding {
  /**
   * Outermost view of the layout; bind requires it to be a RelativeLayout, which is why getRoot
   * can return that type without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clFileSend;

  @NonNull
  public final ConstraintLayout clPrint;

  @NonNull
  public final TextView inviteTitle;

  @NonNull
  public final ImageView mCYIv;

  @NonNull
  public final TextView mCYTv;

  @NonNull
  public final ImageView mCancelBtn;

  @NonNull
  public final ImageView mDDIv;

  @NonNull
  public final ImageView mFBIv;

  @NonNull
  public final TextView mFBTv;

  @NonNull
  public final ImageView mPrinterIv;

  @NonNull
  public final TextView mPrinterTv;

  @NonNull
  public final ImageView mTWIv;

  @NonNull
  public final TextView mTWTv;

  /**
   * Unlike mCYIv, mFBIv, mPrinterIv and mTWIv, this image and mDDIv have no matching text field in
   * the binding.
   */
  @NonNull
  public final ImageView mWXIv;

  private DialogShareBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clFileSend, @NonNull ConstraintLayout clPrint,
      @NonNull TextView inviteTitle, @NonNull ImageView mCYIv, @NonNull TextView mCYTv,
      @NonNull ImageView mCancelBtn, @NonNull ImageView mDDIv, @NonNull ImageView mFBIv,
      @NonNull TextView mFBTv, @NonNull ImageView mPrinterIv, @NonNull TextView mPrinterTv,
      @NonNull ImageView mTWIv, @NonNull TextView mTWTv, @NonNull ImageView mWXIv) {
    this.rootView = rootView;
    this.clFileSend = clFileSend;
    this.clPrint = clPrint;
    this.inviteTitle = inviteTitle;
    this.mCYIv = mCYIv;
    this.mCYTv = mCYTv;
    this.mCancelBtn = mCancelBtn;
    this.mDDIv = mDDIv;
    this.mFBIv = mFBIv;
    this.mFBTv = mFBTv;
    this.mPrinterIv = mPrinterIv;
    this.mPrinterTv = mPrinterTv;
    this.mTWIv = mTWIv;
    this.mTWTv = mTWTv;
    this.mWXIv = mWXIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Gives back the RelativeLayout passed to bind, the view to attach wherever the share layout
    // is shown.
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate: no parent supplies LayoutParams and nothing is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing the parent to the inflater while keeping attachToRoot false yields LayoutParams
    // fitting that parent yet returns the layout root itself; with attachToParent true the parent
    // has to be non-null for the addView call.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a failed check it still holds the ID that produced
    // null.
    int id;
    // A break from any of the fourteen checks below skips the constructor call and drops to the
    // error path after the block.
    missingId: {
      id = R.id.cl_file_send;
      ConstraintLayout clFileSend = ViewBindings.findChildViewById(rootView, id);
      if (clFileSend == null) {
        break missingId;
      }

      id = R.id.cl_print;
      ConstraintLayout clPrint = ViewBindings.findChildViewById(rootView, id);
      if (clPrint == null) {
        break missingId;
      }

      id = R.id.invite_title;
      TextView inviteTitle = ViewBindings.findChildViewById(rootView, id);
      if (inviteTitle == null) {
        break missingId;
      }

      id = R.id.mCYIv;
      ImageView mCYIv = ViewBindings.findChildViewById(rootView, id);
      if (mCYIv == null) {
        break missingId;
      }

      id = R.id.mCYTv;
      TextView mCYTv = ViewBindings.findChildViewById(rootView, id);
      if (mCYTv == null) {
        break missingId;
      }

      id = R.id.mCancelBtn;
      ImageView mCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (mCancelBtn == null) {
        break missingId;
      }

      id = R.id.mDDIv;
      ImageView mDDIv = ViewBindings.findChildViewById(rootView, id);
      if (mDDIv == null) {
        break missingId;
      }

      id = R.id.mFBIv;
      ImageView mFBIv = ViewBindings.findChildViewById(rootView, id);
      if (mFBIv == null) {
        break missingId;
      }

      id = R.id.mFBTv;
      TextView mFBTv = ViewBindings.findChildViewById(rootView, id);
      if (mFBTv == null) {
        break missingId;
      }

      id = R.id.mPrinterIv;
      ImageView mPrinterIv = ViewBindings.findChildViewById(rootView, id);
      if (mPrinterIv == null) {
        break missingId;
      }

      id = R.id.mPrinterTv;
      TextView mPrinterTv = ViewBindings.findChildViewById(rootView, id);
      if (mPrinterTv == null) {
        break missingId;
      }

      id = R.id.mTWIv;
      ImageView mTWIv = ViewBindings.findChildViewById(rootView, id);
      if (mTWIv == null) {
        break missingId;
      }

      id = R.id.mTWTv;
      TextView mTWTv = ViewBindings.findChildViewById(rootView, id);
      if (mTWTv == null) {
        break missingId;
      }

      id = R.id.mWXIv;
      ImageView mWXIv = ViewBindings.findChildViewById(rootView, id);
      if (mWXIv == null) {
        break missingId;
      }

      // Reached only after every lookup returned a view; the cast fails with ClassCastException if
      // the root is not a RelativeLayout.
      return new DialogShareBinding((RelativeLayout) rootView, clFileSend, clPrint, inviteTitle,
          mCYIv, mCYTv, mCancelBtn, mDDIv, mFBIv, mFBTv, mPrinterIv, mPrinterTv, mTWIv, mTWTv,
          mWXIv);
    }
    // The resource name, rather than the raw integer, identifies the missing view in the exception
    // text; only the first failing ID in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
