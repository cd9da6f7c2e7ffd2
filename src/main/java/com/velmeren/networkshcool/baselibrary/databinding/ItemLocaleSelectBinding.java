/*
 * Wraps the item_locale_select layout and holds its root ConstraintLayout plus the selection
 * image, the locale text and a divider view. Both inflate overloads inflate the layout without
 * attaching it, attach it by hand if asked, and hand the result to bind. bind looks up the three
 * children in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException with that child's resource name. The private constructor means that every
 * instance comes from bind with all fields set.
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

public final class ItemLocaleSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLocaleSelect;

  @NonNull
  public final TextView tvLocale;

  /**
   * Held as a plain View, so any widget type carrying this id is accepted without a narrowing
   * cast.
   */
  @NonNull
  public final View viewDivider;

  private ItemLocaleSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLocaleSelect, @NonNull TextView tvLocale, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ivLocaleSelect = ivLocaleSelect;
    this.tvLocale = tvLocale;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocaleSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocaleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays a separate step so that layout params come from parent while the binding
    // still sees the detached root. With attachToParent true, parent must not be null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.item_locale_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocaleSelectBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_locale_select;
      ImageView ivLocaleSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivLocaleSelect == null) {
        break missingId;
      }

      id = R.id.tv_locale;
      TextView tvLocale = ViewBindings.findChildViewById(rootView, id);
      if (tvLocale == null) {
        break missingId;
      }

      id = R.id.view_divider;
      // The lookup searches the root's descendants through its children, not the root view itself.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new ItemLocaleSelectBinding((ConstraintLayout) rootView, ivLocaleSelect, tvLocale,
          viewDivider);
    }
    // For example, if iv_locale_select is found but tv_locale is not, the break leaves id at
    // R.id.tv_locale. The message then reports that resource name, and view_divider is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
