/*
 * Inflates or wraps the dialog_select_common_item2 layout and exposes its LinearLayout root and
 * its two TextView children, mCommonItemDes and mCommonItemTv, as final fields. Both inflate
 * overloads lead into bind, which finds each child by id and then either builds the holder or
 * throws, naming the first id it could not find.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class DialogSelectCommonItem2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mCommonItemDes;

  @NonNull
  public final TextView mCommonItemTv;

  private DialogSelectCommonItem2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView mCommonItemDes, @NonNull TextView mCommonItemTv) {
    this.rootView = rootView;
    this.mCommonItemDes = mCommonItemDes;
    this.mCommonItemTv = mCommonItemTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectCommonItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectCommonItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater lets parent supply layout params without adding the view.
    // Attaching is done below, so attachToParent set to true needs a non-null parent, because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_select_common_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectCommonItem2Binding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and id keeps the last id tried. A break therefore leaves it
    // holding the first missing view, and the error message below uses that id.
    missingId: {
      id = R.id.mCommonItemDes;
      TextView mCommonItemDes = ViewBindings.findChildViewById(rootView, id);
      if (mCommonItemDes == null) {
        break missingId;
      }

      id = R.id.mCommonItemTv;
      TextView mCommonItemTv = ViewBindings.findChildViewById(rootView, id);
      if (mCommonItemTv == null) {
        break missingId;
      }

      return new DialogSelectCommonItem2Binding((LinearLayout) rootView, mCommonItemDes,
          mCommonItemTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
