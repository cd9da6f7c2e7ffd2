/*
 * Binds the dialog_locale_select layout: a RecyclerView, a title TextView and a divider. bind
 * finds all three by id in that order, then casts the root and builds the instance. A missing view
 * makes bind throw a NullPointerException with that view's resource name.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class DialogLocaleSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvLocale;

  @NonNull
  public final TextView tvLocaleTitle;

  /**
   * Typed as plain View, so any view class under view_divider satisfies bind; no cast narrower
   * than View is applied.
   */
  @NonNull
  public final View viewDivider;

  private DialogLocaleSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvLocale, @NonNull TextView tvLocaleTitle, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.rvLocale = rvLocale;
    this.tvLocaleTitle = tvLocaleTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLocaleSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocaleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only helps the inflater build layout params; whether to attach is decided below.
    View root = inflater.inflate(R.layout.dialog_locale_select, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocaleSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id pointing at the view that was not
    // found.
    missingId: {
      id = R.id.rv_locale;
      RecyclerView rvLocale = ViewBindings.findChildViewById(rootView, id);
      if (rvLocale == null) {
        break missingId;
      }

      id = R.id.tv_locale_title;
      TextView tvLocaleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLocaleTitle == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast requires a ConstraintLayout root.
      return new DialogLocaleSelectBinding((ConstraintLayout) rootView, rvLocale, tvLocaleTitle,
          viewDivider);
    }
    // Turns the stored id into its full resource name for the message, for example the name of
    // view_divider when only that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
