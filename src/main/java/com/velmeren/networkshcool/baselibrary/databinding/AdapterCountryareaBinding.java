/*
 * Wraps the adapter_countryarea layout: a ConstraintLayout root holding a horizontal divider and
 * two text views. Inflating ends in bind, which finds the three children by id and throws with the
 * name of the first missing one, so a returned binding has no null fields.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

/**
 * Its getRoot returns ConstraintLayout, so callers can use constraint APIs on the root without
 * casting.
 */
public final class AdapterCountryareaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class carrying dividingline_horizontal is accepted.
   */
  @NonNull
  public final View dividinglineHorizontal;

  @NonNull
  public final TextView tvCountrycode;

  @NonNull
  public final TextView tvCountryname;

  private AdapterCountryareaBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividinglineHorizontal, @NonNull TextView tvCountrycode,
      @NonNull TextView tvCountryname) {
    this.rootView = rootView;
    this.dividinglineHorizontal = dividinglineHorizontal;
    this.tvCountrycode = tvCountrycode;
    this.tvCountryname = tvCountryname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCountryareaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCountryareaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from that parent.
    // Item rows usually pass false here and leave adding them to the owning container.
    View root = inflater.inflate(R.layout.adapter_countryarea, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCountryareaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A break leaves id holding the last id tried, which is the missing one; for example, a tree
    // with the divider but without tv_countrycode ends with id equal to R.id.tv_countrycode.
    missingId: {
      id = R.id.dividingline_horizontal;
      View dividinglineHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (dividinglineHorizontal == null) {
        break missingId;
      }

      id = R.id.tv_countrycode;
      TextView tvCountrycode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountrycode == null) {
        break missingId;
      }

      id = R.id.tv_countryname;
      TextView tvCountryname = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryname == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, and fails with ClassCastException if
      // the root is not a ConstraintLayout.
      return new AdapterCountryareaBinding((ConstraintLayout) rootView, dividinglineHorizontal,
          tvCountrycode, tvCountryname);
    }
    // Converts the failing id to its resource name for the exception message; the local variable
    // and the block label share a spelling without conflict.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
