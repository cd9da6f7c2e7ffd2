/*
 * Binds the view_notify_footer layout, whose LinearLayout root is also exposed as rootEmptyLy.
 * Only tv_notify is looked up, so a single check replaces the labeled block used when many lookups
 * can fail.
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

public final class ViewNotifyFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final LinearLayout rootEmptyLy;

  @NonNull
  public final TextView tvNotify;

  private ViewNotifyFooterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootEmptyLy, @NonNull TextView tvNotify) {
    this.rootView = rootView;
    this.rootEmptyLy = rootEmptyLy;
    this.tvNotify = tvNotify;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNotifyFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNotifyFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_notify_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNotifyFooterBinding bind(@NonNull View rootView) {
    // The root view itself is the rootEmptyLy layout
    LinearLayout rootEmptyLy = (LinearLayout) rootView;

    // findChildViewById searches below the root, which is why the root is taken by cast and only
    // the TextView is looked up.
    int id = R.id.tv_notify;
    TextView tvNotify = ViewBindings.findChildViewById(rootView, id);
    if (tvNotify == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root fills two slots, the private root and rootEmptyLy. The earlier cast has already
    // thrown ClassCastException if it was not a LinearLayout.
    return new ViewNotifyFooterBinding((LinearLayout) rootView, rootEmptyLy, tvNotify);
  }
}
