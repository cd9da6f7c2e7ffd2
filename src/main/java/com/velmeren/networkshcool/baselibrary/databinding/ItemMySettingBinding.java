/*
 * Binds the item_my_setting layout to four typed child views plus its ConstraintLayout root.
 * inflate builds the layout and calls bind, which looks up the arrow image, the two texts and the
 * divider in turn. It builds the binding only when all four are present; the first one missing
 * ends the call with a NullPointerException carrying that view's resource name.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class ItemMySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSettingArrow;

  @NonNull
  public final TextView tvSettingDesc;

  @NonNull
  public final TextView tvSettingName;

  /**
   * Typed only as View, so the divider may be any view class in the layout.
   */
  @NonNull
  public final View viewDivider;

  private ItemMySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSettingArrow, @NonNull TextView tvSettingDesc,
      @NonNull TextView tvSettingName, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ivSettingArrow = ivSettingArrow;
    this.tvSettingDesc = tvSettingDesc;
    this.tvSettingName = tvSettingName;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result; the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMySettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // ivSettingArrow is checked first, so if several views are missing the message names
      // iv_setting_arrow.
      id = R.id.iv_setting_arrow;
      ImageView ivSettingArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingArrow == null) {
        break missingId;
      }

      id = R.id.tv_setting_desc;
      TextView tvSettingDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingDesc == null) {
        break missingId;
      }

      id = R.id.tv_setting_name;
      TextView tvSettingName = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingName == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new ItemMySettingBinding((ConstraintLayout) rootView, ivSettingArrow, tvSettingDesc,
          tvSettingName, viewDivider);
    }
    // getResourceName yields the full package:id/entry name, so a missing divider is reported with
    // view_divider in the message rather than the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
