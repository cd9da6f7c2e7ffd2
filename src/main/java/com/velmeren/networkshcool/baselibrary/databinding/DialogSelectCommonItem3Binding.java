/*
 * Inflates or wraps the dialog_select_common_item3 layout and holds its LinearLayout root, the
 * mCommonItemTv TextView and the selecedImg ImageView. Each inflate path ends in bind. Bind looks
 * up both children in order and returns the holder only when every one is present. Otherwise it
 * throws a NullPointerException that carries the resource name of the missing id.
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

public final class DialogSelectCommonItem3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mCommonItemTv;

  @NonNull
  public final ImageView selecedImg;

  private DialogSelectCommonItem3Binding(@NonNull LinearLayout rootView,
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
  public static DialogSelectCommonItem3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectCommonItem3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false so that parent only shapes its layout params.
    // Adding the view to parent happens afterwards and only on request, which means parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_select_common_item3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectCommonItem3Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. If mCommonItemTv is found but seleced_img is
    // not, the break leaves id equal to R.id.seleced_img, and that is the name the exception
    // reports.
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

      // The root must really be a LinearLayout. Any other root type makes this cast throw
      // ClassCastException, even after both children were found.
      return new DialogSelectCommonItem3Binding((LinearLayout) rootView, mCommonItemTv, selecedImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
