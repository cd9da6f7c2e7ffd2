/*
 * Binds the dialog_select_common_item layout, whose root is itself a single TextView. Because of
 * that, getRoot and mCommonItemTv return the same object, and no child lookup is needed.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmeren.networkshcool.baselibrary.R;

public final class DialogSelectCommonItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView mCommonItemTv;

  private DialogSelectCommonItemBinding(@NonNull TextView rootView,
      @NonNull TextView mCommonItemTv) {
    this.rootView = rootView;
    this.mCommonItemTv = mCommonItemTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectCommonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectCommonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it with
    // no check.
    View root = inflater.inflate(R.layout.dialog_select_common_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectCommonItemBinding bind(@NonNull View rootView) {
    // No child search happens here, so this explicit null check is the only guard. A root that is
    // not a TextView fails later, with a ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView mCommonItemTv = (TextView) rootView;

    return new DialogSelectCommonItemBinding((TextView) rootView, mCommonItemTv);
  }
}
