/*
 * Binds the item_no_more_data layout, a LinearLayout root holding one TextView, tv_des. bind takes
 * the root itself as rootEmptyLy and looks up only tv_des, throwing a NullPointerException with
 * its resource name if it is absent.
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

public final class ItemNoMoreDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root, so getRoot() and this field return one view.
   */
  @NonNull
  public final LinearLayout rootEmptyLy;

  @NonNull
  public final TextView tvDes;

  private ItemNoMoreDataBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootEmptyLy,
      @NonNull TextView tvDes) {
    this.rootView = rootView;
    this.rootEmptyLy = rootEmptyLy;
    this.tvDes = tvDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoMoreDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoMoreDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it below.
    View root = inflater.inflate(R.layout.item_no_more_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoMoreDataBinding bind(@NonNull View rootView) {
    // The root view doubles as the rootEmptyLy container.
    LinearLayout rootEmptyLy = (LinearLayout) rootView;

    int id;
    // The cast above runs before this lookup, so a root that is not a LinearLayout throws
    // ClassCastException before tv_des is ever checked.
    missingId: {
      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      return new ItemNoMoreDataBinding((LinearLayout) rootView, rootEmptyLy, tvDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
