/*
 * Binds the dialog_select_common_img_text layout, a LinearLayout holding a text and an image. bind
 * finds mCommonItemTv, then seleced_img, and builds the instance from them and the root. A missing
 * view makes bind throw a NullPointerException naming its resource.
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

public final class DialogSelectCommonImgTextBinding implements ViewBinding {
  /**
   * The root given to bind, cast to LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mCommonItemTv;

  /**
   * Looked up with the id seleced_img; the field name keeps that spelling.
   */
  @NonNull
  public final ImageView selecedImg;

  private DialogSelectCommonImgTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView mCommonItemTv, @NonNull ImageView selecedImg) {
    this.rootView = rootView;
    this.mCommonItemTv = mCommonItemTv;
    this.selecedImg = selecedImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectCommonImgTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false: nothing is attached and no layout params come
    // from the root's XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectCommonImgTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false here whatever the caller asks; the addView below does it on request.
    View root = inflater.inflate(R.layout.dialog_select_common_img_text, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectCommonImgTextBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block. The error code below reads id, which still names the
    // view that was not found.
    missingId: {
      id = R.id.mCommonItemTv;
      TextView mCommonItemTv = ViewBindings.findChildViewById(rootView, id);
      if (mCommonItemTv == null) {
        break missingId;
      }

      id = R.id.seleced_img;
      ImageView selecedImg = ViewBindings.findChildViewById(rootView, id);
      if (selecedImg == null) {
        break missingId;
      }

      // Reached only after both lookups; the cast throws ClassCastException unless the root is a
      // LinearLayout.
      return new DialogSelectCommonImgTextBinding((LinearLayout) rootView, mCommonItemTv,
          selecedImg);
    }
    // If mCommonItemTv is found but seleced_img is not, id holds R.id.seleced_img, and that
    // resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
