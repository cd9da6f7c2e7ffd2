/*
 * Wraps the layout_graphicverification layout, whose ConstraintLayout root holds one WebView, in a
 * holder. Because bind checks only that single child, it needs no labeled block and throws
 * directly.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;

public final class LayoutGraphicverificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, since bind fills both from the root.
   */
  @NonNull
  public final ConstraintLayout clGraphicverificationGlobal;

  @NonNull
  public final WebView wvGraphicverification;

  private LayoutGraphicverificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGraphicverificationGlobal,
      @NonNull WebView wvGraphicverification) {
    this.rootView = rootView;
    this.clGraphicverificationGlobal = clGraphicverificationGlobal;
    this.wvGraphicverification = wvGraphicverification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGraphicverificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGraphicverificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation and attachment are separate steps. Here parent supplies layout params, and it is
    // added to only when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_graphicverification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGraphicverificationBinding bind(@NonNull View rootView) {
    // The root view serves as this field and is taken by a cast, not by an id lookup.
    ConstraintLayout clGraphicverificationGlobal = (ConstraintLayout) rootView;

    int id = R.id.wv_graphicverification;
    WebView wvGraphicverification = ViewBindings.findChildViewById(rootView, id);
    // A missing WebView is reported by the name getResourceName returns, in package:type/entry
    // form, for wv_graphicverification.
    if (wvGraphicverification == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LayoutGraphicverificationBinding((ConstraintLayout) rootView,
        clGraphicverificationGlobal, wvGraphicverification);
  }
}
