/*
 * Binds the activity_qrcode_display layout: bind looks up the btn_save_qr button and the iv_back
 * and qr_code_image_view images by ID, and exposes the root ConstraintLayout itself as main. A
 * missing view ends in a NullPointerException that names its ID. The inflate overloads inflate the
 * tree and then delegate to bind.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class ActivityQrcodeDisplayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSaveQr;

  @NonNull
  public final ImageView ivBack;

  /**
   * Same object as rootView, so main and getRoot return one view.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ImageView qrCodeImageView;

  private ActivityQrcodeDisplayBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSaveQr, @NonNull ImageView ivBack, @NonNull ConstraintLayout main,
      @NonNull ImageView qrCodeImageView) {
    this.rootView = rootView;
    this.btnSaveQr = btnSaveQr;
    this.ivBack = ivBack;
    this.main = main;
    this.qrCodeImageView = qrCodeImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrcodeDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodeDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the optional parent only supplies layout params; when attachToParent
    // is true, addView attaches the view once, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_qrcode_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodeDisplayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_save_qr;
      Button btnSaveQr = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveQr == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // No lookup happens here because the root itself is main, so this cannot give null; it does
      // throw ClassCastException if the root is not a ConstraintLayout, before qr_code_image_view
      // is even checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.qr_code_image_view;
      ImageView qrCodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImageView == null) {
        break missingId;
      }

      return new ActivityQrcodeDisplayBinding((ConstraintLayout) rootView, btnSaveQr, ivBack, main,
          qrCodeImageView);
    }
    // id holds the ID whose lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
